package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.parameters.user.GoogleLoginParameters
import com.zenrezo.core.domain.repositories.UserRepository

class UpdateUserUseCase(private val repository: UserRepository) :
    UseCase<GoogleLoginParameters, Any?> {
    override suspend fun invoke(params: GoogleLoginParameters): Any? {
        val idToken: String = params.email
        val accessToken: String = params.googleToken
        // The email goes in as the first argument of updateContactInfo and the Google token as the
        // second.
        val response = repository.updateContactInfo(idToken, accessToken)
        return response
    }
}
