/*
 * Checks the first-run privacy popup on SplashActivity against the TestApp server. The first test
 * opens both documents through the link view and the two clickable spans; each must reach
 * UserAgreementActivity with the right user_detail. It then agrees: the popup closes, isFirst is
 * stored as false and a permission request with code 1000 is made. The second test refuses, which
 * finishes the splash and leaves isFirst true; a later launch with isFirst set to false goes
 * straight to MainActivity and shows no new popup.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirelio.idiom.utils.ClickThrottle;
import com.brirelio.idiom.utils.MMKVUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The first-run privacy popup, its links, agree and refuse. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Test
    public void firstRunPopupLinksOpenPagesAndAgreeGoesToPermissionCheck() throws Exception {
        TestApp.startServer();
        Activity splash = TestApp.launch("consent01");
        assertTrue(splash instanceof SplashActivity);
        View popup = TestApp.shownPopup().getContentView();

        popup.findViewById(R.id.privacy_link).performClick();
        assertOpens(splash, "privacy");
        TextView agreement = popup.findViewById(R.id.privacy_agreement);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The spans come in text order: the first covers the agreement title and the second the
        // privacy title.
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // The throttle's last tap may be left from another test of this JVM.
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", Long.MIN_VALUE / 2);
        links[0].onClick(agreement);
        assertOpens(splash, "useragreement");
        // A second of looper time between the two span clicks lets the second click pass the
        // throttle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        links[1].onClick(agreement);
        assertOpens(splash, "privacy");

        popup.findViewById(R.id.privacy_agree).performClick();
        assertFalse(TestApp.latestPopup().isShowing());
        assertFalse(MMKVUtil.getInstance().getBoolean("isFirst", true));
        // Agreeing without the permissions granted leads to a request with code 1000.
        assertEquals(1000, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    @Test
    public void refuseClosesAppAndConsentedLaunchSkipsPopup() throws Exception {
        TestApp.startServer();
        Activity splash = TestApp.launch("consent02");
        PopupWindow popup = TestApp.shownPopup();
        popup.getContentView().findViewById(R.id.privacy_refuse).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(popup.isShowing());
        assertTrue(MMKVUtil.getInstance().getBoolean("isFirst", false));

        MMKVUtil.getInstance().put("isFirst", false);
        // With consent stored, this launch starts MainActivity directly, and the latest popup is
        // still the one refused above.
        Activity later = TestApp.launch("consent02");
        assertEquals(MainActivity.class.getName(), TestApp.nextStarted(later).getComponent().getClassName());
        assertSame(popup, TestApp.latestPopup());
    }

    private static void assertOpens(Activity from, String page) {
        // getNextStartedActivity removes the intent it returns, so each assertOpens checks only
        // the page opened by the click just before it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("user_detail"));
    }
}
