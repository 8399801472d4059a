/*
 * Drives the launcher activity from its privacy popup, through the permission request, to
 * MainActivity, against the local game server that TestApp starts and resets. Both tests use
 * agree, which taps consent, checks the four-permission request with code 1000 and takes the
 * dialog's intent off the queue, so TestApp.nextStarted then returns the screen the splash opens
 * next. The first test grants everything and expects MainActivity with five preloaded questions,
 * no toast, and a rewarded video that becomes ready. The second denies two permissions and expects
 * a toast and the same next screen.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.ad.display.AdDisplayManager;
import com.brirelio.idiom.network.entity.RespListQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** The permission check, the splash ad, MainActivity with the preloaded questions. */
@RunWith(RobolectricTestRunner.class)
public class SplashToMainTest {
    /**
     * Results fed to onRequestPermissionsResult, one for each requested permission.
     */
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED, DENIED = PackageManager.PERMISSION_DENIED;

    @Test
    public void grantedPermissionsSplashAdOpensMainWithQuestionsAndVideoPreloads() throws Exception {
        TestApp.startServer();
        AdDisplayManager ads = AdDisplayManager.getInstance();
        // Another test of this JVM may have left a video ready: drop it through a failed load.
        ads.setRewardPlacementId("");
        ads.showAd(RuntimeEnvironment.getApplication(), "RewardedVideo");
        // The load fails asynchronously, so this waits for it; otherwise the final readiness check
        // could pass on a video left by another test.
        TestApp.waitUntil("no video ready", () -> !ads.isRewardVideoReady());

        Activity splash = TestApp.launch("splash01");
        // Consent is given only once the splash holds its questions, so the intent it then builds
        // carries them.
        TestApp.waitUntil("the questions", () -> SignInTest.questions(splash) != null);
        PermissionsRequest request = agree(splash);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Four results for the four permissions that agree checked, all granted.
        splash.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{GRANTED, GRANTED, GRANTED, GRANTED});
        Intent main = TestApp.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The question batch sits two data levels down inside the extra.
        assertEquals(5, ((RespListQuestion) main.getSerializableExtra("idiom_list")).getData().getData().size());
        assertTrue(splash.isFinishing());
        // With every permission granted, no toast is shown.
        assertNull(ShadowToast.getLatestToast());
        TestApp.waitUntil("the rewarded video", ads::isRewardVideoReady);
    }

    @Test
    public void deniedPermissionToastsThenSplashGoesOn() throws Exception {
        TestApp.startServer();
        Activity splash = TestApp.launch("splash02");
        PermissionsRequest request = agree(splash);
        splash.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{GRANTED, DENIED, DENIED, GRANTED});
        assertEquals("权限被拒绝可能导致某些功能无法使用", ShadowToast.getTextOfLatestToast());
        // The denial only shows a toast; the splash still opens MainActivity.
        assertEquals(MainActivity.class.getName(), TestApp.nextStarted(splash).getComponent().getClassName());
    }

    private static PermissionsRequest agree(Activity splash) {
        TestApp.shownPopup().getContentView().findViewById(R.id.privacy_agree).performClick();
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertEquals(4, request.requestedPermissions.length);
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        return request;
    }
}
