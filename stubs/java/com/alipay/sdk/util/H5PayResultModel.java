package com.alipay.sdk.util;

/**
 * STAND-IN for the Alipay SDK's H5 pay result; no payment is ever made, so it is never filled.
 */
public class H5PayResultModel {

    private String mReturnUrl;

    public String getReturnUrl() {
        return mReturnUrl;
    }
}
