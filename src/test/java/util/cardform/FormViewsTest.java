package util.cardform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checkout's card expiry check: month and two-digit year, not yet past. */
@RunWith(RobolectricTestRunner.class)
public class FormViewsTest {

    @Test
    public void aFutureExpiryIsValid() {
        assertTrue(FormViews.isValidExpiry("12", "49"));
    }

    @Test
    public void aPastExpiryIsNotValid() {
        assertFalse(FormViews.isValidExpiry("01", "21"));
    }
}
