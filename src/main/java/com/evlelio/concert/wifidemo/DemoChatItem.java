package com.evlelio.concert.wifidemo;

/**
 * One line of the demo chat: who sent it and which gift (0 and 3 a like, 1 and 2 a flower).
 */
public class DemoChatItem {
    private String mName;
    private int mInfo;

    public DemoChatItem(String name, int info) {
        mName = name;
        mInfo = info;
    }

    public String getName() {
        return mName;
    }

    public int getInfo() {
        return mInfo;
    }
}
