/*
 * Launches the app through TestApp with a given Android id and checks what the visitor login
 * leaves in MMKV: the token, the numeric user id, the bind flag and the profile. It also checks
 * the questionList field that the launched activity holds, read by reflection. A visitor login
 * with an empty id is refused, so the tests use an empty id both to show that a stored token skips
 * the login and to show that a refused login stores nothing.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.brirelio.idiom.config.ApiConfig;
import com.brirelio.idiom.network.entity.RespListQuestion;
import com.brirelio.idiom.network.entity.RespUserInfo;
import com.brirelio.idiom.utils.MMKVUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The visitor login at launch, then the daily questions and the profile. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final MMKVUtil store = MMKVUtil.getInstance();

    @Test
    public void visitorLoginStoresTokenThenQuestionsAndProfileLoad() throws Exception {
        TestApp.startServer();
        Activity first = TestApp.launch("signin01");
        TestApp.waitUntil("the profile", () -> profile() != null);
        TestApp.waitUntil("the questions", () -> questions(first) != null);
        String token = store.getString(ApiConfig.tokenKey, "");
        assertTrue(token.length() > 0);
        // The user id must be all digits, and the WeChat bind flag is stored as 0; a read of -1
        // would mean it was never written.
        assertTrue(store.getString(ApiConfig.userIdKey, "").matches("\\d+"));
        assertEquals(0, store.getInt(ApiConfig.isBindWechatKey, -1));
        assertEquals(5, questions(first).getData().getData().size());

        // With the token stored, a launch with no Android id (a visitor login would be refused) loads at once.
        first.finish();
        // With an empty id the second launch still loads questions, using the token stored by the
        // first, and leaves that token unchanged.
        Activity later = TestApp.launch("");
        TestApp.waitUntil("the questions with the stored token", () -> questions(later) != null);
        assertEquals(token, store.getString(ApiConfig.tokenKey, ""));
    }

    @Test
    public void refusedLoginStoresAndLoadsNothing() throws Exception {
        TestApp.startServer();
        Activity splash = TestApp.launch("");
        int[] steps = {0};
        // The counter makes the condition true only on its 31st check, which gives any late login
        // time to land before the store is checked for emptiness.
        TestApp.waitUntil("a while", () -> ++steps[0] > 30);
        assertEquals("", store.getString(ApiConfig.tokenKey, ""));
        assertNull(profile());
        assertNull(questions(splash));
    }

    @Test
    public void failedQuestionLoadToastsAndMainGetsNoQuestions() throws Exception {
        TestApp.startServer();
        // An expired token is stored first, so the launch uses it, and the server's refusal of the
        // question load produces the toast below.
        store.put(ApiConfig.tokenKey, "expired");
        store.put("isFirst", false);
        Activity splash = TestApp.launch("signin03");
        TestApp.waitUntil("the refusal toast", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the started activity gets no idiom_list extra.
        assertNull(TestApp.nextStarted(splash).getSerializableExtra("idiom_list"));
        assertNull(profile());
    }

    /** MainActivity's own visitor login fails: its retry layout signs in again. */
    @Test
    public void failedLoginOnMainShowsRetryThatSignsIn() {
        MainActivity[] main = {null};
        // The launch runs offline, so MainActivity's own visitor login fails. Tapping retry once
        // back online signs in and stores a token.
        TestApp.offline(() -> main[0] = TestApp.launchMain());
        View retry = main[0].findViewById(R.id.ll_retry);
        TestApp.waitUntil("the retry layout", () -> retry.getVisibility() == View.VISIBLE);
        assertEquals(main[0].getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        retry.performClick();
        TestApp.waitUntil("the first question", () -> TestApp.text(main[0], R.id.tv_title).length() > 0);
        assertTrue(store.getString(ApiConfig.tokenKey, "").length() > 0);
    }

    private RespUserInfo profile() {
        return store.getParcelable(ApiConfig.userInfoKey, RespUserInfo.class);
    }

    static RespListQuestion questions(Activity splash) {
        // Reads the activity's private questionList field by name, which stays null until the
        // questions have loaded.
        return ReflectionHelpers.getField(splash, "questionList");
    }
}
