/*
 * Hosts a JSWebView whose toolbar title, back and close buttons and menus follow the page being
 * shown. getExtras reads the title, URL and show-title flag from the launch bundle, registers the
 * JS bridge handlers, then loads the formatted URL. The WebViewClient hands payment URLs to the
 * PayTask interceptor, updates the title and close button when a page finishes, and shows the
 * error layout when the main frame fails. File-chooser requests from the page are parked in
 * mCallback or mValueCallback and answered once, after the picker is cancelled or a picked image
 * has been compressed. An account change resets cookies and reloads, and a GoBackEvent rewinds the
 * history to its first entry.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.sylarel.android.jsbridge.BridgeHandler;
import cn.sylarel.android.jsbridge.BridgeWebViewClient;
import cn.sylarel.android.jsbridge.CallBackFunction;
import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.app.main.model.response.MenuModel;
import cn.sylarel.xinangou.app.main.presenter.WebContract;
import cn.sylarel.xinangou.app.main.presenter.WebPresenter;
import cn.sylarel.xinangou.lib.base.BaseActivity;
import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.GsonUtils;
import cn.sylarel.xinangou.lib.base.http.NetworkMonitor;
import cn.sylarel.xinangou.lib.base.http.SchedulersCompat;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;
import cn.sylarel.xinangou.lib.base.model.event.GoBackEvent;
import cn.sylarel.xinangou.lib.base.utils.CookieUtils;
import cn.sylarel.xinangou.lib.base.utils.ImageCompress;
import cn.sylarel.xinangou.lib.base.widgets.JSWebView;
import cn.sylarel.xinangou.lib.base.widgets.LoadingLayout;
import cn.sylarel.xinangou.lib.base.widgets.MaterialToolBar;
import cn.sylarel.xinangou.lib.share.ShareBridgeHandler;
import cn.sylarel.xinangou.lib.takephoto.DefaultCallback;
import cn.sylarel.xinangou.lib.takephoto.EasyImage;
import cn.sylarel.xinangou.lib.takephoto.PickPhotoFragment;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.List;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

public class WebActivity extends BaseActivity<WebPresenter> implements WebContract.View, Observer {

    /**
     * Bundle keys read in getExtras; a missing KEY_SHOW_TITLE counts as true.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_SHOW_TITLE = "show_title";

    private LoadingLayout mLoadingLayout;
    private JSWebView mWebView;
    private FrameLayout mWebLayout;

    private MaterialToolBar mToolBar;
    private ImageView mIvBack;
    private ImageView mIvClose;
    private View mVLine;
    private ProgressBar mProgressWeb;

    private String mTitle;
    private String mUrl;
    private boolean mShowTitle;
    private View mDividerView;

    /**
     * The pending answer to the page's file chooser: mCallback is set by the single-Uri
     * openFileChooser variants and mValueCallback by onShowFileChooser. Every path that ends a
     * pick answers with a value or null and then nulls both fields, so a stale callback is never
     * answered twice.
     */
    private ValueCallback<Uri> mCallback;
    private ValueCallback<Uri[]> mValueCallback;

    /**
     * Created on the first chooser request and reused after that, so its cancel listener is
     * attached only once.
     */
    private PickPhotoFragment mPickPhotoFragment;

    @Override
    protected WebPresenter initPresenter() {
        return new WebPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void assignViews() {
        // Window format and hardware acceleration are set before the WebView is built in code
        // below.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        mLoadingLayout = findViewById(R.id.loading_layout);
        mWebLayout = findViewById(R.id.webLayout);
        // The WebView is created here rather than inflated, and fills mWebLayout.
        mWebView = new JSWebView(this, null);
        mWebLayout.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mToolBar = findViewById(R.id.toolbar);
        mProgressWeb = findViewById(R.id.progress_web);
        mDividerView = findViewById(R.id.view_divider);
        mIvBack = findViewById(R.id.iv_back);
        mIvClose = findViewById(R.id.iv_close);
        mVLine = findViewById(R.id.v_line);
        // Long.MAX_VALUE means this setting puts no limit on the app cache size.
        mWebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        // video settings only apply when the X5 kernel is available
        try {
            // The Bundle keys are passed unchanged to the extension's misc method; any exception
            // is swallowed so a failure here cannot stop the rest of view setup.
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            if (mWebView.getX5WebViewExtension() != null) {
                mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {

        }
        // The close button and its divider start hidden; onPageFinished shows them once there is
        // history to go back to.
        pageNavigator(View.GONE);
        // The network is checked only once, at creation; later load failures reach the error
        // layout through onReceivedError.
        if (NetworkMonitor.isConnected(this)) {
            mLoadingLayout.showContent();
        } else {
            mLoadingLayout.showError();
        }
    }

    @Override
    protected void registerListeners() {
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads and shows content straight away; if the reload fails again,
                // onReceivedError brings the error view back.
                mWebView.reload();
                mLoadingLayout.showContent();
            }
        });
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar navigation steps back through the page history first and closes only
                // when no history is left, the same as the back icon and the hardware back key.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close leaves the screen whatever history the WebView holds.
                finish();
            }
        });
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // payInterceptorWithUrl returns true when the SDK takes over this URL as a
                // payment; its callback may later supply a return URL, which is loaded through
                // runOnUiThread so loadUrl runs on the main thread. An empty return URL loads
                // nothing.
                final PayTask task = new PayTask(WebActivity.this);
                Logger.e("拦截之前的地址：" + url);
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        Logger.e("returnUrl:" + url);
                        if (!TextUtils.isEmpty(url)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(url);
                                }
                            });
                        }
                    }
                });
                if (!isIntercepted) {
                    // URLs the payment SDK does not take fall through to BridgeWebViewClient,
                    // which deals with the bridge's own message URLs.
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the loading animation that getExtras started.
                mPresenter.startOrStopAnimation(false);
                // The title comes from the current history entry, not from the URL. Each guard
                // skips the update: a null list from a caught NullPointerException, an empty list,
                // a negative index or a null item. For example, with size 3 and current index 2
                // the third entry's title is used.
                WebBackForwardList webBackForwardList = null;
                try {
                    webBackForwardList = view.copyBackForwardList();
                } catch (NullPointerException e) {
                    // we ignore this error
                    e.printStackTrace();
                }
                if (webBackForwardList != null && webBackForwardList.getSize() > 0
                        && webBackForwardList.getCurrentIndex() >= 0
                        && webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()) != null) {
                    String title = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()).getTitle();
                    mPresenter.changeTitle(title);
                }
                // The close button and its divider are shown only while there is a page to go back
                // to.
                if (view.canGoBack()) {
                    pageNavigator(View.VISIBLE);
                } else {
                    pageNavigator(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // For hosts that match the fixed names, menus are removed, which drops the share
                // entry. The substring test on its own already covers both exact names. Any parse
                // exception is printed and ignored.
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Uri uri = Uri.parse(url);
                        String authority = uri.getAuthority();
                        if (!TextUtils.isEmpty(authority)) {
                            if (TextUtils.equals("www.duiba.com.cn", authority) || TextUtils.equals("home.m.duiba.com.cn", authority)
                                    || authority.contains("duiba.com.cn")) {
                                mToolBar.removeMenus();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Logger.d("当前url:" + url + "  " + mUrl);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures show the error view; failed sub-resources such as
                // images leave the page in place.
                if (request.isForMainFrame()) {
                    Logger.e("执行onReceiveError方法");
                    mLoadingLayout.showError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older overload acts only below M, so on newer systems the request-based
                // overload above is the one that handles errors.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Logger.e("执行onReceiveError方法2");
                    mLoadingLayout.showError();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            // These openFileChooser variants carry no @Override and receive a single-Uri callback;
            // both store it and open the same picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mCallback = uploadMsg;
                showPhotoDialog();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                mCallback = uploadMsg;
                showPhotoDialog();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app will answer filePathCallback,
                // which it does later from the cancel, result or compression paths.
                mValueCallback = filePathCallback;
                showPhotoDialog();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides at 100; below that it is updated and made visible if it is hidden.
                if (newProgress == 100) {
                    mProgressWeb.setVisibility(View.GONE);
                } else {
                    mProgressWeb.setProgress(newProgress);
                    if (!mProgressWeb.isShown()) {
                        mProgressWeb.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Registers for account changes; update() then refreshes cookies and reloads. onDestroy
        // undoes this.
        AccountManager.getInstance().addObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loading animation when the screen leaves the foreground, then runs an empty
        // script through executeJavascript.
        mPresenter.startOrStopAnimation(false);
        mWebView.executeJavascript("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dispatches a custom 'resume' DOM event on document so page scripts listening for it can
        // refresh when the screen returns.
        String visibilityChangeJS = "(function(){" +
                "var event=new Event('resume');" +
                "document.dispatchEvent(event);" +
                "})()";

        mWebView.executeJavascript(visibilityChangeJS);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // The animation starts before anything loads and is stopped by onPageFinished or onPause.
        mPresenter.startOrStopAnimation(true);
        mTitle = bundle.getString(KEY_TITLE);
        mUrl = bundle.getString(KEY_URL);
        mShowTitle = bundle.getBoolean(KEY_SHOW_TITLE, true);
        mPresenter.initTitle(mTitle, mShowTitle);
        if (mShowTitle) {
            mToolBar.setVisibility(View.VISIBLE);
            mDividerView.setVisibility(View.VISIBLE);
        } else {
            mToolBar.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
        }
        // If the URL's authority contains the fixed domain fragment, the title is replaced by a
        // fixed string and no share menu is added. Otherwise, or if parsing throws, a share menu
        // is added.
        try {
            Uri uri = Uri.parse(mUrl);
            String originHost = uri.getAuthority();
            if (!TextUtils.isEmpty(originHost) && originHost.contains("pingan.com")) {
                mTitle = "平安财富宝理财专区";
                mPresenter.initTitle(mTitle, mShowTitle);
            } else {
                mToolBar.addMenu("分享");
            }
        } catch (Exception e) {
            mToolBar.addMenu("分享");
        }
        // Any menu index triggers sharing. This listener stays in place until a setRight call from
        // the page replaces it.
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int index) {
                mPresenter.shareWeb(mWebView, getSupportFragmentManager());
            }
        });
        // Handlers are registered before loadUrl below, so the first bridge calls from the page
        // find them.
        mWebView.registerHandler(new ShareBridgeHandler(getSupportFragmentManager()));
        mWebView.registerHandler("setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The raw bridge data goes to the presenter as the title.
                mPresenter.setTitle(data);
            }
        });
        mWebView.registerHandler("setRight", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                Logger.d("按钮：" + data);
                // The page's JSON becomes a MenuModel. Menus are cleared before the items are
                // checked, so a null model or an empty item list leaves the toolbar with no menus
                // at all.
                final MenuModel model = GsonUtils.string2obj(data, MenuModel.class);
                mToolBar.removeMenus();
                if (model != null && model.getItems() != null && !model.getItems().isEmpty()) {
                    for (MaterialToolBar.MenuItemEntity item : model.getItems()) {
                        mToolBar.addMenu(item);
                    }
                    mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int itemId) {
                            // onSuccess is wrapped as a function expression and called with the
                            // item id. For example, onSuccess "function(i){go(i)}" with id 2 runs
                            // "(function(i){go(i)})(2)".
                            mWebView.executeJavascript("(" + model.getOnSuccess() + ")(" + itemId + ")");
                        }
                    });
                }
            }
        });
        mWebView.registerHandler("previewImages", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mPresenter.previewImages(WebActivity.this, data);
            }
        });
        // The presenter rewrites the URL before it is loaded, and mUrl keeps the rewritten form.
        mUrl = mPresenter.formatUrl(mUrl);
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // EventBus registration is what lets goBackEvent receive GoBackEvent.
        return true;
    }

    public void showPhotoDialog() {
        if (mPickPhotoFragment == null) {
            mPickPhotoFragment = PickPhotoFragment.newInstance();
            mPickPhotoFragment.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the picker answers whichever callback is pending with null and
                    // clears both.
                    if (null != mCallback) mCallback.onReceiveValue(null);
                    if (null != mValueCallback) mValueCallback.onReceiveValue(null);
                    mCallback = null;
                    mValueCallback = null;
                }
            });
        }
        mPickPhotoFragment.show(getSupportFragmentManager(), "pickPhoto");
    }

    @Override
    protected void onDestroy() {
        // The observer is removed before the WebView is destroyed, so an account change cannot
        // call update() on a destroyed view.
        AccountManager.getInstance().removeObserver(this);
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // Null and empty titles pass through unchanged. A 12-character title becomes its first 10
        // characters plus "...", 13 characters in all.
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        mToolBar.setTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result answers the page with null before EasyImage runs, so the
        // pending callbacks are already cleared if EasyImage reports nothing.
        if (resultCode != RESULT_OK) {
            if (null != mCallback) {
                mCallback.onReceiveValue(null);
            }
            if (null != mValueCallback) {
                mValueCallback.onReceiveValue(null);
            }
            mCallback = null;
            mValueCallback = null;
        }
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked file is used; the rest are ignored.
                if (imageFiles != null && !imageFiles.isEmpty()) {
                    final File f = imageFiles.get(0);
                    Observable.just(f)
                            .map(new Func1<File, File>() {
                                @Override
                                public File call(File file) {
                                    // If the file exists but is still empty, the check repeats
                                    // every 100 ms for up to 10000 ms, blocking the thread the map
                                    // runs on. A file that does not exist skips the wait.
                                    long time = System.currentTimeMillis();
                                    if (file.exists()) {
                                        while (file.length() == 0 && (System.currentTimeMillis() - time) < 10000) {
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    Logger.e("处理图片总耗时：" + (System.currentTimeMillis() - time) +
                                            "  图片大小：" + Formatter.formatFileSize(getApplicationContext(), file.length()));
                                    return file;
                                }
                            })
                            .filter(new Func1<File, Boolean>() {
                                @Override
                                public Boolean call(File file) {
                                    // Files still empty after the wait are dropped, so no onNext
                                    // arrives and onCompleted answers null.
                                    return file.length() > 0;
                                }
                            })
                            .flatMap(new Func1<File, Observable<File>>() {
                                @Override
                                public Observable<File> call(File file) {
                                    // Compresses the image with gear 3; the compressed file comes
                                    // back as an Observable.
                                    return ImageCompress.getInstance(getApplicationContext()).load(file).putGear(3).asObservable();
                                }
                            })
                            .compose(SchedulersCompat.<File>applyIoSchedulers())
                            .subscribe(new BaseSubscriber<File>() {
                                @Override
                                public void onNext(File file) {
                                    // The single-Uri callback gets uris[0] and the array callback
                                    // gets the whole array. Both are cleared here, so the
                                    // onCompleted that follows finds nothing left to answer.
                                    final Uri[] uris = new Uri[]{Uri.fromFile(file)};
                                    Logger.e("压缩后图片路径：" + file.getAbsolutePath() + "  图片大小：" + Formatter.formatFileSize(getApplicationContext(), file.length()));
                                    if (mCallback != null) {
                                        mCallback.onReceiveValue(uris[0]);
                                    }
                                    mCallback = null;
                                    if (mValueCallback != null) {
                                        mValueCallback.onReceiveValue(uris);
                                        mValueCallback = null;
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                    // An empty or uncompressed picture still answers the page, with nothing.
                                    if (null != mCallback) mCallback.onReceiveValue(null);
                                    if (null != mValueCallback) mValueCallback.onReceiveValue(null);
                                    mCallback = null;
                                    mValueCallback = null;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Errors take the same path as completion, so the page still
                                    // gets a null answer.
                                    onCompleted();
                                }
                            });
                }
            }
        });
    }

    @Override
    public void pageNavigator(int visibility) {
        // The divider line and the close button are always shown or hidden together.
        mVLine.setVisibility(visibility);
        mIvClose.setVisibility(visibility);
    }

    @Override
    public void update(java.util.Observable o, Object arg) {
        // After an account change, cookies are written again and the current URL reloaded so the
        // page sees the new login state.
        CookieUtils.setCookie(this);
        mWebView.loadUrl(mWebView.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goBackEvent(GoBackEvent event) {
        goBackInWebView();
    }

    public void goBackInWebView() {
        // Finds the furthest step back the history allows. For example, at index 3 the offsets -1,
        // -2 and -3 succeed and -4 fails, so offset ends at -4 and goBackOrForward(-3) lands on
        // the first entry. With no history the loop never runs and the step is 0. The cache mode
        // is set to LOAD_NO_CACHE before moving, and it stays that way for every later load in
        // this WebView.
        int backForwardOffset = -1;
        while (mWebView.canGoBackOrForward(backForwardOffset)) {
            backForwardOffset--;
        }
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.goBackOrForward(backForwardOffset + 1);
    }
}
