package com.zenrezo.core.domain.exceptions;

/**
 * Base (handled) error from the app
 */
public class AppHandledException extends Exception {

    // The message argument is ignored; the exception never carries a message
    public AppHandledException(String message, int defaultsMask) {
        // With a null detail message, toString() prints only the class name.
        super((String) null);
        int messageDefaulted = defaultsMask & 1;
    }

}
