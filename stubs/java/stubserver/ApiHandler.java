package stubserver;

/**
 * Part of the API server stand-in: answers one or more APIs (registered by name in ApiRegistry).
 * The returned object (a model, a String, a Gson JsonElement, or null) becomes the "data" of a
 * success result; a Failure becomes an error result with its message.
 */
public interface ApiHandler {

    Object handle(ApiRequest request);

    class Failure extends RuntimeException {
        public Failure(String message) {
            super(message);
        }
    }
}
