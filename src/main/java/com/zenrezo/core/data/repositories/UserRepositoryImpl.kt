/*
 * Implements the user repository, where each operation is a cold Flow whose body runs only when
 * collected. Most operations call UserNetworkDataSource first and then mirror the result into
 * local storage: the session token, the cached UserLocal and the user types in UserTypeDao.
 * getMeFromNetwork is the shared step that maps the server profile, caches it and returns it;
 * getMe, refreshMe and loginWithFacebook all go through it. Every public flow ends in retryWhen
 * returning false, so each call is attempted once and any failure reaches the collector.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.db.KotlinDatabase
import com.zenrezo.core.data.db.dao.UserTypeDao
import com.zenrezo.core.data.db.entities.UserTypeLocal
import com.zenrezo.core.data.local.AppConfigurationLocalDataSource
import com.zenrezo.core.data.local.AuthLocalDataSource
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.local.clear
import com.zenrezo.core.data.local.poko.app_config.ModulesLocal
import com.zenrezo.core.data.local.poko.app_config.RegisterFieldLocal
import com.zenrezo.core.data.local.poko.user.UserLocal
import com.zenrezo.core.data.rest.datasources.user.UserNetworkDataSource
import com.zenrezo.core.data.rest.responses.user.ChildResponse
import com.zenrezo.core.data.rest.serializers.CalendarSerializer
import com.zenrezo.core.domain.poko.User
import com.zenrezo.core.domain.poko.user.Child
import com.zenrezo.core.domain.poko.user.UserStatus
import com.zenrezo.core.domain.repositories.UserRepository
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * appDatabase is used only by logout to wipe every table, and userTypeDao only receives the user
 * tags fetched in getMeFromNetwork.
 */
