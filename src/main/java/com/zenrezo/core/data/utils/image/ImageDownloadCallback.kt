/*
 * One method takes a java.io.File and returns nothing to the caller.
 */
package com.zenrezo.core.data.utils.image

import java.io.File

/** Handed the file of an image once it has been downloaded. */
interface ImageDownloadCallback {
    fun onImageReady(file: File)
}
