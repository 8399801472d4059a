// Stand-in for the ad SDK's rewarded video ad (b.a.f.b, not served; an ad service). i() loads and
// l() shows, each later on the main thread and in the order asked: a load calls back failure or
// loaded; a show of a loaded ad plays it through: playback start, playback end, reward, close (the
// ad is used up), or, when the player has left the activity before it plays, start and close
// without the reward; a show with nothing loaded calls back the playback failure.
package b.a.f.b;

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
                listener.c(error);
                return;
            }
            loaded = true;
            listener.j();
        });
    }

    public boolean g() {
        return loaded;
    }

    public void l(Activity activity) {
        handler.post(() -> {
            b_2 info = ATSDK.adInfo(placementId);
            if (!loaded) {
                listener.i(new p("rewarded video not ready"), info);
                return;
            }
            loaded = false;
            listener.h(info);
            if (!activity.isFinishing()) {
                listener.d(info);
                listener.f(info);
            }
            listener.e(info);
        });
    }
}
