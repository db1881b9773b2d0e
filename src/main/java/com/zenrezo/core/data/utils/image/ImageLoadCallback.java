package com.zenrezo.core.data.utils.image;

/**
 * Told when an image has been loaded into its view.
 */
public interface ImageLoadCallback {
    void onLoaded();
}
