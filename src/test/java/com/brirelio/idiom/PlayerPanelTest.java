/*
 * Checks MainActivity's player panel once a profile is stored: coins, today's award, progress
 * toward 500, the dan progress bar, the grading text with its icon and gradient, and the avatar
 * that Glide loads. The second test stores a profile for each grading and calls the private
 * showUserInfo by reflection, which repaints the panel without a server round trip.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirelio.idiom.config.ApiConfig;
import com.brirelio.idiom.network.entity.RespUserInfo;
import com.brirelio.idiom.utils.MMKVUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The player panel, filled from the stored profile. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPanelTest {
    @Test
    public void showsTheStoredProfile() {
        MainActivity main = TestApp.startMain();
        TestApp.answer(main, R.id.tv_btn_1).getContentView().findViewById(R.id.ad_dismiss).performClick();
        // One right answer earns 10 coins, which the refreshed profile shows.
        TestApp.waitUntil("the new coins", () -> TestApp.text(main, R.id.tv_user_award).equals("10金币"));
        RespUserInfo stored = MMKVUtil.getInstance().getParcelable(ApiConfig.userInfoKey, RespUserInfo.class);
        assertEquals(10, stored.getUser_award());
        assertEquals(stored.getAvatar_url(), MMKVUtil.getInstance().getString(ApiConfig.userHeadPhotoKey, ""));
        TestApp.waitUntil("the avatar", () -> avatar(main) instanceof BitmapDrawable);
        assertEquals("今日获得10金币", TestApp.text(main, R.id.tv_today_award));
        // The text counts coins out of 500 and the bar counts in hundredths: 10 coins is 1000 of
        // 50000.
        assertEquals("10.0/500.0", TestApp.text(main, R.id.tv_pb_text));
        ProgressBar dan = main.findViewById(R.id.pb_total_award);
        assertEquals(50000, dan.getMax());
        assertEquals(1000, dan.getProgress());
        assertEquals("秀才", TestApp.text(main, R.id.tv_grading));
        assertEquals(R.drawable.xiucai, icon(main));
    }

    /** Each grading has its icon and gradient; an unknown one keeps the last. */
    @Test
    public void eachGradingHasItsIconAndGradient() {
        MainActivity main = TestApp.startMain();
        TestApp.waitUntil("the profile", () -> TestApp.text(main, R.id.tv_user_award).length() > 0);
        // Each row holds a grading, its expected icon and its two gradient colours. zhuang_yuan is
        // unknown to the panel, so it keeps the icon and gradient of the row before it.
        Object[][] cases = {{"jin_shi", R.drawable.jinshi, 0xFF86FEFF, 0xFF126788},
                {"ju_ren", R.drawable.juren, 0xFFFADC84, 0xFF8F4931},
                {"xiu_cai", R.drawable.xiucai, 0xFF95E0F1, 0xFF5679AB},
                {"wen_qu_xing", R.drawable.wenquxing, 0xFFFF7C44, 0xFFEAC850},
                {"zhuang_yuan", R.drawable.wenquxing, 0xFFFF7C44, 0xFFEAC850}};
        for (Object[] c : cases) {
            // The stored profile uses the same value for grading and dan_grading, with an empty
            // avatar_url.
            MMKVUtil.getInstance().putParcelable(ApiConfig.userInfoKey, new Gson().fromJson(
                    "{avatar_url: '', grading: '" + c[0] + "', dan_grading: '" + c[0] + "'}", RespUserInfo.class));
            ReflectionHelpers.callInstanceMethod(main, "showUserInfo");
            TextView grading = main.findViewById(R.id.tv_grading);
            // Reads the gradient shader's colour longs by reflection, and the first two are
            // compared as ARGB ints.
            long[] colors = ReflectionHelpers.getField(grading.getPaint().getShader(), "mColorLongs");
            assertEquals(c[0], grading.getText().toString());
            assertEquals(c[1], icon(main));
            assertEquals(c[2], Color.toArgb(colors[0]));
            assertEquals(c[3], Color.toArgb(colors[1]));
        }
        // Without an avatar url Glide leaves the placeholder.
        TestApp.waitUntil("the placeholder", () -> shadowOf(avatar(main)).getCreatedFromResId() == R.drawable.avatar);
    }

    private static Drawable avatar(MainActivity main) {
        return ((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable();
    }

    private static int icon(MainActivity main) {
        // Gives the resource id the grading icon was created from.
        return shadowOf(((ImageView) main.findViewById(R.id.iv_grading)).getDrawable()).getCreatedFromResId();
    }
}
