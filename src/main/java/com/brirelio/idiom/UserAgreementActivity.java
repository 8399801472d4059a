/*
 * Shows one of two HTML string resources in a text view, chosen by the "user_detail" intent extra,
 * and gives the page a back icon that closes it without a transition animation.
 */
package com.brirelio.idiom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.brirelio.idiom.base.BaseActivity;
import com.brirelio.idiom.custom.CommonTextView;

public class UserAgreementActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        CommonTextView content = findViewById(R.id.content);
        AppCompatImageView backIcon = findViewById(R.id.back_icon);
        backIcon.setOnClickListener(v -> closePage(v));

        Intent intent = getIntent();
        String data = intent.getStringExtra("user_detail");
        // Only the exact value "useragreement" selects R.string.xxxx; any other value shows
        // R.string.xxxx_s.
        if (data.equals("useragreement")) {
            content.setText(Html.fromHtml(getResources().getString(R.string.xxxx)));
        } else {
            content.setText(Html.fromHtml(getResources().getString(R.string.xxxx_s)));
        }
    }

    /**
     * The clicked view is unused; the page finishes and zero enter and exit animations are
     * applied.
     */
    private void closePage(View v) {
        finish();
        overridePendingTransition(0, 0);
    }
}
