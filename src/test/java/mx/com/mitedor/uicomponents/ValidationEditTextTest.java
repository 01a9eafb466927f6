package mx.com.mitedor.uicomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A required field is valid with text; an amount field also needs its amount within the range. */
@RunWith(RobolectricTestRunner.class)
public class ValidationEditTextTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light);

    @Test
    public void requiredFieldNeedsText() {
        ValidationEditText field = new ValidationEditText(context);
        assertFalse(field.isValid());
        field.setText("  ");
        assertFalse(field.isValid());
        field.setText("Monedero digital");
        assertTrue(field.isValid());
    }

    @Test
    public void amountFieldChecksTheRangeAfterEachEdit() {
        ValidationEditText amount = new ValidationEditText(context);
        amount.setMinMount(1.00);
        amount.setMaxMount(500.0);
        List<String> outcomes = new ArrayList<>();
        amount.setAutoValidate(new ValidationEditText.OnValidationListener() {
            @Override
            public void onInvalid() {
                outcomes.add("invalid");
            }

            @Override
            public void onValid(String text) {
                outcomes.add("valid " + text);
            }
        });

        amount.setText("$1,250.50");
        assertEquals(1250.5, amount.getMount(), 0.001);
        amount.setText("0.50");
        amount.setText("$250");
        assertEquals(List.of("invalid", "invalid", "valid $250"), outcomes);
    }
}
