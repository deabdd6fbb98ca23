// Stand-in for the NIM SDK's online status enum.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT, FORBIDDEN, PWD_ERROR;

    /** The SDK gives up logging in again by itself after these. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
