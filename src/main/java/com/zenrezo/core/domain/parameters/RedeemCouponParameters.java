/*
 * Holds four immutable values: an int pin, a long proposal id and two boolean flags. Every field
 * is final and set once in the constructor, so an instance never changes after creation. Equality,
 * hashing and the text form each cover all four fields, so two instances built from the same
 * values compare equal and hash alike.
 */
package com.zenrezo.core.domain.parameters;

public final class RedeemCouponParameters {
    public final int pin;
    public final long proposalId;
    public final boolean couponInsideBuilding;
    public final boolean locationModuleEnabled;

    public RedeemCouponParameters(int pin, long proposalId, boolean couponInsideBuilding, boolean locationModuleEnabled) {
        this.pin = pin;
        this.proposalId = proposalId;
        this.couponInsideBuilding = couponInsideBuilding;
        this.locationModuleEnabled = locationModuleEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(o instanceof RedeemCouponParameters)) {
            return false;
        }
        RedeemCouponParameters other = (RedeemCouponParameters) o;
        if (pin != other.pin) {
            return false;
        }
        if (proposalId != other.proposalId) {
            return false;
        }
        if (couponInsideBuilding != other.couponInsideBuilding) {
            return false;
        }
        return locationModuleEnabled == other.locationModuleEnabled;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, wrapping silently on int
        // overflow; for example pin=1, proposalId=2 and both flags false gives
        // ((1*31+2)*31+0)*31+0 = 31713.
        int result = Integer.hashCode(pin) * 31;
        result = (Long.hashCode(proposalId) + result) * 31;
        result = (result + (couponInsideBuilding ? 1 : 0)) * 31;
        return result + (locationModuleEnabled ? 1 : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("RedeemCouponParameters(pin=").append(pin)
                .append(", proposalId=").append(proposalId)
                .append(", couponInsideBuilding=").append(couponInsideBuilding)
                .append(", locationModuleEnabled=").append(locationModuleEnabled)
                .append(')').toString();
    }
}
