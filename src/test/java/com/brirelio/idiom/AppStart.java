package com.brirelio.idiom;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.PopupWindow;
import android.widget.TextView;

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
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric01");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        TestApp.waitUntil("the privacy popup", () -> TestApp.latestPopup() != null && TestApp.latestPopup().isShowing());
        System.out.println("== " + launcher.getSimpleName() + "\n" + TestApp.texts(splash.getWindow().getDecorView()));
        PopupWindow popup = TestApp.latestPopup();
        System.out.println("== privacy popup\n" + TestApp.texts(popup.getContentView()));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        popup.getContentView().findViewById(R.id.privacy_agree).performClick();
        TestApp.waitUntil("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView title = main.findViewById(R.id.tv_title);
        TestApp.waitUntil("the first question", () -> title.getText().length() > 0);
        System.out.println("== MainActivity\n" + TestApp.texts(main.findViewById(R.id.scrview)));
    }
}
