/*
 * Robolectric tests of the app's startup against the local ApiServer stub, which setUp starts and
 * resets. They cover launcher to splash to intro, choosing an account type, splash ads and crash
 * reporting. Each test builds activities with Robolectric, reads the intents they start through
 * their shadows, and feeds results back by hand. Work finished on background threads is waited for
 * with await, which polls a condition while idling the main looper. Server-side effects are
 * checked through ApiServer's account, count and records queries.
 */
package cn.sylarel.xinangou.app.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.xinangou.LaunchActivity;
import cn.sylarel.xinangou.app.main.activity.ErrorMessageActivity;
import cn.sylarel.xinangou.app.main.activity.LoadingActivity;
import cn.sylarel.xinangou.app.main.activity.MainIntroActivity;
import cn.sylarel.xinangou.app.main.activity.WebActivity;
import cn.sylarel.xinangou.app.main.fragment.SlideFragment3;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;
import cn.sylarel.xinangou.lib.base.manager.CrashManager;
import cn.sylarel.xinangou.lib.base.manager.FileManager;
import cn.sylarel.xinangou.lib.base.manager.SplashManager;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * The link the seeded splash ad should open, on the stub server's loopback address.
     */
    private static final String ADV_URL = "http://127.0.0.1:18765/page/adv.html?id=1002-1";

    @Before
    public void setUp() throws Exception {
        // Resetting gives every test the stub's seed data, and the static first-launch flag is set
        // back to true for the same reason.
        ApiServer.start().reset();
        firstEnter(true);
    }

    /** LoadingActivity.firstEnter is static: it outlives a test. */
    public static void firstEnter(boolean first) throws Exception {
        Field firstEnter = LoadingActivity.class.getDeclaredField("firstEnter");
        firstEnter.setAccessible(true);
        // The null target is there because the field is static.
        firstEnter.setBoolean(null, first);
    }

    @Test
    public void firstLaunchChoosesSupplierThenLaterLaunchesGoStraightToTheirMainPage() throws Exception {
        // getNextStartedActivity returns and removes the intent the activity asked to start, so
        // each step's intent drives the next build.
        Intent toSplash = shadowOf(Robolectric.buildActivity(LaunchActivity.class).setup().get()).getNextStartedActivity();
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(LoadingActivity.class, toSplash).setup().get());
        Intent toIntro = splash.getNextStartedActivity();
        assertEquals(MainIntroActivity.class.getName(), toIntro.getComponent().getClassName());

        final MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class, toIntro).setup().get();
        intro.findViewById(R.id.btn_gongying).performClick();
        // The type change goes to the server off the main thread, so the intro finishes only after
        // await has polled it through.
        await(finishing(intro));
        assertEquals("SUPPLIER", serverAccount().get("type").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());

        // Hands the intro's result back to the splash by hand, then moves the main looper clock 3
        // seconds ahead so delayed splash steps run.
        splash.receiveResult(toIntro, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());

        // A fresh splash now skips the intro and routes by the supplier type just chosen to this
        // package's MainActivity.
        assertEquals(MainActivity.class.getName(), laterLaunch().getComponent().getClassName());
        // commit writes synchronously, so the next launch sees PURCHASING. The purchaser screen is
        // compared by class name only.
        InitUtils.getPreferences().edit().putString("account_type", "PURCHASING").commit();
        assertEquals("cn.sylarel.xinangou.app.purchaser.MainActivity", laterLaunch().getComponent().getClassName());
    }

    @Test
    public void slideFragment3ChoosingPurchaserStoresTheType() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's view at once, so the button can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SlideFragment3.newInstance()).commitNow();
        host.findViewById(R.id.btn_purchasing).performClick();
        await(finishing(host));
        assertEquals("PURCHASING", serverAccount().get("type").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        // Choosing a type also clears the first-launch flag, which is read here with a default of
        // true.
        assertFalse(PreferencesUtils.getBoolean(host, "FLAG_FIRST_3.0", true));
    }

    @Test
    public void introIsSkippedOnceATypeIsChosen() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "FLAG_FIRST_3.0", false);
        InitUtils.getPreferences().edit().putString("account_type", "SUPPLIER").commit();
        // With the flag cleared and a type stored, the intro finishes during setup with RESULT_OK
        // and never waits for a choice.
        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class).setup().get();
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
    }

    @Test
    public void failedTypeChangeLeavesTheIntroOpen() throws Exception {
        // The stub fails the next call to this API with the given message.
        ApiServer.get().failNext("mtop.user.changeAccountType", "网络异常");
        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class).setup().get();
        final android.view.View purchaser = intro.findViewById(R.id.btn_caigou);
        purchaser.performClick();
        // The button is disabled while the request is in flight, and await waits for the failure
        // to enable it again.
        assertFalse(purchaser.isClickable());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return purchaser.isClickable();
            }
        });
        assertFalse(intro.isFinishing());
        assertTrue(PreferencesUtils.getBoolean(intro, "FLAG_FIRST_3.0", true));
        // The server account keeps its NONE type.
        assertEquals("NONE", serverAccount().get("type").getAsString());
    }

    @Test
    public void splashAdTapOpensTheLinkTracksAndHoldsTheMainPageUntilBack() throws Exception {
        ActivityController<LoadingActivity> loading = splashWithAd();
        ShadowActivity splash = shadowOf(loading.get());
        // Tapping the ad image opens the web page instead of the main page.
        loading.get().findViewById(R.id.iv_loading).performClick();
        Intent web = splash.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ADV_URL, web.getStringExtra(WebActivity.KEY_URL));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each tracking record for the seeded ad is expected exactly once.
                return ApiServer.get().count("trackInfo:1002:1002-1") == 1
                        && ApiServer.get().count("trackView:1002:1002-1") == 1;
            }
        });
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // While the link is open, the splash starts nothing, even 3 seconds later.
        assertNull(splash.getNextStartedActivity());

        // Pausing and then resuming stands for coming back from the web page, after which the main
        // page opens within a second.
        loading.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAdTapWithoutLinkKeepsTheTimer() throws Exception {
        // Blanks the seeded ad's link before splashWithAd fetches it, so the stored ad has no URL.
        ApiServer.get().seed().getAsJsonObject("ads").getAsJsonObject("1002").getAsJsonArray("items")
                .get(0).getAsJsonObject().addProperty("url", "");
        ActivityController<LoadingActivity> loading = splashWithAd();
        loading.get().findViewById(R.id.iv_loading).performClick();
        ShadowActivity splash = shadowOf(loading.get());
        // A tap with no link starts nothing, and the normal timer still opens the main page
        // without sending info tracking.
        assertNull(splash.getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ApiServer.get().count("trackInfo:1002:1002-1"));
    }

    @Test
    public void crashIsShownThenUploadedAndDeleted() throws Exception {
        // Calls the installed default handler directly instead of throwing, so the test thread
        // survives while the crash handler runs.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TextView error = Robolectric.buildActivity(ErrorMessageActivity.class, shown).setup().get().findViewById(android.R.id.text1);
        assertTrue(error.getText().toString().contains("boom"));
        final File dir = new File(FileManager.getInstance().getCacheDir(), "crash");
        // The crash is also saved as exactly one file under the cache's crash folder.
        assertEquals(1, dir.listFiles().length);

        // Uploading should send the log to the stub and delete the local file, and both are
        // checked below.
        CrashManager.getInstance().uploadCrashLog();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dir.listFiles().length == 0;
            }
        });
        assertTrue(ApiServer.get().records("crashLogs").get(0).get("log").getAsString().contains("boom"));
    }

    /**
     * A first launch with the stored splash ad, back from the intro, its timer running.
     */
    private ActivityController<LoadingActivity> splashWithAd() throws Exception {
        // Fetches the splash ad from the stub and stores it, then waits until it can be read back.
        SplashManager.getInstance().refreshSplash();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SplashManager.getInstance().readSplash() != null;
            }
        });
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        ShadowActivity splash = shadowOf(loading.get());
        // The splash's first started intent is the intro, since firstEnter is true. Returning
        // RESULT_OK for it leaves the splash showing the ad with its timer running.
        splash.receiveResult(splash.getNextStartedActivity(), Activity.RESULT_OK, null);
        return loading;
    }

    private Intent laterLaunch() {
        // Builds a fresh LoadingActivity and returns the first screen it starts.
        return shadowOf(Robolectric.buildActivity(LoadingActivity.class).setup().get()).getNextStartedActivity();
    }

    private static JsonObject serverAccount() {
        // The stub keys accounts by a device id built from the IMEI the app reports.
        return ApiServer.get().account("did:" + ParamsManager.getIMEI());
    }

    public static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // Runs up to 500 rounds of a 20 ms sleep, which lets background threads progress, and a
        // main looper idle, which runs what they posted. That is about 10 seconds before giving
        // up.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more so that a timeout fails as an assertion instead of passing silently.
        assertTrue(condition.call());
    }
}
