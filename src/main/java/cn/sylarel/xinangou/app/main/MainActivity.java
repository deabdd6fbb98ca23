/*
 * Builds the main page on BaseActivity and MainPresenter. doAction asks the presenter to check the
 * version, open the chat from an IM notification and decide on the guide, and it opens links from
 * the intent extras here. The presenter answers through the View methods: the first ad is shown in
 * a dialog, or the store guide is inflated.
 */
package cn.sylarel.xinangou.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import cn.sylarel.android.utils.CollectionUtils;
import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.xinangou.app.main.dialog.DailyDialog;
import cn.sylarel.xinangou.app.main.presenter.MainContract;
import cn.sylarel.xinangou.app.main.presenter.MainPresenter;
import cn.sylarel.xinangou.lib.base.BaseActivity;
import cn.sylarel.xinangou.lib.base.model.response.AdvResponse;
import cn.sylarel.xinangou.lib.base.utils.Routers;

import java.util.List;

/**
 * The supplier's main page: bottom navigation, the daily ad after the version check, the first-time
 * store guide, and the chat or link a notification opened the app with.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {
    private ViewStub mVsStoreGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated page does not open the notification's chat or link again.
        if (savedInstanceState != null) {
            // An empty intent has no extras, so handlerBundle returns at once for a recreated
            // page.
            setIntent(new Intent());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void assignViews() {
        mVsStoreGuide = findViewById(R.id.vs_store_guide);
    }

    @Override
    protected void registerListeners() {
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
        mPresenter.checkVersion();
        // Both steps read the launch intent: the presenter handles the IM chat, and handlerBundle
        // handles the push or scheme link.
        mPresenter.parseIMIntent(getIntent(), this);
        handlerBundle(getIntent().getExtras());
        mPresenter.checkShowGuide(this);
    }

    @Override
    public void showAdvList(List<AdvResponse.AdvItemEntity> advList, int notReadCount) {
        // Only the first ad is shown; a null or empty list shows nothing.
        if (CollectionUtils.valid(advList)) {
            new DailyDialog(this, advList.get(0)).show();
        }
    }

    @Override
    public void showAdvList() {
    }

    /**
     * A push link (MESSAGE_NOTICE) or a scheme link (KEY_SCHEME_URI) opens in the app.
     */
    @Override
    public void handlerBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // A push link wins over a scheme link: when both extras are set, only MESSAGE_NOTICE
        // opens.
        String url = bundle.getString("MESSAGE_NOTICE");
        if (TextUtils.isEmpty(url)) {
            url = bundle.getString("KEY_SCHEME_URI");
        }
        if (!TextUtils.isEmpty(url)) {
            Routers.open(url, this);
        }
    }

    @Override
    public void showFirstGuide(boolean ifShowGuide) {
        if (!ifShowGuide) {
            return;
        }
        // ViewStub.inflate replaces the stub in the layout and works only once per stub.
        final View guide = mVsStoreGuide.inflate();
        guide.findViewById(R.id.iv_store_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written with commit before the guide is hidden, so the tap is saved
                // at once.
                PreferencesUtils.putBoolean(MainActivity.this, "STORE_GUIDE", true);
                guide.setVisibility(View.GONE);
            }
        });
    }
}
