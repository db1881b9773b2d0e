/*
 * A reusable Gson type token for List<? extends Long>.
 */
package com.zenrezo.core.data.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LongListType extends TypeToken<List<? extends Long>> {
}
