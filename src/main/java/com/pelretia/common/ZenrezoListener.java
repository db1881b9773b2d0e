/*
 * Gets either a success notice or an error text.
 */
package com.pelretia.common;

/**
 * Told the result of Zenrezo.setUser and Zenrezo.setToken.
 */
public interface ZenrezoListener {
    void onZenrezoUserSessionInitialized();

    void onZenrezoError(String error);
}
