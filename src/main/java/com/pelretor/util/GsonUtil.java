package com.pelretor.util;

import com.google.gson.Gson;

public class GsonUtil {

    /**
     * Gson instances can be shared across threads, so one static instance serves all calls.
     */
    private static Gson gson = new Gson();

    private GsonUtil() {
    }

    /**
     * 将对象转换为json字符串
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Escapes backslashes and quotes so the value stays one string inside a hand-built JSON body.
     * Null stays null, which String.format writes as "null".
     */
    public static String escape(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * 将json字符串转换为对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Typed by clazz, so callers assign without a cast.
        return gson.fromJson(json, clazz);
    }
}
