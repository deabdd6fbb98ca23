package stubserver;

import com.google.gson.JsonObject;

/**
 * Part of the API server stand-in: the caller's account (type, push client id, sound settings, IM
 * credentials, shop and message counts) and crash logs.
 */
class AccountApis implements ApiHandler {

    @Override
    public Object handle(ApiRequest request) {
        JsonObject account = request.account();
        switch (request.api()) {
            case "mtop.user.changeAccountType":
                String type = request.require("type");
                if (!type.equals("SUPPLIER") && !type.equals("PURCHASING")) {
                    throw new Failure("账号类型错误");
                }
                account.addProperty("type", type);
                return type;
            case "mtop.user.updateClientId":
                account.addProperty("clientId", request.require("clientId"));
                account.addProperty("notify", request.param("notify"));
                return "ok";
            case "mtop.user.getSoundSetting":
                return account.get("soundSetting");
            case "mtop.im.getIMInfo":
                if (!account.has("accid")) {
                    throw new Failure("未登录");
                }
                return pick(account, "accid", "imToken");
            case "mtop.shop.getVisitorAndFans":
                return pick(account, "shopId", "visitorCount", "fansCount");
            case "mtop.message.getUnreadCount":
                return pick(account, "unreadCount");
            case "mtop.order.getNewOrderCount":
                return pick(account, "newOrderCount");
            default: // mtop.app.uploadCrashLog
                JsonObject log = new JsonObject();
                log.addProperty("account", request.accountKey());
                log.addProperty("log", request.require("log"));
                request.server().record("crashLogs", log);
                return "ok";
        }
    }

    private static JsonObject pick(JsonObject account, String... names) {
        JsonObject values = new JsonObject();
        for (String name : names) {
            values.add(name, account.get(name));
        }
        return values;
    }
}
