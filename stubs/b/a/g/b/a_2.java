// Stand-in for the ad SDK's splash ad (b.a.g.b, not served; an ad service). Every callback comes
// later on the main thread: g() loads (load failure, or loaded with no timeout, since the
// placeholder loads at once); k() puts a placeholder "Ad" in the container, sized by the local
// extra's key_width and key_height, then calls back shown and then dismissed; i() drops what is
// pending and the placeholder.
package b.a.g.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.k;
import com.anythink.core.api.p;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final int COLOR = 0xFF283593;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final k requestInfo;
    private final b_2 listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean loaded;
    private View shown;

    public a_2(Context context, String placementId, k requestInfo, b_2 listener, int timeoutMillis) {
        this.placementId = placementId;
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    /** Checks a placement's splash setup; the stand-in has none to fetch and logs the check. */
    public static void c(Context context, String placementId, Map<String, Object> localExtra) {
        Log.i("SplashAd", "checked placement " + placementId + ", extra " + localExtra);
    }

    public void j(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean e() {
        return loaded;
    }

    public void g() {
        Log.i("SplashAd", "load " + placementId + " with " + requestInfo);
        handler.post(() -> {
            p error = ATSDK.loadError(placementId);
            if (error != null) {
                listener.g(error);
                return;
            }
            loaded = true;
            listener.h(false);
        });
    }

    public void k(Activity activity, ViewGroup container) {
        if (!loaded) {
            handler.post(() -> listener.g(new p("splash ad not ready")));
            return;
        }
        loaded = false;
        com.anythink.core.api.b_2 info = ATSDK.adInfo(requestInfo.getAdSourceId());
        shown = ATSDK.placeholderView(activity, COLOR);
        shown.setOnClickListener(v -> listener.c(info));
        container.addView(shown, new ViewGroup.LayoutParams(
                size("key_width"), size("key_height")));
        handler.post(() -> listener.d(info));
        handler.post(() -> listener.e(info, new f()));
    }

    public void i() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
        if (shown != null && shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
    }

    private int size(String key) {
        Object value = localExtra.get(key);
        return value instanceof Integer ? (Integer) value : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
