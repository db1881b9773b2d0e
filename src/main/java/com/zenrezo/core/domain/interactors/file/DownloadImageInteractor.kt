package com.zenrezo.core.domain.interactors.file

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.ImageRepository

class DownloadImageInteractor(
    private val repository: ImageRepository,
) : UseCase<String, Any?> {
    /**
     * Passes the string to downloadImage unchanged and returns whatever the repository yields.
     */
    override suspend fun invoke(input: String): Any? {
        return repository.downloadImage(input)
    }
}
