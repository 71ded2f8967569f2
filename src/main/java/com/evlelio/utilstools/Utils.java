/*
 * Small static helpers for converting dp to pixels, checking elapsed days since a timestamp, and
 * clamping a value.
 */
package com.evlelio.utilstools;

import android.util.TypedValue;

import com.evlelio.XApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p/>
 * 各种小工具函数
 *
 */
public class Utils
{
	public static int dp2px(int dp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, XApplication.getInstance().getResources().getDisplayMetrics());
	}

	public static boolean MoresDays(String strtime, int reday) {
		boolean res = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = sdf.parse(strtime);
			Date now = new Date(System.currentTimeMillis());
			// Integer division gives whole days, so 47 hours counts as 1; a reday of 1 therefore
			// needs at least 2 days.
			long day = (now.getTime() - date.getTime()) / (1000 * 3600 * 24);
			if (day > reday)
				res = true;
		} catch (Exception e) {
			// An unparsable or null string leaves res false.
			e.printStackTrace();
		}
		return res;
	}

	public static float limitValue(float value, float bound) {
		float valve = 0;
		float min = Math.min(value, bound);
		float max = Math.max(value, bound);
		// Clamps zero into the range between value and bound: value 5 and bound 10 give 5; value
		// -3 and bound 4 give 0.
		valve = valve > min ? valve : min;
		valve = valve < max ? valve : max;
		return valve;
	}
}
