/*
 * Maps a domain User into the UserLocal shape and hands it to the repository. Gender and visit
 * type become one-letter codes, and tag objects become UserTypeLocal entries. Every other field is
 * copied by name, and the repository's Flow of Unit is returned to the caller.
 */
package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.data.db.entities.UserTypeLocal
import kotlinx.coroutines.flow.Flow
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
    UseCase<User, Flow<Unit>> {
    /**
     * Nothing is validated here, so empty or missing values in params reach UserLocal exactly as
     * they arrive.
     */
    override suspend fun execute(params: User): Flow<Unit> {
        val user = params
        // Gender becomes a one-letter code: MALE maps to H, FEMALE to M and OTHER to O, so a
        // FEMALE user is stored as M, not a MALE one. Any value not listed falls through to an
        // empty string.
        val gender= when(user.gender) {
            Gender.MALE -> "H"
            Gender.FEMALE -> "M"
            Gender.OTHER -> "O"
            else -> {""}
        }
        // Visit type works the same way: SINGLE becomes S, TAKEN P, FAMILY F, and anything else an
        // empty string.
        val visitType = when(user.typeOfVisit) {
            VisitType.SINGLE -> "S"
            VisitType.TAKEN -> "P"
            VisitType.FAMILY -> "F"
            else -> {""}
        }
        // Null tags stay null rather than becoming an empty list; isPublic is stored as visibility 1 or 0.
        val usertype = user.userTags?.map {
            // Field image is stored under imageUrl, while id, name and code are copied as they
            // are.
            UserTypeLocal(
                id = it.id,
                name = it.name,
                code = it.code,
                visibility = if(it.isPublic) 1 else 0,
                imageUrl = it.image
            )
        }
        // UserLocal receives the converted gender, visitType and usertype values, and all other
        // fields pass through unchanged, so a field added to User needs a matching argument here
        // to reach UserLocal.
        return repository.setUser(
            UserLocal(
                id = user.id,
                name = user.name,
                email = user.email,
                code = user.code,
                jobTitle = user.jobTitle,
                lastName = user.lastName,
                birthDate = user.birthDate,
                gender = gender,
                zipCode = user.zipCode,
                typeOfVisit = visitType,
                vatNumber = user.vatNumber,
                phoneNumber = user.phoneNumber,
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
