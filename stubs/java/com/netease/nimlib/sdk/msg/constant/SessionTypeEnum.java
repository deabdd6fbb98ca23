// Stand-in for the NIM SDK's SessionTypeEnum (the real SDK cannot be had here).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team, ChatRoom
}
