package com.brirelio.idiom.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: one shared time of the last accepted call for the whole app.
 */
public class ClickThrottle {

    // Far in the past, so the first call is always accepted.
    private static long lastClickTime = Long.MIN_VALUE / 2;

    /**
     * True when called again within intervalMs of the last accepted call; otherwise the call is
     * accepted, its time is kept, and false is returned.
     */
    public static synchronized boolean isRapidClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
