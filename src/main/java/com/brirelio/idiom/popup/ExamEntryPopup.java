/*
 * Shows a full-screen entry dialog for an exam type. It first asks the server whether the user
 * holds the entry card, then offers to buy it or to enter. The constructor starts
 * userIsBuySimulateCard, and onStatusLoaded reveals the info layout and passes is_buy to
 * showPrice, which wires the buy button. A tap either buys through userBuySimulateCard and opens
 * ExamActivity on a code-0 reply, or opens it directly. For "exam" when the user has already taken
 * it, the status check is repeated for "simulate".
 */
package com.brirelio.idiom.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirelio.idiom.ExamActivity;
import com.brirelio.idiom.R;
import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.pagestate.PageSource;
import com.brirelio.idiom.custom.CommonTextView;
import com.brirelio.idiom.listener.OnCancelListener;
import com.brirelio.idiom.network.entity.ReqBuySimulateCard;
import com.brirelio.idiom.network.entity.RespIsBuySimulateCard;
import com.brirelio.idiom.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 考试入口弹框
 */
public class ExamEntryPopup extends PopupWindow {

    private final FrameLayout adContainer;
    private final ConstraintLayout infoLayout;
    private final ProgressBar loadingBar;
    private final AppCompatImageView buyButton;
    private final CommonTextView priceText;
    private final AppCompatImageView closeButton;
    private final CommonTextView titleText;
    /**
     * This is called only after a successful purchase. The path for an already bought card opens
     * the exam without notifying it.
     */
    private OnCancelListener callback;
    private View contentView;
    private String tag = "Native";

    @SuppressLint("InflateParams")
    public ExamEntryPopup(final Activity activity, OnCancelListener callback, String type) {
        super(activity);
        this.callback = callback;
        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.popup_exam_entry, null);
        }
        adContainer = contentView.findViewById(R.id.native_popup_container);
        titleText = contentView.findViewById(R.id.exam_entry_title);
        priceText = contentView.findViewById(R.id.exam_entry_price);
        buyButton = contentView.findViewById(R.id.exam_entry_buy);
        closeButton = contentView.findViewById(R.id.exam_entry_close);
        infoLayout = contentView.findViewById(R.id.exam_entry_info_layout);
        loadingBar = contentView.findViewById(R.id.exam_entry_progress_bar);
        // Info stays hidden behind the loading bar until onStatusLoaded gets code 0. A non-zero
        // code or a request error (which toasts) leaves the popup loading.
        infoLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        // The status request starts before the popup is shown. Its reply is observed on the main
        // thread, so onStatusLoaded can change views directly.
        loadCardStatus(activity, type);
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

    /**
     * A reply goes to onBuyResult. A network error prints the trace and shows the no-network
     * toast, and the popup stays open with its buy listener still set.
     */
    @SuppressLint("CheckResult")
    private void buyCard(Activity activity, String type) {
        ReqBuySimulateCard reqBuySimulateCard = new ReqBuySimulateCard();
        reqBuySimulateCard.setContent_type(type);
        IdiomApiClient.getInstance()
                .idiomService
                .userBuySimulateCard(reqBuySimulateCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respBuySimulateCard -> onBuyResult(activity, type, respBuySimulateCard), throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.show(activity, activity.getString(R.string.toast_no_network));
                });
    }

    /**
     * The prices are fixed: "exam" shows 20, and every other type shows 5. The buy listener
     * captures this call's isBuy and type, so after the switch to "simulate" the button buys and
     * opens "simulate".
     */
    private void showPrice(Activity activity, String type, int isBuy) {
        if (type.equals("exam")) {
            titleText.setText("正式考试报名费");
            priceText.setText("20");
        } else {
            titleText.setText("模拟考试报名费");
            priceText.setText("5");
        }
        buyButton.setOnClickListener(v -> onBuyClicked(isBuy, activity, type, v));
    }

    /**
     * This can run twice: first from the constructor, then with "simulate" from onStatusLoaded.
     * Each reply is handled with the type that was asked for.
     */
    @SuppressLint({"CheckResult", "HandlerLeak"})
    private void loadCardStatus(Activity activity, String type) {
        ReqBuySimulateCard request = new ReqBuySimulateCard();
        request.setContent_type(type);
        IdiomApiClient.getInstance()
                .idiomService
                .userIsBuySimulateCard(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respIsBuySimulateCard -> onStatusLoaded(type, activity, respIsBuySimulateCard), throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.show(activity, activity.getString(R.string.toast_no_network));
                });
    }

    /**
     * Code 0 means the card was bought. The popup closes, the exam opens with the same type, and
     * then the callback fires. Any other code shows the server's message and keeps the popup open.
     */
    private void onBuyResult(Activity activity, String type, RespIsBuySimulateCard respBuySimulateCard) {
        if (respBuySimulateCard.getCode() == 0) {
            dismiss();
            openExam(activity, type);
            callback.onCancel();
        } else {
            ToastUtils.show(activity, respBuySimulateCard.getMessage());
        }
    }

    /**
     * An is_buy of 0 means there is no card yet, so a purchase runs first. Any other value, such
     * as 1, skips the purchase and opens the exam at once.
     */
    private void onBuyClicked(int isBuy, Activity activity, String type, View v) {
        if (isBuy == 0) {
            buyCard(activity, type);
        } else {
            dismiss();
            openExam(activity, type);
        }
    }

    /**
     * A non-zero code does nothing here. Example: a request for "exam" with is_exam_over 1 toasts
     * and reloads as "simulate", and that second reply takes the else branch and shows price 5.
     */
    private void onStatusLoaded(String type, Activity activity, RespIsBuySimulateCard respIsBuySimulateCard) {
        if (respIsBuySimulateCard.getCode() == 0) {
            int isBuy = respIsBuySimulateCard.getData().getIs_buy();
            if (type.equals("exam")) {
                if (respIsBuySimulateCard.getData().getIs_exam_over() == 1) {
                    ToastUtils.show(activity, "您已参加过正式考试，即将进入模拟考试");
                    // This runs on the main thread, so the Handler uses the main looper. The
                    // reload starts 2000 ms after the toast appears.
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            loadCardStatus(activity, "simulate");
                        }
                    }.sendEmptyMessageDelayed(0, 2000);
                } else {
                    infoLayout.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                    showPrice(activity, "exam", isBuy);
                }
            } else {
                // Any type other than "exam" is shown and bought as "simulate", whatever string
                // was passed in.
                infoLayout.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                showPrice(activity, "simulate", isBuy);
            }
        }
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * Sets the shared PageSource.source before starting ExamActivity with type as the exam_type
     * extra. The host activity is not finished.
     */
    private void openExam(Activity activity, String type) {
        PageSource.source = "exam_ui";
        Intent intent = new Intent(activity, ExamActivity.class);
        intent.putExtra("exam_type", type);
        activity.startActivity(intent);
        // 切换动画
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }
}
