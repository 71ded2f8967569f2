/*
 * Wraps one video URL string, fixed at construction and read by getUrl.
 */
package com.evlelio.concert.videoplay;

public class VideoUrl
{
	private String mUrl = null;

	public VideoUrl(String url)
	{
		mUrl = url;
	}

	public String getUrl()
	{
		return mUrl;
	}
	
	
}
