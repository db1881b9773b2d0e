/*
 * Rebuilds each outgoing OkHttp request with extra headers before passing it on: Accept-Language
 * from the default locale, a Bearer Authorization header when a token is stored, and a User-Agent
 * built from app, device, display and account details. The caller supplies the
 * AuthLocalDataSource, which provides the token, Context and email address.
 */
package com.zenrezo.core.di

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import com.zenrezo.core.data.R
import com.zenrezo.core.data.local.AuthLocalDataSource
import com.zenrezo.core.data.local.accessToken
import com.zenrezo.core.data.local.emailAddress
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

object AuthHeadersInterceptor {
	fun intercept(
		authLocalDataSource: AuthLocalDataSource,
		chain: Interceptor.Chain
	): Response = with(chain.request().newBuilder()) {
		addHeader("Accept-Language", Locale.getDefault().toLanguageTag())
		
		// With no stored token, the request goes out without an Authorization header.
		authLocalDataSource.accessToken?.run {
			addHeader("Authorization", "Bearer $this")
		}
		
		val context = authLocalDataSource.context
		val configuration: Configuration = context.resources.configuration
		
		val userAgent = String.format(
			Locale.getDefault(),
			"%s/%s (Android; Android %s; %s %s; %s; %s; %s; %s)",
			*arrayOf(
				context.resources.getString(R.string.hash_tag),
				try {
					context.packageManager.getPackageInfo(
						context.packageName,
						PackageManager.GET_PERMISSIONS
					).versionName
				} catch (e: PackageManager.NameNotFoundException) {
					e.printStackTrace()
					null
				},
				Build.VERSION.RELEASE,
				Build.MANUFACTURER,
				Build.MODEL,
				configuration.locale,
				when (configuration.screenLayout.and(Configuration.SCREENLAYOUT_SIZE_MASK)) {
					Configuration.SCREENLAYOUT_SIZE_SMALL -> "small"
					Configuration.SCREENLAYOUT_SIZE_NORMAL -> "normal"
					Configuration.SCREENLAYOUT_SIZE_LARGE -> "large"
					Configuration.SCREENLAYOUT_SIZE_XLARGE -> "xlarge"
					else -> "undefined"
				},
				context.resources.displayMetrics.density,
				authLocalDataSource.emailAddress
			),
		)
		
		addHeader("User-Agent", userAgent)
		
		chain.proceed(build())
	}
}
