/*
 * Gson-mapped holder for the list of VideoUrl entries read from the video_data field of a
 * response.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoUrlData {
	@SerializedName("video_data")
	private List<VideoUrl> videoData;// 预览片段列表

	public List<VideoUrl> getVideoData() {
		return videoData;
	}

	public void setVideoData(List<VideoUrl> videoData) {
		this.videoData = videoData;
	}

}
