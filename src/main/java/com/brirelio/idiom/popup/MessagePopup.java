/*
 * Shows a full-screen, dimmed overlay with the caller's message and a confirm control that only
 * dismisses it. Nothing is reported back to the caller.
 */
package com.brirelio.idiom.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;

/**
 * 信息提示弹框
 */
public class MessagePopup extends PopupWindow {

    private final CommonTextView messageText;
    private final CommonTextView confirmButton;
    private View contentView;

    @SuppressLint("InflateParams")
    public MessagePopup(final Activity activity, String text) {
        super(activity);
        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.popup_info, null);
        }

        messageText = contentView.findViewById(R.id.info_popup_message_text);
        confirmButton = contentView.findViewById(R.id.info_popup_confirm);
        // The text is set once here. Showing a different message needs a new popup.
        messageText.setText(text);
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
        // 设置布局
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        // Not focusable, so the popup does not take key focus, and key events such as Back reach
        // the activity.
        setFocusable(false);
        // 设置背景遮罩层
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The background is black at alpha 0xB0 (176 of 255), a translucent mask over the whole
        // popup. The dim flag set next goes on the activity's own window.
        setBackgroundDrawable(dw);
        // 背景变暗
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    private void onConfirmClicked(View v) {
        dismiss();
    }
}
