// Stand-in for the ad SDK's interstitial ad (b.a.e.b, not served; an ad service), on FullScreenAd: a
// load calls back failure or loaded; a show of a loaded ad calls back shown and then closed, a show
// with nothing loaded calls back the video error.
package b.a.e.b;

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
        listener.g(error);
    }

    @Override
    protected void onLoaded() {
        listener.i();
    }

    @Override
    protected void onNotReady(b_2 info) {
        listener.e(new p("interstitial ad not ready"));
    }

    @Override
    protected void onShow(Activity activity, b_2 info) {
        listener.h(info);
        listener.f(info);
    }
}
