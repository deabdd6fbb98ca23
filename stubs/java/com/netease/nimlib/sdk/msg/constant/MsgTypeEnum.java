// Stand-in for the NIM SDK's MsgTypeEnum (the real SDK cannot be had here).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, tip, custom
}
