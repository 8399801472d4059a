/*
 * Loads and shows ads for slots looked up through AdSlotManager, using one shared instance that
 * holds the containers, ad objects and flags the paths share. showAd picks a path by the slot's ad
 * type: banner, splash, interstitial, reward video or native. Each path builds an SDK object with
 * a listener whose callbacks log, report ecpm and price to AdAnalyticsTracker, and pass outcomes
 * to the AdJumpListener. Containers, the listener and the reward placement id must be set before
 * the paths that use them run. showInterstitialOrRewardAd shows a loaded interstitial or reward
 * video, or records the Activity and loads so the load callback shows it; launched and mainStarted
 * let finishSplash finish the splash Activity at most once.
 */
package app.ad.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.ad.display.analytics.AdAnalyticsTracker;
import app.ad.display.analytics.AdEventParams;
import app.ad.display.base.BaseAdPresenter;
import app.ad.display.listener.AdJumpListener;
import app.ad.display.slot.AdSlot;
import app.ad.display.util.AdLog;
import app.ad.display.util.AdSlotManager;

import b.a.g.b.f;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.k;
import com.anythink.core.api.p;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.d;
import com.anythink.nativead.api.e;
import com.anythink.nativead.api.g;
import com.anythink.network.toutiao.TTATRequestInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 广告处理类
 * 广告展示逻辑：
 * banner广告：bannerAd
 * 开屏广告：splashAd
 * 插屏广告：interstitialAd
 * 激励视频：rewardVideoAd
 * 原生广告：nativeAd
 * 所有slot广告均通过showAd进行加载或展示
 */
public class AdDisplayManager extends BaseAdPresenter {
    /**
     * Set from outside through the setters; showBanner and showSplash use these without a null
     * check, so each must be set before its path runs.
     */
    private volatile FrameLayout splashContainer;
    private volatile FrameLayout bannerContainer;

    /**
     * Current SDK objects per format; interstitialAd is nulled by its close callback and
     * rewardVideoAd by its load-failure callback, and showInterstitialOrRewardAd treats null as
     * "create and load a new one".
     */
    private b.a.g.b.a_2 splashAd;
    private b.a.e.b.a_2 interstitialAd;
    private b.a.f.b.a_2 rewardVideoAd;

    /**
     * Slot ids of the last loaded or requested ad; callbacks look the slot up with these and fall
     * back to the slot captured at load time when getSlot returns null, for example while the id
     * is still null.
     */
    private String rewardSlotId = null;
    private String interstitialSlotId = null;
    /**
     * Flags shared by onResume, finishSplash and reset to decide when the splash Activity is
     * finished.
     */
    boolean mainStarted = false;
    boolean launched;
    /**
     * Reward outcome reported on close: -1 until the first play-start or play-failure callback, 0
     * after either of those, 1 once the reward callback has run.
     */
    private int rewardState = -1;
    private volatile FrameLayout nativeContainer;
    private ATNativeAdView nativeAdView;
    private com.anythink.nativead.api.a_2 nativeAdLoader;
    /**
     * Pixel sizes computed in loadNativeAd; nativeAdHeight holds the WRAP_CONTENT constant rather
     * than a measured height.
     */
    private int nativeContentWidth;
    private int nativeAdWidth;
    private int nativeAdHeight;
    private com.anythink.nativead.api.i nativeAdData;
    private AdJumpListener adJumpListener;
    private String rewardPlacementId;
    /**
     * The Activity that asked to show an interstitial or reward video before it had loaded; the
     * load callback shows the ad there, and a failed load drops the request.
     */
    private Activity interstitialShowActivity;
    /**
     * Pending Activity for a reward video, handled the same way as interstitialShowActivity.
     */
    private Activity rewardShowActivity;
    /** Set when a reward video closes; the next load callback reports ad_preloading once. */
    private boolean rewardPreloading;
    /**
     * The holder class is initialised on the first call, so the instance is created lazily and the
     * JVM's class-initialisation lock keeps it to a single instance.
     */
    public static AdDisplayManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 单例持有类
     */
    private static class SingletonHolder {
        private static final AdDisplayManager INSTANCE = new AdDisplayManager();
    }

