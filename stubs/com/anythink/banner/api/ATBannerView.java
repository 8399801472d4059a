// Stand-in for the ad SDK's banner view (com.anythink, not served; an ad service). n() loads: later,
// on the main thread, it calls back load failure, or loaded, fills itself with a placeholder "Ad"
// that reports clicks, and calls back shown.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.p;

public class ATBannerView extends FrameLayout {
    private static final int COLOR = 0xFFE65100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private b_2 listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void n() {
        handler.post(() -> {
            p error = ATSDK.loadError(placementId);
            if (error != null) {
                listener.d(error);
                return;
            }
            com.anythink.core.api.b_2 info = ATSDK.adInfo(placementId);
            listener.i();
            TextView ad = ATSDK.placeholderView(getContext(), COLOR);
            ad.setOnClickListener(v -> listener.g(info));
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.f(info);
        });
    }
}
