package util.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import mx.com.mitedor.shoppingapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The notice sheet (blocked card) shown over checkout and airtime. */
@RunWith(RobolectricTestRunner.class)
public class GenericBottomSheetTest {

    @Test
    public void theOpenSheetKeepsItsTextsWhenTheScreenIsRebuilt() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().setTheme(R.style.AppTheme);
        GenericBottomSheet.newInstance("Tarjeta bloqueada", "Llama a tu banco", "Paga con otra tarjeta")
                .show(screen.get().getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate(); // e.g. the device turns
        shadowOf(Looper.getMainLooper()).idle();

        View sheet = screen.get().getSupportFragmentManager().findFragmentByTag("sheet").requireView();
        assertEquals("Tarjeta bloqueada", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        assertEquals("Llama a tu banco", ((TextView) sheet.findViewById(R.id.labelPoint1)).getText().toString());
        assertEquals("Paga con otra tarjeta", ((TextView) sheet.findViewById(R.id.labelPoint2)).getText().toString());
    }
}
