// Stand-in for the NIM SDK's MsgService. No IM server: messages are kept
// in memory. A sent one goes to status observers; a received one (receiveMessage) goes through the filter
// and the attachment parser to receive observers and the status bar notification.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.ArrayList;
import java.util.List;

public class MsgService {
    private final List<IMMessage> mMessages = new ArrayList<>();
    private IMMessageFilter mFilter;
    private MsgAttachmentParser mParser;

    public void registerIMMessageFilter(IMMessageFilter filter) {
        mFilter = filter;
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        mParser = parser;
    }

    public void sendMessage(IMMessage message, boolean resend) {
        message.setStatus(MsgStatusEnum.success);
        if (!resend || !mMessages.contains(message)) {
            mMessages.add(message);
        }
        NIMClient.getService(MsgServiceObserve.class).notifyStatus(message);
    }

    public void saveMessageToLocal(IMMessage message, boolean notify) {
        mMessages.add(message);
        if (notify) {
            NIMClient.getService(MsgServiceObserve.class).notifyReceive(message);
        }
    }

    /** The session's messages kept here, oldest first. */
    public List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage message : mMessages) {
            if (message.getSessionType() == sessionType && message.getSessionId().equals(sessionId)) {
                list.add(message);
            }
        }
        return list;
    }

    /**
     * Stand-in inlet for what the IM server would push: a message from fromAccount with its attachment in
     * wire form (null for a text message), unless the registered filter ignores it.
     */
    public void receiveMessage(String fromAccount, SessionTypeEnum sessionType, String content, String attach) {
        MsgAttachment attachment = attach == null || mParser == null ? null : mParser.parse(attach);
        IMMessage message = MessageBuilder.createReceivedMessage(fromAccount, sessionType, content, attachment);
        if (mFilter == null || !mFilter.shouldIgnore(message)) {
            saveMessageToLocal(message, true);
            NIMClient.notifyReceived(message);
        }
    }
}
