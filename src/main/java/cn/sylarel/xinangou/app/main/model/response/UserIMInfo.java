package cn.sylarel.xinangou.app.main.model.response;

import cn.sylarel.xinangou.lib.base.model.response.ProductSend;

/**
 * The chat peer from mtop.im.getChatUserIMInfo: a link, the shop's URL and, when asked about one, the product.
 */
public class UserIMInfo {
    private String url;
    private String shopUrl;
    private ProductSend product;

    public String getUrl() {
        return url;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public ProductSend getProduct() {
        return product;
    }
}
