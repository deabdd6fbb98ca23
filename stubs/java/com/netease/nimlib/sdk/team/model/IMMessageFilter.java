// Stand-in for the NIM SDK's IMMessageFilter: a received message it
// ignores is neither kept nor reported.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
