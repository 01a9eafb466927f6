package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * The PIN does not repeat one digit.
 */
public final class PinRuleRepeat implements PinRule {

    @Override
    public boolean equals(Object rule) {
        return rule instanceof PinRuleRepeat;
    }

    @Override
    public int hashCode() {
        return PinRuleRepeat.class.getName().hashCode();
    }
}
