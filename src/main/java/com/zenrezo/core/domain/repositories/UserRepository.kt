package com.zenrezo.core.domain.repositories

import com.zenrezo.core.data.local.poko.user.UserLocal
import com.zenrezo.core.domain.poko.User
import com.zenrezo.core.domain.poko.user.Child
import com.zenrezo.core.domain.poko.user.UserStatus
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * login, registerUser and googleLogin take two Strings each, the email first. refreshMe and getMe
 * both emit Flow<User>. setUser takes the data-layer UserLocal, not the domain User.
 */
interface UserRepository {

    /**
     * Logout user
     */
    suspend fun logout(): Flow<Unit>

    /**
     * Logs in with email and password and stores the token.
     */
    suspend fun login(email: String, password: String): Flow<Unit>

    /**
     * Uploads the user's avatar.
     */
    suspend fun uploadUserImage(image: File): Flow<Unit>

    /**
     * Registers a new user with email and password.
     */
    suspend fun registerUser(email: String, password: String): Flow<Unit>

    /**
     * Asks for a password reset mail.
     */
    suspend fun resetPassword(email: String): Flow<Unit>

    /**
     * Logs in with a Facebook token.
     */
    suspend fun loginWithFacebook(facebookToken: String): Flow<Unit>

    /**
     * Saves the user on the server and in the local storage
     */
    suspend fun setUser(user: UserLocal): Flow<Unit>

    /**
     * Gets the user from the server
     */
    suspend fun refreshMe(): Flow<User>

    /**
     * Logs in with a Google token.
     */
    suspend fun googleLogin(email: String, googleToken: String): Flow<Unit>

    /**
     * Change user password.
     */
    suspend fun changePassword(password: String): Flow<Unit>

    /**
     * Gets the stored user, then the one from the server
     */
    suspend fun getMe(): Flow<User>

    /**
     * Checks that the user has filled every mandatory field
     */
    suspend fun isUserDataCompleteWithMandatoryFields(): Flow<Boolean>

    /**
     * Get user children
     */
    suspend fun getUserChildren(): Flow<List<Child>>

    /**
     * Saves the given child
     */
    suspend fun registerNewUserChildren(child: Child): Flow<Unit>

    /**
     * Deletes the user
     */
    suspend fun deleteUser(): Flow<Unit>

    /**
     * Gets whether the email is registered
     */
    suspend fun isUserRegistered(email: String): Flow<UserStatus>
}
