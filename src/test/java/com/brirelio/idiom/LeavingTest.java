/*
 * Checks MainActivity's back handling by setting and reading its lastBackPressTime field directly,
 * and its offline retry layout by switching the active network of the shadowed
 * ConnectivityManager. back() presses only when more than 2 s have passed since the last press, so
 * no test reaches the exit.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Leaving by two backs (a second back within 2 s calls System.exit, so none is pressed here), and offline. */
@RunWith(RobolectricTestRunner.class)
public class LeavingTest {
    @Test
    public void oneBackToastsAndLastsTwoSeconds() {
        MainActivity main = TestApp.startMain();
        long before = System.currentTimeMillis();
        back(main);
        // The stored press time must fall between the moment before the call and now.
        assertTrue(main.lastBackPressTime >= before && main.lastBackPressTime <= System.currentTimeMillis());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A back more than 2 s after the last is a first back again.
        ShadowToast.reset();
        // Moving the last press 2001 ms into the past puts the next back outside the 2 s window,
        // so it toasts again instead of exiting.
        main.lastBackPressTime -= 2001;
        before = System.currentTimeMillis();
        back(main);
        assertTrue(main.lastBackPressTime >= before);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void offlineShowsRetryAndRetryLoads() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A disconnected Wi-Fi network is the active one at launch, so MainActivity shows
        // ll_retry, hides scrview and toasts the no_network string.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivity main = TestApp.launchMain();
        View retry = main.findViewById(R.id.ll_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.scrview).getVisibility());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.no_network)));

        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With the network connected, a retry click hides the retry layout at once and then loads
        // the questions.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        TestApp.waitUntil("the first question", () -> TestApp.text(main, R.id.tv_title).length() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.scrview).getVisibility());
        assertTrue(main.findViewById(R.id.tv_btn_1).isShown());
    }

    private static void back(MainActivity main) {
        // Guards the JVM: a back within 2 s of the last would exit it.
        assertTrue(System.currentTimeMillis() - main.lastBackPressTime > 2000);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
