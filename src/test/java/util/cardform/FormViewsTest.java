package util.cardform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Locale;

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

    @Test
    public void aCardExpiringThisMonthIsStillValid() {
        Calendar now = Calendar.getInstance();
        String mm = String.format(Locale.US, "%02d", now.get(Calendar.MONTH) + 1);
        String yy = String.format(Locale.US, "%02d", now.get(Calendar.YEAR) % 100);
        assertTrue(FormViews.isValidExpiry(mm, yy));
    }
}
