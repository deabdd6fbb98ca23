/*
 * A screen that only shows the activity_error layout; every BaseActivity hook is left empty and it
 * is opened through the static start method.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.lib.base.BaseActivity;
import cn.sylarel.xinangou.lib.base.BasePresenter;

public class ErrorActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ErrorActivity.class);
        // A non-Activity context such as the application has no task of its own, so starting an
        // activity from it needs FLAG_ACTIVITY_NEW_TASK; an Activity context launches into its own
        // task instead.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_error;
    }

    @Override
    protected void assignViews() {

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

    }
}
