/*
 * Wraps one shared Gson instance for converting between JSON strings and objects.
 */
package cn.sylarel.xinangou.lib.base.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Null for null or malformed JSON.
     */
    public static <T> T string2obj(String json, Class<T> clazz) {
        try {
            // Malformed text throws JsonSyntaxException, which is a subclass of the
            // JsonParseException caught below.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String obj2String(Object obj) {
        // A null object becomes the text "null".
        return GSON.toJson(obj);
    }
}
