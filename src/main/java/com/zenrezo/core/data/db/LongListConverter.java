/*
 * Parses a JSON array string such as "[1,2]" into a List<Long>, creating a new Gson instance on
 * each call.
 */
package com.zenrezo.core.data.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LongListConverter {

    public static final List<Long> parseLongList(String value) {
        return (List<Long>) new Gson().fromJson(value, new TypeToken<List<? extends Long>>() {
        }.getType());
    }
}
