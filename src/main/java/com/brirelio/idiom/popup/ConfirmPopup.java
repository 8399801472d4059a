/*
 * Shows a full-screen confirmation overlay for leaving the answering page, in one of two modes
 * chosen by type. In "submit" mode the text button ("否") only closes it, and the icon button
 * toasts, waits 1500 ms, then reports the exam, closes and finishes the host activity. In any
 * other mode the text button ("是") reports and exits at once, and the icon button only closes.
 * Both reporting paths pass lastType to submitCard, whose request runs in the background and does
 * not hold up the exit.
 */
package com.brirelio.idiom.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.brirelio.idiom.R;
import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.custom.CommonTextView;
import com.brirelio.idiom.network.entity.ReqBuySimulateCard;
import com.brirelio.idiom.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 确认交卷弹框
 */
public class ConfirmPopup extends PopupWindow {

    /**
     * These two icons are alternatives: the constructor makes exactly one visible, depending on
     * type.
     */
    private final AppCompatImageView confirmIcon;
    private final AppCompatImageView cancelIcon;
    private final CommonTextView actionText;
    private final AppCompatImageView actionButton;
    private final AppCompatImageView closeButton;
    private View contentView;
    private String tag = "Native";
    /** Set by the first confirming tap in "submit" mode. */
    private boolean submitting;

    @SuppressLint({"InflateParams", "HandlerLeak"})
    public ConfirmPopup(final Activity activity, String type, String lastType) {
        super(activity);
        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.popup_confirm_submit, null);
        }

        confirmIcon = contentView.findViewById(R.id.confirm_submit_icon);
        cancelIcon = contentView.findViewById(R.id.cancel_submit_icon);
        actionText = contentView.findViewById(R.id.confirm_submit_text);
        actionButton = contentView.findViewById(R.id.confirm_submit);
        closeButton = contentView.findViewById(R.id.exam_entry_close);
        // Only the exact, case-sensitive string "submit" selects the first mode; every other value
        // gets the second mode, and a null type throws here.
        if (type.equals("submit")) {
            cancelIcon.setVisibility(View.VISIBLE);
            confirmIcon.setVisibility(View.GONE);
            actionText.setText("否");
            actionButton.setImageResource(R.drawable.cancel_submit);
        } else {
            cancelIcon.setVisibility(View.GONE);
            confirmIcon.setVisibility(View.VISIBLE);
            actionText.setText("是");
            actionButton.setImageResource(R.drawable.confirm_submit);
        }
        // The listeners capture the constructor arguments, so type, lastType and activity stay
        // fixed for the life of the popup.
        actionText.setOnClickListener(v -> onActionClicked(type, lastType, activity, v));
        actionButton.setOnClickListener(v -> onIconClicked(type, activity, lastType, v));
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        // 设置布局
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(false);
        // 设置背景遮罩层
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The background is black at alpha 0xB0 (176 of 255), a translucent mask over the popup's
        // full area. The dim flag set next goes on the activity's own window, not on the popup's.
        setBackgroundDrawable(dw);
        // 背景变暗
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * In the second mode submitCard only starts the request, so dismiss and finish follow without
     * waiting. Dismissing before finish removes the popup window while its activity is still
     * alive.
     */
    private void onActionClicked(String type, String lastType, Activity activity, View v) {
        if (type.equals("submit")) {
            dismiss();
        } else {
            submitCard(lastType);
            dismiss();
            // 退出答题页面
            activity.finish();
            // Called right after finish, this sets the exit animation for the closing activity.
            activity.overridePendingTransition(R.anim.bottom_out, R.anim.top_in);

        }
    }

    /**
     * In "submit" mode the toast appears first. The request, dismiss and finish then run together
     * 1500 ms later, giving the toast time to be seen. Only the first tap schedules that run.
     */
    private void onIconClicked(String type, Activity activity, String lastType, View v) {
        if (type.equals("submit")) {
            if (submitting) {
                return;
            }
            submitting = true;
            ToastUtils.show(activity, "成绩已提交");
            // The Handler binds to the looper of the current thread. Clicks arrive on the main
            // thread, so the delayed body also runs there and may touch views and the activity.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    submitCard(lastType);
                    dismiss();
                    // 退出答题页面
                    activity.finish();
                    activity.overridePendingTransition(R.anim.bottom_out, R.anim.top_in);
                }
            }.sendEmptyMessageDelayed(0, 1500);
        } else {
            dismiss();
        }
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * Sends lastType as content_type through submitExam on the io scheduler. The reply is
     * discarded and errors are only printed, so neither path learns whether the submission worked.
     * The subscription is not stored, which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    private void submitCard(String lastType) {
        ReqBuySimulateCard reqBuySimulateCard = new ReqBuySimulateCard();
        reqBuySimulateCard.setContent_type(lastType);
        IdiomApiClient.getInstance()
                .idiomService
                .submitExam(reqBuySimulateCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respBuySimulateCard -> {

                }, Throwable::printStackTrace);
    }
}