class UserRepositoryImpl(
    val userNetworkDataSource: UserNetworkDataSource,
    val appConfigurationLocalDataSource: AppConfigurationLocalDataSource,
    val userLocalDataSource: UserLocalDataSource,
    val authLocalDataSource: AuthLocalDataSource,
    val appDatabase: KotlinDatabase,
    val userTypeDao: UserTypeDao
) : UserRepository {
    /**
     * Emits exactly one value and makes no network call. The app config is read only when a cached
     * user exists, so with no cached user or no config the result is false.
     */
    override suspend fun isUserDataCompleteWithMandatoryFields(): Flow<Boolean> = flow {
        val userLocal = userLocalDataSource.getMe()
        val appConfigLocal = if(userLocal != null) appConfigurationLocalDataSource.getAppConfig() else null
        val isComplete = userLocal != null && appConfigLocal != null && isProfileComplete(userLocal, appConfigLocal.modules)
        emit(isComplete)
    }

    /**
     * The server's UserStatus is passed through unchanged, and a failed lookup is not retried.
     */
    override suspend fun isUserRegistered(email: String): Flow<UserStatus> = flow {
        val response = userNetworkDataSource.isUserRegistered(email)
        emit(response)
    }
        .retryWhen { _, _ -> false }

    /**
     * Nothing is stored unless the login call succeeds, because the email and token are saved only
     * after it returns. Errors thrown anywhere in the body are handed to mapLoginError.
     */
    override suspend fun login(email: String, password: String): Flow<Unit> = flow {
        val response = userNetworkDataSource.userService.login(userNetworkDataSource.clientId, email, password)
        userLocalDataSource.localDataSource.setValue(UserLocalDataSource.userEmailKey, email)
        userLocalDataSource.saveToken(response.token)
        emit(Unit)
    }.catch { mapLoginError(it) }
        .retryWhen { _, _ -> false }

    /**
     * The server answers a password change with a new token, which replaces the stored one so
     * later calls stay authenticated.
     */
    override suspend fun changePassword(password: String): Flow<Unit> = flow {
        val response = userNetworkDataSource.userService.changePassword(password)

        userLocalDataSource.saveToken(response.token)
        emit(Unit)
    }.retryWhen { _, _ -> false }

    /**
     * The catch only rethrows, so a failure still reaches the collector unchanged.
     */
    override suspend fun resetPassword(email: String):  Flow<Unit> = flow {
        userNetworkDataSource.resetPassword(email)
        emit(Unit)
    }.catch { throw it }
        .retryWhen { _, _ -> false }


    /**
     * The remote deletion runs first, so if it throws, the locally cached user is kept.
     */
    override suspend fun deleteUser():  Flow<Unit> = flow {
        userNetworkDataSource.deleteUser()
        userLocalDataSource.deleteUser()
        emit(Unit)
    }.retryWhen { _, _ -> false }

    // True when the field is mandatory but the user left it empty.
    private fun missing(position: RegisterFieldLocal?, string: String?) = position?.mandatory == true && string.isNullOrEmpty()

    /**
     * A field counts as required only when its form config exists and mandatory is true. For
     * example, with eula true, registerPhone mandatory and phoneNumber "", missing returns true,
     * none fails and the profile is incomplete. If eula is false, the result is false whatever the
     * fields hold.
     */
    private fun isProfileComplete(user: UserLocal, modules: ModulesLocal): Boolean {
        return user.eula && listOf(
            missing( modules.registerFormFields?.registerName, user.name),
            missing( modules.registerFormFields?.registerLastName, user.lastName),
            missing( modules.registerFormFields?.registerBirthDate, user.birthDate),
            missing( modules.registerFormFields?.registerZipCode, user.zipCode),
            missing( modules.registerFormFields?.registerPhone, user.phoneNumber),
            missing( modules.registerFormFields?.registerVatNumber, user.vatNumber)
        ).none { it }
    }

    // Emits the cached user first, then the one fetched from the network.
    override suspend fun getMe(): Flow<User> = flow {
        // When a cached user exists, the collector receives two values: the cached one, then the
        // fresh one. Without a cache, only the network value arrives.
        userLocalDataSource.getMe()?.let{
            emit(it.toDomain())
        }
        // If this call throws after the cached value was emitted, the collector has already seen
        // that stale user before the error.
        val response = getMeFromNetwork()
        emit(response.toDomain())

    }.catch { throw it }
        .retryWhen { _, _ -> false }

    /**
     * Fetches the profile, converts it to UserLocal, saves it and returns it.
     */
    private suspend fun getMeFromNetwork(): UserLocal {
        val response = userNetworkDataSource.getMe()
        // Only the tag codes are kept here, while the full tags are mapped below. When userTags is
        // null, both fields stay null.
        val userTypeRoleLocal = response.userTags?.map { it.code }
        val userTypes = response.userTags?.map {
            UserTypeLocal(
                id = it.id,
                name = it.name,
                code = it.code,
                visibility = it.visibility,
                imageUrl = it.imageUrl
            )
        }
        val userLocal = UserLocal(
            id = response.id,
            name = response.name,
            email = response.email,
            code = response.code,
            jobTitle = response.jobTitle,
            lastName = response.lastName,
            birthDate = response.birthDate,
            gender = response.gender,
            zipCode = response.zipCode,
            typeOfVisit = response.typeOfVisit,
            vatNumber = response.vatNumber,
            phoneNumber = response.phoneNumber,
            imageUrl = response.imageUrl,
            commerceId = response.commerceId,
            buildingRef = response.buildingRef,
            acceptedGdpr = response.acceptedGdpr,
            eula = response.eula,
            acceptedEmailCommunications = response.acceptedEmailCommunications,
            acceptedLocationForOffers = response.acceptedLocationForOffers,
            acceptedLocationForAnalysis = response.acceptedLocationForAnalysis,
            firebaseSubscriberId = response.firebaseSubscriberId,
            userCodeTags = userTypeRoleLocal,
            userTags = userTypes,
            campaignIds = response.campaignIds
        )

        // The user is saved before its tags. With null tags, the DAO is not touched at all.
        userLocalDataSource.saveUser(userLocal)
        userLocal.userTags?.let{
            userTypeDao.insertAll(it)
        }

        return userLocal
    }

    /**
     * After the token is stored, the profile is fetched so the cache is filled before Unit is
     * emitted. The returned user itself is not used.
     */
    override suspend fun loginWithFacebook(facebookToken: String):  Flow<Unit> = flow {
        val response = userNetworkDataSource.userService.loginWithFacebook(userNetworkDataSource.clientId, facebookToken)
        userLocalDataSource.saveToken(response.token)
        getMeFromNetwork()
        emit(Unit)
    }.retryWhen { _, _ -> false }

    override suspend fun getUserChildren():  Flow<List<Child>> = flow {
        val response = userNetworkDataSource.userService.getUserChildren()
        // Unknown kinship strings become OTHER. Gender "H" maps to MALE, and any other value,
        // including null, maps to FEMALE.
        emit(response.map {
            Child(
                name = it.name,
                lastName = it.lastName,
                birthDate = it.dateOfBirth,
                kinship = when (it.kinship) {
                    "child" -> Child.Kinship.CHILD
                    "grandchild" -> Child.Kinship.GRANDCHILD
                    "nephew_niece" -> Child.Kinship.NIBLING
                    else -> Child.Kinship.OTHER
                },
                gender = if (it.gender == "H") Child.Gender.MALE else Child.Gender.FEMALE,
                additionalInfo = it.additionalInfo
            )
        })
    }.retryWhen { _, _ -> false }

    /**
     * Skips the cache and emits only the freshly fetched user, which getMeFromNetwork has already
     * saved locally.
     */
    override suspend fun refreshMe():  Flow<User> = flow {
            emit(getMeFromNetwork().toDomain())
    }.catch { throw it }
        .retryWhen { _, _ -> false }

    /**
     * The server is updated first, so the local copy changes only when the remote update succeeds.
     */
    override suspend fun setUser(user: UserLocal) = flow {
        userNetworkDataSource.setUser(user)
        userLocalDataSource.saveUser(user)
        emit(Unit)
    }.catch { throw it }
        .retryWhen { _, _ -> false }

    override suspend fun uploadUserImage(image: File) = flow {
        // The file is always labelled image/jpeg and sent as the multipart field "image" under its
        // own file name.
        val requestBody = image.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val bodyPart = MultipartBody.Part.createFormData("image", image.name , requestBody)
        val photoUrl = userNetworkDataSource.userService.uploadImage(bodyPart)

        // Requires a cached user, because a null from getMe() makes !! throw. The cached object is
        // changed in place, then pushed to the server and saved again.
        val userLocal = userLocalDataSource.getMe()!!
        userLocal.imageUrl = photoUrl.url
        userNetworkDataSource.setUser(userLocal)
        userLocalDataSource.saveUser(userLocal)
        emit(Unit)
    }.retryWhen { _, _ -> false }

    /**
     * Only the token is stored here, unlike login, which also stores the email.
     */
    override suspend fun registerUser(email: String, password: String) = flow {
        val response = userNetworkDataSource.userService.register(userNetworkDataSource.clientId, email, password)
        userLocalDataSource.saveToken(response.token)
        emit(Unit)
    }.catch { throw it }
        .retryWhen { _, _ -> false }

    override suspend fun googleLogin(email: String, googleToken: String) = flow {
        // The email is stored locally but only the Google token is sent. The response token is
        // saved both as the session token and under googleTokenKey.
        val response = userNetworkDataSource.userService.googleLogin(userNetworkDataSource.clientId, googleToken)
        userLocalDataSource.localDataSource.setValue(UserLocalDataSource.userEmailKey, email)
        userLocalDataSource.saveToken(response.token)
        userLocalDataSource.localDataSource.setValue(UserLocalDataSource.googleTokenKey, response.token)
        emit(Unit)
    }.retryWhen { _, _ -> false }

    override suspend fun registerNewUserChildren(child: Child) = flow {
        val childResponse = ChildResponse(
            name = child.name,
            lastName = child.lastName,
            dateOfBirth = child.birthDate,
            kinship = when (child.kinship) {
                // This reverses the mapping in getUserChildren. A null kinship is sent as
                // "others", which reads back as OTHER through the else branch.
                Child.Kinship.CHILD -> "child"
                Child.Kinship.NIBLING -> "nephew_niece"
                Child.Kinship.GRANDCHILD -> "grandchild"
                Child.Kinship.OTHER, null -> "others"
            },
            gender = when (child.gender) {
                // Any non-MALE gender, including null, is sent as "M". Because "M" is not "H", it
                // reads back as FEMALE.
                Child.Gender.MALE -> "H"
                else -> "M"
            },
            additionalInfo = child.additionalInfo
        )
        // The birth date is sent as an ISO date string built by CalendarSerializer, not as the
        // calendar value held in ChildResponse.
        userNetworkDataSource.userService.registerNewUserChildren(
            childResponse.name,
            childResponse.lastName,
            CalendarSerializer.toIsoDateString(childResponse.dateOfBirth),
            childResponse.gender,
            childResponse.kinship,
            childResponse.additionalInfo
        )
        emit(Unit)
    }.retryWhen { _, _ -> false }

    /**
     * Logout makes no network call. It deletes the cached user, clears every table in appDatabase,
     * then clears the auth data, and emits Unit only after all three succeed.
     */
    override suspend fun logout() = flow {
        userLocalDataSource.deleteUser()
        appDatabase.clearAllTables()
        authLocalDataSource.clear()
        emit(Unit)
    }.retryWhen { _, _ -> false }

}
