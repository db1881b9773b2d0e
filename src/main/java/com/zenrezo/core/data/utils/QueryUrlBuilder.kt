/*
 * Appends every map entry with a non-null, non-empty value to a URI string as an encoded query
 * parameter, in the HashMap's iteration order.
 */
package com.zenrezo.core.data.utils

import android.net.Uri
import java.util.HashMap

class QueryUrlBuilder {

    fun buildUrl(uri: String, map: HashMap<String, String?>): String {
        val parsedUri = Uri.parse(uri)
        val builder = parsedUri.buildUpon()

        for (key in map.keys) {
            val value = map[key]

            if (!value.isNullOrEmpty()) {
                builder.appendQueryParameter(key, value)
            }
        }

        return builder.toString()
    }
}
