// Stand-in for the NIM SDK's NIMClient. No IM server: services live in
// memory, a login succeeds at once, and no status bar notification is shown (the toggle is only held).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> sServices = new HashMap<>();
    private static StatusCode sStatus = StatusCode.UNLOGIN;
    private static boolean sNotification;

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        sServices.clear();
        sStatus = StatusCode.UNLOGIN;
        if (info != null) {
            setLogin(info);
        }
    }

    /** Each service is one object per init, made on first use. */
    public static <T> T getService(Class<T> clazz) {
        Object service = sServices.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            sServices.put(clazz, service);
        }
        return clazz.cast(service);
    }

    public static StatusCode getStatus() {
        return sStatus;
    }

    public static void toggleNotification(boolean on) {
        sNotification = on;
    }

    public static void setLogin(LoginInfo info) {
        sStatus = StatusCode.LOGINED;
        getService(AuthServiceObserver.class).notifyStatus(sStatus);
    }
}
