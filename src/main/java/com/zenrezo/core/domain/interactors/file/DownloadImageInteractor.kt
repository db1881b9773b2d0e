/*
 * Passes an image string to the image repository's downloadImage and returns the resulting flow of
 * strings unchanged.
 */
package com.zenrezo.core.domain.interactors.file

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.ImageRepository

class DownloadImageInteractor(
    private val repository: ImageRepository,
) : UseCase<String, Flow<String>> {
    override suspend fun execute(input: String): Flow<String> {
        return repository.downloadImage(input)
    }
}
