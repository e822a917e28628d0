/*
 * A Gson exclusion strategy that drops every field whose name is in the list, in any class. It
 * never skips a class as a whole.
 */
package com.lornetec.live800lib.ui.service;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Leaves the named fields out of Gson's JSON (and out of what it reads). */
public class JsonKit implements ExclusionStrategy {
    private final Set<String> names;

    public JsonKit(String[] fieldNames) {
        // Names match exactly and case-sensitively; an empty array excludes nothing.
        names = new HashSet<>(Arrays.asList(fieldNames));
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return names.contains(f.getName());
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
