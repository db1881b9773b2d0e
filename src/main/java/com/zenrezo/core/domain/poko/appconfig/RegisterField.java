/*
 * Holds two boolean flags, visible and mandatory, with equality, hashing and a text form that each
 * use both flags. The fields are public and not final, so writing one after storing an instance in
 * a hashed collection changes its hash.
 */
package com.zenrezo.core.domain.poko.appconfig;

/**
 * Represents a field handled from the app configuration
 */
public final class RegisterField {

    public boolean visible;
    public boolean mandatory;

    public RegisterField(boolean visible, boolean mandatory) {
        this.visible = visible;
        this.mandatory = mandatory;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegisterField)) {
            return false;
        }
        RegisterField other = (RegisterField) o;
        if (visible != other.visible) {
            return false;
        }
        return mandatory == other.mandatory;
    }

    @Override
    public int hashCode() {
        // Yields exactly four distinct values: visible adds 31 and mandatory adds 1, so both true
        // gives 32 and both false gives 0.
        int result = (visible ? 1 : 0) * 31;
        return result + (mandatory ? 1 : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("RegisterField(visible=").append(visible)
                .append(", mandatory=").append(mandatory)
                .append(')').toString();
    }
}
