package com.brirelio.idiom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ad.display.AdDisplayManager;

import com.brirelio.idiom.network.api.IdiomService;
import com.brirelio.idiom.network.api.IdiomApiClient;
import com.brirelio.idiom.network.entity.ReqAnswerQuestion;
import com.brirelio.idiom.network.entity.ReqAnswerViewAd;
import com.brirelio.idiom.popup.AdPopup;
import com.brirelio.idiom.popup.GifAdPopup;
import com.brirelio.idiom.utils.ClickThrottle;

import gameserver.GameServer;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Steps the app's tests share: the game server stand-in, waiting for the app's asynchronous work,
 * and reading what a screen or popup shows.
 */
final class TestApp {
    private TestApp() {
    }

    /** Starts the game server stand-in where ApiConfig's base urls point, with no users yet. */
    static void startServer() {
        GameServer.start();
        GameServer.reset();
    }

    /** Starts the launcher activity from the app's launch intent on a device with this Android id. */
    static Activity launch(String androidId) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
    }

    /** Runs step with every request it makes through the app's client failing, as with no network. */
    static void offline(Runnable step) {
        IdiomApiClient client = IdiomApiClient.getInstance();
        IdiomService working = client.idiomService;
        client.idiomService = client.retrofit.newBuilder().client(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build()).build().create(IdiomService.class);
        try {
            step.run();
        } finally {
            client.idiomService = working;
        }
    }

    /** Runs the main looper, moving its clock on, until done holds; fails after about 20 s. */
    static void waitUntil(String what, BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Launches MainActivity with nothing stored, as a first start reaches it without the splash's
     * questions: it signs in as a visitor and loads the daily batch itself. Clears what earlier
     * tests left in the singletons: the throttle's last tap and the ad manager's launch mark.
     */
    static MainActivity launchMain() {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric01");
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", Long.MIN_VALUE / 2);
        AdDisplayManager.getInstance().reset(app);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** launchMain, then waits for the first question. */
    static MainActivity startMain() {
        MainActivity main = launchMain();
        waitUntil("the first question", () -> text(main, R.id.tv_title).length() > 0);
        return main;
    }

    /** Taps an answer option (a second after any earlier tap) and returns the popup it brings. */
    static PopupWindow answer(Activity main, int optionId) {
        PopupWindow before = latestPopup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(optionId).performClick();
        waitUntil("the answer's popup", () -> latestPopup() != before
                && (latestPopup() instanceof GifAdPopup || latestPopup() instanceof AdPopup));
        return latestPopup();
    }

    /** Answers daily questions 1 to n through the app's client: wrongly, or rightly after asking the help video. */
    static void serverAnswers(int n, boolean right) {
        IdiomService api = IdiomApiClient.getInstance().idiomService;
        for (int id = 1; id <= n; id++) {
            ReqAnswerQuestion answer = new ReqAnswerQuestion();
            answer.setId(id);
            answer.setAnswer_type("daily");
            answer.setOption("");
            if (right) {
                ReqAnswerViewAd help = new ReqAnswerViewAd();
                help.setId(id);
                help.setView_type("help_award");
                answer.setOption(api.answerViewAd(help).blockingFirst().getData().getAnswer());
            }
            api.answerQuestion(answer).blockingFirst();
        }
    }

    /** Loads the rewarded video (placement "b_rv_1"), or fails its load (no placement), and waits. */
    static void loadRewardedVideo(Activity activity, boolean ready) {
        AdDisplayManager.getInstance().setRewardPlacementId(ready ? "b_rv_1" : "");
        AdDisplayManager.getInstance().showAd(activity, "RewardedVideo");
        waitUntil("the rewarded video", () -> AdDisplayManager.getInstance().isRewardVideoReady() == ready);
    }

    /** The text of the view with this id under root (an activity or a popup's content view). */
    static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The popup window shown last, or null. */
    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits until a popup window shows, and returns it. */
    static PopupWindow shownPopup() {
        waitUntil("a popup", () -> latestPopup() != null && latestPopup().isShowing());
        return latestPopup();
    }

    /** Waits until from starts another activity, and returns its intent. */
    static Intent nextStarted(Activity from) {
        waitUntil("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The texts of the shown text views under root, one a line. */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
