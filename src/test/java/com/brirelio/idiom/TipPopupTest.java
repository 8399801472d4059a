/*
 * Opens the tip popup from MainActivity and checks its avatar and its two links. The avatar counts
 * as loaded once its drawable exists and was not created from the default head. Each link must
 * start UserAgreementActivity with its own user_detail extra.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brirelio.idiom.popup.AdImagePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tip popup shows the stored avatar and opens the agreement and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class TipPopupTest {

    @Test
    public void showsAvatarAndOpensAgreementPages() {
        MainActivity main = TestApp.startMain();
        main.findViewById(R.id.rl_tip_contaier).performClick();
        assertSame(AdImagePopup.class, TestApp.latestPopup().getClass());
        View tip = TestApp.latestPopup().getContentView();
        ImageView avatar = tip.findViewById(R.id.ivAvatar);
        // The stored avatar may arrive after the popup shows, so this waits while the image is
        // empty or still the default head.
        TestApp.waitUntil("the stored avatar", () -> avatar.getDrawable() != null
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.default_head);

        tip.findViewById(R.id.ad_img_agreement).performClick();
        // nextStarted takes the intent off the queue, so the next call sees only the privacy
        // page's intent.
        Intent page = TestApp.nextStarted(main);
        assertEquals(UserAgreementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("useragreement", page.getStringExtra("user_detail"));
        tip.findViewById(R.id.ad_img_privacy).performClick();
        assertEquals("privacy", TestApp.nextStarted(main).getStringExtra("user_detail"));
    }
}
