// Stand-in for the NIM SDK's MsgStatusEnum (the real SDK cannot be had here).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail
}
