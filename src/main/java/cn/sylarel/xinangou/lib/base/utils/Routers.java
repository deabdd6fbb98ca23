/*
 * Routes a link string by its URI scheme. http and https open WebActivity with the URL as an
 * extra, sylarel passes the URL to the Router library's activity route, and a null URL or any
 * other scheme opens ErrorActivity. Also wraps opening a one-to-one chat through SessionHelper and
 * an image gallery through ImagePagerActivity.
 */
package cn.sylarel.xinangou.lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sylarel.xinangou.app.main.activity.ErrorActivity;
import cn.sylarel.xinangou.app.main.activity.ImagePagerActivity;
import cn.sylarel.xinangou.app.main.activity.WebActivity;
import cn.sylarel.xinangou.app.main.nim.SessionHelper;

import com.lzh.nonview.router.Router;

import java.util.ArrayList;

/**
 * Opens links in the app: web pages in WebActivity, "sylarel://" routes through the Router, and
 * anything else on the error page.
 */
public class Routers {

    public static void open(String url, Context context) {
        // Scheme checks ignore case, so HTTPS and https route the same way. A null URL gives a
        // null scheme, which matches no branch and ends on the error page.
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Intent intent = new Intent(context, WebActivity.class).putExtra(WebActivity.KEY_URL, url);
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK or Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if ("sylarel".equalsIgnoreCase(scheme)) {
            Router.create(url).getActivityRoute().open(context);
        } else {
            ErrorActivity.start(context);
        }
    }

    public static void openSession(Context context, String sessionId) {
        SessionHelper.startP2PSession(context, sessionId, null, null);
    }

    public static void openImagePreview(Context context, ArrayList<String> urls, int position) {
        ImagePagerActivity.start(context, urls, position);
    }
}
