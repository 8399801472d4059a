/*
 * Shows a full-screen result dialog with a numeric score and a pass or fail image. Its single
 * button reports the exam and leaves the answering activity. The constructor fills the views, and
 * onSubmitClicked calls submitExam, then dismisses the popup and finishes the activity, in that
 * order.
 */
package com.brirelio.idiom.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.brirelio.idiom.R;
import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.custom.CommonTextView;
import com.brirelio.idiom.network.entity.ReqBuySimulateCard;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 考试或模拟考试成绩弹框
 */
public class ExamResultPopup extends PopupWindow {

    private final CommonTextView scoreText;
    /**
     * This is bound to the view with id exam_entry_close; here it acts as the submit control.
     */
    private final AppCompatImageView submitButton;
    private final AppCompatImageView resultImage;
    private View contentView;

    /**
     * Shows the exam score and a pass or fail image. Closing it sends lastType through
     * submitExam and leaves the answering activity.
     */
    @SuppressLint("InflateParams")
    public ExamResultPopup(final Activity activity, int score, String lastType) {
        super(activity);
        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.popup_exam_result, null);
        }
        scoreText = contentView.findViewById(R.id.exam_result_score_text);
        submitButton = contentView.findViewById(R.id.exam_entry_close);
        resultImage = contentView.findViewById(R.id.exam_result_image);

        scoreText.setText(String.valueOf(score));
        // The pass mark is 90: a score of 90 shows the qualified image and 89 shows unqualified.
        // Negative scores also get unqualified.
        if (score >= 90) {
            resultImage.setImageResource(R.drawable.qualified);
        } else {
            resultImage.setImageResource(R.drawable.unqualified);
        }
        submitButton.setOnClickListener(v -> onSubmitClicked(lastType, activity, v));
        // 设置布局
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        // Not focusable, so the popup does not take key focus.
        setFocusable(false);
        // 设置背景遮罩层
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // 背景变暗
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * submitExam only starts the request, so the activity finishes without waiting for a reply.
     * Dismissing first removes the popup window while its activity is still alive.
     */
    private void onSubmitClicked(String lastType, Activity activity, View v) {
        submitExam(lastType);
        dismiss();
        // 退出答题页面
        activity.finish();
        // This must come right after finish to set the exit animation for the closing activity.
        activity.overridePendingTransition(R.anim.bottom_out, R.anim.top_in);
    }

    /**
     * Sends lastType to submitExam. The reply is ignored and errors are only printed, so a
     * failed call changes nothing in the UI.
     */
    @SuppressLint("CheckResult")
    private void submitExam(String lastType) {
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
