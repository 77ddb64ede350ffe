// Stand-in for com.tencent.mm.sdk.modelmsg.WXMediaMessage (WeChat SDK; the WeChat app is absent here).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public byte[] thumbData;
}
