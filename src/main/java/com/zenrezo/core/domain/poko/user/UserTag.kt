/*
 * Tag record in which only image may be null and isPublic is a plain flag.
 */
package com.zenrezo.core.domain.poko.user

data class UserTag(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val code: String,
    @JvmField val isPublic: Boolean,
    @JvmField val image: String?,
)
