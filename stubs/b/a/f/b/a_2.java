// Stand-in for the ad SDK's rewarded video ad (b.a.f.b, not served; an ad service), on FullScreenAd:
// a load calls back failure or loaded; a show of a loaded ad plays it through: playback start,
// playback end, reward, close, or, when the player has left the activity before it plays, start and
// close without the reward; a show with nothing loaded calls back the playback failure.
package b.a.f.b;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.FullScreenAd;
import com.anythink.core.api.b_2;
import com.anythink.core.api.p;

public class a_2 extends FullScreenAd {
    private c_2 listener;

    public a_2(Context context, String placementId) {
        super(placementId);
    }

    public void k(c_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadFailed(p error) {
        listener.c(error);
    }

    @Override
    protected void onLoaded() {
        listener.j();
    }

    @Override
    protected void onNotReady(b_2 info) {
        listener.i(new p("rewarded video not ready"), info);
    }

    @Override
    protected void onShow(Activity activity, b_2 info) {
        listener.h(info);
        if (!activity.isFinishing()) {
            listener.d(info);
            listener.f(info);
        }
        listener.e(info);
    }
}
