package cn.sylarel.xinangou.lib.base.nim;

import cn.sylarel.xinangou.lib.base.http.GsonUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A custom message attachment holding one value. Its JSON form is {"type":N,"data":{value}}, which
 * CustomAttachParser turns back into the attachment of that type.
 */
public abstract class CustomAttachment<T> implements MsgAttachment {
    private final int type;
    private T value;

    CustomAttachment(int type) {
        this.type = type;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"type\":" + type + ",\"data\":" + GsonUtils.obj2String(value) + "}";
    }
}
