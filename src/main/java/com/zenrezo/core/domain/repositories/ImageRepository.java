package com.zenrezo.core.domain.repositories;

import java.io.File;
import java.net.URL;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Contract for operations related to handling images.
 */
public interface ImageRepository {

    /**
     * Downloads an image from the provided URL.
     *
     * @param url The URL of the image to download.
     * @return A coroutine-based data flow containing the result as a string.
     */
    Object downloadImage(String url, Continuation<? super Flow<String>> continuation);

    /**
     * Caches an image file.
     *
     * @param imageFile    The image file to be cached.
     * @param forceRefresh Whether the refresh is forced.
     * @return A coroutine-based data flow containing the URL of the image.
     */
    Object cacheImage(File imageFile, boolean forceRefresh, Continuation<? super Flow<URL>> continuation);

}
