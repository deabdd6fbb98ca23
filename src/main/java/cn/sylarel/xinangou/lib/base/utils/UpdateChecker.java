/*
 * Checks for a newer app version. checkVersion sends mtop.app.checkVersion through the
 * VersionService Retrofit interface, unwraps the HttpResult into a Version and compares its
 * versionCode with the installed one. A higher code shows a dialog. An equal or lower code, a null
 * version or a failed request goes to notFound. The Builder sets whether tips are shown and which
 * listener is told.
 */
package cn.sylarel.xinangou.lib.base.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import cn.sylarel.android.utils.ActivityUtils;
import cn.sylarel.android.utils.PackageUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.HttpClientManager;
import cn.sylarel.xinangou.lib.base.http.HttpResultFunc;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;
import cn.sylarel.xinangou.lib.base.http.SchedulersCompat;
import cn.sylarel.xinangou.lib.base.model.response.HttpResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Asks the server for the newest app version. A newer one is offered in a dialog (update opens
 * its download link, cancel tells the listener); otherwise the listener hears "not found".
 */
public class UpdateChecker {
    /**
     * When false, notFound shows no toast and only the listener learns the outcome.
     */
    private final boolean mShowTips;
    private final OnVersionCheckListener mListener;

    private UpdateChecker(Builder builder) {
        mShowTips = builder.mShowTips;
        mListener = builder.mListener;
    }

    public void checkVersion() {
        // The top activity is taken before the request, so the toast and dialog attach to the
        // activity that was on top when the check started, even if another is on top when the
        // answer arrives.
        final Activity activity = ActivityUtils.getTopActivity();
        HttpClientManager.getInstance().getApiService(VersionService.class)
                .checkVersion(ParamsManager.composeParams("mtop.app.checkVersion", new HashMap<String, Object>()))
                .flatMap(new HttpResultFunc<Version>())
                .compose(SchedulersCompat.<Version>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Version>() {
                    @Override
                    public void onNext(Version version) {
                        // Example: a server versionCode of 12 against an installed 11 shows the
                        // dialog; 11 or lower is reported as not found.
                        if (version != null && version.versionCode > PackageUtils.getVersionCode(activity)) {
                            showUpdateDialog(activity, version);
                        } else {
                            notFound(activity, "当前已是最新版本");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base subscriber's error handling first, then reports the check
                        // as not found with the failure tip.
                        super.onError(e);
                        notFound(activity, "检查更新失败");
                    }
                });
    }

    /**
     * Shared ending for "no newer version" and for errors; onVersionNotFound gets no argument, so
     * the listener cannot tell the two apart.
     */
    private void notFound(Activity activity, String tips) {
        if (mShowTips) {
            ToastUtils.showShortToast(activity, tips);
        }
        if (mListener != null) {
            mListener.onVersionNotFound();
        }
    }

    /**
     * The dialog is not cancelable, so back or a tap outside will not close it; only its two
     * buttons do. The title shows versionName and the message shows note.
     */
    private void showUpdateDialog(final Activity activity, final Version version) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.versionName)
                .setMessage(version.note)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW on the download URL lets the system pick an app to handle
                        // it; no listener method is called on this path.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onCancelUpdate();
                        }
                    }
                })
                .show();
    }

    public interface OnVersionCheckListener {
        void onVersionNotFound();

        void onCancelUpdate();
    }

    /**
     * Fields start as false and null, so new Builder().create() checks without tips and without a
     * listener.
     */
    public static class Builder {
        private boolean mShowTips;
        private OnVersionCheckListener mListener;

        public Builder setShowTips(boolean showTips) {
            mShowTips = showTips;
            return this;
        }

        public Builder setOnVersionCheckListener(OnVersionCheckListener listener) {
            mListener = listener;
            return this;
        }

        public UpdateChecker create() {
            return new UpdateChecker(this);
        }
    }

    /**
     * Retrofit interface: a GET on m/ relative to the client's base URL, with every map entry sent
     * as a query parameter.
     */
    public interface VersionService {
        @GET("m/")
        Observable<HttpResult<Version>> checkVersion(@QueryMap Map<String, Object> params);
    }

    /**
     * The newest version on the server: code, name, release note and download link.
     */
    public static class Version {
        /**
         * checkVersion compares versionCode with the installed version code; versionName and note
         * fill the dialog, and url is opened by the update button.
         */
        int versionCode;
        String versionName;
        String note;
        String url;
    }
}
