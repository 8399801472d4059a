/*
 * Shows a full-screen reward dialog. A GIF plays for 1500 ms, then the title image, amount text
 * and button row appear, while a native ad loads into the popup's container. The status string
 * decides which buttons are visible. The receive button runs the caller's listener, and close only
 * dismisses.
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

import androidx.appcompat.widget.AppCompatImageView;

import app.ad.display.AdDisplayManager;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 任务奖励弹框
 */
public class TaskRewardPopup extends PopupWindow {

    private final CommonTextView messageText;
    private final AppCompatImageView receiveButton;
    private final AppCompatImageView closeButton;
    private final AppCompatImageView iconImage;
    private final FrameLayout adContainer;
    private View contentView;
    private String adType = "Native";

    @SuppressLint("InflateParams")
    public TaskRewardPopup(final Activity activity, View.OnClickListener confirmClickListener, String rewardInfo, String status) {
        super(activity);
        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.popup_task_reward, null);
        }

        adContainer = contentView.findViewById(R.id.native_popup_container);
        iconImage = contentView.findViewById(R.id.reward_icon);
        messageText = contentView.findViewById(R.id.reward_info);
        receiveButton = contentView.findViewById(R.id.receive_reward);
        closeButton = contentView.findViewById(R.id.reward_close);
        messageText.setText(rewardInfo);
        // "task_receive" shows both buttons and "task_close" hides receive. Any other status
        // leaves both at their layout visibility, and a null status throws here.
        if (status.equals("task_receive")) {
            receiveButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        } else if (status.equals("task_close")) {
            receiveButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }

        // The GIF and the ad both start from the constructor, before the popup is shown.
        playGifAnimation();
        loadNativeAd(activity);

        // The caller's listener is attached directly; this class does not dismiss after a receive
        // tap.
        receiveButton.setOnClickListener(confirmClickListener);
        closeButton.setOnClickListener(v -> onCloseClicked(v));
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
     * INVISIBLE rather than GONE keeps the GIF's space in the layout. The three revealed views are
     * looked up by id here instead of being held in fields.
     */
    private void onGifFinished(GifDrawable drawable, GifImageView gifImageView) {
        drawable.stop();
        gifImageView.setVisibility(View.INVISIBLE);
        contentView.findViewById(R.id.reward_title_image).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.reward_amount_text).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.reward_button_layout).setVisibility(View.VISIBLE);
    }

    /**
     * This is the same shared-manager call as in NativeAdPopup: this popup's container is set on
     * the singleton, then a "Native" ad is requested.
     */
    private void loadNativeAd(Activity activity) {
        AdDisplayManager.getInstance().setNativeContainer(adContainer);
        AdDisplayManager.getInstance().showAd(activity, adType);
    }

    /**
     * The GifImageView in the layout must hold a GifDrawable, or the cast fails. The finishing
     * step is posted on the GIF view itself.
     */
    private void playGifAnimation() {
        GifImageView gifImageView = contentView.findViewById(R.id.GifImageView);
        GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
        drawable.start();
        // 1.5秒后停止动画并显示内容
        gifImageView.postDelayed(() -> onGifFinished(drawable, gifImageView), 1500);
    }
}
