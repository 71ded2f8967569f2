package com.evlelio.concert.bean;

/**
 * No annotations, so the field names are the JSON keys; renaming one breaks parsing.
 */
public class LyricObject {

	/**
	 * 常规歌词：不同时间点间隔时间戳为0 这2个值该次歌词就不显示了 Lyrics:{
	"Content":"歌词",
	"Timeline":{}
	}
	 *         "lrc": "歌词", "timeline": 12, "begintime": 0, "endtime": 0
	 * 
	 */

	public String lrc;
	public int timeline;
	public int begintime;
	public int endtime;

}
