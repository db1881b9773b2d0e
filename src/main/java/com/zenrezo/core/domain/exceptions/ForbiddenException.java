package com.zenrezo.core.domain.exceptions;

/**
 * Exception thrown whenever the user execute an action over a resource he/she does not have access
 * to
 */
public final class ForbiddenException extends AppHandledException {

    /**
     * Carries no message or fields, so callers tell it apart only by its type.
     */
    public ForbiddenException() {
        super(null, 1);
    }
}
