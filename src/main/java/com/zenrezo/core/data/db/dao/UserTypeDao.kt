/*
 * Both calls suspend; getByCode declares a non-null result, offering callers no null case for an
 * absent code.
 */
package com.zenrezo.core.data.db.dao

import com.zenrezo.core.data.db.entities.UserTypeLocal

/**
 * Finds a user type by its code and stores user types in bulk.
 */
interface UserTypeDao {

    suspend fun getByCode(code: String): UserTypeLocal

    suspend fun insertAll(userTypes: List<UserTypeLocal>)
}
