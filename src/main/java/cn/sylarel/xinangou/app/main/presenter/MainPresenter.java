/*
 * Drives the main screen's startup checks and notification routing. checkVersion runs an update
 * check and chains into getAlertDialogAdv only when no update is found or the update is cancelled.
 * getAlertDialogAdv loads dialog adverts and passes the items and getNum to the view, falling back
 * to the no-argument showAdvList. parseIMIntent opens a P2P chat from a notification intent, and
 * checkShowGuide reports whether the store guide has been seen.
 */
package cn.sylarel.xinangou.app.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import cn.sylarel.android.utils.CollectionUtils;
import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.xinangou.lib.base.BasePresenter;
import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.SchedulersCompat;
import cn.sylarel.xinangou.lib.base.manager.AdvManager;
import cn.sylarel.xinangou.lib.base.model.response.AdvResponse;
import cn.sylarel.xinangou.lib.base.utils.Routers;
import cn.sylarel.xinangou.lib.base.utils.UpdateChecker;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    @Override
    public void checkVersion() {
        UpdateChecker.Builder builder = new UpdateChecker.Builder();
        builder.setShowTips(false);
        builder.setOnVersionCheckListener(new UpdateChecker.OnVersionCheckListener() {
            @Override
            public void onVersionNotFound() {
                // The callback can arrive when the presenter has no view, and then no advert
                // request is made.
                if (mView != null) {
                    getAlertDialogAdv();
                }
            }

            @Override
            public void onCancelUpdate() {
                if (mView != null) {
                    getAlertDialogAdv();
                }
            }
        });

        builder.create().checkVersion();
    }

    @Override
    public void getAlertDialogAdv() {
        // The request for position 1005 is registered through addSubscribe and runs on the
        // schedulers from applyIoSchedulers.
        addSubscribe(AdvManager.getInstance().queryAdvList(1005)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        if (advResponse != null) {
                            // The items may be null or empty; the view receives them as they are,
                            // with getNum as the count.
                            mView.showAdvList(advResponse.getItems(), advResponse.getNum());
                        } else {
                            mView.showAdvList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showAdvList();
                    }
                }));

    }

    @Override
    public void parseIMIntent(Intent intent, Context context) {
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            List<IMMessage> messageList = (List<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");

            // Only the first message of a valid list is used, and only a P2P session opens a chat;
            // other session types are ignored.
            if (CollectionUtils.valid(messageList)) {
                IMMessage message = messageList.get(0);
                if (message.getSessionType() == SessionTypeEnum.P2P) {
                    Routers.openSession(context, message.getSessionId());
                }
            }
        }
    }

    @Override
    public void checkShowGuide(Context context) {
        // STORE_GUIDE defaults to false, so the guide shows until that flag is stored as true.
        if (!PreferencesUtils.getBoolean(context, "STORE_GUIDE", false)) {
            mView.showFirstGuide(true);
        } else {
            mView.showFirstGuide(false);
        }
    }

    @Override
    public void checkNotificationEnable(Context context) {
        boolean isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!isEnabled) {
        }

    }
}
