package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * The PIN is not an ascending or descending run of digits.
 */
public final class PinRuleSequence implements PinRule {

    @Override
    public boolean equals(Object rule) {
        return rule instanceof PinRuleSequence;
    }

    @Override
    public int hashCode() {
        return PinRuleSequence.class.getName().hashCode();
    }
}
