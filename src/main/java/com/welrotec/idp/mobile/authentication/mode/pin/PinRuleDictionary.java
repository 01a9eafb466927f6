package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * The PIN is not a commonly used one.
 */
public final class PinRuleDictionary implements PinRule {

    @Override
    public boolean equals(Object rule) {
        return rule instanceof PinRuleDictionary;
    }

    @Override
    public int hashCode() {
        return PinRuleDictionary.class.getName().hashCode();
    }
}
