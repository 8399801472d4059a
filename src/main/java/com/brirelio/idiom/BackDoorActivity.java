/*
 * Shows read-only build and account details: the stored user id, package name, channel, version
 * name and version code, each set once when the view is created. A long press on the user id
 * copies it to the clipboard and confirms with a toast. The back button finishes the activity.
 */
package com.brirelio.idiom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.brirelio.idiom.base.BaseActivity;
import com.brirelio.idiom.config.ApiConfig;
import com.brirelio.idiom.utils.DeviceUtils;
import com.brirelio.idiom.utils.MMKVUtil;

public class BackDoorActivity extends BaseActivity {

    private AppCompatImageView backButton;
    private TextView userIdText;
    private TextView packageNameText;
    private TextView channelText;
    private TextView infoText;
    private TextView versionNameText;
    private TextView buildCodeText;

    private void bindViews() {
        backButton = findViewById(R.id.back);
        userIdText = findViewById(R.id.uid);
        packageNameText = findViewById(R.id.app_version);
        channelText = findViewById(R.id.channel);
        infoText = findViewById(R.id.info);
        versionNameText = findViewById(R.id.network);
        buildCodeText = findViewById(R.id.build_code);

        // Empty when no user id has been saved yet.
        userIdText.setText(MMKVUtil.getInstance().getString(ApiConfig.userIdKey, ""));
        packageNameText.setText(DeviceUtils.getPackageName(this));
        channelText.setText(DeviceUtils.getChannel(this));
        versionNameText.setText(DeviceUtils.getVersionName(this));
        // Converted to a string because TextView.setText(int) would treat the number as a string
        // resource id.
        buildCodeText.setText(String.valueOf(DeviceUtils.getVersionCode(this)));

        backButton.setOnClickListener(v -> {
            onBackClick(v);
        });

        // Returning false leaves the long click unconsumed, so the view's default long-click
        // handling can still run.
        userIdText.setOnLongClickListener(v -> {
            onUserIdLongClick(v);
            return false;
        });
    }

    private boolean onUserIdLongClick(View view) {
        copyToClipboard(userIdText.getText().toString());
        return false;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);

        // Without a clipboard service nothing is copied and no toast appears.
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_backdoor;
    }

    @Override
    public void initViews(Bundle bundle) {
        bindViews();
    }
}
