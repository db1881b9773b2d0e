package com.zenrezo.core.data.local.poko.user

import com.zenrezo.core.data.db.entities.UserTypeLocal
import com.zenrezo.core.domain.poko.User
import com.zenrezo.core.domain.poko.user.UserTag
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName gives the key read and written for its property, so jobTitle uses the key
 * "job_tible" as written. The id, the five Boolean flags and userTags have no default, so anyone
 * constructing this class must pass them, with userTags allowed to be null.
 */
@Serializable
data class UserLocal(
    @SerialName("id") val id: Int,
    @SerialName("name") var name: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("code") val code: String? = null,
    @SerialName("job_tible") val jobTitle: String? = null,
    @SerialName("last_name") var lastName: String? = null,
    @SerialName("bdate") var birthDate: String? = null,
    @SerialName("sex") var gender: String? = null,
    @SerialName("cp") var zipCode: String? = null,
    @SerialName("mstatus") var typeOfVisit: String? = null,
    @SerialName("dni") var vatNumber: String? = null,
    @SerialName("phone") var phoneNumber: String? = null,
    @SerialName("image_url") var imageUrl: String? = null,
    @SerialName("commerce_id") var commerceId: Long? = null,
    @SerialName("building_id") var buildingRef: Long? = null,
    @SerialName("accepted_gdpr_disclaimer") var acceptedGdpr: Boolean,
    @SerialName("eula") var eula: Boolean,
    @SerialName("email_notifications") var acceptedEmailCommunications: Boolean,
    @SerialName("accepted_location_for_offers") var acceptedLocationForOffers: Boolean,
    @SerialName("accepted_location_for_analysis") var acceptedLocationForAnalysis: Boolean,
    @SerialName("subscriber_id") var firebaseSubscriberId: String? = null,
    @SerialName("usertype_codes") var userCodeTags: List<String>? = null,
    @SerialName("user_types") var userTags: List<UserTypeLocal>?,
    @SerialName("campaign_ids") var campaignIds: List<Long>? = null,
) {
    /**
     * Builds a new User on each call and does not modify this object.
     */
    fun toDomain(): User {
        // Matching is exact and case-sensitive: "H" gives MALE, while "h", an empty string or null
        // all give NO_ANSWER.
        val genderLocal =
            when (gender) {
                "H" -> User.Gender.MALE
                "M" -> User.Gender.FEMALE
                "O" -> User.Gender.OTHER
                else -> User.Gender.NO_ANSWER
            }
        // Uses the same rule as gender: only "F", "P" and "S" map to a visit type, and null or any
        // other code becomes NO_ANSWER.
        val visitTypeLocal =
            when (typeOfVisit) {
                "F" -> User.VisitType.FAMILY
                "P" -> User.VisitType.TAKEN
                "S" -> User.VisitType.SINGLE
                else -> User.VisitType.NO_ANSWER
            }

        // A null userTags stays null rather than becoming an empty list. Only a visibility of
        // exactly 1 makes a tag public, so 0 or 2 both give isPublic false.
        val tags = userTags?.map { tag ->
            UserTag(
                id = tag.id,
                name = tag.name,
                code = tag.code,
                isPublic = tag.visibility == 1,
                image = tag.imageUrl,
            )
        }

        // The userCodeTags and campaignIds lists are passed through as they are, without filtering
        // or conversion.
        return User(
            id = this.id,
            name = this.name,
            email = this.email,
            code = this.code,
            jobTitle = this.jobTitle,
            lastName = this.lastName,
            birthDate = this.birthDate,
            gender = genderLocal,
            zipCode = this.zipCode,
            typeOfVisit = visitTypeLocal,
            vatNumber = this.vatNumber,
            phoneNumber = this.phoneNumber,
            imageUrl = this.imageUrl,
            commerceId = this.commerceId,
            buildingRef = this.buildingRef,
            acceptedGdpr = this.acceptedGdpr,
            eula = this.eula,
            acceptedEmailCommunications = this.acceptedEmailCommunications,
            acceptedLocationForOffers = this.acceptedLocationForOffers,
            acceptedLocationForAnalysis = this.acceptedLocationForAnalysis,
            firebaseSubscriberId = this.firebaseSubscriberId,
            userCodeTags = this.userCodeTags,
            userTags = tags,
            campaignIds = this.campaignIds,
        )
    }
}
