/*
 * Uploads a File as the user's image by handing it directly to the repository's uploadUserImage
 * and returning that Flow of Unit unchanged.
 */
package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.UserRepository
import java.io.File

class UploadUserFileUseCase(private val repository: UserRepository) : UseCase<File, Flow<Unit>> {
    override suspend fun execute(params: File): Flow<Unit> {
        return repository.uploadUserImage(params)
    }
}
