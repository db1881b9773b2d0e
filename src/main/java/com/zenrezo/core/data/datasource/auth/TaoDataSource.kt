package com.zenrezo.core.data.datasource.auth

/** AppComponent builds the Tao session (AuthSession) by this name. */
typealias TaoDataSource = AuthSession
