package app.ad.display.analytics;

import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数数统计封装：初始化、用户标识、事件上报与自动采集，init 须最先调用
 */
public final class AdAnalyticsTracker {
    private static ThinkingAnalyticsSDK instance;

    private AdAnalyticsTracker() {
    }

    public static void init(Context context, String appId, String serverUrl) {
        instance = ThinkingAnalyticsSDK.sharedInstance(context, appId, serverUrl);
    }

    public static void identify(String distinctId) {
        instance.identify(distinctId);
    }

    public static void trackEvent(String eventName) {
        instance.track(eventName);
    }

    public static void trackEvent(String eventName, Map<String, Object> params) {
        instance.track(eventName, new JSONObject(params));
    }

    public static void enableAutoTrack(List<ThinkingAnalyticsSDK.AutoTrackEventType> types) {
        instance.enableAutoTrack(types);
    }
}
