package util.pin2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The shopping NIP rule: no digit more than twice, no run of three ascending or descending digits. */
public class PinSequenceValidatorTest {

    private final PinSequenceValidator validator = PinSequenceValidator.getInstance();

    @Test
    public void refusesRepeatedAndConsecutiveDigits() {
        assertTrue(validator.hasSequence("1119", 2));
        assertTrue(validator.hasSequence("5678", 2));
        assertTrue(validator.hasSequence("9870", 2));
    }

    @Test
    public void acceptsAnIrregularNip() {
        assertFalse(validator.hasSequence("1935", 2));
        assertFalse(validator.hasSequence("2294", 2));
    }
}
