/*
 * PIN length rule with bounds fixed at 4 and 8, compared by value through those bounds.
 */
package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * Parametrized rule for PIN length.
 */
public final class PinLengthRule implements PinRule {

    public PinLengthRule() {
    }

    private int minLength = 4;
    private int maxLength = 8;

    public int getMaxLength() {
        return maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    @Override
    public boolean equals(final Object rule) {
        if (rule instanceof PinLengthRule) {
            PinLengthRule lengthRule = (PinLengthRule) rule;
            return lengthRule.getMinLength() == getMinLength()
                    && lengthRule.getMaxLength() == getMaxLength()
                    && lengthRule.hashCode() == hashCode();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The defaults give 4 + 8 = 12; another pair with the same sum, such as 3 and 9, gives the
        // same hash.
        return getMinLength() + getMaxLength();
    }
}
