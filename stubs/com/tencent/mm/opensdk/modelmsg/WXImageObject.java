// Stand-in for WeChat OpenSDK's WXImageObject.
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject {
    public String imagePath;

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
