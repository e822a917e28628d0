/*
 * Wraps one shared Gson, built to write null fields as well, and sends every call through the
 * NBSGsonInstrumentation helpers. For the non-null gson field the instanceof test is always true,
 * so each method takes the instrumented branch. Any exception from parsing or writing is caught
 * and null is returned instead.
 */
package com.valvonex.skynet.statistics.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

@NBSInstrumented
public class GsonUtils {
    private static final Gson gson = new GsonBuilder().serializeNulls().create();

    public static <T> T fromJson(String json, Class<T> classOfT){
        try {
            // Because every exception becomes null, a caller cannot tell a parse failure from JSON
            // that simply reads as null.
            return !(gson instanceof Gson) ? gson.fromJson(json, classOfT) : NBSGsonInstrumentation.fromJson(gson, json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type type){
        try {
            return !(gson instanceof Gson) ? gson.fromJson(json, type) : NBSGsonInstrumentation.fromJson(gson, json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object src){
        try {
            return !(gson instanceof Gson) ? gson.toJson(src) : NBSGsonInstrumentation.toJson(gson, src);
        } catch (Exception e) {
            return null;
        }
    }
}
