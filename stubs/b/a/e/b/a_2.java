// Stand-in for the ad SDK's interstitial ad (b.a.e.b, not served; an ad service). i() loads and
// l() shows, each later on the main thread and in the order asked: a load calls back failure or
// loaded; a show of a loaded ad calls back shown and then closed (the ad is used up), a show with
// nothing loaded calls back the video error.
package b.a.e.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.b_2;
import com.anythink.core.api.p;

public class a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private c_2 listener;
    private boolean loaded;

    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void k(c_2 listener) {
        this.listener = listener;
    }

    public void i() {
        handler.post(() -> {
            p error = ATSDK.loadError(placementId);
            if (error != null) {
                listener.g(error);
                return;
            }
            loaded = true;
            listener.i();
        });
    }

    public boolean g() {
        return loaded;
    }

    public void l(Activity activity) {
        handler.post(() -> {
            if (!loaded) {
                listener.e(new p("interstitial ad not ready"));
                return;
            }
            loaded = false;
            b_2 info = ATSDK.adInfo(placementId);
            listener.h(info);
            listener.f(info);
        });
    }
}
