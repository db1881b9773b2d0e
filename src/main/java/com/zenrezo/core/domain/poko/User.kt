package com.zenrezo.core.domain.poko

import com.zenrezo.core.domain.poko.user.UserTag

/**
 * Every property has a default, so a User can be built empty and filled in later; null marks an
 * unknown value.
 */
data class User(
    @JvmField var id: Int = 0,
    @JvmField var name: String? = null,
    @JvmField var email: String? = null,
    @JvmField var code: String? = null,
    @JvmField var jobTitle: String? = null,
    @JvmField var lastName: String? = null,
    @JvmField var birthDate: String? = null,
    @JvmField var gender: Gender? = null,
    @JvmField var zipCode: String? = null,
    @JvmField var typeOfVisit: VisitType? = null,
    @JvmField var vatNumber: String? = null,
    @JvmField var phoneNumber: String? = null,

    @JvmField var imageUrl: String? = null,
    @JvmField var commerceId: Long? = null,
    @JvmField var buildingRef: Long? = null,

    @JvmField var acceptedGdpr: Boolean = false,
    @JvmField var eula: Boolean = false,
    @JvmField var acceptedEmailCommunications: Boolean = false,
    @JvmField var acceptedLocationForOffers: Boolean = false,
    @JvmField var acceptedLocationForAnalysis: Boolean = false,
    @JvmField var firebaseSubscriberId: String? = null,

    @JvmField var userCodeTags: List<String>? = null,
    @JvmField var userTags: List<UserTag>? = null,
    @JvmField var campaignIds: List<Long>? = null
) {

    enum class Gender {
        NO_ANSWER,
        MALE,
        FEMALE,
        OTHER,
        ;

        /**
         * The empty companion lets extension functions be declared on Gender itself.
         */
        companion object
    }

    enum class VisitType {
        NO_ANSWER,
        SINGLE,
        TAKEN,
        FAMILY,
        ;

        /**
         * Same purpose as Gender's companion.
         */
        companion object
    }
}
