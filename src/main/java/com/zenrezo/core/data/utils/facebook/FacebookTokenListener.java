/*
 * FacebookHelper calls it only from its success callback, passing the token string.
 */
package com.zenrezo.core.data.utils.facebook;

/**
 * Receives the access token of a successful Facebook login.
 */
public interface FacebookTokenListener {
    void onFacebookTokenReceived(String facebookToken);
}
