package mx.com.mitedor.shoppingapp.credit.view.hub;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.credit4.CreditTab;

/**
 * Job 48: paying bills with the card lists the billers of the backend (behind the hub's stop); a biller opens the
 * scanner, whose "type the reference" entry leads to the reference, and a good one to the payment with its terms link.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServicePaymentFragmentTest {

    @Test
    public void billersAreOffered() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        ServicePaymentFragment screen = new ServicePaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable("CARD", CreditTab.cards().get(0));
        screen.setArguments(args);
        CreditTab.show(app, screen, "ServicePaymentFragment");
        assertTrue(app.report(), app.texts.contains("Luz y agua"));
        assertTrue(app.report(), app.texts.contains("Telefonía e internet"));

        // the billers show as their logos: the second of "Telefonía e internet" is "Internet Hogar" (eight digits)
        View group = (View) CreditTab.find(app.current.getWindow().getDecorView(), "Telefonía e internet").getParent();
        ((ViewGroup) group.findViewById(R.id.itemsContainer)).getChildAt(1).performClick();
        app.follow(2_000, false);
        CreditTab.click(app.current, "Escribe la referencia");
        app.follow(2_000, false);
        ((EditText) app.current.findViewById(R.id.txtServiceNumber)).setText("40817263");
        CreditTab.click(app.current, R.id.btn_end);
        app.follow(3_000, false);
        assertTrue(app.report(), app.fragments.stream().anyMatch(f -> f.startsWith(CheckoutHubFragment.class.getName())));
        TextView terms = app.current.findViewById(R.id.text_terms_conditions);
        assertTrue(app.report(), terms.getText() instanceof Spanned
                && ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class).length == 1);
    }
}
