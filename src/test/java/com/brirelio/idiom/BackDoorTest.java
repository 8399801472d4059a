/*
 * Taps MainActivity's top logo nine times and checks that nothing starts; the tenth tap opens
 * BackDoorActivity. Its fields show the user id, package name, channel, version name and build
 * code. A long press on the uid copies it to the clipboard and shows a toast.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Ten logo taps open the back door; a long press copies the user id. */
@RunWith(RobolectricTestRunner.class)
public class BackDoorTest {

    @Test
    public void tenLogoTapsOpenBackDoorAndLongPressCopiesUserId() {
        MainActivity main = TestApp.startMain();
        View logo = main.findViewById(R.id.top_logo);
        // Nine taps fall short, and the assertNull right after them shows that the tenth tap is
        // the one that opens the page.
        for (int i = 0; i < 9; i++) {
            logo.performClick();
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        logo.performClick();
        // The started intent is replayed through a controller so the page is created and its views
        // are filled.
        BackDoorActivity door = Robolectric.buildActivity(BackDoorActivity.class, TestApp.nextStarted(main)).setup().get();
        assertEquals("100001", TestApp.text(door, R.id.uid));
        // The views are checked by what they show: app_version holds the package name and network
        // holds the version name.
        assertEquals("com.brirelio.idiom", TestApp.text(door, R.id.app_version));
        assertEquals("official", TestApp.text(door, R.id.channel));
        assertEquals("1.0.0", TestApp.text(door, R.id.network));
        assertEquals("1", TestApp.text(door, R.id.build_code));

        door.findViewById(R.id.uid).performLongClick();
        ClipboardManager clipboard = door.getSystemService(ClipboardManager.class);
        assertEquals("100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
