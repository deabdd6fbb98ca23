/*
 * Lets the user pick the server environment the app talks to. The radio group is preselected from
 * the release type stored in ServerConfigManager. Pressing save maps the checked button back to
 * "debug", "test" or "release" and stores it. It then re-runs InitUtils.init on the application
 * context and restarts the main page in a fresh task, so everything after the switch starts under
 * the new setting.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RadioGroup;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.appstub.ServerConfigManager;
import cn.sylarel.xinangou.lib.base.BaseActivity;
import cn.sylarel.xinangou.lib.base.BasePresenter;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import com.jakewharton.rxbinding.view.RxView;

import net.wequick.small.Small;

import rx.functions.Action1;

public class ChangeEnvironmentActivity extends BaseActivity {

    private RadioGroup mRadioGroup;
    private Button mBtnSave;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_environment;
    }

    @Override
    protected void assignViews() {
        mRadioGroup = findViewById(R.id.radioGroup);
        mBtnSave = findViewById(R.id.btn_save);
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(mBtnSave).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                change();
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
        String type = ServerConfigManager.getInstance().getReleaseType(this);
        // Only these three strings are recognised; any other stored value leaves every radio
        // button unchecked.
        switch (type) {
            case "debug":
                mRadioGroup.check(R.id.rdo_debug);
                break;
            case "test":
                mRadioGroup.check(R.id.rdo_test);
                break;
            case "release":
                mRadioGroup.check(R.id.rdo_release);
                break;
        }
    }

    private void change() {
        String type = null;
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rdo_debug:
                type = "debug";
                break;
            case R.id.rdo_test:
                type = "test";
                break;
            case R.id.rdo_release:
                type = "release";
                break;
        }
        // If no button is checked, type stays null and the stored type is left as it was, but the
        // app is still re-initialised and restarted below.
        if (!TextUtils.isEmpty(type)) {
            ServerConfigManager.getInstance().changeReleaseType(this, type);
        }
        InitUtils.init(getApplicationContext());
        Intent mainIntent = Small.getIntentOfUri("main", this);
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task before the
        // main page starts, so no screen built against the old environment stays on the back
        // stack.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        finish();
    }
}
