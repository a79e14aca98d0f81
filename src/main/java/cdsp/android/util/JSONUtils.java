/*
 * Parses JSON with fastjson into a list or a single object of the given class.
 */
package cdsp.android.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JSONUtils {

    /**
     * Null for null input.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return json == null ? null : JSON.parseArray(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        // Null input returns null.
        return json == null ? null : JSON.parseObject(json, clazz);
    }
}
