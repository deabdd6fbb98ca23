package cn.sylarel.xinangou.lib.base.model.response;

import java.io.Serializable;

/**
 * A product as the server gives it for a chat (the product a chat was opened about).
 */
public class ProductSend implements Serializable {
    private String name;
    private String pic;
    private String price;
    private String url;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
