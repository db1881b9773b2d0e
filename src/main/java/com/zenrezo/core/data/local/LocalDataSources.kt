package com.zenrezo.core.data.local

import android.content.Context

class LocalDataSources constructor(
    val userLocalDataSource: UserLocalDataSource,
    val context: Context
) {

    /**
     * Empty companion lets extensions be declared on LocalDataSources.Companion.
     */
    companion object {}
}

/** The interceptors and the user repository name LocalDataSources by this name. */
typealias AuthLocalDataSource = LocalDataSources
