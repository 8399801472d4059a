// Stand-in for the ad SDK's native ad (com.anythink, not served; an ad service): a placeholder ad
// with a title, a description and a solid-colour image. u() has the renderer build and fill its
// view inside the ad view (sized by the loader's key_width and key_height); s() makes the click
// views report clicks, adds a close button that calls the dislike listener, and calls back the
// impression later on the main thread.
package com.anythink.nativead.api;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.b_2;

import java.util.List;
import java.util.Map;

public class i {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final Map<String, Object> localExtra;
    private final b_2 info;
    private e eventListener;
    private d dislikeListener;
    /** Kept as the SDK keeps it; placeholder ads offer no app, so it is never called. */
    private b.a.c.b.a_2 downloadListener;

    i(String placementId, Map<String, Object> localExtra) {
        this.placementId = placementId;
        this.localExtra = localExtra;
        this.info = ATSDK.adInfo(placementId);
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Placeholder ad of " + placementId;
    }

    public Drawable getImage() {
        return new ColorDrawable(0xFF00897B);
    }

    public void y(e listener) {
        eventListener = listener;
    }

    public void x(d listener) {
        dislikeListener = listener;
    }

    public void w(b.a.c.b.a_2 listener) {
        downloadListener = listener;
    }

    public void u(ATNativeAdView view, NativeAdRenderer renderer) {
        View adView = renderer.createView();
        renderer.render(this);
        view.addView(adView, new FrameLayout.LayoutParams(size("key_width"), size("key_height")));
    }

    public void s(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams closeParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                if (eventListener != null) eventListener.d(view, info);
            });
        }
        TextView close = new TextView(view.getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            if (dislikeListener != null) dislikeListener.a(view, info);
        });
        view.addView(close, closeParams != null ? closeParams : new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        handler.post(() -> {
            if (eventListener != null) eventListener.f(view, info);
        });
    }

    private int size(String key) {
        Object value = localExtra.get(key);
        return value instanceof Integer ? (Integer) value : FrameLayout.LayoutParams.MATCH_PARENT;
    }
}
