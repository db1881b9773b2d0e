/*
 * Checks each response passing through the OkHttp chain. On a 401 it clears stored auth data,
 * flags the session as expired and empties every database table. The response is then returned
 * unchanged.
 */
package com.zenrezo.core.data.rest

import com.zenrezo.core.data.db.KotlinDatabase
import com.zenrezo.core.data.local.AuthLocalDataSource
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.local.clear
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    private val authLocalDataSource: AuthLocalDataSource,
    private val appDatabase: Lazy<KotlinDatabase>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Unauthorized: drop stored credentials and cached data; the session is marked expired for the next start
        if (response.code == 401) {
            authLocalDataSource.clear()
            // intercept is not a suspend function, so runBlocking holds the network thread until
            // the expired-session flag is stored.
            runBlocking { authLocalDataSource.userLocalDataSource.localDataSource.setValue(UserLocalDataSource.expiredSessionKey, true) }
            // Dagger Lazy delays building the database until the first 401 calls get().
            appDatabase.get().clearAllTables()
        }
        return response
    }
}
