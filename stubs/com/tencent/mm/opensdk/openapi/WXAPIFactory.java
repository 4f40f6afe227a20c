// Stand-in for WeChat OpenSDK and the WeChat app behind it: requests are kept and logged, and answered to the app's WXEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WXAPIFactory {
    /** Every request sent through a registered api, for a test to read. */
    public static final List<BaseReq> sentRequests = new ArrayList<>();

    private static final String EXTRA_ERR_CODE = "wx_err_code";
    private static final String EXTRA_CODE = "wx_code";
    private static final String EXTRA_STATE = "wx_state";

    /**
     * Ignores appId and checkSignature, unlike the real SDK; sendReq returns false until
     * registerApp sets an id.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            Log.i("WeChat", "registerApp " + appId);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (appId == null) {
                return false;
            }
            sentRequests.add(req);
            Log.i("WeChat", "sendReq " + req.getClass().getName() + " transaction=" + req.transaction);
            // Rather than opening WeChat as the real SDK does, this answers at once to the app's
            // own WXEntryActivity with error code 0.
            Intent answer = new Intent()
                    .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_ERR_CODE, 0);
            // A sign-in request gets a random code, and its own state is echoed back.
            if (req instanceof SendAuth.Req) {
                answer.putExtra(EXTRA_CODE, UUID.randomUUID().toString())
                        .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp;
            if (intent.hasExtra(EXTRA_CODE)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
            } else {
                resp = new BaseResp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            handler.onResp(resp);
            return true;
        }
    }
}
