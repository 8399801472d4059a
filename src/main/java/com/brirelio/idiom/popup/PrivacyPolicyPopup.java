/*
 * Shows a full-screen, dimmed privacy consent popup with a checkbox, a link line, and agree and
 * refuse buttons. A SpannableString built from a string resource turns its last characters into
 * two clickable, colored ranges. These open UserAgreementActivity with "useragreement" or
 * "privacy" as the "user_detail" extra, and the separate privacy link opens it with "privacy".
 * Agreeing stores "isFirst" as false in MMKV, dismisses the popup and calls the listener's
 * onComplete; refusing stores "isFirst" as true, dismisses the popup and finishes the host
 * activity.
 */
package com.brirelio.idiom.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.brirelio.idiom.R;
import com.brirelio.idiom.UserAgreementActivity;
import com.brirelio.idiom.custom.CommonTextView;
import com.brirelio.idiom.listener.OnCompleteListener;
import com.brirelio.idiom.utils.ClickThrottle;
import com.brirelio.idiom.utils.MMKVUtil;

public class PrivacyPolicyPopup extends PopupWindow implements View.OnClickListener {
    private String platform = "Native";

    private final CheckBox checkBox;
    private final CommonTextView privacyLink;
    private final CommonTextView agreementText;
    private final ImageView agreeButton;
    private final CommonTextView refuseButton;
    private OnCompleteListener listener;
    private Activity activity;
    private View contentView;

    @SuppressLint("InflateParams")
    public PrivacyPolicyPopup(Activity activity, OnCompleteListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // 获取LayoutInflater对象
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // 获取自定义布局文件的视图
            contentView = layoutInflater.inflate(R.layout.layout_privacy_policy, null);
        }

        checkBox = contentView.findViewById(R.id.privacy_checkbox);
        privacyLink = contentView.findViewById(R.id.privacy_link);
        agreementText = contentView.findViewById(R.id.privacy_agreement);
        agreeButton = contentView.findViewById(R.id.privacy_agree);
        refuseButton = contentView.findViewById(R.id.privacy_refuse);
        // 设置下划线
        refuseButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Both clickable ranges are measured back from the end of the resource string, so its last
        // 13 characters must hold the two link words. For a 30-character string, the agreement
        // link covers indices 17 to 22 and the privacy link covers 24 to 29, leaving index 23
        // between them unlinked.
        SpannableString ss = new SpannableString(activity.getString(R.string.privacy_agreement));
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // When ClickThrottle.isRapidClick reports a click within the 1000 ms window, the
                // click is dropped before any activity is started.
                if (ClickThrottle.isRapidClick(1000L)) {
                    return;
                }
                Intent intent = new Intent(activity, UserAgreementActivity.class);
                intent.putExtra("user_detail", "useragreement");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            }
        }, ss.length() - 13, ss.length() - 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ClickThrottle.isRapidClick(1000L)) {
                    return;
                }
                Intent intent = new Intent(activity, UserAgreementActivity.class);
                intent.putExtra("user_detail", "privacy");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            }
        }, ss.length() - 6, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // These color spans repeat the two clickable ranges exactly, so any change to the offsets
        // above must be mirrored here.
        ss.setSpan(new ForegroundColorSpan(0xFF02467C), ss.length() - 6, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(0xFF02467C), ss.length() - 13, ss.length() - 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementText.setText(ss);
        // LinkMovementMethod routes touches on the text to the ClickableSpans; without it the
        // ranges would be colored but not clickable.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        checkBox.setOnClickListener(this::onCheckBoxClick);
        // 设置下划线
        privacyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        privacyLink.getPaint().setAntiAlias(true);
        privacyLink.setOnClickListener(v -> {
            Intent intent = new Intent(activity, UserAgreementActivity.class);
            intent.putExtra("user_detail", "privacy");
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        });
        agreeButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);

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
     * 复选框点击
     */
    private void onCheckBoxClick(View v) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Agreement is recorded as "isFirst" false and the popup is removed; only then is
        // onComplete called, so the listener runs with the popup already gone.
        if (id == R.id.privacy_agree) {
            // 已读标志
            MMKVUtil.getInstance().put("isFirst", false);
            dismiss();
            listener.onComplete();
            return;
        }
        // Refusal stores "isFirst" as true and dismisses the popup before finishing the activity,
        // so the popup window is removed while its host window still exists.
        if (id == R.id.privacy_refuse) {
            MMKVUtil.getInstance().put("isFirst", true);
            dismiss();
            activity.finish();
        }
    }

}
