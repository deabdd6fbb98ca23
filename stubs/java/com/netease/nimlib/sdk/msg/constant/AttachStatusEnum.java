// Stand-in for the NIM SDK's AttachStatusEnum (the real SDK cannot be had here).
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
