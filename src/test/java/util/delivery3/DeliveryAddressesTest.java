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
}
