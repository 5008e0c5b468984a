package com.alrovio.hb.tools.xx_tool;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON conversions with Gson. Both give null instead of throwing on bad input.
 */
public class JSONTools {

    private static final Gson GSON = new Gson();

    /**
     * Parses json into the given type (e.g. a TypeToken's getType()); the caller casts the result.
     */
    public static Object fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the same-named properties of a into a new b, through JSON.
     */
    public static <T> T modelAconvertoB(Object a, Class<T> b) {
        if (a == null) {
            return null;
        }
        try {
            return GSON.fromJson(GSON.toJson(a), b);
        } catch (Exception e) {
            return null;
        }
    }
}
