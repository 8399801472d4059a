// Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.android, not served): one instance
// per app id keeps every tracked event in memory (getTrackedEvents) and logs it, with the distinct
// id set by identify. Of the auto-tracked events it produces app start, when enabled.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalytics";
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK, APP_CRASH
    }

    private final String serverUrl;
    private final List<JSONObject> events = new ArrayList<>();
    private String distinctId;

    private ThinkingAnalyticsSDK(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        ThinkingAnalyticsSDK instance = INSTANCES.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(serverUrl);
            INSTANCES.put(appId, instance);
        }
        return instance;
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public void track(String eventName) {
        track(eventName, new JSONObject());
    }

    /**
     * Keeps {"#event_name", "#distinct_id" (once identified), "properties"}.
     */
    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("#event_name", eventName);
            event.put("#distinct_id", distinctId);
            event.put("properties", properties);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        events.add(event);
        Log.i(TAG, "to " + serverUrl + ": " + event);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        Log.i(TAG, "auto track " + types);
        if (types.contains(AutoTrackEventType.APP_START)) {
            track("ta_app_start");
        }
    }

    public synchronized List<JSONObject> getTrackedEvents() {
        return new ArrayList<>(events);
    }
}