    /**
     * Adds 0.5 before truncating so the result is rounded to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28; a null context gives 0.
     */
    public static int dpToPx(Context context, float dip) {
        if (context == null) return 0;
        float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public void setBannerContainer(FrameLayout bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void setSplashContainer(FrameLayout splashContainer) {
        this.splashContainer = splashContainer;
    }

    /**
     * showNativeAd adds views to this container without a null check, while addNativeAdToContainer
     * skips it when null.
     */
    public void setNativeContainer(FrameLayout nativeContainer) {
        this.nativeContainer = nativeContainer;
    }

    /**
     * 展示横幅广告 <br/>
     *
     * @param context Activity
     * @param slot    对应展示bannerAd广告的slot宣位
     */
    private void showBanner(Context context, AdSlot slot) {
        // A new banner view is made and added on every call, so calling twice stacks two banners
        // in bannerContainer.
        ATBannerView atBannerView = new ATBannerView(context);

        atBannerView.setPlacementId(slot.getPlacementId());

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Height is width divided by 6.4 and truncated: a 1080 px wide screen gives 1080 / 6.4 =
        // 168.75, so 168 px.
        int screenHeight = (int) (screenWidth / 6.4f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        atBannerView.setLayoutParams(params);
        bannerContainer.addView(atBannerView);
        // Only the show callback f reports analytics; the load, error, click and close callbacks
        // just log, and b and c are empty.
        atBannerView.setBannerAdListener(new com.anythink.banner.api.b_2() {
            @Override
            public void i() {
                AdLog.info("onBannerLoaded：" + slot.getSlotId());
            }

            @Override
            public void d(com.anythink.core.api.p adError) {
                AdLog.info(slot.getSlotId() + "  onAdError：" + adError.c());
            }

            @Override
            public void g(com.anythink.core.api.b_2 entity) {
                AdLog.info("onBannerClicked");
            }

            @Override
            public void f(com.anythink.core.api.b_2 entity) {
                AdLog.info("onBannerShow");
                AdLog.info("getCurrency：" + entity.a());
                AdLog.info("getEcpm：" + entity.b());
                // ad_price_1 is ecpm divided by 1000, so an ecpm of 12.5 is reported as a price of
                // 0.0125.
                Map<String, Object> eventParameter
                        = AdEventParams.of(
                        Pair.create("ecpm_1", entity.b()),
                        Pair.create("ad_price_1", entity.b() / 1000.d));
                AdAnalyticsTracker.trackEvent("ad_banner", eventParameter);
            }

            @Override
            public void h(com.anythink.core.api.b_2 entity) {
                AdLog.info("onAdClose");
            }

            @Override
            public void b(p adError) {

            }

            @Override
            public void c(com.anythink.core.api.b_2 atAdInfo) {

            }
        });
        // Called only after the view has its placement, layout params and listener and sits in the
        // container.
        atBannerView.n();
    }

    /**
     * 加载插屏广告
     *
     * @param context up-context
     * @param slotInfo target slot information
     */
    private void loadInterstitial(Context context, AdSlot slotInfo) {
        //Create InterstitialAd.
        interstitialAd = new b.a.e.b.a_2(context, slotInfo.getPlacementId());
        // Every callback except i, c, d and e resolves the slot from interstitialSlotId and falls
        // back to slotInfo, so logs still name a slot when the lookup fails.
        interstitialAd.k(new b.a.e.b.c_2() {
            @Override
            public void j(com.anythink.core.api.b_2 atAdInfo) {
                AdSlot mySlot = AdSlotManager.getSlot(context, interstitialSlotId);
                if (mySlot == null) {
                    mySlot = slotInfo;
                }
                AdLog.info("onInterstitialAdClicked：" + mySlot.getSlotId());
            }

            @Override
            public void i() {
                // Records the loaded slot and, when showInterstitialOrRewardAd left a pending
                // Activity, shows there and clears the field so that request is served at most
                // once.
                interstitialSlotId = slotInfo.getSlotId();
                AdLog.info("onInterstitialAdLoaded：" + interstitialSlotId);
                if (interstitialShowActivity != null) {
                    interstitialAd.l(interstitialShowActivity);
                    interstitialShowActivity = null;
                }
            }

            @Override
            public void g(com.anythink.core.api.p adError) {
                AdSlot mySlot = AdSlotManager.getSlot(context, interstitialSlotId);
                if (mySlot == null) {
                    mySlot = slotInfo;
                }
                AdLog.info("onInterstitialAdLoadFail：" + adError.c() + "---" + mySlot.getSlotId());
                // Drops the pending request so a later load does not show on an Activity that
                // asked before this failure.
                interstitialShowActivity = null;
            }

            @Override
            public void h(com.anythink.core.api.b_2 atAdInfo) {
                AdSlot mySlot = AdSlotManager.getSlot(context, interstitialSlotId);
                if (mySlot == null) {
                    mySlot = slotInfo;
                }
                AdLog.info("onInterstitialAdShow：" + mySlot.getSlotId());
                AdLog.info("getCurrency：" + atAdInfo.a());
                AdLog.info("getEcpm：" + atAdInfo.b());
                Map<String, Object> eventParameter
                        = AdEventParams.of(
                        Pair.create("ecpm_1", atAdInfo.b()),
                        Pair.create("ad_price_1", atAdInfo.b() / 1000.d));
                // Same ecpm and price pair as the banner path, reported under ad_flow.
                AdAnalyticsTracker.trackEvent("ad_flow", eventParameter);
            }

            @Override
            public void f(com.anythink.core.api.b_2 atAdInfo) {
                AdSlot mySlot = AdSlotManager.getSlot(context, interstitialSlotId);
                if (mySlot == null) {
                    mySlot = slotInfo;
                }
                AdLog.info("onAdClosed：" + mySlot.getSlotId());
                // Nulling the instance makes the next showInterstitialOrRewardAd create and load a
                // fresh interstitial instead of reusing this one.
                interstitialAd = null;
            }

            @Override
            public void c(com.anythink.core.api.b_2 atAdInfo) {
                AdLog.info("onInterstitialAdVideoStart = " + slotInfo.getSlotId());
            }

            @Override
            public void d(com.anythink.core.api.b_2 atAdInfo) {
                AdLog.info("onInterstitialAdVideoEnd = " + slotInfo.getSlotId());
            }

            @Override
            public void e(p adError) {
                AdLog.info("onInterstitialAdVideoError：" + adError.c());
            }
        });
        // i is called only after the listener is attached, so the load result reaches the
        // callbacks above.
        interstitialAd.i();
    }

    /**
     * 加载并展示开屏广告
     *
     * @param context target context
     * @param slotInfo  target slot information
     */
    private void showSplash(Context context, AdSlot slotInfo) {
        //仅支持Activity上下文
        if (!(context instanceof Activity)) {
            // Non-Activity contexts return before any request is made, because the orientation
            // calls and the show call below cast to Activity.
            return;
        }
        splashContainer.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams = splashContainer.getLayoutParams();
        // Landscape keeps 90% of the width and full height, e.g. 2400x1080 gives 2160x1080;
        // portrait keeps full width and 85% of the height, e.g. 1080x2400 gives 1080x2040; these
        // sizes go into localExtra below.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
            layoutParams.height = context.getResources().getDisplayMetrics().heightPixels;

        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.85);
        }

        // The config's splash app and unit ids, when it has them, go into the request below.
        String appId = "YOUR_TT_APP_ID", unitId = "YOUR_TT_SPLASH_SLOT_ID";
        // Each config key is logged; only splash_first_appId and splash_first_unitId replace the
        // defaults, and a JSONException keeps the defaults after printing the trace.
        String configJson = AdSlotManager.getConfigJson(context);
        try {
            JSONObject config = new JSONObject(configJson);
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                AdLog.error(key);
                if ("splash_first_appId".equals(key)) {
                    appId = config.optString("splash_first_appId");
                }
                if ("splash_first_unitId".equals(key)) {
                    unitId = config.optString("splash_first_unitId");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request carries the chosen app and unit ids and uses the slot's placement id as its
        // ad source id.
        k requestInfo = new TTATRequestInfo(appId, unitId, true);
        requestInfo.setAdSourceId(slotInfo.getPlacementId());

        // Three callbacks, the dismiss callback e, the error callback g and f, send start_main to
        // adJumpListener, which therefore must be set before a splash is shown.
        splashAd = new b.a.g.b.a_2(context, slotInfo.getPlacementId(), requestInfo, new b.a.g.b.b_2() {
            @Override
            public void c(com.anythink.core.api.b_2 atAdInfo) {
                AdLog.info("onAdClick：" + slotInfo.getSlotId());
            }

            @Override
            public void d(com.anythink.core.api.b_2 atAdInfo) {
                AdLog.info("onAdShow：" + slotInfo.getSlotId());
                AdLog.info("getCurrency：" + atAdInfo.a());
                AdLog.info("getEcpm：" + atAdInfo.b());
                Map<String, Object> eventParameter
                        = AdEventParams.of(
                        Pair.create("ecpm_1", atAdInfo.b()),
                        Pair.create("ad_price_1", atAdInfo.b() / 1000.d));
                AdAnalyticsTracker.trackEvent("ad_open_screen", eventParameter);
            }

            @Override
            public void e(com.anythink.core.api.b_2 atAdInfo, f splashAdExtraInfo) {
                AdLog.info("onAdDismiss：" + atAdInfo.toString());
                // The container is emptied before the jump so the finished ad is not left on
                // screen.
                splashContainer.removeAllViews();
                adJumpListener.onJump("start_main", -1,0, 0);
            }

            @Override
            public void h(boolean isTimeout) {
                // When the load was not a timeout the ad is shown into splashContainer; a timeout
                // only logs.
                if (!isTimeout)
                    splashAd.k((Activity) context, splashContainer);
                else
                    AdLog.info("onAdLoaded isTimeout");
                AdLog.info("onAdLoaded：" + slotInfo.getSlotId());
            }

            @Override
            public void g(com.anythink.core.api.p adError) {
                //When a splash ad loading fail callback will be return
                AdLog.info("onNoAdError：" + adError.c());
                adJumpListener.onJump( "start_main",-1,0, 0);
            }

            @Override
            public void f() {
                AdLog.info("SplashAd load timeout");
                adJumpListener.onJump( "start_main",-1,0, 0);
            }

        }, 5000);

        // The sizes computed from the orientation above are passed as key_width and key_height
        // before the show or request call below.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", layoutParams.width);
        localExtra.put("key_height", layoutParams.height);

        splashAd.j(localExtra);
        // When e() returns true the ad is shown at once; otherwise g() is called and showing is
        // left to the h callback.
        if (splashAd.e()) {
            AdLog.info("SplashAd is ready to show.");
            splashAd.k((Activity) context, splashContainer);
        } else {
            AdLog.info("plashAd isn't ready to show, start to request.");
            splashAd.g();
        }
        b.a.g.b.a_2.c(context, slotInfo.getPlacementId(), null);
    }

    private void loadNativeAd(Context context, AdSlot slotInfo) {
        // On load, callback a runs addNativeAdToContainer, which in turn calls showNativeAd to
        // bind and render the loaded ad.
        nativeAdLoader = new com.anythink.nativead.api.a_2(context, slotInfo.getPlacementId(), new g() {
            @Override
            public void a() {
                AdLog.info("onNativeAdLoaded");
                addNativeAdToContainer(context);
            }

            @Override
            public void b(com.anythink.core.api.p adError) {
                AdLog.info("onNativeAdLoadFail:" + adError.c());
            }
        });
        nativeAdView = new ATNativeAdView(context);
        if (nativeAdLoader != null) {

            // Example at density 3: padding is 30 px, nativeContentWidth is 1020 - 60 = 960 px and
            // nativeAdWidth is 900 px.
            int padding = dpToPx(context, 10.f);
            nativeContentWidth = dpToPx(context, 340.0f) - padding * 2;
            nativeAdWidth = dpToPx(context, 300.0f);
            nativeAdHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            Map<String, Object> localParams = new HashMap<>();
            localParams.put("key_width", nativeAdWidth);
            localParams.put("key_height", nativeAdHeight);
            localParams.put("tt_image_height", 0);
            localParams.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
            // The local params are passed to the loader before c() is called on it.
            nativeAdLoader.d(localParams);
            nativeAdLoader.c();
        }
    }

    /**
     * 加载激励视频广告，广告位由setRewardPlacementId设置
     *
     * @param context  as usual
     * @param slotInfo target slot information
     */
    private void loadRewardVideo(Context context, AdSlot slotInfo) {
        // The placement comes from setRewardPlacementId, not from slotInfo, which only supplies
        // the slot id used in logs and rewardSlotId; the id must be set before this runs.
        AdLog.info("------rewardVideoId：" + rewardPlacementId);
        //Create RewardVideoAd
        rewardVideoAd = new b.a.f.b.a_2(context, rewardPlacementId);
        rewardVideoAd.k(new b.a.f.b.c_2() {

            @Override
            public void j() {
                // Records the slot, reports the preloading result if a close asked for one, then
                // serves any pending show request once and clears it.
                rewardSlotId = slotInfo.getSlotId();
                AdLog.info("onRewardedVideoAdLoaded = " + rewardSlotId);
                trackPreloading("成功");
                if (rewardShowActivity != null) {
                    rewardVideoAd.l(rewardShowActivity);
                    rewardShowActivity = null;
                }
            }

            @Override
            public void c(com.anythink.core.api.p adError) {
                AdSlot mySlot = AdSlotManager.getSlot(context, rewardSlotId);
                if (mySlot == null) {
                    mySlot = slotInfo;
                }
                AdLog.info("onRewardedVideoAdFailederror: " + adError.c() + "---" + mySlot.getSlotId());
                // After a failure the instance is dropped, so showInterstitialOrRewardAd builds a
                // new one through loadRewardVideo next time.
                trackPreloading("失败");
                rewardShowActivity = null;
                rewardVideoAd = null;
            }

            @Override
            public void d(com.anythink.core.api.b_2 adInfo) {
                AdSlot mySlot = AdSlotManager.getSlot(context, rewardSlotId);
                if (mySlot == null) {
                    mySlot = slotInfo;
                }
                AdLog.info("onRewardedVideoAdPlayEnd = " + mySlot.getSlotId());
            }

            @Override
            public void e(com.anythink.core.api.b_2 atAdInfo) {
                // On close the video is requested again for the next show, and the load
                // callbacks report that request's result as the preloading event. The collected
                // rewardState is then reported under give_reward: 1 if the reward callback fired,
                // otherwise 0.
                AdLog.info("mRewardVideoAd isAdReady = " + rewardVideoAd.g());
                //播放后 重新预加载一次
                if (rewardVideoAd != null) {
                    rewardPreloading = true;
                    rewardVideoAd.i();
                }
                AdSlot mySlot = AdSlotManager.getSlot(context, rewardSlotId);
                if (mySlot == null) {
                    mySlot = slotInfo;
                }
                AdLog.info("onRewardedVideoAdClosed = " + mySlot.getSlotId());
                adJumpListener.onJump( "give_reward",rewardState,0, 0);
            }

            @Override
            public void f(com.anythink.core.api.b_2 adInfo) {
                AdSlot mySlot = AdSlotManager.getSlot(context, rewardSlotId);
                if (mySlot == null) {
                    mySlot = slotInfo;
                }
                AdLog.info("onReward = " + mySlot.getSlotId());
                // Marks that the reward was earned so the close callback reports give_reward with
                // 1.
                rewardState = 1;
            }

            @Override
            public void g(com.anythink.core.api.b_2 atAdInfo) {
                AdSlot mySlot = AdSlotManager.getSlot(context, rewardSlotId);
                if (mySlot == null) {
                    mySlot = slotInfo;
                }
                AdLog.info("onRewardedVideoAdPlayClicked = " + mySlot.getSlotId());
            }

            @Override
            public void h(com.anythink.core.api.b_2 atAdInfo) {
                AdLog.info("getCurrency：" + atAdInfo.a());
                AdLog.info("getEcpm：" + atAdInfo.b());
                AdSlot mySlot = AdSlotManager.getSlot(context, rewardSlotId);
                if (mySlot == null) {
                    mySlot = slotInfo;
                }
                AdLog.info("onRewardedVideoAdPlayStart = " + mySlot.getSlotId());

                // Resets the outcome to 0 at each play start, so a reward from an earlier play is
                // not carried over, then sends show_type with ecpm and ecpm / 1000.
                rewardState = 0;
                adJumpListener.onJump("show_type", rewardState, atAdInfo.b(), (atAdInfo.b() / 1000.d));
            }

            @Override
            public void i(p adError, com.anythink.core.api.b_2 adInfo) {
                AdSlot mySlot = AdSlotManager.getSlot(context, rewardSlotId);
                if (mySlot == null) {
                    mySlot = slotInfo;
                }
                AdLog.info("onRewardedVideoAdPlayFailed：" + adError.c() + "---" + mySlot.getSlotId());
                // A play failure reports give_reward with 0 at once, without waiting for a close.
                rewardState = 0;
                adJumpListener.onJump("give_reward", rewardState,0, 0);

            }

        });
        rewardVideoAd.i();

    }

    /**
     * resume record for splash ad
     */
    public void onResume(Context context) {
        // The first call only sets launched; every later call goes to finishSplash, which, with
        // launched already true, finishes the Activity on its first such call.
        if (launched) {
            finishSplash(context);
        }
        launched = true;
    }

    /**
     * 设置广告回调
     * @param adJumpListener 广告关闭回调，用来做动作结果
     * */
    public void setAdJumpListener(AdJumpListener adJumpListener){
        this.adJumpListener = adJumpListener;
    }

    public void setRewardPlacementId(String rewardPlacementId) {
        this.rewardPlacementId = rewardPlacementId;
    }

    /**
     * 展示指定slot的插屏或激励视频广告
     */
    @SuppressLint("HandlerLeak")
    public void showInterstitialOrRewardAd(Context context, Object slot) {
        // The slot argument is turned into a string id; an unknown slot is logged and ignored.
        AdSlot slotInfo = AdSlotManager.getSlot(context, String.valueOf(slot));
        if (slotInfo == null) {
            AdLog.info("slot 不可用....");
            return;
        }
        // 1: interstitial, 3: reward video. One that has not loaded yet is loaded, and its load
        // callback shows it.
        if (slotInfo.getAdType() == 1) {
            // With no instance, or when g() returns false, the Activity is stored as pending and a
            // new load starts; the load callback then shows it.
            if (interstitialAd == null || !interstitialAd.g()) {
                interstitialShowActivity = (Activity) context;
                loadInterstitial(context, slotInfo);
            }
            // The requested slot id replaces whatever the load callback recorded.
            interstitialSlotId = String.valueOf(slot);
            // A pending Activity means the load callback will show, so the direct show is skipped;
            // otherwise the existing interstitial is shown here.
            if (interstitialShowActivity == null) {
                interstitialAd.l((Activity) context);
            }
        } else if (slotInfo.getAdType() == 3) {
            if (rewardVideoAd == null || !rewardVideoAd.g()) {
                rewardShowActivity = (Activity) context;
                // A failed load has dropped the instance: a new one is made.
                if (rewardVideoAd == null) {
                    loadRewardVideo(context, slotInfo);
                } else {
                    // A kept instance is loaded again instead of being rebuilt, so its listener
                    // and captured slot stay the same.
                    rewardVideoAd.i();
                }
            }
            rewardSlotId = String.valueOf(slot);
            // Same rule as the interstitial branch: show now only when no show is waiting for a
            // load.
            if (rewardShowActivity == null) {
                rewardVideoAd.l((Activity) context);
            }
        }

    }
    public void showNativeAd(Context context) {
        // The loader is read here, so loadNativeAd must have run first; a null result takes the
        // else branch, which calls c() on the loader again and shows a toast.
        com.anythink.nativead.api.i nativeAd = nativeAdLoader.a();
        AdLog.debug("nativeAd:" + nativeAd);
        if (nativeAd != null) {
            if (nativeAdView != null) {
                nativeAdView.removeAllViews();
                // The reused nativeAdView is added to nativeContainer only while detached, e.g.
                // after the close button removed it, so repeated shows do not add it twice.
                if (nativeAdView.getParent() == null) {
                    nativeContainer.addView(nativeAdView, new FrameLayout.LayoutParams(nativeAdWidth, nativeAdHeight));
                }
            }
            AdLog.debug("anyThinkNativeAdView.getParent():" + nativeAdView.getParent());
            nativeAdData = nativeAd;
            //Bind ad data
            nativeAdData.y(new e() {
                @Override
                public void a(ATNativeAdView view, com.anythink.core.api.b_2 entity, boolean deepLinkSuc) {
                    AdLog.info("onDeeplinkCallback:" + entity.toString() + "--status:" + deepLinkSuc);
                }

                @Override
                public void d(ATNativeAdView view, com.anythink.core.api.b_2 entity) {
                    AdLog.info("native ad onAdClicked:\n" + entity.toString());
                }

                @Override
                public void f(ATNativeAdView view, com.anythink.core.api.b_2 entity) {
                    // Impressions report the same ecpm and price pair as other formats, under
                    // ad_native.
                    AdLog.info("native ad onAdImpressed:\n" + entity.toString());
                    AdLog.info("getCurrency：" + entity.a());
            AdLog.info("getEcpm：" + entity.b());
            Map<String, Object> eventParameter
                    = AdEventParams.of(
                    Pair.create("ecpm_1", entity.b()),
                    Pair.create("ad_price_1", entity.b() / 1000.d));
            AdAnalyticsTracker.trackEvent("ad_native", eventParameter);
                }


                @Override
                public void b(ATNativeAdView view, int type) {

                }

                @Override
                public void c(ATNativeAdView view) {
                    AdLog.info("native ad onAdVideoEnd");
                }

                @Override
                public void e(ATNativeAdView view) {
                    AdLog.info("native ad onAdVideoStart");
                }

            });

            //Bind dislike button
            nativeAdData.x(new d() {
                @Override
                public void a(ATNativeAdView view, com.anythink.core.api.b_2 entity) {
                    // Removing the view from its parent and clearing its children hides the ad
                    // until showNativeAd attaches the view again.
                    AdLog.info("native ad onAdCloseButtonClick");
                    //Remove the ad view from its parent
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        view.removeAllViews();
                    }
                }
            });

            //Bind download listener
            nativeAdData.w(new b.a.c.b.a_2() {

                @Override
                public void b(com.anythink.core.api.b_2 entity, final long totalBytes, final String fileName, final String appName) {
                    AdLog.info("ATAdInfo:" + entity.toString() + "\nonDownloadFinish: totalBytes: " + totalBytes + "\nfileName:" + fileName + "\nappName:" + appName);
                }

                @Override
                public void h(com.anythink.core.api.b_2 entity, final long totalBytes, final long currBytes,  final String fileName, final String appName) {
                    AdLog.info("ATAdInfo:" + entity.toString() + "\nonDownloadFail: totalBytes: " + totalBytes + "\ncurrBytes:" + currBytes + "\nfileName:" + fileName + "\nappName:" + appName);
                }

                @Override
                public void g(com.anythink.core.api.b_2 entity, final long totalBytes, final long currBytes,  final String fileName, final String appName) {
                    AdLog.info("ATAdInfo:" + entity.toString() + "\nonDownloadPause: totalBytes: " + totalBytes + "\ncurrBytes:" + currBytes + "\nfileName:" + fileName + "\nappName:" + appName);
                }

                @Override
                public void d(com.anythink.core.api.b_2 entity, final long totalBytes, final long currBytes, final String fileName, final String appName) {
                    AdLog.info("ATAdInfo:" + entity.toString() + "\nonDownloadStart: totalBytes: " + totalBytes + "\ncurrBytes:" + currBytes + "\nfileName:" + fileName + "\nappName:" + appName);
                }

                @Override
                public void j(com.anythink.core.api.b_2 entity, final long totalBytes, final long currBytes, final String fileName, final String appName) {
                    AdLog.info("ATAdInfo:" + entity.toString() + "\nonDownloadUpdate: totalBytes: " + totalBytes + "\ncurrBytes:" + currBytes + "\nfileName:" + fileName + "\nappName:" + appName);
                }

                @Override
                public void e(com.anythink.core.api.b_2 entity, final String fileName, final String appName) {
                    AdLog.info("ATAdInfo:" + entity.toString() + "\nonInstalled:\nfileName:" + fileName + "\nappName:" + appName);
                }
            });

            // AdViewInfo supplies both the render argument and the click views bound below.
            AdViewInfo adViewInfo = new AdViewInfo(context);
            //At this point, we will render the native ad onto the page
            try {
                // A render exception is only logged; the view is still made visible and bound
                // afterwards.
                nativeAdData.u(nativeAdView, adViewInfo);
            } catch(Exception e){
                AdLog.error(e.getMessage());
            }
            nativeAdView.setVisibility(View.VISIBLE);
            nativeAdData.s(nativeAdView, adViewInfo.getClickViews(), null);
        } else {
            nativeAdLoader.c();
            Toast.makeText(context, "this placement no cache!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports the result of the load that follows a reward video's close, once.
     */
    private void trackPreloading(String result) {
        // The flag is cleared before reporting, so only the first load callback after a reward
        // close sends ad_preloading, with the result string passed by the success or failure
        // callback.
        if (rewardPreloading) {
            rewardPreloading = false;
            AdAnalyticsTracker.trackEvent("ad_preloading", AdEventParams.of(Pair.create("ad_preloading_result", result)));
        }
    }

    /**
     * stop splash ad
     * @param context as up-context
     */
    public void stopSplashAd(Context context) {
        // Does nothing when no splash has been created.
        if(splashAd != null) {
            splashAd.i();
        }
    }

    /**
     * 激励视频是否已加载完成
     */
    public boolean isRewardVideoReady() {
        // Reads the field once so the null check and g() use the same object even if a callback
        // replaces the field in between.
        b.a.f.b.a_2 ad = rewardVideoAd;
        return ad != null && ad.g();
    }
    /**
     * 结束开屏页面，第一次调用只记录状态，之后调用时finish当前Activity（只执行一次）
     */
    public void finishSplash(Context context) {
        // Trace: with launched false the call only sets it; the next call finishes the Activity
        // and sets mainStarted; any call after that does nothing, since mainStarted stays true.
        if (!launched) {
            launched = true;
            return;
        }
        if(!mainStarted) {
            mainStarted = true;
            ((Activity) context).finish();
            Toast.makeText(context, "start your MainActivity.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 通用的广告区域展示逻辑，所有slot广告均通过此方法进行广告的呈现
     * @param context 必传的上下文依赖
     * @param slot 具体的展示slot广告宣位，为该展示区域中的任意标识，一般由对象或者字符串类型组成
     */
    public void showAd(Context context, Object slot) {
        AdSlot slotInfo = AdSlotManager.getSlot(context, String.valueOf(slot));
        // Unknown slots return silently, and ad types outside 0 to 4 fall through the switch
        // without effect.
        if (slotInfo == null) return;
        // 0: splash, 1: interstitial, 2: banner, 3: reward video, 4: native
        switch (slotInfo.getAdType()) {
            case 2:
                showBanner(context, slotInfo);
                break;
            case 0:
                showSplash(context, slotInfo);
                break;
            // Interstitial and reward types are only loaded here; showing them goes through
            // showInterstitialOrRewardAd.
            case 1:
                loadInterstitial(context, slotInfo);
                break;
            case 3:
                loadRewardVideo(context, slotInfo);
                break;
            case 4:
                loadNativeAd(context, slotInfo);
                break;
        }
    }

    public void addNativeAdToContainer(Context context) {
        // The container is cleared and given a new sized view, then showNativeAd binds the ad into
        // the nativeAdView field and adds that view when it is detached.
        ATNativeAdView adView = new ATNativeAdView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(nativeAdWidth, nativeAdHeight);
        adView.setLayoutParams(layoutParams);
        if (nativeContainer != null) {
            nativeContainer.removeAllViews();
            nativeContainer.addView(adView);
        }
        showNativeAd(context);
    }

    /**
     * 清除launched状态
     */
    public void reset(Context context) {
        // Only launched is cleared: the next onResume or finishSplash call just records again, and
        // mainStarted stays set, so the splash Activity is not finished a second time.
        launched = false;
    }
}
