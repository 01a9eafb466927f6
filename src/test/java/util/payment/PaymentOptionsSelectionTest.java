package util.payment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 15 and 17: choosing how to pay in cash or by transfer among the store payment options. */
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
}
