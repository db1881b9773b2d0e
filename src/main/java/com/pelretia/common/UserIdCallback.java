/*
 * Gets either the user's id or an error message.
 */
package com.pelretia.common;

/**
 * Told the result of Zenrezo.getUserId.
 */
public interface UserIdCallback {
    void onUserId(String userId);

    void onUserIdError(String message);
}
