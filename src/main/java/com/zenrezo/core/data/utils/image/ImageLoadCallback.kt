/*
 * Single method with no arguments or result, so it only signals completion.
 */
package com.zenrezo.core.data.utils.image

/** Told when an image has been loaded into its view. */
interface ImageLoadCallback {
    fun onLoaded()
}
