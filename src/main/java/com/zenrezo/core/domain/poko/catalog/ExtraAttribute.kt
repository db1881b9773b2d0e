/*
 * Holds one typed attribute (code, name, value), which can be passed as an Android Parcelable and
 * encoded with kotlinx.serialization.
 */
package com.zenrezo.core.domain.poko.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ExtraAttribute(
    val code: String,
    val name: String,
    var value: String,
    val type: ExtraAttributeType
) : Parcelable {
    /**
     * kotlinx.serialization encodes these constants by name by default, so renaming one changes
     * the encoded form.
     */
    enum class ExtraAttributeType {
        STRING,
        HTML,
        IMAGE,
        ADDRESS,
        URL,
        VIDEOURL,
        FORM
    }
}
