// Stand-in for the NIM SDK's IMMessageFilter (the real SDK cannot be had here): a received message it
// ignores is neither kept nor reported.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
