package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the API server stand-in: ads by position (seed "ads"; a position with none answers an
 * empty list) and counted clicks ("trackInfo:<code>:<id>") and views ("trackView:<code>:<id>").
 */
class AdvApis implements ApiHandler {

    @Override
    public Object handle(ApiRequest request) {
        if (request.api().equals("mtop.adv.queryAdvList")) {
            JsonObject ads = request.server().seed().getAsJsonObject("ads").getAsJsonObject(request.require("position"));
            if (ads == null) {
                ads = new JsonObject();
                ads.add("items", new JsonArray());
                ads.addProperty("num", 0);
            }
            return ads;
        }
        String counter = request.api().substring("mtop.adv.".length()) + ":" + request.require("code") + ":" + request.require("id");
        return request.server().increment(counter);
    }
}
