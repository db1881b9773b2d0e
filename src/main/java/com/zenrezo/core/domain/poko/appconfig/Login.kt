/*
 * Immutable login settings: optional image and video links, a video flag, and optional start and
 * end Calendar values.
 */
package com.zenrezo.core.domain.poko.appconfig

import java.util.Calendar

data class Login(
    val imageUrl: String?,
    val videoUrl: String?,
    val videoEnabled: Boolean,
    val startDate: Calendar?,
    val endDate: Calendar?
)
