package com.welrotec.idp.mobile.authentication.mode.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class PinPolicyRulesTest {

    @Test
    public void thePolicyHasTheFiveRulesWithPinsOfFourToEightDigits() {
        assertEquals(5, PinPolicy.rules.size());
        PinLengthRule length = (PinLengthRule) PinPolicy.rules.get(4);
        assertEquals(4, length.getMinLength());
        assertEquals(8, length.getMaxLength());
        assertEquals(new PinLengthRule(), length);
        assertNotEquals(new PinRuleRepeat(), length);
    }
}
