// Stand-in for the ad SDK's core (com.anythink, not served; an ad service): init with the app id
// and key, and what every placeholder ad shares: the load check, its ad info and its view.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;

public final class ATSDK {
    private static final String TAG = "ATSDK";
    /** Every placeholder ad is shown at this eCPM, in CNY. */
    private static final double PLACEHOLDER_ECPM = 12.5;

    private static boolean initialized;

    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey, Map<String, Object> settings) {
        initialized = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        Log.i(TAG, "init app " + appId + (initialized ? "" : " refused: no app id or key") + ", settings " + settings);
    }

    /**
     * @return why an ad of this placement cannot load, or null when it can
     */
    public static p loadError(String placementId) {
        if (!initialized) return new p("ad SDK not initialized");
        if (TextUtils.isEmpty(placementId)) return new p("placement id is empty");
        return null;
    }

    public static b_2 adInfo(String adSourceId) {
        return new b_2(adSourceId, "CNY", PLACEHOLDER_ECPM);
    }

    /** The placeholder ad: "Ad" in white on the given colour. */
    public static TextView placeholderView(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
