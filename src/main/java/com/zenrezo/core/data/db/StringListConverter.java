/*
 * Parses a JSON array string such as ["a","b"] into a List<String>, creating a new Gson instance
 * on each call.
 */
package com.zenrezo.core.data.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListConverter {

    public static final List<String> parseStringList(String value) {
        return (List<String>) new Gson().fromJson(value, new TypeToken<List<? extends String>>() {
        }.getType());
    }
}
