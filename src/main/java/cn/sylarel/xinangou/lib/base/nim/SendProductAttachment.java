package cn.sylarel.xinangou.lib.base.nim;

import cn.sylarel.xinangou.lib.base.model.response.ProductSend;

/**
 * The product a chat was opened about, shown to the supplier with a button to send it.
 */
public class SendProductAttachment extends CustomAttachment<ProductSend> {

    public SendProductAttachment() {
        super(CustomAttachParser.TYPE_SEND_PRODUCT);
    }
}
