// Stand-in for the WeChat SDK's WXMediaMessage: a shared message (title, description, thumbnail, and a web page or image).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public interface IMediaObject {
    }
}
