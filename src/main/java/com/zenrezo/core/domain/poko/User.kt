/*
 * Holds a user's profile, consent flags and links to tags and campaigns as one mutable record.
 * Each property has a default, so User() yields id 0, every consent flag false and everything else
 * null. The nested enums list the allowed answers for gender and visit type.
 */
package com.zenrezo.core.domain.poko

import com.zenrezo.core.domain.poko.user.UserTag

data class User(
    var id: Int = 0,
    var name: String? = null,
    var email: String? = null,
    var code: String? = null,
    var jobTitle: String? = null,
    var lastName: String? = null,
    var birthDate: String? = null,
    var gender: Gender? = null,
    var zipCode: String? = null,
    var typeOfVisit: VisitType? = null,
    var vatNumber: String? = null,
    var phoneNumber: String? = null,

    var imageUrl: String? = null,
    var commerceId: Long? = null,
    var buildingRef: Long? = null,

    var acceptedGdpr: Boolean = false,
    var eula: Boolean = false,
    var acceptedEmailCommunications: Boolean = false,
    var acceptedLocationForOffers: Boolean = false,
    var acceptedLocationForAnalysis: Boolean = false,
    var firebaseSubscriberId: String? = null,

    var userCodeTags: List<String>? = null,
    var userTags: List<UserTag>? = null,
    var campaignIds: List<Long>? = null
) {

    /**
     * Gender defaults to null, so an unset value stays distinct from an explicit NO_ANSWER.
     */
    enum class Gender {
        NO_ANSWER,
        MALE,
        FEMALE,
        OTHER,
        ;

        companion object
    }

    enum class VisitType {
        NO_ANSWER,
        SINGLE,
        TAKEN,
        FAMILY,
        ;

        companion object
    }
}
