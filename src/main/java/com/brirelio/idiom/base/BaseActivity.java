/*
 * Base for the app's activities: onCreate makes the status bar transparent, sets the layout from
 * getLayoutId, then calls initViews.
 */
package com.brirelio.idiom.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.brirelio.idiom.utils.ScreenUtils;

public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ScreenUtils.setTransparentStatusBar(this);

        setContentView(getLayoutId());
        // initViews runs after setContentView, so subclasses can look up views there;
        // savedInstanceState may be null.
        initViews(savedInstanceState);
    }

    protected abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);
}
