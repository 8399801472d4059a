/*
 * Checks that MainActivity joins the server's notices into its scrolling marquee and stores the
 * joined text under ApiConfig.noticeKey. It also pins joinMessages on null, empty, one and several
 * messages.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.widget.TextView;

import com.brirelio.idiom.config.ApiConfig;
import com.brirelio.idiom.utils.MMKVUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notices' marquee, stored for the exam screen. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Test
    public void marqueeShowsAndStoresNotices() {
        MainActivity main = TestApp.startMain();
        // The server's notices joined with six spaces. The wait compares against this exact text.
        String joined = "你今天已答题0道，答对0道      今天已有0位玩家参与答题";
        TestApp.waitUntil("the notices", () -> TestApp.text(main, R.id.mv_notice).equals(joined));
        TextView marquee = main.findViewById(R.id.mv_notice);
        // A marquee scrolls only with MARQUEE ellipsizing on a selected view.
        assertEquals(TextUtils.TruncateAt.MARQUEE, marquee.getEllipsize());
        assertTrue(marquee.isSelected());
        assertEquals(joined, MMKVUtil.getInstance().getString(ApiConfig.noticeKey, ""));
    }

    @Test
    public void joinMessagesPutsSixSpacesBetween() {
        // Null and an empty list both give an empty string, and a single message gets no
        // separator.
        assertEquals("", MainActivity.joinMessages(null));
        assertEquals("", MainActivity.joinMessages(List.of()));
        assertEquals("a", MainActivity.joinMessages(List.of("a")));
        assertEquals("a      b      c", MainActivity.joinMessages(Arrays.asList("a", "b", "c")));
    }
}
