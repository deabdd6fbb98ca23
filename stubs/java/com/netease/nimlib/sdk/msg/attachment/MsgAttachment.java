// Stand-in for the NIM SDK's MsgAttachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The attachment's wire form; send: true when made for sending. */
    String toJson(boolean send);
}
