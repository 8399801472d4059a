/*
 * Shows a full-screen, dimmed overlay that hosts a native ad, with a close control that only
 * dismisses it. The constructor passes the popup's ad container to the shared AdDisplayManager and
 * requests a "Native" ad at once, so loading starts before the popup is shown.
 */
package com.brirelio.idiom.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import app.ad.display.AdDisplayManager;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;

/**
 * 原生广告弹框
 */
public class NativeAdPopup extends PopupWindow {
    private final FrameLayout adContainer;
    private final CommonTextView closeButton;
    private View contentView;
    /**
     * This is the ad type key passed to showAd; TaskRewardPopup uses the same "Native" value.
     */
    private String adType = "Native";

    @SuppressLint("InflateParams")
    public NativeAdPopup(final Activity activity) {
        super(activity);
        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.popup_native_ad, null);
        }
        adContainer = contentView.findViewById(R.id.native_popup_container);
        closeButton = contentView.findViewById(R.id.native_popup_close);
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        loadNativeAd(activity);
        // 设置布局
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(false);
        // 设置背景遮罩层
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // 背景变暗
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * Sets this popup's container on the shared singleton, then calls showAd. Any ad popup built
     * later calls setNativeContainer with its own container on the same manager.
     */
    private void loadNativeAd(Activity activity) {
        AdDisplayManager.getInstance().setNativeContainer(adContainer);
        AdDisplayManager.getInstance().showAd(activity, adType);
    }
}
