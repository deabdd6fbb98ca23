package com.alipay.sdk.app;

import android.app.Activity;

/**
 * STAND-IN for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk), which is not served here.
 * A billing stand-in: it recognises no pay link, intercepts no URL and never pays.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Always false: the web view loads the URL itself and no payment is made.
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
