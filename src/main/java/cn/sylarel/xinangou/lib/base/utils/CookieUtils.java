package cn.sylarel.xinangou.lib.base.utils;

import android.content.Context;

import cn.sylarel.xinangou.lib.base.http.HttpClientManager;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;

import com.tencent.smtt.sdk.CookieManager;

/**
 * Gives the web pages the account: its token as a cookie on the API server's domain.
 */
public class CookieUtils {

    public static void setCookie(Context context) {
        String serverUrl = HttpClientManager.getInstance().getBaseUrl();
        String token = AccountManager.getInstance().getToken();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(serverUrl, "token=" + (token == null ? "" : token) + "; path=/");
        cookieManager.flush();
    }
}
