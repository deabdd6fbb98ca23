// Stand-in for the NIM SDK's MessageBuilder.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

public class MessageBuilder {

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return new Message(sessionId, sessionType, content, attachment, MsgTypeEnum.custom, MsgDirectionEnum.Out);
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new Message(sessionId, sessionType, null, null, MsgTypeEnum.tip, MsgDirectionEnum.Out);
    }

    static IMMessage createReceivedMessage(String fromAccount, SessionTypeEnum sessionType, String content,
                                           MsgAttachment attachment) {
        return new Message(fromAccount, sessionType, content, attachment,
                attachment == null ? MsgTypeEnum.text : MsgTypeEnum.custom, MsgDirectionEnum.In);
    }

    private static class Message implements IMMessage {
        private final String mUuid = UUID.randomUUID().toString();
        private final long mTime = System.currentTimeMillis();
        private final String mSessionId;
        private final SessionTypeEnum mSessionType;
        private final MsgAttachment mAttachment;
        private final MsgTypeEnum mMsgType;
        private final MsgDirectionEnum mDirect;
        private String mContent;
        private MsgStatusEnum mStatus;

        Message(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment,
                MsgTypeEnum msgType, MsgDirectionEnum direct) {
            mSessionId = sessionId;
            mSessionType = sessionType;
            mContent = content;
            mAttachment = attachment;
            mMsgType = msgType;
            mDirect = direct;
            mStatus = direct == MsgDirectionEnum.In ? MsgStatusEnum.success : MsgStatusEnum.sending;
        }

        public String getUuid() {
            return mUuid;
        }

        public String getSessionId() {
            return mSessionId;
        }

        public SessionTypeEnum getSessionType() {
            return mSessionType;
        }

        public String getContent() {
            return mContent;
        }

        public void setContent(String content) {
            mContent = content;
        }

        public MsgTypeEnum getMsgType() {
            return mMsgType;
        }

        public MsgDirectionEnum getDirect() {
            return mDirect;
        }

        public MsgStatusEnum getStatus() {
            return mStatus;
        }

        public void setStatus(MsgStatusEnum status) {
            mStatus = status;
        }

        /**
         * Always def in this stub, where the SDK's message reports the attachment's download
         * state, such as transferring, transferred or fail.
         */
        public AttachStatusEnum getAttachStatus() {
            return AttachStatusEnum.def;
        }

        public MsgAttachment getAttachment() {
            return mAttachment;
        }

        public long getTime() {
            return mTime;
        }
    }
}
