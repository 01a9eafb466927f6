package mx.com.mitedor.shoppingapp.credit.view.hub;

import static org.junit.Assert.assertEquals;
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

import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.Biller;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payment.PaymentDto;
import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.carddata.CardModel;
import util.credit4.CreditTab;

/**
 * Paying bills with the card lists the billers of the backend (behind the hub's stop); a biller opens the
 * scanner, whose "type the reference" entry leads to the reference; a bad one is refused, a good one leads to the payment
 * with its terms link and its amounts as money, and "Terminar" pays it from the card.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServicePaymentFragmentTest {

    @Test
    public void billersAreOffered() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        ServicePaymentFragment screen = new ServicePaymentFragment();
        Bundle args = new Bundle();
        CardModel card = card5432();
        args.putParcelable("CARD", card);
        double used = amount(card.getCardBalance());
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
        ((EditText) app.current.findViewById(R.id.txtServiceNumber)).setText("1234567");
        CreditTab.click(app.current, R.id.btn_end);
        app.follow(3_000, false);
        assertTrue(app.report(), app.fragments.stream().noneMatch(f -> f.startsWith(CheckoutHubFragment.class.getName())));
        ((EditText) app.current.findViewById(R.id.txtServiceNumber)).setText("40817263");
        CreditTab.click(app.current, R.id.btn_end);
        app.follow(3_000, false);
        assertTrue(app.report(), app.fragments.stream().anyMatch(f -> f.startsWith(CheckoutHubFragment.class.getName())));
        assertTrue(app.report(), app.texts.containsAll(java.util.List.of("$457.00", "$447.00", "$10.00")));
        TextView terms = app.current.findViewById(R.id.text_terms_conditions);
        assertTrue(app.report(), terms.getText() instanceof Spanned
                && ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class).length == 1);

        // "Terminar" pays the bill consulted: the approved screen, and the card owes the total more
        CreditTab.click(app.current, R.id.end_btn);
        app.follow(3_000, false);
        assertTrue(app.report(), app.fragments.get(app.fragments.size() - 1).startsWith(SuccessPaymentFragment.class.getName()));
        assertTrue(app.report(), app.texts.contains("$457.00"));
        assertTrue(app.report(), amount(card5432().getCardBalance()) == used + 457);
    }

    /** The receipt's limit date is the payment's next (limit) date, not the date it was paid. */
    @Test
    public void theReceiptShowsTheLimitDate() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CardModel card = card5432();
        Biller biller = new Gson().fromJson("{\"billerId\":\"1\",\"name\":\"Luz\",\"serviceNumberValidation\":\"40817263\"}", Biller.class);
        PaymentDto payment = new Gson().fromJson("{\"data\":{\"paymentAuthorizationId\":\"F1\",\"paymentDate\":\"2026-01-05\","
                + "\"paymentLimitDate\":\"2026-01-15\",\"fee\":\"$10.00\",\"total\":\"$457.00\"}}", PaymentDto.class);
        CreditTab.show(app, SuccessPaymentFragment.newInstance(biller, payment, card.getCardId(), card), "SuccessPaymentFragment");
        assertEquals("2026-01-15", ((TextView) app.current.findViewById(R.id.txtNextPaymentDate)).getText().toString());
    }

    private static CardModel card5432() throws Exception {
        return CreditTab.cards().stream().filter(c -> c.getSubtitle().endsWith("5432")).findFirst().get();
    }

    private static double amount(String money) {
        return Double.parseDouble(money.replaceAll("[$,]", ""));
    }
}
