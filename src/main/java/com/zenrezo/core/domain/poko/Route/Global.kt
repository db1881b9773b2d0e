/*
 * Holds a nullable list of routes and can be written to an Android Parcel.
 */
package com.zenrezo.core.domain.poko.Route

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Global(
    val routes: List<Route>?,
) : Parcelable
