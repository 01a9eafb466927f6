package util.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import start.StartApp;
import util.addcard.ManageCardsFragment;
import util.carddata.CardModel;
import util.credit3.ToggleState;
import util.credit4.CreditTab;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreditCardAdapterTest {

    /**
     * A store card that has its NIP goes on with the card (its wallet check, which stops in the secure-token SDK's
     * hidden strings); only SB_VISA cards are sent to "forgot my NIP". The NIP check's answer is stood in for by
     * calling the step it leads to, over a screen that can start the next one.
     */
    @Test
    public void aStoreCardWithItsNipIsNotSentToNipRecovery() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CreditTab.show(app, ManageCardsFragment.newInstance(false), "ManageCardsFragment");
        CardModel card = CreditTab.cards().get(0);
        card.setHasNip(true);
        CreditCardAdapter adapter = new CreditCardAdapter(null, ToggleState.OFF, ToggleState.OFF, ToggleState.ON);
        Method proceed = CreditCardAdapter.class.getDeclaredMethod("proceedWithCard", CardModel.class);
        proceed.setAccessible(true);

        Throwable stopped = null;
        try {
            proceed.invoke(adapter, card);
        } catch (InvocationTargetException e) {
            stopped = e.getCause();
        }
        app.follow(1_000, false);

        assertFalse(app.report(), app.path.contains("ForgotYourNipActivity"));
        assertTrue(String.valueOf(stopped), stopped instanceof UnsupportedEncodingException);
    }
}
