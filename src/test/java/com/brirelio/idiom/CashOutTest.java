/*
 * Walks the account screen's cash-out path: open AccountActivity from MainActivity, load the cash
 * rules into a RecyclerView, choose a row and tap withdraw. When the stored user id is empty, a
 * sign-in happens first and stores its bind flag, id, photo and token in MMKV. The first test
 * follows a 0.3-yuan withdrawal until the row shows as taken, then feeds the same row back as not
 * taken. The second covers no network, a failed rule load, withdrawing with no rule chosen, a
 * refusal for too few coins, and a typed account.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelio.idiom.adapter.CashListAdapter;
import com.brirelio.idiom.config.ApiConfig;
import com.brirelio.idiom.network.entity.RespCashListQuestion;
import com.brirelio.idiom.popup.NativeAdPopup;
import com.brirelio.idiom.utils.MMKVUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Cashing out from the account screen, signing in to WeChat first when not bound. */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

    @Test
    public void cashOutAfterWechatSignIn() {
        MainActivity main = TestApp.startMain();
        TestApp.serverAnswers(3, true); // three right answers and three help videos: 45 coins
        main.fetchUserInfo();
        // The profile request is asynchronous, so the test polls until the award text shows the 45
        // coins.
        TestApp.waitUntil("the profile", () -> TestApp.text(main, R.id.tv_user_award).equals("45金币"));
        AccountActivity account = openAccount(main);
        RecyclerView rules = rules(account);
        // Before any withdrawal, the 45 coins show as 45.0元 and 45分, with 0元 cashed.
        assertEquals("45.0元", TestApp.text(account, R.id.total_red_packet));
        assertEquals("0元", TestApp.text(account, R.id.total_money));
        assertEquals("45分", TestApp.text(account, R.id.total_score));
        ImageView avatar = account.findViewById(R.id.avatar);
        // The avatar loads asynchronously; it is done once the drawable comes from something other
        // than the default avatar resource.
        TestApp.waitUntil("the avatar", () -> avatar.getDrawable() != null
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.default_avatar);
        assertEquals("0.3元\n新人专享\n", TestApp.texts(rules.getChildAt(0)));

        rules.getChildAt(0).performClick();
        // Selection shows only in the row background: the chosen row turns selected and the next
        // one stays normal.
        TestApp.waitUntil("the choice", () -> background(rules.getChildAt(0)) == R.drawable.cash_row_bg_selected);
        assertEquals(R.drawable.cash_row_bg_normal, background(rules.getChildAt(1)));
        // Clearing the stored user id and head photo makes withdraw sign in first, and the checks
        // after the popup read back what the sign-in stored.
        MMKVUtil.getInstance().put(ApiConfig.userIdKey, "");
        MMKVUtil.getInstance().put(ApiConfig.userHeadPhotoKey, "");
        withdraw(account);
        TestApp.waitUntil("the result popup", () -> TestApp.latestPopup() instanceof NativeAdPopup);
        assertEquals(1, MMKVUtil.getInstance().getInt(ApiConfig.isBindWechatKey, 0));
        assertEquals("100001", MMKVUtil.getInstance().getString(ApiConfig.userIdKey, ""));
        assertTrue(MMKVUtil.getInstance().getString(ApiConfig.userHeadPhotoKey, "").endsWith("/100001.png"));
        assertFalse(MMKVUtil.getInstance().getString(ApiConfig.tokenKey, "").isEmpty());

        // After the withdrawal the list reloads, and the taken row gets the got background, stops
        // taking clicks and greys its title.
        TestApp.waitUntil("the list again", () -> background(rules.getChildAt(0)) == R.drawable.cash_row_bg_got);
        View got = rules.getChildAt(0);
        assertFalse(got.isClickable());
        assertEquals(0xFFD2D2D2, ((TextView) got.findViewById(R.id.tv_cash_title)).getCurrentTextColor());
        // Given again as not got, the row takes clicks and its colour again.
        ((CashListAdapter) rules.getAdapter()).setCashRules(new Gson().fromJson(
                "[{\"cash_rule_id\":1,\"title\":\"0.3元\",\"remark\":\"\",\"is_get\":0}]",
                new TypeToken<List<RespCashListQuestion>>() { }.getType()));
        TestApp.waitUntil("the row again", () -> background(rules.getChildAt(0)) != R.drawable.cash_row_bg_got);
        assertTrue(got.isEnabled() && got.isClickable());
        assertEquals(0xFF5C301D, ((TextView) got.findViewById(R.id.tv_cash_title)).getCurrentTextColor());
        // The totals after the withdrawal: 0.3元 cashed and 45 − 30 = 15 points left.
        assertEquals("0.3元", TestApp.text(account, R.id.total_money));
        assertEquals("15分", TestApp.text(account, R.id.total_score));

        account.findViewById(R.id.account_back).performClick();
        assertTrue(account.isFinishing());
    }

    @Test
    public void offlineNoRuleRefusalAndEditedAccount() {
        MainActivity main = TestApp.startMain();
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the screen shows only the reminder panel and a toast; the
        // content and the spinner stay hidden.
        shadowOf(network).setActiveNetworkInfo(null);
        AccountActivity account = openAccount(main);
        assertEquals(View.VISIBLE, account.findViewById(R.id.ll_remind_network).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.scroll_content).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.pb_anim).getVisibility());
        assertEquals(account.getString(R.string.toast_no_network), ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(online);
        // Online, the rules fail to load: the panel again.
        View panel = account.findViewById(R.id.ll_remind_network);
        // The panel is tapped while TestApp.offline is in effect, so the rules fail to load and
        // the panel comes back with the spinner hidden.
        TestApp.offline(panel::performClick);
        TestApp.waitUntil("the panel", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, account.findViewById(R.id.pb_anim).getVisibility());
        // A second tap, now online, loads the rules that rules() waits for.
        panel.performClick();
        RecyclerView rules = rules(account);

        int toasts = ShadowToast.shownToastCount();
        withdraw(account); // no rule chosen
        // No new toast and no stored bind flag: with no row chosen, withdraw does nothing at all.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(0, MMKVUtil.getInstance().getInt(ApiConfig.isBindWechatKey, 0));

        rules.getChildAt(1).performClick(); // 1 yuan, with no coins: refused after the sign-in
        withdraw(account);
        // The refusal comes only after the sign-in, which the stored bind flag below confirms, and
        // the refused row is not marked as taken.
        TestApp.waitUntil("the refusal", () -> "金币不足，还差100金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, MMKVUtil.getInstance().getInt(ApiConfig.isBindWechatKey, 0));
        assertNotEquals(R.drawable.cash_row_bg_got, background(rules.getChildAt(1)));

        ((EditText) account.findViewById(R.id.edt_account)).setText("my-account");
        // Once edt_account holds text, withdraw answers with toast_no_account instead.
        withdraw(account);
        assertEquals(account.getString(R.string.toast_no_account), ShadowToast.getTextOfLatestToast());
    }

    private static AccountActivity openAccount(MainActivity main) {
        main.findViewById(R.id.rl_account_container).performClick();
        Intent next = TestApp.nextStarted(main);
        return Robolectric.buildActivity(AccountActivity.class, next).setup().get();
    }

    private static RecyclerView rules(AccountActivity account) {
        RecyclerView rules = account.findViewById(R.id.recycler_view);
        TestApp.waitUntil("the cash rules", () -> rules.getChildCount() > 1); // the rows that fit
        return rules;
    }

    private static int background(View row) {
        // Row states are told apart by the resource id each background drawable was created from.
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }

    /** Taps withdraw, past the 2 s throttle of the last tap. */
    private static void withdraw(AccountActivity account) {
        // Three seconds of looper time leaves a second of margin over the throttle.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        account.findViewById(R.id.btn_withdraw).performClick();
    }
}
