/*
 * Handles callbacks from the push SDK. A pass-through message is acknowledged, parsed from JSON
 * into a PushMessage, and shown as a notification that opens the launch activity. Its type then
 * picks which shop or order data to refresh. A new client id is stored and sent on through
 * AccountManager. Notification sounds follow the user's SoundSetting: raw resources are copied
 * once into cache files and used as file URIs. The large icon bitmap is decoded once, shared by
 * later notifications, and recycled in onDestroy.
 */
package cn.sylarel.xinangou.app.main.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import cn.sylarel.android.utils.FileUtils;
import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.app.main.model.PushMessageType;
import cn.sylarel.xinangou.app.main.model.response.PushMessage;
import cn.sylarel.xinangou.lib.base.http.GsonUtils;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;
import cn.sylarel.xinangou.lib.base.manager.FileManager;
import cn.sylarel.xinangou.lib.base.manager.MessageManager;
import cn.sylarel.xinangou.lib.base.manager.ShopManager;
import cn.sylarel.xinangou.lib.base.model.response.SoundSetting;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.wequick.small.Small;

public class PushIntentService extends GTIntentService {

    /**
     * Static counter that gives notification ids. Every notification gets a new id (1, 2, 3, ...),
     * so a new message never replaces one still showing, even across service instances.
     */
    private static final AtomicInteger mAtomicInteger = new AtomicInteger(0);
    /**
     * Decoded when first needed in handlerMessage, then reused. onDestroy recycles it, and a
     * recycled bitmap is decoded again.
     */
    private Bitmap mLargeIcon;

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveMessageData(final Context context, GTTransmitMessage gtTransmitMessage) {
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();

        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        // Feedback is sent before this check, so it is sent even for a message with no payload.
        if (payload != null) {
            try {
                // Decoded with the platform default charset.
                String data = new String(payload);
                Logger.d( "收到透传消息："+data);
                // Parse failures, and exceptions from the refreshes below, are caught at the end
                // and printed, so one bad payload only loses that message.
                PushMessage pushMessage = GsonUtils.string2obj(data, PushMessage.class);
                // The message count is refreshed for every parsed message, whatever its type, and
                // before the notification is built.
                MessageManager.getInstance().refreshMessageCount();
                handlerMessage(context, pushMessage);
                if (pushMessage.getExtra() != null) {
                    PushMessage.MessageExtra extra = pushMessage.getExtra();
                    // A new opportunity also refreshes new orders. Visitor, fan and order messages
                    // only refresh visitor and fan counts, and any other type refreshes nothing
                    // extra.
                    switch (extra.getType()) {
                        case PushMessageType.TYPE_OPPORTUNITY_NEW:
                            MessageManager.getInstance().refreshNewOrder();
                            ShopManager.getInstance().refreshVisitorAndFans();
                            break;
                        case PushMessageType.TYPE_VISITOR_NEW:
                            ShopManager.getInstance().refreshVisitorAndFans();
                            break;
                        case PushMessageType.TYPE_FANS_NEW:
                            ShopManager.getInstance().refreshVisitorAndFans();
                            break;
                        case PushMessageType.TYPE_ORDER_NEW:
                            ShopManager.getInstance().refreshVisitorAndFans();
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.d( "onReceiveClientId -> clientid = " + clientid);
        // The id is saved first so AccountManager holds it when updateClientId runs.
        AccountManager.getInstance().saveClientId(clientid);
        AccountManager.getInstance().updateClientId();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    /**
     * Builds and posts one notification per message and catches its own exceptions, so a failure
     * here does not stop the type-based refresh in onReceiveMessageData.
     */
    private void handlerMessage(Context context, PushMessage pushMessage) {
        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Intent intent = new Intent();
            // The launch activity is looked up by name. If that class is missing, the catch below
            // runs and no notification appears.
            intent.setClass(getApplicationContext(), Class.forName("cn.sylarel.xinangou.LaunchActivity"));
            if (!TextUtils.isEmpty(pushMessage.getUrl())) {
                // The message URL travels as the MESSAGE_NOTICE extra only when it is non-empty.
                intent.putExtra("MESSAGE_NOTICE", pushMessage.getUrl());
            }
            Small.wrapIntent(intent);
            // A random request code keeps each notification's PendingIntent separate, so
            // FLAG_CANCEL_CURRENT does not cancel an earlier notification's intent or replace its
            // URL extra.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    UUID.randomUUID().hashCode(),
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            if (mLargeIcon == null || mLargeIcon.isRecycled()) {
                mLargeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }
            builder.setContentTitle(pushMessage.getTitle())
                    .setContentText(pushMessage.getBody())
                    .setSmallIcon(R.drawable.ic_stat_notification_small)
                    .setLargeIcon(mLargeIcon)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            // A custom sound only plays when getSoundUrl returns a URI. Otherwise DEFAULT_ALL
            // applies the system sound, vibration and lights. With a custom sound set, no default
            // vibration or lights are added.
            if (pushMessage.getExtra() != null) {
                Uri uri = getSoundUrl(pushMessage.getExtra().getType());
                if (uri != null) {
                    builder.setSound(uri);
                } else {
                    builder.setDefaults(Notification.DEFAULT_ALL);
                }
            } else {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
            mAtomicInteger.incrementAndGet();
            notificationManagerCompat.notify(mAtomicInteger.intValue(), builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only new opportunity, fan and visitor messages can have a sound, and each only when its
     * SoundSetting flag equals 1. A null setting, a flag of any other value, or any other type
     * returns null, and the caller then falls back to defaults.
     */
    private Uri getSoundUrl(String type) {
        Uri soundUrl = null;
        SoundSetting soundSetting = AccountManager.getInstance().getSoundSetting();
        switch (type) {
            case PushMessageType.TYPE_OPPORTUNITY_NEW:
                if (soundSetting != null && soundSetting.getEnableSubject() == 1) {
                    soundUrl = makeSoundUri(R.raw.sound, "sound4.ogg");
                }
                break;
            case PushMessageType.TYPE_FANS_NEW:
                if (soundSetting != null && soundSetting.getEnableFan() == 1) {
                    soundUrl = makeSoundUri(R.raw.fans, "fans.ogg");
                }
                break;
            case PushMessageType.TYPE_VISITOR_NEW:
                if (soundSetting != null && soundSetting.getEnableVisitor() == 1) {
                    soundUrl = makeSoundUri(R.raw.visitor, "visitor.ogg");
                }
                break;
            default:
                break;
        }
        return soundUrl;
    }

    /**
     * Copies the raw sound into the cache "sound" folder once and returns a file URI for it. An
     * existing non-empty file is reused, and the stream opened for it is closed unread. A failed
     * write returns null, so the notification uses default sound.
     */
    private Uri makeSoundUri(int resourceId, String soundName) {
        InputStream inputStream = getResources().openRawResource(resourceId);
        String filePath = FileManager.getInstance().getCacheDir() + "/sound/" + soundName;
        File file = new File(filePath);
        if (!file.exists() || file.length() <= 0) {
            if (FileUtils.writeFileFromIS(file, inputStream, false)) {
                return Uri.fromFile(file);
            } else {
                return null;
            }
        } else {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Uri.fromFile(new File(filePath));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from recycling is ignored, because the service is already being destroyed.
        try {
            if (mLargeIcon != null) {
                mLargeIcon.recycle();
            }
        } catch (Exception e) {
        }
    }
}
