// Stand-in for the NIM UI kit's NimUIKit. The message list reads the
// view holder registries; the other settings are ignored (no text, forward or revoke UI here).
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionUrlEventListener;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class NimUIKit {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> sHolders =
            new HashMap<>();
    private static Class<? extends MsgViewHolderBase> sTipHolder;

    public static void init(Context context) {
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        sTipHolder = viewHolder;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        sHolders.put(attach, viewHolder);
    }

    public static void setSessionUrlEventListener(SessionUrlEventListener listener) {
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
    }

    /** The holder registered for the message's attachment class; the tip holder for any other message. */
    public static Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
        Class<? extends MsgViewHolderBase> holder = null;
        if (message.getAttachment() != null) {
            holder = sHolders.get(message.getAttachment().getClass());
        }
        return holder != null ? holder : sTipHolder;
    }
}
