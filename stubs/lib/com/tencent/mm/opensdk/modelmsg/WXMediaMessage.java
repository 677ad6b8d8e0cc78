// Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.WXMediaMessage: a message to share.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** WeChat's limits: title 512, description 1024 chars, thumbnail 32 KB. */
    public boolean checkArgs() {
        if (title != null && title.length() > 512) return false;
        if (description != null && description.length() > 1024) return false;
        if (thumbData != null && thumbData.length > 32768) return false;
        return mediaObject != null && mediaObject.checkArgs();
    }
}
