// Stand-in for the NIM UI kit's SessionUrlEventListener.
package com.netease.nim.uikit.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SessionUrlEventListener {
    void onUrlClick(String url, IMMessage message);
}
