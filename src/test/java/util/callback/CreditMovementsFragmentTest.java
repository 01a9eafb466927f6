package util.callback;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.StartApp;
import util.credit4.CreditTab;

/** Job 41: the card's last movements, as the backend lists them for the card (behind the hub's secure-token stop). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreditMovementsFragmentTest {

    @Test
    public void movementsOfTheCardAreListed() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CreditMovementsFragment screen = new CreditMovementsFragment();
        Bundle args = new Bundle();
        args.putParcelable("MOV_CREDIT", CreditTab.cards().get(0));
        screen.setArguments(args);
        CreditTab.show(app, screen, "CreditMovFragment");
        assertTrue(app.report(), app.texts.contains("Tienda Insurgentes"));
    }
}
