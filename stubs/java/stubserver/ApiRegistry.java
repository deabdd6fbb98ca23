package stubserver;

/**
 * Part of the API server stand-in: which handler answers which API names. One line per area; add
 * the area's handler and its API names here.
 */
final class ApiRegistry {

    static void registerAll(ApiServer server) {
        server.register(new AccountApis(), "mtop.user.changeAccountType", "mtop.user.updateClientId",
                "mtop.user.getSoundSetting", "mtop.im.getIMInfo", "mtop.shop.getVisitorAndFans",
                "mtop.message.getUnreadCount", "mtop.order.getNewOrderCount", "mtop.app.uploadCrashLog");
        server.register(new AdvApis(), "mtop.adv.queryAdvList", "mtop.adv.trackInfo", "mtop.adv.trackView");
        server.register(new ImApis(), "mtop.user.getLinkManList", "mtop.im.sendBatchMsg", "mtop.im.getChatUserIMInfo",
                "mtop.product.getMyProducts");
        server.register(new VersionApis(), "mtop.app.checkVersion");
    }
}
