package com.lzh.nonview.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import stubproduct.SelectProductActivity;

/**
 * Stand-in for the Router library (com.lzh.nonview.router), which no registry here serves. Its route table
 * ("scheme://host" to activity) holds the routes of the bundles that stand in here; any other route opens nothing.
 */
public class Router {
    private static final Map<String, Class<? extends Activity>> sRoutes = new HashMap<>();
    private final String mUrl;

    private Router(String url) {
        mUrl = url;
    }

    static {
        sRoutes.put("sylarel://selectProducts", SelectProductActivity.class);
    }

    public static Router create(String url) {
        return new Router(url);
    }

    public ActivityRoute getActivityRoute() {
        int query = mUrl.indexOf('?');
        // The query part only marks where the route key ends. Its parameters are not added to the
        // extras, and an unknown key gives a null target, which open ignores.
        return new ActivityRoute(sRoutes.get(query < 0 ? mUrl : mUrl.substring(0, query)));
    }

    public static class ActivityRoute {
        private final Class<? extends Activity> mTarget;
        private final Bundle mExtras = new Bundle();
        private int mRequestCode = -1;

        ActivityRoute(Class<? extends Activity> target) {
            mTarget = target;
        }

        public ActivityRoute addExtras(Bundle extras) {
            mExtras.putAll(extras);
            return this;
        }

        public ActivityRoute requestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public void open(Context context) {
            if (mTarget == null) {
                return;
            }
            Intent intent = new Intent(context, mTarget).putExtras(mExtras);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, mRequestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
