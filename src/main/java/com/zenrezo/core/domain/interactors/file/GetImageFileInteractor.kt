package com.zenrezo.core.domain.interactors.file

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.parameters.file.FileType
import com.zenrezo.core.domain.parameters.file.UploadFileParameters
import com.zenrezo.core.domain.repositories.ImageRepository

class GetImageFileInteractor(
    private val repository: ImageRepository,
) : UseCase<UploadFileParameters, Any?> {
    /**
     * The flag is true only for FileType.IMAGE; every other file type passes false to cacheImage
     * with the same file.
     */
    override suspend fun invoke(input: UploadFileParameters): Any? {
        return repository.cacheImage(input.file, input.type == FileType.IMAGE)
    }
}
