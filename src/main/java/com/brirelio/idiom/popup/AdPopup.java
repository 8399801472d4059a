/*
 * Shows a full-screen, dimmed popup that fades in an ad image over a native ad container. The
 * constructor starts a 2-second fade on the image and hands the container to the AdDisplayManager
 * singleton with ad type "Native". The caller's listener is attached to the close button at once,
 * but to the image only after a 2-second delay. The same listener therefore receives both kinds of
 * click and can tell them apart by view id.
 */
package com.brirelio.idiom.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import app.ad.display.AdDisplayManager;

import com.brirelio.idiom.R;

public class AdPopup extends PopupWindow {
    private String adType = "Native";

    private final AppCompatImageView adImage, closeImage;
    private final FrameLayout container;
    private View contentView;

    @SuppressLint({"InflateParams", "HandlerLeak"})
    public AdPopup(Activity activity, View.OnClickListener listener) {
        super(activity);

        // 获取LayoutInflater对象
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // 获取自定义布局文件的视图
            contentView = layoutInflater.inflate(R.layout.layout_ad_only, null);
        }
        container = contentView.findViewById(R.id.container);
        adImage = contentView.findViewById(R.id.adImage);
        closeImage = contentView.findViewById(R.id.ad_dismiss);
        // 设置渐变效果
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(2000);
        animationSet.addAnimation(alphaAnimation);
        // AnimationSet(true) shares one interpolator across its children; with this single alpha
        // animation the image goes from fully transparent to opaque over 2000 ms.
        adImage.startAnimation(animationSet);

        showAd(activity);
        // 渐变结束后才允许点击
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                adImage.setOnClickListener(listener);
            }
        };
        handler.sendEmptyMessageDelayed(0, 2000);
        closeImage.setOnClickListener(listener);

        setContentView(contentView);
        //设置弹出窗体的宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        //设置弹出窗体不可获取焦点
        setFocusable(false);
        // 设置背景色
        ColorDrawable dw0 = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw0);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 显示广告
     */
    private void showAd(Activity activity) {
        AdDisplayManager.getInstance().setNativeContainer(container);
        AdDisplayManager.getInstance().showAd(activity, adType);
    }
}
