package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.UserRepository
import java.io.File

class UploadUserFileUseCase(private val repository: UserRepository) : UseCase<File, Any?> {
    override suspend fun invoke(params: File): Any? {
        // The file is passed unchanged to updateAvatar; its existence is not checked here.
        return repository.updateAvatar(params)
    }
}
