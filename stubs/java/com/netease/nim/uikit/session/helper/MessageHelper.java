// Stand-in for the NIM UI kit's MessageHelper.
package com.netease.nim.uikit.session.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageHelper {
    private static final MessageHelper INSTANCE = new MessageHelper();

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    /** Puts a tip saying who revoked it in the revoked message's session. */
    public void onRevokeMessage(IMMessage item) {
        if (item == null) {
            return;
        }
        IMMessage tip = MessageBuilder.createTipMessage(item.getSessionId(), item.getSessionType());
        // The tip text is fixed here and depends only on the revoked message's direction.
        tip.setContent(item.getDirect() == MsgDirectionEnum.In ? "对方撤回了一条消息" : "你撤回了一条消息");
        tip.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    }
}
