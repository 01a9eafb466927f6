package util.cardform;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card's expiry field takes only MM/YY with a real month and a year starting 2-9. */
@RunWith(RobolectricTestRunner.class)
public class ExpiryDateWatcherTest {

    private String type(String keys) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new ExpiryDateWatcher());
        for (char c : keys.toCharArray()) {
            field.append(String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void digitsBecomeMonthSlashYear() {
        assertEquals("12/26", type("1226"));
    }

    @Test
    public void impossibleMonthsAndPastYearsAreRefused() {
        assertEquals("1", type("13"));
        assertEquals("04/", type("041"));
        assertEquals("04/", type("040"));
    }

    @Test
    public void monthEditedToAnImpossibleOneIsCutBack() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new ExpiryDateWatcher());
        field.setText("12/");
        field.getText().replace(1, 2, "3");
        assertEquals("1", field.getText().toString());
    }
}
