/*
 * Runs process-wide startup. onCreate picks a channel name, separates WebView data for non-main
 * processes, registers the IWXAPI client when a wx_id is configured, starts UMConfigure analytics
 * and activity lifecycle tracking, records a first-launch time, sets up the stat engines and
 * StatSdk, then starts the OAID lookup. initStat keeps its AliyunStatEngine in a field so the
 * later OAID callback can add an "oaid" common parameter, which requires initStat to run before
 * oaidHelper.initSdk. The IWXAPI is static and reached through wxApi().
 */
package com.ixvidex.hgbbb;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.common.net.base.NetworkApi;
import com.ixvidex.hgbbb.demo.R;
import com.ludoparty.stat.IStatConfigCallback;
import com.ludoparty.stat.StatEngine;
import com.ludoparty.stat.aliyun.AliyunStatEngine;
import com.ludoparty.utils.NetworkRequestInfo;
import com.ludoparty.utils.SPUtils;
import com.midevio.stat.StatSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class CommApplication extends Application {
  private static IWXAPI api;
  private String wxId;
  private AliyunStatEngine aliyunStatEngine;

  @Override
  public void onCreate() {
    super.onCreate();
    // An empty channel resource falls back to "toutiao", and the same value goes to both
    // UMConfigure and StatSdk.
    String ch = getResources().getString(R.string.channel);
    if (TextUtils.isEmpty(ch)) {
      ch = "toutiao";
    }

    // From Android 9 a WebView data directory cannot be shared between processes, so each
    // secondary process gets its own suffix. This must happen before that process creates any
    // WebView, and the main process keeps the default directory.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
      try {
        String processName = getProcessName();
        if (!TextUtils.isEmpty(processName) && !getPackageName().equals(processName)) {
          WebView.setDataDirectorySuffix(processName);
        }
      } catch (Exception e) {

      }
    }
    wxId = getResources().getString(R.string.wx_id);
    if (!TextUtils.isEmpty(wxId)) {
      regToWx();
    }
    if (isDebug()) {
      UMConfigure.setLogEnabled(true);
      ATSDK.setNetworkLogDebug(true);
    }

    UMConfigure.preInit(this, getResources().getString(R.string.umKey), ch);

    UMConfigure.init(this, getResources().getString(R.string.umKey),
        ch, UMConfigure.DEVICE_TYPE_PHONE, null);

    registerActivityLifecycleCallbacks(ActivityLifeCycleHelperWrapper.Companion.getInstance());

    // The timestamp is written only when no positive value is stored, so it keeps the first launch
    // time across later launches.
    long activate = SPUtils.getInstance().getLong("activate", 0L);
    if(activate <= 0) {
      SPUtils.getInstance().put("activate", System.currentTimeMillis(), true);
    }
    initStat();
    StatSdk.init(this, ch);

    OaidHelper oaidHelper = new OaidHelper(new OaidHelper.OaidListener() {
      @Override
      public void setOaid(String oaid) {
        if(aliyunStatEngine != null) {
          aliyunStatEngine.updateCommonParam("oaid", oaid);
        }
      }
    });
    oaidHelper.initSdk(this);
  }

  private void initStat() {
    com.ludoparty.utils.Utils.init(this);
    NetworkApi.Companion.init(new NetworkRequestInfo(this));
    StatEngine.INSTANCE.enableStat(true);
    List engines = new ArrayList<>();
    aliyunStatEngine = new AliyunStatEngine();
    engines.add(aliyunStatEngine);
    StatEngine.INSTANCE.initStatReport(engines,new IStatConfigCallback(){

      @Override
      public String getFlavor() {
        return "hotpot";
      }

      @Override
      public String getLanguage() {
        return "zh";
      }

      @Override
      public String getPkgName() {
        return getPackageName();
      }

      @Override
      public String getPlatform() {
        return "default";
      }

      @Override
      public String getVersionName() {
        return BuildConfig.VERSION_NAME;
      }

      @Override
      public boolean isFormal() {
        return BuildConfig.BUILD_TYPE.equals("release");
      }
    });
    aliyunStatEngine.initCommonParams();

  }

  /**
   * Uses an exact, case-sensitive match, so only the resource text "true" enables debug logging.
   */
  public boolean isDebug() {
    return getResources().getString(R.string.debug_log)
        .equals("true");
  }

  private void regToWx() {
    //通过WXAPIFactory工厂，获取IWXAPI的实例
    api = WXAPIFactory.createWXAPI(this, wxId, true);

    //将应用的appId注册到微信
    api.registerApp(wxId);

    //监听微信启动广播，重新注册到微信
    registerReceiver(new BroadcastReceiver() {

      // Registers again each time the refresh broadcast arrives. The receiver is held by the
      // application for the life of the process.
      @Override
      public void onReceive(Context context, Intent intent) {

        // 将该app注册到微信
        api.registerApp(wxId);
      }
    }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
  }

  /**
   * Returns null when wx_id was empty, because regToWx then never ran.
   */
  public static IWXAPI wxApi() {
    return api;
  }
}
