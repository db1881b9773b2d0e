/*
 * Turns menu-button destinations into URLs that carry the stored user's details, and reads user
 * details back from returned URLs. The two URL builders load the user from UserLocalDataSource and
 * map fixed query keys to user fields. They then pass the map to QueryUrlBuilder, which drops null
 * or empty values. insertParametersInUrl fills "%{n}" placeholders from a small set of named
 * values. queryParamsFromUrl copies query parameters onto the user, merges tags and campaign ids,
 * then saves the user.
 */
package com.zenrezo.core.data.utils

import android.net.Uri
import android.util.Log
import com.zenrezo.core.data.local.UserLocalDataSource
import java.util.regex.Pattern

class MenuButtonsUrlUtils(
    private val userLocalDataSource: UserLocalDataSource,
    private val centerId: Int,
    private val uriHelper: QueryUrlBuilder
) {

    /**
     * Builds the delivery URL with name, email and phone; if no user is stored the map stays empty
     * and the destination comes back with no added parameters.
     */
    suspend fun getDeliveryDestinationUrl(destination: String): String {
        val destinationParams = arrayListOf(
            "customerName",
            "customerEmail",
            "customerPhone"
        )
        val user = userLocalDataSource.getMe()
        val params = hashMapOf<String, String?>()
        destinationParams.forEach {
            user?.let { user ->
                params[it] = when (it) {
                    "customerEmail" -> user.email
                    "customerName" -> user.name
                    "customerPhone" -> user.phoneNumber
                    else -> null
                }
            }
        }
        Log.i("MENUURLUTILS DELIVERY", destination)
        return uriHelper.buildUrl(destination, params)
    }

    /**
     * Each key maps to one user field; null fields are left out by buildUrl, so a user without a
     * last name gets no lastnameh parameter. Even centeridh is only added when a user is stored.
     */
    suspend fun getDestinationUrl(destination: String): String {
        val destinationParams = arrayListOf(
            "centeridh",
            "emailh",
            "useridh",
            "nameh",
            "lastnameh",
            "phoneh",
            "genderh",
            "visittypeh",
            "vatidh",
            "communicationsh",
            "zipcodeh",
            "birthdateh"
        )
        val user = userLocalDataSource.getMe()
        val params = hashMapOf<String, String?>()
        destinationParams.forEach {
            user?.let { user ->
                params[it] = when (it) {
                    "birthdateh" -> user.birthDate
                    "centeridh" -> centerId.toString()
                    // Only sent when the user accepted communications
                    "communicationsh" -> when (user.acceptedEmailCommunications) {
                        // Because this branch only runs on true, the value sent is always the
                        // string "true", never "false".
                        true -> user.acceptedEmailCommunications.toString()
                        else -> null
                    }
                    "emailh" -> user.email
                    "genderh" -> user.gender
                    "nameh" -> user.name
                    "lastnameh" -> user.lastName
                    "phoneh" -> user.phoneNumber
                    "useridh" -> user.id.toString()
                    "vatidh" -> user.vatNumber
                    "visittypeh" -> user.typeOfVisit
                    "zipcodeh" -> user.zipCode
                    else -> null
                }
            }
        }
        Log.i("MENUURLUTILS TALLY", destination)
        return uriHelper.buildUrl(destination, params)
    }

    /**
     * Resolves a placeholder name to a value. The email is read from the stored key rather than
     * the user object. Unknown names give null, which makes insertParametersInUrl return null.
     */
    private suspend fun getParameterCognitoValue(parameter: String): String? {
        return when (parameter) {
            "name" -> userLocalDataSource.getMe()?.name
            "email" -> userLocalDataSource.localDataSource.getValue(UserLocalDataSource.userEmailKey)
            "center_id" -> centerId.toString()
            "app_check" -> "true"
            else -> null
        }
    }

    // Replaces every "%{n}" placeholder with the value of the n-th parameter; null if any is missing
    suspend fun insertParametersInUrl(url: String, parameters: List<String>): String? {
        val pattern = "(%\\{[0-9]+\\})"
        var modifiedUrl = url
        var matcher = Pattern.compile(pattern).matcher(modifiedUrl)
        var index = 0
        // Searching from index skips text already inserted, so an inserted value that itself looks
        // like "%{1}" is not expanded again.
        while (matcher.find(index)) {
            val reference = matcher.group()
            val pattern2 = "([0-9]+)"
            val matcher2 = Pattern.compile(pattern2).matcher(reference)
            matcher2.find()
            val number = matcher2.group()
            // The digits inside the braces pick a position in parameters: for "%{1}" with
            // parameters ["email", "name"], the value resolved for "name" is inserted.
            val refIndex = number.toInt()
            if (refIndex < parameters.size) {
                val parameter = parameters[refIndex]
                val value = getParameterCognitoValue(parameter)
                if (value != null) {
                    modifiedUrl = matcher.replaceFirst(value)
                    index = matcher.start() + value.length
                    // replaceFirst returns a new string, so the matcher is rebuilt on modifiedUrl
                    // before the next search.
                    matcher = Pattern.compile(pattern).matcher(modifiedUrl)
                } else {
                    return null
                }
            } else return null
        }
        return modifiedUrl
    }

    /**
     * Has an effect only when a user is stored; all changes end in a single saveUser call.
     */
    suspend fun queryParamsFromUrl(url: String) {
        val user = userLocalDataSource.getMe()
        val tagAddArray = ArrayList<String>()
        val tagDeleteArray = ArrayList<String>()
        val campaignArray = ArrayList<Long>()
        var queryMap = hashMapOf<String, String?>()
        Log.i("Params", Uri.parse(url).queryParameterNames.toString())
        Uri.parse(url).queryParameterNames.forEach {
            queryMap[it] = Uri.parse(url).getQueryParameter(it)
        }
        queryMap.forEach { (key, value) ->
            if (value != null && value.isNotEmpty()) {
                // Blank values and any value containing "@" are skipped entirely, so an email
                // address is never copied from the URL.
                if (!value.contains("@")) {
                    when (key) {
                        "visittype" -> user?.typeOfVisit = value
                        "vatid" -> user?.vatNumber = value
                        "phone" -> user?.phoneNumber = value
                        "name" -> user?.name = value
                        "zipcode" -> user?.zipCode = value
                        "birthdate" -> user?.birthDate = value
                        "gender" -> user?.let {
                            // Only "H", "M" and "O" are kept; any other gender value is stored as
                            // "O".
                            it.gender = if (value == "H" || value == "M" || value == "O") value else "O"
                        }
                        "lastname" -> user?.lastName = value
                        "communications" -> value.toIntOrNull()?.let { n -> user?.acceptedEmailCommunications = n != 0 }
                    }
                    // A key such as TAG_VIP with value 1 adds "VIP" and with value 0 removes it;
                    // non-numeric values are ignored.
                    if (key.contains("TAG_")) {
                        key.replace("TAG_", "").let {
                            value.toIntOrNull()?.let { n -> if (n != 0) tagAddArray.add(it) else tagDeleteArray.add(it) }
                        }
                    }
                    if (key.contains("CAMPAIGN")) {
                        value.toLongOrNull()?.let { campaignArray.add(it) }
                    }
                }
            }
        }
        val tagList = ArrayList(user?.userTags?.map { it.code }.orEmpty())
        // With no existing tags only the additions are used, since there is nothing to delete.
        // Otherwise additions are merged without duplicates, then deletions are removed.
        val tagListFinal: ArrayList<String> = if (tagList.size == 0) {
            tagList.addAll(tagAddArray)
            tagList
        } else {
            tagAddArray.forEach {
                if (!tagList.contains(it)) {
                    tagList.add(it)
                }
            }
            tagDeleteArray.forEach {
                if (tagList.contains(it)) {
                    tagList.remove(it)
                }
            }
            tagList
        }
        user?.userCodeTags = tagListFinal
        var campaignsDeclined: MutableList<Long> = ArrayList()
        // URL campaign ids are appended to the stored ones without duplicates; if the user has no
        // campaign list, the empty list assigned below replaces it.
        user?.campaignIds?.let { campaigns ->
            campaignsDeclined = campaigns.toMutableList()
            if (campaigns.isEmpty()) {
                campaignsDeclined = ArrayList(campaignArray)
            } else {
                campaignArray.forEach {
                    if (!campaignsDeclined.contains(it)) {
                        campaignsDeclined.add(it)
                    }
                }
            }
        }
        user?.campaignIds = campaignsDeclined
        user?.let { userLocalDataSource.saveUser(user) }
    }
}
