/*
 * Drives the shared AdDisplayManager through every slot type under Robolectric and checks two
 * outputs: the jump callbacks, recorded as "type code", and the analytics events tracked after
 * setUp. setUp builds a fresh host activity, installs the jump listener and records the
 * tracked-event count, so events() returns only what the test itself caused. The manager comes
 * from getInstance, so settings such as the reward placement and mainStarted can remain from
 * earlier tests; each test sets what it relies on before showing ads. Most checks run after
 * ShadowLooper.idleMainLooper, because ad callbacks are posted to the main looper.
 */
package com.brirelio.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ad.display.AdDisplayManager;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.brirelio.idiom.popup.NativeAdPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** AdDisplayManager over the ad SDK stand-in, its events reaching the analytics GameApplication set up. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    /**
     * A new test instance still gets the same manager from getInstance, so containers and
     * placements set by earlier tests may still be in place.
     */
    private final AdDisplayManager ads = AdDisplayManager.getInstance();
    private final List<String> jumps = new ArrayList<>();
    private Activity host;
    private ThinkingAnalyticsSDK analytics;
    private int seen;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener keeps only type and code and drops ecpm and price, so entries read like
        // "show_type 0" or "give_reward 1".
        ads.setAdJumpListener((type, code, ecpm, price) -> jumps.add(type + " " + code));
        analytics = ThinkingAnalyticsSDK.sharedInstance(host, "YOUR_THINKINGDATA_APP_ID", null);
        // This count is the baseline that events() slices from, so events tracked during SDK setup
        // or by earlier tests are excluded.
        seen = analytics.getTrackedEvents().size();
    }

    /** The names of the events tracked since setUp. */
    private List<String> events() throws Exception {
        List<String> names = new ArrayList<>();
        // Example: with seen = 3 and eight tracked events, subList(3, 8) yields the five names
        // tracked since setUp.
        for (JSONObject event : analytics.getTrackedEvents().subList(seen, analytics.getTrackedEvents().size())) {
            names.add(event.getString("#event_name"));
        }
        return names;
    }

    private FrameLayout splashContainer() {
        FrameLayout splash = new FrameLayout(host);
        // The splash container is added to the host's content before it is handed to the manager,
        // so it belongs to the activity's view hierarchy.
        host.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ads.setSplashContainer(splash);
        return splash;
    }

    @Test
    public void showsEverySlotTypeAndTracksTheShows() throws Exception {
        FrameLayout banner = new FrameLayout(host), splash = splashContainer();
        ads.setBannerContainer(banner);
        ads.showAd(host, "Banner");
        ads.showAd(host, "Launch");
        ads.showAd(host, "Interstitial");
        ads.setRewardPlacementId("b_rv_1");
        ads.showAd(host, "RewardedVideo");
        NativeAdPopup popup = new NativeAdPopup(host);
        // Idling runs the posted ad callbacks, including those for the NativeAdPopup built just
        // above, before anything is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Ad\n", TestApp.texts(banner));
        // The splash slot leaves its container empty here; only the log line checked next shows
        // that the request was made.
        assertEquals(0, splash.getChildCount());
        // The splash request carries the slot config's splash app and unit ids.
        assertTrue(ShadowLog.getLogsForTag("SplashAd").stream()
                .anyMatch(log -> log.msg.contains("appId=YOUR_SPLASH_APP_ID, slotId=YOUR_SPLASH_UNIT_ID")));
        assertEquals("Ad\nPlaceholder ad of placement_native\n×\n",
                TestApp.texts(popup.getContentView().findViewById(R.id.native_popup_container)));
        // At this point only the launch slot has reported a jump; the banner, interstitial and
        // reward calls have added none.
        assertEquals(List.of("start_main -1"), jumps);
        assertTrue(ads.isRewardVideoReady());

        // These two calls produce the interstitial's show_type 0 and the video's give_reward 1,
        // and the video still reports ready afterwards.
        ads.showInterstitialOrRewardAd(host, "Interstitial");
        ads.showInterstitialOrRewardAd(host, "RewardedVideo");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("start_main -1", "show_type 0", "give_reward 1"), jumps);
        assertTrue(ads.isRewardVideoReady());
        // Five events arrive in this order, and the first one carries the ecpm and price
        // properties checked next.
        assertEquals(List.of("ad_banner", "ad_open_screen", "ad_native", "ad_flow", "ad_preloading"), events());
        // ad_price_1 is ecpm_1 divided by 1000: 12.5 / 1000 = 0.0125.
        assertEquals("{\"ecpm_1\":12.5,\"ad_price_1\":0.0125}",
                analytics.getTrackedEvents().get(seen).getJSONObject("properties").toString());
    }

    @Test
    public void failedLoadUnknownSlotAndStoppedSplashShowNothing() throws Exception {
        // An empty placement id makes the rewarded-video load fail, so isRewardVideoReady stays
        // false for the rest of this test.
        ads.setRewardPlacementId("");
        ads.showAd(host, "RewardedVideo");
        // An unknown slot name, passed to either show method, shows nothing, reports no jump and
        // tracks no event.
        ads.showAd(host, "Nope");
        ads.showInterstitialOrRewardAd(host, "Nope");
        FrameLayout splash = splashContainer();
        ads.showAd(host, "Launch");
        // Stopping the splash before the looper runs means the queued splash work adds no view to
        // the container.
        ads.stopSplashAd(host);
        ShadowLooper.idleMainLooper();
        assertFalse(ads.isRewardVideoReady());
        assertEquals(0, splash.getChildCount());
        assertEquals(List.of(), jumps);
        assertEquals(List.of(), events());
    }

    @Test
    public void rewardVideoAskedForAfterAFailedLoadIsLoadedThenPlayed() {
        ads.setRewardPlacementId("");
        ads.showAd(host, "RewardedVideo");
        ShadowLooper.idleMainLooper();
        // With a real placement set after the failed load, one showInterstitialOrRewardAd call
        // both loads and plays the video.
        ads.setRewardPlacementId("b_rv_1");
        ads.showInterstitialOrRewardAd(host, "RewardedVideo");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("show_type 0", "give_reward 1"), jumps);
    }

    @Test
    public void rewardVideoLeftBeforeItsRewardReportsNone() {
        TestApp.loadRewardedVideo(host, true);
        ads.showInterstitialOrRewardAd(host, "RewardedVideo");
        // The host finishes before the looper runs, so the video ends before its reward and the
        // second jump reports 0.
        host.finish();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("show_type 0", "give_reward 0"), jumps);
    }

    @Test
    public void firstResumeOnlyMarksTheLaunch() {
        // mainStarted is cleared by reflection so that this test sees a first launch, whatever
        // earlier tests did.
        ReflectionHelpers.setField(ads, "mainStarted", false);
        ads.reset(host);
        // After reset, the first resume only marks the launch; the second resume finishes the host
        // and shows the toast.
        ads.onResume(host);
        assertFalse(host.isFinishing());
        ads.onResume(host);
        assertTrue(host.isFinishing());
        assertEquals("start your MainActivity.", ShadowToast.getTextOfLatestToast());
        // Only once a process: a later launch is not finished.
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        ads.reset(later);
        // mainStarted is set by now, so even two finishSplash calls leave this later activity
        // running.
        ads.finishSplash(later);
        ads.finishSplash(later);
        assertFalse(later.isFinishing());
    }
}
