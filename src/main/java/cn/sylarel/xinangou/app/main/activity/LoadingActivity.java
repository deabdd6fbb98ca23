/*
 * The splash screen. On the first entry in a process, doAction starts push and then starts startup
 * work through LoadingPresenter: version upload, first-run check, splash and share images, upgrade
 * service, sound settings, client id and crash log. Later entries go straight to the main page.
 * The presenter calls back into showFirstPage, showMainPage or showAdvImage. Every route to the
 * main page goes through run(): after a 3 s delay, from the skip tap, or 1 s after returning from
 * an opened ad link.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.app.main.presenter.LoadingContract;
import cn.sylarel.xinangou.app.main.presenter.LoadingPresenter;
import cn.sylarel.xinangou.app.main.service.PushIntentService;
import cn.sylarel.xinangou.app.main.service.PushService;
import cn.sylarel.xinangou.lib.base.BaseActivity;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;
import cn.sylarel.xinangou.lib.base.model.response.AdvResponse;
import cn.sylarel.xinangou.lib.base.utils.NotificationsUtils;
import cn.sylarel.xinangou.lib.base.utils.Routers;
import cn.sylarel.xinangou.lib.statistics.AnalyticsManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.igexin.sdk.PushManager;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;

import rx.functions.Action1;

/**
 * APP闪屏页
 */
public class LoadingActivity extends BaseActivity<LoadingPresenter> implements LoadingContract.View, Runnable {
    /**
     * Static, so it lasts across activity instances in the same process; onResume clears it, so
     * later instances in the same process skip the startup work.
     */
    private static boolean firstEnter = true;
    private static final int REQUEST_CODE_INTRO = 1000;
    /**
     * Set when an ad link is opened; onResume consumes it and schedules run() 1 s later.
     */
    private boolean mAdvFlag = false;
    /**
     * Makes run() navigate at most once, even if a delayed post and a skip tap both reach it.
     */
    private volatile boolean mHasSkip = false;

    private ImageView mImageView;
    private TextView mTvSkip;

    @Override
    protected LoadingPresenter initPresenter() {
        return new LoadingPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Logger.e("LoadingActivity执行onCreate方法，first:" + firstEnter);
        // When the activity is being restored, the original intent is replaced with an empty one,
        // so its extras are not handled again.
        if (savedInstanceState != null) {
            this.setIntent(new Intent());
        }
    }

    @Override
    protected void assignViews() {
        mImageView = findViewById(R.id.iv_loading);
        mTvSkip = findViewById(R.id.tv_loading_skip);
    }

    @Override
    protected void registerListeners() {
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingActivity.this.run();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        Logger.d("当前是否第一次进入：" + firstEnter);
        startPush();
        mPresenter.checkIMStatus();
        // The notification check is only made on KitKat and later; older devices always store
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AccountManager.getInstance().saveNotify(NotificationsUtils.isNotificationEnabled(getApplication()));
        } else {
            AccountManager.getInstance().saveNotify(false);
        }
        if (!firstEnter) {//不是第一次进入
            // Flag 0 opens the main page without clearing the task, unlike the CLEAR_TASK flags
            // used in run().
            mPresenter.gotoMainPage(this, 0);
        } else {//第一次进入
            mPresenter.uploadVersions(this);
            mPresenter.checkIsFirst();
            mPresenter.readLoadingImage();
            mPresenter.getLoadingImage();
            mPresenter.getShareImage();
            mPresenter.startUpgradeService(getApplicationContext());
            mPresenter.requestSoundSetting();
            AccountManager.getInstance().updateClientId();
            mPresenter.checkCrashLog();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // doAction has already run with firstEnter still true, so clearing it here only affects
        // later instances.
        if (firstEnter) {
            Logger.d("当前是第一次进入，记录一下");
            firstEnter = false;
        }
        if (mAdvFlag) {
            mAdvFlag = false;
            mImageView.postDelayed(this, 1000);
        }
    }

    @Override
    public void run() {
        // Does nothing while an ad link is open or after the first navigation, so repeated posts
        // or taps cannot open the main page twice.
        if (!mAdvFlag && !mHasSkip) {
            mPresenter.gotoMainPage(this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mHasSkip = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed run() so that a destroyed splash does not navigate.
        mImageView.removeCallbacks(this);
        super.onDestroy();
    }

    private void startPush() {
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
    }

    @Override
    public void showFirstPage() {
        // The intro's result comes back in onActivityResult under REQUEST_CODE_INTRO.
        MainIntroActivity.start(this, REQUEST_CODE_INTRO);
    }

    @Override
    public void showMainPage() {
        // Keeps the splash on screen for 3000 ms before run() opens the main page.
        mImageView.postDelayed(this, 3000);
    }

    @Override
    public void showAdvImage(final AdvResponse.AdvItemEntity entity) {
        RequestOptions requestOptions = new RequestOptions();
        // A placeholder id of 0 means no placeholder; skipping the memory cache makes a changed
        // splash image load instead of an old cached copy.
        requestOptions.placeholder(0).skipMemoryCache(true);
        Glide.with(mActivity)
                .load(entity.getPic())
                .apply(requestOptions)
                .into(mImageView);
        RxView.clicks(mImageView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Taps on an ad with an empty URL are ignored, and the pending timer still leads
                // to the main page.
                if (!TextUtils.isEmpty(entity.getUrl())) {
                    AnalyticsManager.onEvent(LoadingActivity.this, "b_flashscreen");
                    mPresenter.uploadTrackInfo(entity);
                    mPresenter.uploadTrackView(entity);
                    mAdvFlag = true;
                    // Cancels the pending 3 s run() so the main page does not open behind the ad's
                    // target.
                    mImageView.removeCallbacks(LoadingActivity.this);
                    Routers.open(entity.getUrl(), LoadingActivity.this);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the intro schedules the main page here; any other result schedules
        // nothing from this callback.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_INTRO) {
            mPresenter.getLoadingImage();
            showMainPage();
        }
    }

}
