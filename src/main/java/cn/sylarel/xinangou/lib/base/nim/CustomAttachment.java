package cn.sylarel.xinangou.lib.base.nim;

import cn.sylarel.xinangou.lib.base.http.GsonUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A custom message attachment holding one value. Its JSON form is {"type":N,"data":{value}}, which
 * CustomAttachParser turns back into the attachment of that type.
 */
public abstract class CustomAttachment<T> implements MsgAttachment {
    private final int mType;
    private T mValue;

    CustomAttachment(int type) {
        mType = type;
    }

    public T getValue() {
        return mValue;
    }

    public void setValue(T value) {
        mValue = value;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"type\":" + mType + ",\"data\":" + GsonUtils.obj2String(mValue) + "}";
    }
}
