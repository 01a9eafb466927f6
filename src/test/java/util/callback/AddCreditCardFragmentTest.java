package util.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.credit4.CreditTab;

/** Registering a store card with its number and the holder's RFC (behind the hub's stop). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddCreditCardFragmentTest {

    @Test
    public void aBadRfcIsRefusedAndTheUsersCardIsRegistered() throws Exception {
        StartApp.Landing app = CreditTab.open("carlos.ruiz@correo.example", "Prueba456!");
        assertEquals(0, CreditTab.cards().size());
        CreditTab.show(app, new AddCreditCardFragment(), "");
        ((TextView) app.current.findViewById(R.id.txENumberCard)).setText("5256780098765432");
        ((TextView) app.current.findViewById(R.id.txERFC)).setText("RUPC85");
        CreditTab.click(app.current, R.id.btnAddCard);
        TextInputLayout rfc = app.current.findViewById(R.id.txIRFC);
        assertEquals(app.current.getString(R.string.rfc_error_wap), String.valueOf(rfc.getError()));
        ((TextView) app.current.findViewById(R.id.txERFC)).setText("RUPC850101");
        CreditTab.click(app.current, R.id.btnAddCard);
        app.follow(2_000, false);
        assertEquals("sc-3", CreditTab.cards().get(0).getCardId());
    }
}
