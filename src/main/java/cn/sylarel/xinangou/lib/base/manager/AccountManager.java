/*
 * Keeps the device's account state in the shared preferences from InitUtils and syncs parts of it
 * with the server. Reads such as getToken and getCurrentAccountType go straight to the
 * preferences. The refresh and change methods send a request built by ParamsManager, unwrap the
 * answer with HttpResultFunc and write it back to the preferences. The class is a
 * java.util.Observable, so screens can add themselves as observers and receive the new AccountType
 * after changeAccountType succeeds.
 */
package cn.sylarel.xinangou.lib.base.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sylarel.android.im.utils.LoginHelper;
import cn.sylarel.xinangou.lib.base.enums.AccountType;
import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.GsonUtils;
import cn.sylarel.xinangou.lib.base.http.HttpClientManager;
import cn.sylarel.xinangou.lib.base.http.HttpResultFunc;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;
import cn.sylarel.xinangou.lib.base.http.SchedulersCompat;
import cn.sylarel.xinangou.lib.base.model.response.SoundSetting;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import rx.Observable;
import rx.functions.Action1;

/**
 * The account of this device: its token (when the host has logged in), its type, push client id,
 * notification flag and sound settings. Observers hear account-type changes. Without a token the
 * server knows the account by the device id.
 */
public class AccountManager extends java.util.Observable {
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        // An empty token counts as logged out, the same as a missing one.
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return prefs().getString("token", null);
    }

    public AccountType getCurrentAccountType() {
        // The stored name must be one of AccountType's constants; any other string makes valueOf
        // throw IllegalArgumentException.
        return AccountType.valueOf(prefs().getString("account_type", AccountType.NONE.name()));
    }

    /**
     * Asks the server to change the account type; the type the server answers is stored and told
     * to the observers on the main thread. A refusal stores nothing.
     */
    public Observable<String> changeAccountType(AccountType type, String source) {
        // Nothing is sent until the returned Observable is subscribed, and each new subscription
        // sends the request again.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type.name());
        params.put("source", source);
        final SharedPreferences preferences = prefs();
        return HttpClientManager.getInstance().getApiService()
                .post(ParamsManager.composeParams("mtop.user.changeAccountType", params))
                .flatMap(new HttpResultFunc<String>())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String accountType) {
                        // Runs after the observeOn inside applyIoSchedulers, so the write and the
                        // notification happen on the main thread. The server's answer is stored,
                        // not the requested type: asking for SUPPLIER when the server answers
                        // PURCHASING stores PURCHASING.
                        preferences.edit().putString("account_type", accountType).apply();
                        // java.util.Observable ignores notifyObservers unless the changed flag is
                        // set first; notifyObservers then clears the flag again.
                        setChanged();
                        notifyObservers(AccountType.valueOf(accountType));
                    }
                });
    }

    public void removeObserver(Observer observer) {
        deleteObserver(observer);
    }

    public void saveNotify(boolean enabled) {
        prefs().edit().putBoolean("notify", enabled).apply();
    }

    public void saveClientId(String clientId) {
        prefs().edit().putString("client_id", clientId).apply();
    }

    /**
     * Sends the saved push client id, with the notification flag, to the server.
     */
    public void updateClientId() {
        // Nothing is sent until saveClientId has stored a non-empty id.
        String clientId = prefs().getString("client_id", null);
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("clientId", clientId);
        // The flag is sent as 1 or 0; when saveNotify has never been called it is 0.
        params.put("notify", prefs().getBoolean("notify", false) ? 1 : 0);
        HttpClientManager.getInstance().post("mtop.user.updateClientId", params);
    }

    public Observable<SoundSetting> refreshSoundSetting() {
        final SharedPreferences preferences = prefs();
        return HttpClientManager.getInstance().getApiService()
                .getSoundSetting(ParamsManager.composeParams("mtop.user.getSoundSetting", new HashMap<String, Object>()))
                .flatMap(new HttpResultFunc<SoundSetting>())
                .doOnNext(new Action1<SoundSetting>() {
                    @Override
                    public void call(SoundSetting soundSetting) {
                        // This doOnNext comes before compose, so the write happens on the io
                        // thread and is done before the subscriber sees the result on the main
                        // thread.
                        preferences.edit().putString("sound_setting", GsonUtils.obj2String(soundSetting)).apply();
                    }
                })
                .compose(SchedulersCompat.<SoundSetting>applyIoSchedulers());
    }

    /**
     * The last sound settings fetched, or null.
     */
    public SoundSetting getSoundSetting() {
        // Stored JSON that no longer parses also gives null.
        return GsonUtils.string2obj(prefs().getString("sound_setting", null), SoundSetting.class);
    }

    /**
     * Fetches the account's IM credentials, logs in to IM with them and keeps them for the next start.
     */
    public void refreshIMInfo() {
        // The context is taken before the request so that the callback can use it to save the
        // credentials.
        final Context context = InitUtils.getContext();
        HttpClientManager.getInstance().getApiService()
                .getValues(ParamsManager.composeParams("mtop.im.getIMInfo", new HashMap<String, Object>()))
                .flatMap(new HttpResultFunc<Map<String, String>>())
                .compose(SchedulersCompat.<Map<String, String>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> info) {
                        // The server's flat answer must carry accid and imToken; a missing key
                        // passes null to LoginInfo.
                        LoginInfo loginInfo = new LoginInfo(info.get("accid"), info.get("imToken"));
                        NIMClient.getService(AuthService.class).login(loginInfo);
                        // onNext runs on the main thread. A failed request is only logged, so
                        // credentials saved earlier stay in place.
                        LoginHelper.saveLoginInfo(context, loginInfo);
                    }
                });
    }

    private SharedPreferences prefs() {
        // All account values share the one preferences file from InitUtils with the other
        // managers, so a key written by one manager can be seen by all of them.
        return InitUtils.getPreferences();
    }
}
