package util.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.PaymentCardsDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing how to pay in cash or by transfer among the store payment options. */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsSelectionTest {

    private static PaymentOption option(String name, boolean available) {
        PaymentOption option = new PaymentOption();
        option.setName(name);
        option.setAvailable(available);
        return option;
    }

    @Test
    public void searchSelectsOnlyAnAvailableMatch() {
        PaymentOptions options = new PaymentOptions();
        PaymentOption cash = option("Efectivo", true);
        PaymentOption transfer = option("Transferencia", false);
        options.getPaymentOptions().add(cash);
        options.getPaymentOptions().add(transfer);

        options.setSearchText("transferencia");
        assertTrue(transfer.isSearchMatch());
        assertFalse(transfer.isActive());
        assertFalse(cash.isActive());

        options.setSearchText("Pago en efectivo");
        assertTrue(cash.isActive() && cash.isHighlighted());
    }

    @Test
    public void withoutASelectionTheFirstOptionIsChosen() {
        PaymentOptions options = new PaymentOptions();
        PaymentOption cie = option("CIEBancomer", false);
        PaymentOption cash = option("Efectivo", true);
        options.getPaymentOptions().add(cie);
        options.getPaymentOptions().add(cash);

        options.selectDefaultOption();

        assertTrue(cie.isActive() && cie.isHighlighted());
        assertFalse(cash.isActive());
    }

    @Test
    public void aCardWithoutAnIdIsListedBesideTheDefaultCard() {
        CreditCard saved = new CreditCard();
        saved.setCardId("c-1");
        PaymentCardsDto cards = new PaymentCardsDto();
        cards.setDefaultCardId("c-1");
        cards.setCardsList(Arrays.asList(saved, new CreditCard()));
        PaymentState state = new PaymentState();

        state.loadCards(cards);

        assertEquals(2, state.getCards().size());
        assertTrue(state.getCards().get(0).isDefaultCard());
        assertFalse(state.getCards().get(1).isDefaultCard());
    }
}
