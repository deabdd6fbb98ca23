/*
 * Runs the launch screen's startup work for LoadingContract.View. Splash handling is split in two:
 * readLoadingImage shows whatever SplashManager has stored, and getLoadingImage only asks it to
 * refresh. The share advert, sound settings, plugin versions, crash log and IM re-login calls all
 * hand their results to managers rather than to the view. gotoMainPage picks the next screen from
 * the account type, carries push-notification extras forward, and finishes the launch activity.
 */
package cn.sylarel.xinangou.app.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sylarel.xinangou.app.main.MainActivity;
import cn.sylarel.xinangou.app.main.service.UpgradeService;
import cn.sylarel.xinangou.lib.base.BasePresenter;
import cn.sylarel.xinangou.lib.base.enums.AccountType;
import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.GsonUtils;
import cn.sylarel.xinangou.lib.base.http.SchedulersCompat;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;
import cn.sylarel.xinangou.lib.base.manager.AdvManager;
import cn.sylarel.xinangou.lib.base.manager.CrashManager;
import cn.sylarel.xinangou.lib.base.manager.SplashManager;
import cn.sylarel.xinangou.lib.base.model.response.AdvResponse;
import cn.sylarel.xinangou.lib.base.model.response.SoundSetting;
import cn.sylarel.xinangou.lib.statistics.AnalyticsManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.wequick.small.Small;

public class LoadingPresenter extends BasePresenter<LoadingContract.View> implements LoadingContract.Presenter {
    private Context mContext;
    /**
     * Advert position code used by getShareImage; it starts at 0 and keeps its last value when the
     * account is neither purchasing nor supplier.
     */
    int adv_share = 0;

    public LoadingPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void checkIsFirst() {
        // No stored flag is read here; the view is always told to show its first page.
        mView.showFirstPage();
    }

    @Override
    public void readLoadingImage() {
        AdvResponse.AdvItemEntity entity = SplashManager.getInstance().readSplash();
        // A null entry means no stored splash, and the view is not called.
        if (entity != null) {
            mView.showAdvImage(entity);
        }
    }

    @Override
    public void getLoadingImage() {
        SplashManager.getInstance().refreshSplash();
    }

    @Override
    public void uploadVersions(Context context) {
        try {
            // Plugin bundle versions from Small are serialised to JSON and sent as an error event
            // under "versions". Any exception is only logged, so startup goes on.
            Map<String, Integer> versions = Small.getBundleVersions();
            Map<String, String> versionValue = new HashMap<>();
            versionValue.put("versions", GsonUtils.obj2String(versions));
            AnalyticsManager.onErrorEvent(context, versionValue);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("统计插件版本异常");
        }
    }


    @Override
    public void gotoMainPage(Activity activity, int flag) {
        AccountType type = AccountManager.getInstance().getCurrentAccountType();
        Intent intent;
        // Purchasing accounts open the "purchaser" plugin through its Small URI. Supplier accounts
        // and every other type open MainActivity.
        switch (type) {
            case PURCHASING:
                intent = Small.getIntentOfUri("purchaser", activity);
                break;
            case SUPPLIER:
                intent = new Intent(activity, MainActivity.class);
                break;
            default:
                intent = new Intent(activity, MainActivity.class);
        }
        //兼容推送
        String message = activity.getIntent().getStringExtra("MESSAGE_NOTICE");
        // Notification extras on the launch intent are copied onto the next screen's intent. Each
        // extra is copied only if it is present, and string extras only if they are non-empty.
        ArrayList<IMMessage> notificationMessages = (ArrayList<IMMessage>) activity.getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        String schemeUri = activity.getIntent().getStringExtra("KEY_SCHEME_URI");
        if (notificationMessages != null) {
            intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", notificationMessages);
        }
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra("MESSAGE_NOTICE", message);
        }
        if (!TextUtils.isEmpty(schemeUri)) {
            intent.putExtra("KEY_SCHEME_URI", schemeUri);
        }

        if (flag != 0) {
            intent.addFlags(flag);
        }
        activity.startActivity(intent);
        // The launch activity finishes right after starting the next screen, and
        // overridePendingTransition(0, 0) turns off the switch animation.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void startUpgradeService(Context context) {
        Intent intent = new Intent(context, UpgradeService.class);
        context.startService(intent);
    }

    @Override
    public void getShareImage() {
        AccountType type = AccountManager.getInstance().getCurrentAccountType();
        // Purchasing queries 2004 and supplier 1004; any other type reuses the previous code, or 0
        // on first call.
        if (type == AccountType.PURCHASING) {
            adv_share = 2004;
        } else if (type == AccountType.SUPPLIER) {
            adv_share = 1004;
        }
        AdvManager.getInstance().queryAdvList(adv_share)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A null response, null items or an empty list is recorded with
                        // saveNoShare instead of saveShare.
                        if (advResponse != null && advResponse.getItems() != null && !advResponse.getItems().isEmpty()) {
                            AdvManager.getInstance().saveShare(advResponse);
                        } else {
                            AdvManager.getInstance().saveNoShare();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    @Override
    public void requestSoundSetting() {
        // Subscribing only starts the refresh; onNext ignores the returned setting.
        AccountManager.getInstance().refreshSoundSetting()
                .subscribe(new BaseSubscriber<SoundSetting>() {
                    @Override
                    public void onNext(SoundSetting soundSetting) {
                    }
                });
    }

    @Override
    public void uploadTrackInfo(AdvResponse.AdvItemEntity item) {
        // The code defaults to 1002 for supplier and any other type and becomes 2005 for
        // purchasing; uploadTrackView uses the same mapping.
        int splashAdv = 1002;
        AccountType type = AccountManager.getInstance().getCurrentAccountType();
        if (type == AccountType.SUPPLIER) {
            splashAdv = 1002;
        } else if (type == AccountType.PURCHASING) {
            splashAdv = 2005;
        }
        AdvManager.getInstance().uploadTrackInfo(String.valueOf(splashAdv), item.getId());
    }

    @Override
    public void uploadTrackView(AdvResponse.AdvItemEntity item) {
        int splashAdv = 1002;
        AccountType type = AccountManager.getInstance().getCurrentAccountType();
        if (type == AccountType.SUPPLIER) {
            splashAdv = 1002;
        } else if (type == AccountType.PURCHASING) {
            splashAdv = 2005;
        }
        AdvManager.getInstance().uploadTrackView(String.valueOf(splashAdv), item.getId());
    }

    @Override
    public void checkIMStatus() {
        StatusCode status = NIMClient.getStatus();
        // IM credentials are refreshed only when the app account is logged in but the NIM client
        // reports UNLOGIN.
        if (AccountManager.getInstance().isLogin() && status == StatusCode.UNLOGIN) {
            AccountManager.getInstance().refreshIMInfo();
        }
    }

    @Override
    public void checkCrashLog() {
        CrashManager.getInstance().uploadCrashLog();
    }
}
