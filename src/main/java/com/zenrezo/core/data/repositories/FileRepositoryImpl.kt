/*
 * Uploads a video or image file, or downloads an image, each wrapped in a cold Flow that does the
 * network call when collected and emits one result.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.rest.datasources.file.FileNetworkDataSource
import com.zenrezo.core.domain.repositories.ImageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.URL

class FileRepositoryImpl(
    private val fileNetworkDataSource: FileNetworkDataSource
) : ImageRepository {

    override suspend fun cacheImage(file: File, isImage: Boolean): Flow<URL> = flow {
        // A non-image is sent as a multipart part named "file", labelled video.mp4 with type
        // video/mp4 whatever its real name or format.
        val response = if (!isImage)
            fileNetworkDataSource.fileService.uploadFile(
                MultipartBody.Part.createFormData(
                    name = "file",
                    filename = "video.mp4",
                    body = file.asRequestBody("video/mp4".toMediaTypeOrNull())
                ),
                0
            )
        else
            fileNetworkDataSource.uploadImage(file)

        // The URL constructor throws if the returned string is not a valid URL, and the collector
        // receives that exception.
        emit(URL(response.url))
    }

    override suspend fun downloadImage(url: String): Flow<String> = flow {
        emit(fileNetworkDataSource.downloadImage(url))
    }
}
