/*
 * Base screen for the MVP pattern: onCreate drives each subclass through a fixed sequence of
 * abstract hooks. onDestroy undoes that setup in reverse: it dismisses the progress dialog,
 * unregisters from EventBus, detaches the presenter and unbinds the views. Subclasses share the
 * presenter, the activity and context references, and a progress dialog that is built on first
 * use.
 */
package cn.sylarel.xinangou.lib.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * The MVP base screen. onCreate runs the template: layout, view binding, presenter (may be null)
 * with this view attached, assignViews, registerListeners, getExtras (never null), EventBus
 * registration when asked, doAction.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IView {

    protected Activity mActivity;
    protected Context mContext;
    protected P mPresenter;
    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        setContentView(getLayoutResId());
        // Binding comes right after setContentView and before the hooks, so the views bound by
        // ButterKnife are already set when assignViews and the later steps run.
        mUnbinder = ButterKnife.bind(this);
        mPresenter = initPresenter();
        // initPresenter may return null for a screen without a presenter; every later presenter
        // call checks for that.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        assignViews();
        registerListeners();
        Bundle extras = getIntent().getExtras();
        getExtras(extras != null ? extras : new Bundle());
        // isRegisterEventBus is asked again in onDestroy, so it must give the same answer both
        // times. EventBus also throws on register when the class has no @Subscribe methods.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        doAction();
    }

    protected abstract P initPresenter();

    protected abstract int getLayoutResId();

    protected abstract void assignViews();

    protected abstract void registerListeners();

    protected abstract void getExtras(Bundle bundle);

    protected abstract boolean isRegisterEventBus();

    protected abstract void doAction();

    /**
     * The dialog is built once and reused, and it cannot be cancelled. It is not shown when the
     * activity is finishing or the dialog is already showing, so repeated calls leave one dialog
     * on screen.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("请稍候...");
            mProgressDialog.setCancelable(false);
        }
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that the dialog's window is not left attached to a
        // destroyed activity.
        dismissProgressDialog();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
