/*
 * Builds a full-screen, dimmed, non-focusable popup that shows the stored user avatar and three
 * image buttons. The constructor inflates the layout, binds the views, loads the avatar through
 * Glide and wires the clicks before it sets up the window, so the caller only has to construct the
 * popup and then show it. The dismiss button closes the popup through its own handler. The
 * agreement and privacy buttons share onClick and open UserAgreementActivity with a different
 * "user_detail" extra, leaving the popup showing.
 */
package com.brirelio.idiom.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.brirelio.idiom.R;
import com.brirelio.idiom.UserAgreementActivity;
import com.brirelio.idiom.config.ApiConfig;
import com.brirelio.idiom.custom.XCRoundImageView;
import com.brirelio.idiom.utils.MMKVUtil;

public class AdImagePopup extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private String platform = "Native";

    private final AppCompatImageView dismissButton;
    private final AppCompatImageView agreementButton;
    private final AppCompatImageView privacyButton;
    private View contentView;
    private XCRoundImageView avatarView;



    @SuppressLint("InflateParams")
    public AdImagePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        // 获取LayoutInflater对象
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // 获取自定义布局文件的视图
            contentView = layoutInflater.inflate(R.layout.layout_ad_image, null);
        }
        // 自定义头像
        avatarView = contentView.findViewById(R.id.ivAvatar);
        dismissButton = contentView.findViewById(R.id.ad_img_dismiss);
        agreementButton = contentView.findViewById(R.id.ad_img_agreement);
        privacyButton = contentView.findViewById(R.id.ad_img_privacy);
        // 头像地址
        String avatarUrl = MMKVUtil.getInstance().getString(ApiConfig.userHeadPhotoKey, "");
        // Glide.with(activity) ties the request to the activity's lifecycle, and the default head
        // image is shown as a placeholder while the avatar URL loads; the URL is read from MMKV
        // with an empty-string default.
        Glide.with(activity).load(avatarUrl).placeholder(R.mipmap.default_head).into(avatarView);
        // The dismiss button gets its own method reference, so onClick only has to tell the two
        // document buttons apart by view id.
        dismissButton.setOnClickListener(this::onDismissClick);
        agreementButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        setContentView(contentView);
        //设置弹出窗体的宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping off, the MATCH_PARENT window may extend beyond the screen bounds instead
        // of being clipped to them.
        setClippingEnabled(false);
        //设置弹出窗体不可获取焦点
        setFocusable(false);
        // 设置背景色
        ColorDrawable dw0 = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw0);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id other than the two document buttons falls through and does
        // nothing.
        int id = v.getId();
        Intent intent;
        if (id == R.id.ad_img_agreement) {
            intent = new Intent(activity, UserAgreementActivity.class);
            intent.putExtra("user_detail", "useragreement");
            activity.startActivity(intent);
            // 禁止动画效果
            activity.overridePendingTransition(0, 0);
            return;
        }
        if (id == R.id.ad_img_privacy) {
            intent = new Intent(activity, UserAgreementActivity.class);
            intent.putExtra("user_detail", "privacy");
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }
}
