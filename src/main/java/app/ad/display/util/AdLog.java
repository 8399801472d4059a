package app.ad.display.util;

import android.util.Log;

/**
 * 广告层日志，统一使用一个 tag
 */
public final class AdLog {
    private static final String TAG = "AdDisplay";

    private AdLog() {
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
