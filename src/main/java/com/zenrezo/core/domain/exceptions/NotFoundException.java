package com.zenrezo.core.domain.exceptions;

/**
 * Whenever a resource asked for cannot be found
 */
public final class NotFoundException extends AppHandledException {

    /**
     * Carries no message or fields, so callers tell it apart only by its type.
     */
    public NotFoundException() {
        super(null, 1);
    }
}
