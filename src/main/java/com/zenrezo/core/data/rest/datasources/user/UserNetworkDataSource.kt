/*
 * Calls UserService for account actions: delete, fetch the current user, check registration, reset
 * a password and update the profile. Every call except getMe checks the Retrofit response and
 * raises HttpException on failure. clientId is sent with the registration check and the password
 * reset. setUser first copies UserLocal into a UserResponse. It then builds a map keyed by server
 * field names and sends it along with campaign ids, code tags and device details.
 */
package com.zenrezo.core.data.rest.datasources.user

import android.os.Build
import com.zenrezo.core.data.local.poko.user.UserLocal
import com.zenrezo.core.data.rest.responses.user.UserResponse
import com.zenrezo.core.data.rest.responses.user.UserTypeResponse
import com.zenrezo.core.data.rest.services.UserService
import com.zenrezo.core.domain.poko.user.UserStatus
import com.pelretia.common.Zenrezo
import java.util.Locale
import retrofit2.HttpException

class UserNetworkDataSource(
    val userService: UserService,
    val clientId: Int,
) {

    suspend fun deleteUser(){
        val response = userService.deleteUser()
        if(!response.isSuccessful) throw HttpException(response)
    }

    suspend fun getMe(): UserResponse {
        // Sends only the language code of the default locale, such as "es" for Spanish (Spain).
        val language = Locale.getDefault().language
        return userService.getMe(language)
    }

    suspend fun isUserRegistered(username: String): UserStatus {
        val response = userService.isUserRegistered(clientId, username)
        // Any 2xx response means the user exists.
        if (response.isSuccessful){
            return UserStatus.REGISTERED
        } else {
            // Error codes carry meaning here: 404 means unregistered and 418 means the password
            // must be renewed. Any other code is raised as HttpException.
            when(response.code()){
                404 -> return UserStatus.UNREGISTERED
                418 -> return UserStatus.MUST_RENEW_PASSWORD
                else -> throw HttpException(response)
            }
        }
    }

    suspend fun resetPassword(username: String) {
        val response = userService.resetPassword(clientId, username)
        if (!response.isSuccessful) throw HttpException(response)
    }

    suspend fun setUser(userLocal: UserLocal) {
        // A null userTags list stays null instead of becoming an empty list.
        val userTypeLocal = userLocal.userTags?.map { userTypeLocal ->
            UserTypeResponse(
                id = userTypeLocal.id,
                name = userTypeLocal.name,
                code = userTypeLocal.code,
                visibility = userTypeLocal.visibility,
                imageUrl = userTypeLocal.imageUrl
            )
        }
        // Not every field here reaches the request. id, email, code, jobTitle and userTags are
        // never put into the map.
        val userResponse = UserResponse(
            id = userLocal.id,
            name = userLocal.name,
            email = userLocal.email,
            code = userLocal.code,
            jobTitle = userLocal.jobTitle,
            lastName = userLocal.lastName,
            birthDate = userLocal.birthDate,
            gender = userLocal.gender,
            zipCode = userLocal.zipCode,
            typeOfVisit = userLocal.typeOfVisit,
            vatNumber = userLocal.vatNumber,
            phoneNumber = userLocal.phoneNumber,
            imageUrl = userLocal.imageUrl,
            commerceId = userLocal.commerceId,
            buildingRef = userLocal.buildingRef,
            acceptedGdpr = userLocal.acceptedGdpr,
            eula = userLocal.eula,
            acceptedEmailCommunications = userLocal.acceptedEmailCommunications,
            acceptedLocationForOffers = userLocal.acceptedLocationForOffers,
            acceptedLocationForAnalysis = userLocal.acceptedLocationForAnalysis,
            firebaseSubscriberId = userLocal.firebaseSubscriberId,
            userTags = userTypeLocal,
            campaignIds = userLocal.campaignIds
        )

        val map = HashMap<String, Any>()
        // Null text fields are sent as an empty string, so these keys are always present.
        map["name"] = userResponse.name ?: ""
        map["last_name"] = userResponse.lastName ?: ""
        map["bdate"] = userResponse.birthDate ?: ""
        map["sex"] = userResponse.gender ?: ""
        map["cp"] = userResponse.zipCode ?: ""
        map["mstatus"] = userResponse.typeOfVisit ?: ""
        map["dni"] = userResponse.vatNumber ?: ""
        map["phone"] = userResponse.phoneNumber ?: ""

        (userResponse.imageUrl)?.let {
            // An empty image URL is left out entirely, so the server never receives a blank
            // image_url.
            if (it.isNotEmpty()) map["image_url"] = it
        }
        (userResponse.buildingRef)?.let {
            // A value of 0 counts as no building and leaves the key out. For example, buildingRef
            // 12 sends building_id=12, while 0 sends nothing.
            if (it != 0L) map["building_id"] = it
        }
        (userResponse.commerceId)?.let {
            // Uses the same rule as building_id: the key is sent only when the id is non-null and
            // non-zero.
            if (it != 0L) map["commerce_id"] = it
        }

        // The consent flags are always sent, whatever their value.
        map["accepted_gdpr_disclaimer"] = userResponse.acceptedGdpr
        map["eula"] = userResponse.eula
        map["app_email_notifications"] = userResponse.acceptedEmailCommunications
        map["accepted_location_for_offers"] = userResponse.acceptedLocationForOffers
        map["accepted_location_for_analysis"] = userResponse.acceptedLocationForAnalysis

        // subscriber_id is added only when a Firebase id exists.
        userResponse.firebaseSubscriberId?.let {
            map["subscriber_id"] = it
        }
        val roleIds = userResponse.campaignIds
        // Tags are read from userCodeTags on the local user, not from the converted userTags.
        val tags = userLocal.userCodeTags
        val platform = "and"

        // Besides the map, the request carries device details: platform "and", the Android
        // release, the SDK version, and the manufacturer and model.
        val result = userService.setUser(
            map,
            roleIds,
            tags,
            platform = platform,
            os = Build.VERSION.RELEASE,
            sdkVersion = Zenrezo.getSdkVersion(),
            brand = Build.MANUFACTURER,
            model = Build.MODEL,
            query = "v3")
        if(!result.isSuccessful) throw HttpException(result)
    }

}
