// Stand-in for WeChat OpenSDK's BaseResp.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
