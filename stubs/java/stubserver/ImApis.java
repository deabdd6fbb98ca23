package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the API server stand-in: the three APIs of the main bundle and the product picker's. The contact
 * list by the caller's account type (seed "contacts": three sections for a supplier, one for a purchaser),
 * batch share cards recorded per recipient ("batchMsg:<id>"), a chat peer's links (seed "imUsers") with the
 * product asked for (seed "products"), and the products of the caller's shop.
 */
class ImApis implements ApiHandler {

    @Override
    public Object handle(ApiRequest request) {
        JsonObject seed = request.server().seed();
        switch (request.api()) {
            case "mtop.user.getLinkManList":
                JsonObject contacts = seed.getAsJsonObject("contacts").getAsJsonObject(request.account().get("type").getAsString());
                if (contacts == null) {
                    throw new Failure("请先选择账号类型");
                }
                return contacts;
            case "mtop.im.sendBatchMsg":
                String[] ids = request.require("toIds").split(",");
                for (String id : ids) {
                    JsonObject card = new JsonObject();
                    card.addProperty("from", request.accountKey());
                    for (String name : new String[]{"title", "recommendation", "picUrl", "linkUrl", "addedText"}) {
                        card.addProperty(name, request.param(name));
                    }
                    request.server().record("batchMsg:" + id.trim(), card);
                }
                return String.valueOf(ids.length);
            case "mtop.product.getMyProducts":
                JsonArray mine = new JsonArray();
                String shopId = request.account().get("shopId").getAsString();
                for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("products").entrySet()) {
                    JsonObject product = entry.getValue().getAsJsonObject();
                    if (product.get("shopId").getAsString().equals(shopId)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("title", product.get("name").getAsString());
                        item.addProperty("url", product.get("url").getAsString());
                        JsonObject pic = new JsonObject();
                        pic.addProperty("p", product.get("pic").getAsString());
                        item.add("mainPic", pic);
                        mine.add(item);
                    }
                }
                return mine;
            default: // mtop.im.getChatUserIMInfo
                JsonObject user = seed.getAsJsonObject("imUsers").getAsJsonObject(request.require("id"));
                if (user == null) {
                    throw new Failure("用户不存在");
                }
                JsonObject info = user.deepCopy();
                String prodId = request.param("prodId");
                if (prodId != null) {
                    JsonObject product = seed.getAsJsonObject("products").getAsJsonObject(prodId);
                    if (product == null) {
                        throw new Failure("商品不存在");
                    }
                    info.add("product", product);
                }
                return info;
        }
    }
}
