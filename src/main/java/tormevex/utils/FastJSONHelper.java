/*
 * Thin static wrappers over fastjson's JSON class that turn an object into JSON text and parse
 * text back into one object or a typed list.
 */
package tormevex.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson 的序列化与反序列化
 */
public class FastJSONHelper {

    public static String serialize(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T deserialize(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> deserializeList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
