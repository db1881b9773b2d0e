package com.zenrezo.core.data.rest

import com.zenrezo.core.data.db.KotlinDatabase
import com.zenrezo.core.data.local.AuthLocalDataSource
import com.zenrezo.core.data.local.clear
import dagger.Lazy
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Lazy delays getting the database until the first 401 needs it.
 */
class AuthInterceptor(
    private val authLocalDataSource: AuthLocalDataSource,
    private val appDatabase: Lazy<KotlinDatabase>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Unauthorized: drop stored credentials and cached data
        if (response.code == 401) {
            authLocalDataSource.clear()
            appDatabase.get().clearAllTables()
        }
        return response
    }
}
