package com.zenrezo.core.domain.repositories

import java.io.File
import java.net.URL
import kotlinx.coroutines.flow.Flow

/**
 * Contract for operations related to handling images.
 */
interface ImageRepository {

    /**
     * Downloads an image from the provided URL.
     *
     * @param url The URL of the image to download.
     * @return A coroutine-based data flow containing the result as a string.
     */
    suspend fun downloadImage(url: String): Flow<String>

    /**
     * Caches an image file.
     *
     * @param file    The image file to be cached.
     * @param isImage Whether the file is an image (else a video).
     * @return A coroutine-based data flow containing the URL of the image.
     */
    suspend fun cacheImage(file: File, isImage: Boolean): Flow<URL>
}

/** AppComponent names the file repository by this name. */
typealias FileRepository = ImageRepository
