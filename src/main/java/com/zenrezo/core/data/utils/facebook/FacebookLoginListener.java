/*
 * Receives the failure text, which FacebookLoginHelper takes from the exception's message.
 */
package com.zenrezo.core.data.utils.facebook;

/**
 * Told when a Facebook login started by FacebookLoginHelper fails.
 */
public interface FacebookLoginListener {
    void onFacebookError(String errorMsg);
}
