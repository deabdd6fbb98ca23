/*
 * Robolectric tests that drive the push path and the upgrade service against a local stub API
 * server. The push tests replay a push the way the system would: deliver starts PushService with a
 * payload, runStarted then runs the queued PushIntentService start, and the test reads the newest
 * notification from the shadow NotificationManager. The upgrade tests call
 * UpgradeService.onHandleIntent directly. They check bundle versions and patch files, and they
 * read the "error event" report picked up by a Logger adapter, which tearDown removes.
 */
package cn.sylarel.xinangou.app.main.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.sylarel.xinangou.app.main.activity.LoadingActivity;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;
import cn.sylarel.xinangou.lib.base.manager.ShopManager;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import com.google.gson.JsonObject;
import com.igexin.sdk.GTServiceManager;
import com.igexin.sdk.PushManager;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

import net.wequick.small.Small;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

import static cn.sylarel.xinangou.app.main.LaunchFlowTest.await;
import static cn.sylarel.xinangou.app.main.LaunchFlowTest.firstEnter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushAndUpgradeTest {
    /**
     * Bundle package names, passed to Small.getBundle and searched for in the upgrade report.
     */
    private static final String MAIN = "cn.sylarel.xinangou.app.main";
    private static final String PURCHASER = "cn.sylarel.xinangou.app.purchaser";
    private final Application mApp = RuntimeEnvironment.getApplication();
    private ApiServer mServer;

    @Before
    public void setUp() {
        mServer = ApiServer.start();
        mServer.reset();
        // The stored token matches the account the fan test reads back as
        // mServer.account("token:token-supplier").
        InitUtils.getPreferences().edit().putString("token", "token-supplier").commit();
    }

    @After
    public void tearDown() {
        // Logger adapters are static, so without this a capture list from one test would keep
        // collecting lines in later tests.
        Logger.clearLogAdapters();
    }

    private void refreshSoundSetting() throws Exception {
        // subscribe only starts the request, so the await below holds the test until a sound
        // setting exists and later notifications are built with it.
        AccountManager.getInstance().refreshSoundSetting().subscribe();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountManager.getInstance().getSoundSetting() != null;
            }
        });
    }

    /** Runs the started service of this class, as the system would. */
    private void runStarted(Class<? extends android.app.Service> service) {
        Intent intent;
        // Skips started-service intents meant for other classes until one for the given class
        // turns up; with none left, getNextStartedService gives null and the loop ends in a
        // NullPointerException.
        do {
            intent = shadowOf(mApp).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(service.getName()));
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /** A pass-through message sent to this machine: an intent to the push service with its payload. */
    private Notification deliver(String payload) {
        // Counting first makes a delivery that posts nothing return null instead of an older
        // notification.
        int before = notifications().size();
        // The push service gets the payload bytes as EXTRA_PAYLOAD and is expected to pass the
        // message on as a start of the intent service, which runStarted then runs.
        Robolectric.buildService(PushService.class, new Intent(mApp, PushService.class)
                .putExtra(GTServiceManager.EXTRA_PAYLOAD, payload.getBytes())).create().startCommand(0, 1);
        runStarted(PushIntentService.class);
        List<Notification> all = notifications();
        // The newest notification is the last one in the list.
        return all.size() > before ? all.get(all.size() - 1) : null;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aFanMessageRefreshesCountsAndNotifiesWithTheFanSound() throws Exception {
        final JsonObject account = mServer.account("token:token-supplier");
        // The server's account object is edited in place before the refresh, so the fetched
        // setting has the fan sound turned on.
        account.getAsJsonObject("soundSetting").addProperty("enableFan", 1);
        refreshSoundSetting();
        firstEnter(false); // a later launch: push starts without the first launch's work
        // Setting up LoadingActivity starts the push service. Running it without a payload reports
        // the client id to the intent service, and the test waits until that id reaches the
        // account.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        runStarted(PushService.class);
        runStarted(PushIntentService.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account.has("clientId");
            }
        });
        // The id sent to the server must be the one kept in the push preferences under client_id.
        assertEquals(mApp.getSharedPreferences("getui_sdk", 0).getString("client_id", null), account.get("clientId").getAsString());

        Notification n = deliver("{\"title\":\"新粉丝\",\"body\":\"张三关注了您的商铺\",\"url\":\"http://127.0.0.1:18765/page/shop.html\",\"extra\":{\"type\":\"3\"}}");
        // Extra type "3" is the fan message, so with enableFan set it gets fans.ogg.
        assertTrue(n.sound.getPath().endsWith("/sound/fans.ogg"));
        // Tapping the notification opens LaunchActivity and passes the message url as
        // MESSAGE_NOTICE.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("cn.sylarel.xinangou.LaunchActivity", open.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/page/shop.html", open.getStringExtra("MESSAGE_NOTICE"));
        // The fan message also refreshes shop data: shop id 8001 and an unread count of "3" must
        // arrive from the server.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "8001".equals(ShopManager.getInstance().getShopId())
                        && "3".equals(InitUtils.getPreferences().getString("unreadCount", null));
            }
        });
    }

    @Test
    public void soundsFollowTheirOwnSettingAndABadPayloadShowsNothing() throws Exception {
        refreshSoundSetting();
        // No LoadingActivity is set up here, so the intent service is registered directly to give
        // deliver a target.
        PushManager.getInstance().registerPushIntentService(mApp, PushIntentService.class);

        Notification fan = deliver("{\"title\":\"新粉丝\",\"extra\":{\"type\":\"3\"}}");
        // The default account has no fan sound enabled, so the fan message falls back to
        // DEFAULT_ALL with no custom sound.
        assertNull(fan.sound);
        assertEquals(Notification.DEFAULT_ALL, fan.defaults);
        Notification visitor = deliver("{\"title\":\"新访客\",\"extra\":{\"type\":\"2\"}}");
        // A visitor message, type "2", still gets visitor.ogg, because each type follows its own
        // setting.
        assertTrue(visitor.sound.getPath().endsWith("/sound/visitor.ogg"));

        // An unparseable payload posts no notification, so deliver returns null.
        assertNull(deliver("not json"));
    }

    private List<String> captureLog() {
        final List<String> lines = new ArrayList<>();
        // Accepts every priority and tag and keeps only the message text, in the list the test
        // goes on reading.
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {
                lines.add(message);
            }
        });
        return lines;
    }

    /**
     * Gives the first line starting with "error event", or null if no such line has been logged
     * yet.
     */
    private static String report(List<String> lines) {
        for (String line : lines) {
            if (line.startsWith("error event")) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void upgradeKeepsThePatchWithTheRightMd5AndDeletesTheOther() throws Exception {
        // The purchaser patch is served with contents that do not match its manifest md5, so only
        // the main bundle's patch should be kept.
        mServer.putFile("/upgrade/purchaser-301.patch", "versionCode=999\n".getBytes());
        final List<String> log = captureLog();
        UpgradeService service = Robolectric.buildService(UpgradeService.class).create().get();
        // Called directly on the created service rather than through startService, so the test can
        // wait on its logged report.
        service.onHandleIntent(new Intent(mApp, UpgradeService.class));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return report(log) != null;
            }
        });

        // Main moves from 300 to 301; purchaser stays at 300 and its downloaded patch file is
        // deleted.
        assertEquals(301, Small.getBundle(MAIN).getVersionCode());
        assertEquals(300, Small.getBundle(PURCHASER).getVersionCode());
        assertFalse(Small.getBundle(PURCHASER).getPatchFile().exists());
        String report = report(log);
        int failed = report.indexOf("failed:");
        // The report must read "success:", then every mention of MAIN, then "failed:", then
        // PURCHASER; the report text itself is the failure message.
        assertTrue(report, report.indexOf("success:") < report.indexOf(MAIN) && report.lastIndexOf(MAIN) < failed
                && report.indexOf(PURCHASER) > failed);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void noManifestForThisVersionChangesNothing() throws Exception {
        // Version 299 has an update that a wrong match would download and install.
        mServer.putFile("/upgrade/manifest.json", ("{\"manifests\":[{\"versionCode\":299,\"updates\":[{\"packageName\":\""
                + MAIN + "\",\"versionCode\":301,\"downloadUrl\":\"http://127.0.0.1:18765/upgrade/main-301.patch\","
                + "\"md5\":\"72a7f6793026feeaba2c1da1b4467aa5\"}]}]}").getBytes());
        List<String> log = captureLog();
        // No wait is needed here: with no manifest for the current version (300, per the assertion
        // below), nothing is downloaded and no report is logged.
        UpgradeService service = Robolectric.buildService(UpgradeService.class).create().get();
        service.onHandleIntent(new Intent(mApp, UpgradeService.class));

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(300, Small.getBundle(MAIN).getVersionCode());
        assertFalse(Small.getBundle(MAIN).getPatchFile().exists());
        assertNull(report(log));
    }
}
