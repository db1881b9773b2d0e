/*
 * Asks the image repository to cache the file held in the upload parameters, yielding a flow of
 * URLs.
 */
package com.zenrezo.core.domain.interactors.file

import com.zenrezo.core.domain.interactors.UseCase
import java.net.URL
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.parameters.file.FileType
import com.zenrezo.core.domain.parameters.file.UploadFileParameters
import com.zenrezo.core.domain.repositories.ImageRepository

class GetImageFileInteractor(
    private val repository: ImageRepository,
) : UseCase<UploadFileParameters, Flow<URL>> {
    override suspend fun execute(input: UploadFileParameters): Flow<URL> {
        // input.file must be non-null, or the !! throws NullPointerException; the Boolean passed
        // is true only when input.type is FileType.IMAGE.
        return repository.cacheImage(input.file!!, input.type == FileType.IMAGE)
    }
}
