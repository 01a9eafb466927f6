package util.delivery3;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.profile.AccountTab;

/** Job 24: the delivery addresses of the hub. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeliveryAddressesTest {

    @Test
    public void theHubRowListsTheUsersAddresses() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlAddress);
        assertTrue(app.report(), app.texts.toString().contains("Casa"));
        // drawn as addresses, each with its menu (not as pickup stores)
        assertTrue(app.report(), app.current.findViewById(R.id.menu_delivery_address) != null);
        assertTrue(app.report(), app.current.findViewById(R.id.menu_delivery_store) == null);
    }

    /** The add row opens the backend's address form; Aceptar on an empty form marks its fields. */
    @Test
    public void theAddRowOpensTheAddressForm() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlAddress);
        AccountTab.click(app.current, R.id.card_add_delivery);
        app.follow(3_000, false);
        assertTrue(app.report(), app.fragments.toString().contains("AddNewDeliveryAddressFragment"));
        AccountTab.click(app.current, R.id.btnAceptarRegister);
        app.follow(1_000, false);
        assertTrue(app.report(), app.texts.contains("Escribe 5 dígitos"));
        assertTrue(app.report(), app.texts.contains("Escribe un teléfono de 10 dígitos"));
    }
}
