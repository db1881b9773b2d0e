package com.zenrezo.core.domain.exceptions;

/**
 * Exception thrown whenever the DNI is already taken
 */
public final class DniAlreadyTakenException extends AppHandledException {

    /**
     * Carries no message or fields, so callers tell it apart only by its type.
     */
    public DniAlreadyTakenException() {
        super(null, 1);
    }
}
