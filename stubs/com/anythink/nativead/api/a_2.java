// Stand-in for the ad SDK's native ad loader (com.anythink, not served; an ad service). c() loads
// later on the main thread: load failure, or a placeholder native ad kept for a() and loaded.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.p;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final g listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private i loaded;

    public a_2(Context context, String placementId, g listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void d(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void c() {
        handler.post(() -> {
            p error = ATSDK.loadError(placementId);
            if (error != null) {
                listener.b(error);
                return;
            }
            loaded = new i(placementId, localExtra);
            listener.a();
        });
    }

    /**
     * @return the loaded ad, handed out once, or null when none is loaded
     */
    public i a() {
        i ad = loaded;
        loaded = null;
        return ad;
    }
}
