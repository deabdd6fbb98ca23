package cn.sylarel.xinangou.lib.base.nim;

import cn.sylarel.xinangou.lib.base.model.response.ProductSend;

/**
 * A product the peer asks about.
 */
public class ReceiveProductAttachment extends CustomAttachment<ProductSend> {

    public ReceiveProductAttachment() {
        super(CustomAttachParser.TYPE_RECEIVE_PRODUCT);
    }
}
