package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * The PIN has digits only.
 */
public final class PinRuleNumeric implements PinRule {

    @Override
    public boolean equals(Object rule) {
        return rule instanceof PinRuleNumeric;
    }

    @Override
    public int hashCode() {
        return PinRuleNumeric.class.getName().hashCode();
    }
}
