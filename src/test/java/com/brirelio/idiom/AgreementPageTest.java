/*
 * Opens UserAgreementActivity once for each user_detail value and compares its content text with
 * the matching string resource. It then taps the back icon and checks that the page finishes.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.text.Html;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UserAgreementActivity shows the text its extra names; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPageTest {

    @Test
    public void showsAgreementOrPrivacyAndBackCloses() {
        assertEquals(text(R.string.xxxx), TestApp.text(open("useragreement"), R.id.content));
        UserAgreementActivity privacy = open("privacy");
        assertEquals(text(R.string.xxxx_s), TestApp.text(privacy, R.id.content));
        privacy.findViewById(R.id.back_icon).performClick();
        assertTrue(privacy.isFinishing());
    }

    private static String text(int id) {
        // The expected text goes through Html.fromHtml, so the comparison is against the parsed
        // text, not the raw markup in the resource.
        return Html.fromHtml(RuntimeEnvironment.getApplication().getString(id)).toString();
    }

    private static UserAgreementActivity open(String detail) {
        Application app = RuntimeEnvironment.getApplication();
        // The user_detail extra selects the page: "useragreement" shows R.string.xxxx and
        // "privacy" shows R.string.xxxx_s.
        Intent intent = new Intent(app, UserAgreementActivity.class).putExtra("user_detail", detail);
        return Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
    }
}
