package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the API server stand-in: one API call, its parameters (query and form merged) and the
 * calling account (by token when one is sent, else by device id).
 */
public final class ApiRequest {
    private final ApiServer mServer;
    private final Map<String, String> mParams;

    ApiRequest(ApiServer server, Map<String, String> params) {
        mServer = server;
        mParams = params;
    }

    public String api() {
        return mParams.get("api");
    }

    /**
     * The parameter, or null when it was not sent.
     */
    public String param(String name) {
        return mParams.get(name);
    }

    /**
     * The parameter; a Failure when it is missing or empty.
     */
    public String require(String name) {
        String value = mParams.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiHandler.Failure("缺少参数：" + name);
        }
        return value;
    }

    /**
     * "token:<token>" when a token was sent, else "did:<device id>".
     */
    public String accountKey() {
        String token = mParams.get("token");
        return token != null && !token.isEmpty() ? "token:" + token : "did:" + mParams.get("did");
    }

    /**
     * The caller's account state (live, changes stay), made from the seed's "newAccount" on first use.
     */
    public JsonObject account() {
        return mServer.account(accountKey());
    }

    public ApiServer server() {
        return mServer;
    }
}
