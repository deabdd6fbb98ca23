/*
 * Sets up the NIM instant-messaging SDK for the app through a single eagerly created instance.
 * init stores the application context and reads any saved login so the SDK can restore the
 * session. It builds SDKOptions (storage path, thumbnail size, user info, notification config
 * merged with saved preferences), starts NIMClient, and registers a message filter and an
 * online-status observer. The UI kit and SessionHelper are set up only when the calling process is
 * the main one, so init may run in any process. getContext returns null until init has run.
 */
package cn.sylarel.xinangou.app.main.nim;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import cn.sylarel.android.im.NimCache;
import cn.sylarel.android.im.preference.UserPreferences;
import cn.sylarel.android.im.utils.LoginHelper;
import cn.sylarel.android.im.utils.SystemUtil;
import cn.sylarel.android.utils.FileUtils;
import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.lib.base.manager.FileManager;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.custom.DefalutUserInfoProvider;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.io.File;
import java.io.InputStream;

public class NimManager {
    private static NimManager INSTANCE = new NimManager();

    private NimManager(){}

    public static NimManager getInstance() {
        return INSTANCE;
    }

    private Context mContext;

    public void init(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // on to an activity.
        this.mContext = context.getApplicationContext();
        NimCache.setContext(mContext);
        LoginInfo info = LoginHelper.getLoginInfo(mContext);
        NIMClient.init(mContext, info, getOptions());
        // Returns true for Team and ChatRoom sessions so the SDK ignores those messages; every
        // other session type is kept.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
            @Override
            public boolean shouldIgnore(IMMessage imMessage) {
                if (imMessage.getSessionType() == SessionTypeEnum.Team
                        || imMessage.getSessionType() == SessionTypeEnum.ChatRoom) {
                    return true;
                }
                return false;
            }
        });
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                if (statusCode.wontAutoLogin()) {
                    // 被踢出、账号被禁用、账号以及密码错误等情况，不需要继续登录
                }
            }
        }, true);
        // Notifications are switched on or off from the saved user preference on each init.
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        if (inMainProcess(context)) {
            NimUIKit.init(mContext);
            SessionHelper.init();
        }

    }

    private SDKOptions getOptions() {
        SDKOptions options = new SDKOptions();

        initStatusBarNotificationConfig(options);

        // SDK data lives under the external storage root in xinangou/nim.
        String sdkPath = Environment.getExternalStorageDirectory() + "/xinangou/nim";
        options.sdkStorageRootPath = sdkPath;

        options.databaseEncryptKey = "NETEASE";

        options.preloadAttach = true;

        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        options.userInfoProvider = new DefalutUserInfoProvider(mContext);
        // 定制通知栏提醒文案（可选，如果不定制将采用SDK默认文案）
        options.messageNotifierCustomization = new MessageNotifierCustomization() {
            @Override
            public String makeNotifyContent(String nick, IMMessage message) {
                return null; // 采用SDK默认文案
            }

            @Override
            public String makeTicker(String nick, IMMessage message) {
                return null; // 采用SDK默认文案
            }

            @Override
            public String makeRevokeMsgTip(String nick, IMMessage revokeMessage) {
                return null;
            }
        };
        options.sessionReadAck = true;

        return options;
    }


    private void initStatusBarNotificationConfig(SDKOptions options) {
        // load 用户的 StatusBarNotificationConfig 设置项
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
        StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();
        // Without saved settings the defaults are used whole. With saved settings the user's
        // values stay, but the entrance activity and folding flag are always taken from the
        // defaults. The merged config is written back and handed to the SDK.
        if (userConfig == null) {
            userConfig = config;
        } else {
            userConfig.notificationEntrance = config.notificationEntrance;
            userConfig.notificationFolded = config.notificationFolded;
        }
        UserPreferences.setStatusConfig(userConfig);
        options.statusBarNotificationConfig = userConfig;
    }

    // 这里开发者可以自定义该应用初次启动时的StatusBarNotificationConfig
    private StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        try {
            // If the class cannot be loaded the exception is swallowed and notificationEntrance
            // stays unset.
            config.notificationEntrance = Class.forName("cn.sylarel.xinangou.LaunchActivity");
        } catch (Exception ignore) {
        }
        config.notificationSmallIconId = R.mipmap.ic_launcher_round;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://cn.sylarel.xinangou/raw/msg";

        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // The LED blinks 1000 ms on and 1500 ms off, a 2.5 s cycle.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        // save cache，留做UI组件使用
        NimCache.setNotificationConfig(config);

        return config;
    }


    // 将raw资源写入缓存目录，返回对应文件的Uri，写入失败返回null
    private Uri makeSoundUri(int rawId, String fileName) {

        // The raw stream is opened first and closed unread when a non-empty copy already exists in
        // cache/sound. Otherwise the stream is written to that path, and a failed write returns
        // null. For example, fileName "msg.mp3" yields a file Uri for sound/msg.mp3 under the
        // cache directory.
        InputStream is = mContext.getResources().openRawResource(rawId);
        String dir = FileManager.getInstance().getCacheDir() + "/sound/";
        String path = dir + fileName;
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (FileUtils.writeFileFromIS(file, is, false)) {
            } else {
                return null;
            }
        }
        return Uri.fromFile(new File(path));
    }

    /**
     * 判断当前是否运行在主进程
     */
    private boolean inMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = SystemUtil.getProcessName(context);
        // Only a process named exactly like the package counts as main; a null process name yields
        // false.
        return packageName.equals(processName);
    }

    public Context getContext() {
        return mContext;
    }
}
