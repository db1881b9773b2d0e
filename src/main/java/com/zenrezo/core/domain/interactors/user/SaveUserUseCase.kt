package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.data.db.entities.UserTypeLocal
import com.zenrezo.core.data.local.poko.user.UserLocal
import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.User
import com.zenrezo.core.domain.poko.User.Gender
import com.zenrezo.core.domain.poko.User.VisitType
import com.zenrezo.core.domain.repositories.UserRepository

/**
 * Converts the domain user into its local form and stores it.
 */
class SaveUserUseCase(private val repository: UserRepository) :
    UseCase<User, Any?> {
    override suspend fun invoke(params: User): Any? {
        val user = params
        // Gender maps to one-letter codes: MALE becomes H, FEMALE becomes M, OTHER becomes O, and
        // anything else becomes an empty string.
        val gender= when(user.gender) {
            Gender.MALE -> "H"
            Gender.FEMALE -> "M"
            Gender.OTHER -> "O"
            else -> {""}
        }
        // Visit type works the same way: SOLO becomes S, PARTY P, FAMILY F, and anything else an
        // empty string.
        val visitType = when(user.typeOfVisit) {
            VisitType.SOLO -> "S"
            VisitType.PARTY -> "P"
            VisitType.FAMILY -> "F"
            else -> {""}
        }
        // Null tags stay null rather than becoming an empty list; active is stored as 1 or 0.
        val usertype = user.userTags?.map {
            UserTypeLocal(
                id = it.id,
                name = it.name,
                code = it.code,
                active = if(it.active) 1 else 0,
                description = it.description
            )
        }
        // Zip code is stored as postalCode, phone number as telephone and the gender code as
        // genre.
        return repository.saveUserLocal(
            UserLocal(
                id = user.id,
                name = user.name,
                email = user.email,
                code = user.code,
                jobTitle = user.jobTitle,
                lastName = user.lastName,
                birthDate = user.birthDate,
                genre = gender,
                postalCode = user.zipCode,
                vistType = visitType,
                vatNumber = user.vatNumber,
                telephone = user.phoneNumber,
                imageUrl = user.imageUrl,
                commerceId = user.commerceId,
                buildingRef = user.buildingRef,
                acceptedGdpr = user.acceptedGdpr,
                eula = user.eula,
                acceptedEmailCommunications = user.acceptedEmailCommunications,
                acceptedLocationForOffers = user.acceptedLocationForOffers,
                acceptedLocationForAnalysis = user.acceptedLocationForAnalysis,
                firebaseSubscriberId = user.firebaseSubscriberId,
                userCodeTags = user.userCodeTags,
                userTags = usertype,
                campaignIds = user.campaignIds
            )
        )
    }
}
