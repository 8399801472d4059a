// Stand-in for the part of the ad SDK (com.anythink, not served; an ad service) that its interstitial
// and rewarded video ads share: i() loads and l() shows, each later on the main thread and in the
// order asked; a shown ad is used up.
package com.anythink.core.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private boolean loaded;

    protected FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public void i() {
        handler.post(() -> {
            p error = ATSDK.loadError(placementId);
            if (error != null) {
                onLoadFailed(error);
                return;
            }
            loaded = true;
            onLoaded();
        });
    }

    public boolean g() {
        return loaded;
    }

    public void l(Activity activity) {
        handler.post(() -> {
            b_2 info = ATSDK.adInfo(placementId);
            if (!loaded) {
                onNotReady(info);
                return;
            }
            loaded = false;
            onShow(activity, info);
        });
    }

    protected abstract void onLoadFailed(p error);

    protected abstract void onLoaded();

    protected abstract void onNotReady(b_2 info);

    protected abstract void onShow(Activity activity, b_2 info);
}
