package mx.com.mitedor.shoppingapp.credit.view.payments.view;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.StartApp;
import util.credit4.CreditTab;

/** Job 42: paying the card offers the user's debit cards and the card's CLABE for SPEI (behind the hub's stop). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaymentOptionsFragmentTest {

    @Test
    public void debitCardsAndTheClabeAreOffered() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CreditTab.show(app, PaymentOptionsFragment.newInstance(CreditTab.cards().get(0)), "PaymentOptionsFragment");
        assertTrue(app.report(), app.texts.contains("*4321"));
        assertTrue(app.report(), app.texts.contains("002180012345678901"));
    }
}
