package cn.sylarel.xinangou.lib.base.manager;

import android.content.Intent;

import cn.sylarel.xinangou.app.main.LaunchFlowTest;
import cn.sylarel.xinangou.app.main.activity.ErrorMessageActivity;
import cn.sylarel.xinangou.app.main.http.ApiService;
import cn.sylarel.xinangou.app.main.model.response.ContactListResponse;
import cn.sylarel.xinangou.app.main.model.response.UserIMInfo;
import cn.sylarel.xinangou.lib.base.enums.AccountType;
import cn.sylarel.xinangou.lib.base.http.HttpClientManager;
import cn.sylarel.xinangou.lib.base.http.HttpResultFunc;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;

import rx.Subscriber;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkAccountTest {
    private ApiServer mServer;

    @Before
    public void setUp() {
        mServer = ApiServer.start();
        mServer.reset();
    }

    @Test
    public void httpResultFuncGivesTheDataOrTheServersMessage() {
        mServer.account("did:" + ParamsManager.getIMEI()).addProperty("type", "SUPPLIER");
        ApiService api = HttpClientManager.getInstance().getApiService(ApiService.class);
        ContactListResponse contacts = api.getLinkManList(params("mtop.user.getLinkManList", null))
                .flatMap(new HttpResultFunc<ContactListResponse>()).toBlocking().first();
        assertEquals("pur9001", contacts.getImList().get(0).getBizUid());
        assertEquals(1, contacts.getFansList().size());

        try {
            api.getChatIMUser(params("mtop.im.getChatUserIMInfo", "nobody"))
                    .flatMap(new HttpResultFunc<UserIMInfo>()).toBlocking().first();
            fail();
        } catch (RuntimeException e) {
            assertEquals("用户不存在", e.getMessage());
        }
    }

    @Test
    public void changeAccountTypeIsStoredAndToldOnlyOnSuccess() throws Exception {
        final List<Object> heard = new ArrayList<>();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                heard.add(arg);
            }
        };
        AccountManager.getInstance().addObserver(observer);
        try {
            assertEquals("账号类型错误", ((Throwable) await(AccountManager.getInstance().changeAccountType(AccountType.NONE, "1"))).getMessage());
            assertEquals(AccountType.NONE, AccountManager.getInstance().getCurrentAccountType());
            assertTrue(heard.isEmpty());

            assertEquals("SUPPLIER", await(AccountManager.getInstance().changeAccountType(AccountType.SUPPLIER, "1")));
            assertEquals(AccountType.SUPPLIER, AccountManager.getInstance().getCurrentAccountType());
            assertEquals(AccountType.SUPPLIER, heard.get(0));
            assertEquals("SUPPLIER", mServer.account("did:" + ParamsManager.getIMEI()).get("type").getAsString());
        } finally {
            AccountManager.getInstance().removeObserver(observer);
        }
    }

    @Test
    public void refreshSplashStoresTheSplashOfTheAccountType() throws Exception {
        assertNull(SplashManager.getInstance().readSplash());
        SplashManager.getInstance().refreshSplash();
        waitForSplash("1002-1");

        InitUtils.getPreferences().edit().putString("account_type", "PURCHASING").commit();
        SplashManager.getInstance().refreshSplash();
        waitForSplash("2005-1");
        assertEquals("http://127.0.0.1:18765/img/splash_purchaser.png", SplashManager.getInstance().readSplash().getPic());
    }

    @Test
    public void crashIsSavedShownThenUploadedAndDeleted() throws Exception {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorMessageActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(shown.getStringExtra("error").contains("boom"));
        final File dir = new File(FileManager.getInstance().getCacheDir(), "crash");
        assertEquals(1, dir.listFiles().length);

        CrashManager.getInstance().uploadCrashLog();
        LaunchFlowTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dir.listFiles().length == 0;
            }
        });
        assertTrue(mServer.records("crashLogs").get(0).get("log").getAsString().contains("boom"));
    }

    private static Map<String, Object> params(String api, String id) {
        Map<String, Object> params = new HashMap<>();
        if (id != null) {
            params.put("id", id);
        }
        return ParamsManager.composeParams(api, params);
    }

    /**
     * The first value or the error of an observable that delivers on the main thread.
     */
    private static Object await(rx.Observable<?> observable) throws Exception {
        final Object[] result = new Object[1];
        observable.subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                result[0] = o;
            }

            @Override
            public void onError(Throwable e) {
                result[0] = e;
            }

            @Override
            public void onCompleted() {
            }
        });
        LaunchFlowTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    private static void waitForSplash(final String id) throws Exception {
        LaunchFlowTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SplashManager.getInstance().readSplash() != null
                        && id.equals(SplashManager.getInstance().readSplash().getId());
            }
        });
    }
}
