/*
 * Parses the JSON string of a custom message attachment. It reads the type number and the data
 * object, creates the CustomAttachment subclass for that type, and fills its value by converting
 * the data JSON to that subclass's value class. Types 1, 2 and 3 give ProductAttachment,
 * SendProductAttachment and ReceiveProductAttachment; any other type gives null.
 */
package cn.sylarel.xinangou.lib.base.nim;

import cn.sylarel.xinangou.lib.base.http.GsonUtils;
import cn.sylarel.xinangou.lib.base.model.ProductShare;
import cn.sylarel.xinangou.lib.base.model.response.ProductSend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns the JSON form of a custom attachment ({"type":N,"data":{...}}) back into the attachment of that
 * type; null for a type this app does not know.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    /**
     * These numbers are the type field that CustomAttachment.toJson writes, so each subclass's
     * constructor constant must match the case it is parsed under here.
     */
    static final int TYPE_PRODUCT = 1;
    static final int TYPE_SEND_PRODUCT = 2;
    static final int TYPE_RECEIVE_PRODUCT = 3;

    @Override
    public MsgAttachment parse(String attach) {
        JsonObject object = new JsonParser().parse(attach).getAsJsonObject();
        // toString turns the data element back into JSON text for GsonUtils. If the data or type
        // key is missing, get returns null and the next call throws.
        String data = object.get("data").toString();
        switch (object.get("type").getAsInt()) {
            case TYPE_PRODUCT:
                return fill(new ProductAttachment(), data, ProductShare.class);
            case TYPE_SEND_PRODUCT:
                return fill(new SendProductAttachment(), data, ProductSend.class);
            case TYPE_RECEIVE_PRODUCT:
                return fill(new ReceiveProductAttachment(), data, ProductSend.class);
            default:
                return null;
        }
    }

    /**
     * The type parameter ties the attachment's value type to clazz, so a ProductAttachment, for
     * example, can only be filled with a ProductShare.
     */
    private static <T> MsgAttachment fill(CustomAttachment<T> attachment, String data, Class<T> clazz) {
        attachment.setValue(GsonUtils.string2obj(data, clazz));
        return attachment;
    }
}
