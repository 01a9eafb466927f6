package mx.com.mitedor.shoppingapp.credit.view.hub;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.StartApp;
import util.credit4.CreditTab;

/** Job 48: paying bills with the card lists the billers of the backend (behind the hub's stop). */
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
    }
}
