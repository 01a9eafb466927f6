package util.myshoppings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.profile.AccountTab;

/** My purchases from the hub, an order's detail, cancelling items, a service request. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen: the list lays out every order
public class MyShoppingsTest {

    @Test
    public void theHubRowListsTheOrders() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        assertTrue(app.report(), app.texts.contains("Tenis para correr"));
        assertTrue(app.report(), app.texts.contains("Entregado"));
    }

    @Test
    public void anOrderOpensItsDetail() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        AccountTab.clickInRow(app.current, "Tenis para correr", R.id.shopping_linearlayout_information);
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.toString().contains("51000002"));
        // the quantity the order shows
        android.widget.TextView quantity = app.current.findViewById(R.id.shopping_quantity);
        assertTrue(app.report(), quantity.getText().toString().endsWith(" 1"));
    }

    @Test
    public void theFilterOpensWithItsGroups() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        AccountTab.click(app.current, R.id.shoppings_image_filter);
        app.follow(2_000, false);
        assertFalse(app.report(), app.uncaught.toString().contains("ClassCastException"));
        assertTrue(app.report(), app.texts.contains("Entregado"));
    }

    @Test
    public void aPendingOrderOffersItsCancellation() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        AccountTab.clickInRow(app.current, "Tenis para correr", R.id.shopping_can_cancel);
        app.follow(3_000, false);
        assertTrue(app.report(), app.fragments.toString().contains("CancelOrderStep1Fragment"));
    }

    /** The item with an installation ticket opens the ticket's follow-up. */
    @Test
    public void anItemsServiceTicketOpensItsFollowUp() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        AccountTab.clickInRow(app.current, "Pantalla Smart TV 50 pulgadas 4K UHD", R.id.shopping_services);
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.toString().contains("SS-700001"));
        assertTrue(app.report(), app.texts.toString().contains("2030"));
    }
}
