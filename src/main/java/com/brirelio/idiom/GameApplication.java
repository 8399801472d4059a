/*
 * Sets up the app-wide SDKs when the process starts. The ad SDK is attached in attachBaseContext
 * and initialised in onCreate. Analytics, the WxLogin context and MMKV storage are set up next,
 * then the OAID is fetched and stored, and finally a start event and auto-tracking are turned on.
 */
package com.brirelio.idiom;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import app.ad.display.AdSdkManager;
import app.ad.display.analytics.AdAnalyticsTracker;
import app.ad.display.util.AdLog;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.brirelio.idiom.utils.DeviceUtils;
import com.brirelio.idiom.utils.MMKVUtil;
import com.brirelio.idiom.wxapi.WxLogin;

import java.util.ArrayList;
import java.util.List;

public class GameApplication extends MultiDexApplication {
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // attachBaseContext runs before onCreate, so the ad SDK is attached before its init call.
    AdSdkManager.getInstance().attach(this, null);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    AdSdkManager.getInstance().init(this, null);

    AdAnalyticsTracker.init(
  this,
  "YOUR_THINKINGDATA_APP_ID",
  "https://receiver.ta.thinkingdata.cn"
);
    // The analytics identity is the Android ID with "idiom" appended, so an id abc becomes
    // abcidiom.
    AdAnalyticsTracker.identify(DeviceUtils.getAndroidId(this)+"idiom");

    WxLogin.setContext(this);

    // 初始化MMKV
    MMKVUtil.init(this);

    // 获取OAID,匿名设备标识符
    MdidSdkHelper.InitSdk(this,true, (isSupport, ids) -> {
      // A device without the identifier, or a failed lookup, hands no ids.
      if (!isSupport || ids == null) {
        return;
      }
      // MMKV is initialised above this call, so the callback can store the OAID under the key
      // "oaid".
      AdLog.info("oaid:" + ids.getOAID());
      // 保存 oaid 到本地
      MMKVUtil.getInstance().put("oaid", ids.getOAID());
    });
    AdAnalyticsTracker.trackEvent("start_up");

    // Six automatic event types are enabled together, after the start_up event has been sent.
    List<ThinkingAnalyticsSDK.AutoTrackEventType> autoTrackEventTypes =new ArrayList<>();
    autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
    autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
    autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
    autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
    autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
    autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
    AdAnalyticsTracker.enableAutoTrack(autoTrackEventTypes);
  }
}
