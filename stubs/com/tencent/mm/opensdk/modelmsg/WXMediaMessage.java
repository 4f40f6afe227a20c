// Stand-in for WeChat OpenSDK's WXMediaMessage.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public Object mediaObject;
    public byte[] thumbData;
}
