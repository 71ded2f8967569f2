/*
 * Local region record holding an area code, the int mRnum and a list of MyPoint points, with no
 * JSON mapping.
 */
package com.evlelio.concert.bean;

import java.util.List;

public class LocalRegionItemInfo {
	public String mAreaCode;
	public int mRnum;
	public List<MyPoint> mPointList;
}
