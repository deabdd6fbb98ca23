// Stand-in for the NIM SDK's custom attachment parser type (the real SDK cannot be had here).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
