package util.wallet5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.card.CardType;

/** Balance transfer: the card's type picks the transfer form, and the balance decides whether it can give. */
@RunWith(RobolectricTestRunner.class)
public class WalletCardTest {

    private static WalletType typeOf(CardType type) {
        WalletCard card = new WalletCard();
        card.setCardType(type);
        return card.getWalletType();
    }

    @Test
    public void cardTypePicksTheTransferForm() {
        assertEquals(WalletType.MONEDERO_FISICO, typeOf(CardType.WALLET));
        assertEquals(WalletType.MONEDERO_FISICO, typeOf(CardType.DIGITAL_WALLET));
        assertEquals(WalletType.TARJETA_SOLO_CVV, typeOf(CardType.DILISA_FF));
        assertEquals(WalletType.TARJETA_DATOS_COMPLETOS, typeOf(CardType.LPC_ROSA));
        assertEquals(WalletType.MONEDERO_FISICO, typeOf(CardType.DIL_GARANTIZADA));
    }

    @Test
    public void emptyOrZeroBalanceIsNotAvailable() {
        WalletCard card = new WalletCard();
        for (String none : new String[] {"0.00", "NULL", "--", ""}) {
            card.setBalance(none);
            assertFalse(none, card.isBalanceAvailable());
        }
        card.setBalance("150.00");
        assertTrue(card.isBalanceAvailable());
    }
}
