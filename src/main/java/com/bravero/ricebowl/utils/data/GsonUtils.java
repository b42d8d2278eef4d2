/*
 * Wraps one shared Gson instance for turning JSON into a bean or a typed list, and objects back
 * into JSON text.
 */
package com.bravero.ricebowl.utils.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @Description: json解析
 */
public class GsonUtils {
    private static Gson gson = new Gson();

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // getParameterized builds List<cls>, so elements come back as cls rather than as generic
        // maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
