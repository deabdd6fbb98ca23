package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

/**
 * STAND-IN for the Alipay SDK's H5 pay callback; the stand-in PayTask never calls it.
 */
public interface H5PayCallback {

    void onPayResult(H5PayResultModel result);
}
