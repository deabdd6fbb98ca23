// Stand-in for the NIM SDK's MsgDirectionEnum (the real SDK cannot be had here).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
