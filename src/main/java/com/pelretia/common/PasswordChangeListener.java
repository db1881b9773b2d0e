/*
 * One success method and one error method that carries a message.
 */
package com.pelretia.common;

/**
 * Told the result of Zenrezo.changeUserPassword.
 */
public interface PasswordChangeListener {
    void onZenrezoUserPasswordChanged();

    void onZenrezoUserPasswordChangeError(String message);
}
