/*
 * Receives WeChat's answers: onCreate hands its intent to the shared API from CommApplication,
 * which then calls onReq or onResp on this activity.
 */
package com.ixvidex.hgbbb.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixvidex.hgbbb.CommApplication;
import com.ixvidex.hgbbb.LauncherActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat answers every request here. A sign-in answer with state "whd" stores its code for getUDD.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommApplication.wxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 means success, and the state must equal the one loginWx sends. The code is
        // saved in the "whd_sp" preferences under LauncherActivity.KEY_UDD, and apply() writes it
        // in the background.
        if (resp instanceof SendAuth.Resp && resp.errCode == 0 && "whd".equals(((SendAuth.Resp) resp).state)) {
            getSharedPreferences("whd_sp", Context.MODE_PRIVATE).edit()
                    .putString(LauncherActivity.KEY_UDD, ((SendAuth.Resp) resp).code).apply();
        }
        // Finishes on every answer, stored or not, so this activity never stays open.
        finish();
    }
}
