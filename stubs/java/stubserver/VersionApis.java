package stubserver;

/**
 * Part of the API server stand-in: the newest app version (seed "appVersion": versionCode,
 * versionName, note, url), which the app compares with its own.
 */
class VersionApis implements ApiHandler {

    @Override
    public Object handle(ApiRequest request) {
        return request.server().seed().getAsJsonObject("appVersion");
    }
}
