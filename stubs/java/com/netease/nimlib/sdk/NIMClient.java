// Stand-in for the NIM SDK's NIMClient. No IM server: services live in
// memory, a login succeeds at once, and a received message shows the status bar notification of the
// init options while notifications are toggled on.
package com.netease.nimlib.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> sServices = new HashMap<>();
    private static StatusCode sStatus = StatusCode.UNLOGIN;
    private static boolean sNotification;
    private static Context sContext;
    private static SDKOptions sOptions;

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        sContext = context;
        sOptions = options;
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

    /**
     * The notification of a received message: tapped, it opens the config's entrance with the message under
     * NOTIFY_CONTENT. Its text is the customization's, or the message's own when that gives none.
     */
    public static void notifyReceived(IMMessage message) {
        StatusBarNotificationConfig config = sOptions.statusBarNotificationConfig;
        if (!sNotification || config == null || config.notificationEntrance == null) {
            return;
        }
        Intent intent = new Intent(sContext, config.notificationEntrance)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<>(Collections.singletonList(message)));
        String nick = message.getSessionId();
        String text = sOptions.messageNotifierCustomization == null ? null
                : sOptions.messageNotifierCustomization.makeNotifyContent(nick, message);
        NotificationManagerCompat.from(sContext).notify(nick, 0, new NotificationCompat.Builder(sContext)
                .setSmallIcon(config.notificationSmallIconId)
                .setContentTitle(nick)
                .setContentText(text != null ? text : message.getContent())
                .setSound(config.notificationSound == null ? null : Uri.parse(config.notificationSound))
                .setContentIntent(PendingIntent.getActivity(sContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build());
    }
}
