package util.credit4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 43 (lock the card): the lock notice puts the phone number into its text as a link and lists the steps. */
@RunWith(RobolectricTestRunner.class)
public class CardLockModalFragmentTest {

    @Test
    public void noticeLinksThePhoneNumberAndListsTheSteps() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        CardLockModalFragment modal = new CardLockModalFragment();
        modal.setModalTitle("Tarjeta bloqueada");
        modal.setFirstDescription("Llama al {0} para desbloquearla");
        modal.setNumberFirst("5550001234");
        ArrayList<CardLockModalFragment.ModalLine> steps = new ArrayList<>();
        steps.add(new CardLockModalFragment.ModalLine("Paso 1", "Ten tu tarjeta a la mano"));
        steps.add(new CardLockModalFragment.ModalLine("Paso 2", "Confirma tu identidad"));
        modal.setElements(steps);
        modal.show(activity.getSupportFragmentManager(), "lock");
        shadowOf(Looper.getMainLooper()).idle();

        View view = modal.requireView();
        TextView first = view.findViewById(R.id.txt_description_1);
        assertEquals("Llama al 5550001234 para desbloquearla", first.getText().toString());
        Spanned text = (Spanned) first.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(9, text.getSpanStart(link));
        assertEquals(19, text.getSpanEnd(link));
        ViewGroup rows = view.findViewById(R.id.linear_recycler_view);
        assertEquals(2, rows.getChildCount());
        assertEquals("Confirma tu identidad",
                ((TextView) rows.getChildAt(1).findViewById(R.id.txt_desc_text)).getText().toString());
    }
}
