/*
 * Shows a full-screen, dimmed tip overlay from the popup_tip layout. Its close text is the only
 * control and just dismisses it.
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
 * 提示弹框
 */
public class TipPopup extends PopupWindow {

    private final CommonTextView closeButton;
    private View contentView;

    @SuppressLint("InflateParams")
    public TipPopup(final Activity activity) {
        super(activity);
        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.popup_tip, null);
        }
        closeButton = contentView.findViewById(R.id.tip_popup_close);
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        // 设置布局
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        // Not focusable, so the popup does not take key focus, and key events such as Back go to
        // the activity instead of closing it.
        setFocusable(false);
        // 设置背景遮罩层
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The background is black at alpha 0xB0 (176 of 255), a translucent mask over the whole
        // popup. The dim flag set next is added to the activity's window, not the popup's.
        setBackgroundDrawable(dw);
        // 背景变暗
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    private void onCloseClicked(View v) {
        dismiss();
    }
}
