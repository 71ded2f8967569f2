/*
 * Id, title, intro and image text for sharing a topic.
 */
package com.evlelio.concert.bean;

public class TopicShareBean {
	public String mID;
    public String mTitle;
    public String mIntro;
    public String mImg;
}
