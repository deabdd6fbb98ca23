package cn.sylarel.xinangou.lib.base.nim;

import cn.sylarel.xinangou.lib.base.model.ProductShare;

/**
 * A product shared by a supplier (a card that opens the product).
 */
public class ProductAttachment extends CustomAttachment<ProductShare> {

    public ProductAttachment() {
        super(CustomAttachParser.TYPE_PRODUCT);
    }
}
