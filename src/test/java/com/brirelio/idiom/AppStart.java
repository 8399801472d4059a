/*
 * Prints what each screen shows instead of asserting anything. It starts the server through
 * TestApp, launches the splash screen, and prints the splash's text and the privacy popup's text.
 * It then grants four permissions, agrees, and builds MainActivity from the intent the splash
 * started. Once the first question has a title, it prints the main scroll view.
 */
package com.brirelio.idiom;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not part of the test run: Robolectric launches the app from its
 * manifest against the game server stand-in, and what the screens show is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestApp.startServer();
        Activity splash = TestApp.launch("robolectric01");
        PopupWindow popup = TestApp.shownPopup();
        System.out.println("== " + splash.getClass().getSimpleName() + "\n" + TestApp.texts(splash.getWindow().getDecorView()));
        System.out.println("== privacy popup\n" + TestApp.texts(popup.getContentView()));

        // The permissions are granted before the agree tap, so the check that follows agreeing
        // finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        popup.getContentView().findViewById(R.id.privacy_agree).performClick();
        // The intent the splash started is fed into a real controller, because Robolectric records
        // started activities without creating them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestApp.nextStarted(splash)).setup().get();
        TestApp.waitUntil("the first question", () -> TestApp.text(main, R.id.tv_title).length() > 0);
        System.out.println("== MainActivity\n" + TestApp.texts(main.findViewById(R.id.scrview)));
    }
}
