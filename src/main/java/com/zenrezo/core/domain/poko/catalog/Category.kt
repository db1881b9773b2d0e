/*
 * Parcelable catalog node that points at its root and parent by id. commerces lists ids, while the
 * image and both colours may be null.
 */
package com.zenrezo.core.domain.poko.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(
    @JvmField val id: Long,
    @JvmField val rootId: Long,
    @JvmField val parentId: Long,
    @JvmField val name: String,
    @JvmField val imageUrl: String?,
    @JvmField val commerces: List<Long>?,
    @JvmField val backgroundColor: String?,
    @JvmField val fontColor: String?,
) : Parcelable
