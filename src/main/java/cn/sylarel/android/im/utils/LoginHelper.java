package cn.sylarel.android.im.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * The IM login kept on this device, so that the SDK can log in by itself at the next start.
 */
public class LoginHelper {
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TOKEN = "token";

    /** The saved login, or null when none is saved. */
    public static LoginInfo getLoginInfo(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String account = preferences.getString(KEY_ACCOUNT, null);
        String token = preferences.getString(KEY_TOKEN, null);
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        return new LoginInfo(account, token);
    }

    public static void saveLoginInfo(Context context, LoginInfo info) {
        getPreferences(context).edit().putString(KEY_ACCOUNT, info.getAccount())
                .putString(KEY_TOKEN, info.getToken()).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("nim_login", Context.MODE_PRIVATE);
    }
}
