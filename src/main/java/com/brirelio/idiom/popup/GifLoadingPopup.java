/*
 * Shows a full-screen, dimmed loading popup that plays a GIF for 1.5 seconds, then hides it and
 * reveals the level prompt views, while the confirm text fades in over 2 seconds above a native ad
 * container. mapName goes into the message view, and the container is handed to AdDisplayManager
 * with ad type "Native". The caller's listener is attached only to the confirm text, and only
 * after 2 seconds, so until then nothing here forwards clicks to it.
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

import app.ad.display.AdDisplayManager;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifLoadingPopup extends PopupWindow {
    private String adType = "Native";

    private final CommonTextView confirmText, messageText;
    private final FrameLayout container;
    private View contentView;

    @SuppressLint({"InflateParams", "HandlerLeak"})
    public GifLoadingPopup(Activity activity, View.OnClickListener listener, String mapName) {
        super(activity);

        // 获取LayoutInflater对象
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // 获取自定义布局文件的视图
            contentView = layoutInflater.inflate(R.layout.layout_gif_loading, null);
        }
        container = contentView.findViewById(R.id.container);
        // 关卡提示
        messageText = contentView.findViewById(R.id.tvText);
        // 直接进入
        confirmText = contentView.findViewById(R.id.text_confirm);
        messageText.setText(mapName);

        // 设置渐变效果
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(2000);
        animationSet.addAnimation(alphaAnimation);
        // The confirm text fades from transparent to opaque over 2000 ms, the same span the
        // Handler below waits before making it clickable.
        confirmText.startAnimation(animationSet);

        // GIF
        startGifAnimation();

        showAd(activity);
        // 渐变结束后才允许点击
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                confirmText.setOnClickListener(listener);
            }
        };
        handler.sendEmptyMessageDelayed(0, 2000);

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
     * GIF停止&隐藏动画，显示关卡提示、直接进入按钮
     */
    private void hideGifAndShowButtons(GifDrawable gifFromResource, GifImageView gifImageView) {
        // 停止动画
        gifFromResource.stop();
        // 隐藏动画视图
        // INVISIBLE rather than GONE keeps the GIF's space in the layout.
        gifImageView.setVisibility(View.INVISIBLE);
        // This runs 1500 ms after the GIF starts, so these views appear about half a second before
        // the confirm text accepts clicks.
        contentView.findViewById(R.id.expore_general_level_market).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.level_popup_text).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.rl_level_popup_back).setVisibility(View.VISIBLE);
    }

    /**
     * 显示广告
     */
    private void showAd(Activity activity) {
        AdDisplayManager.getInstance().setNativeContainer(container);
        AdDisplayManager.getInstance().showAd(activity, adType);
    }

    /**
     * 开始GIF动画
     */
    private void startGifAnimation() {
        GifImageView gifImageView = contentView.findViewById(R.id.imageView);
        // 获取GifDrawable
        GifDrawable gifFromResource = (GifDrawable) gifImageView.getDrawable();
        // GIF自动播放
        gifFromResource.start();
        // Posting on the GIF view itself runs the swap on the UI thread with the same drawable
        // instance that was started.
        gifImageView.postDelayed(() -> hideGifAndShowButtons(gifFromResource, gifImageView), 1500);
    }
}
