package mx.com.mitedor.shoppingapp.orders.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.profile.AccountTab;

/** A guest tracks an order by its number from "Mi cuenta". */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrdersTest {

    private static StartApp.Landing search(String number) throws Exception {
        StartApp.Landing app = AccountTab.open();
        AccountTab.click(app.current, R.id.rlOrders);
        app.follow(2_000, false);
        ((TextView) app.current.findViewById(R.id.orders_editext_search)).setText(number);
        AccountTab.click(app.current, R.id.orders_image_search);
        app.follow(3_000, false);
        return app;
    }

    @Test
    public void anOrderNumberShowsTheOrder() throws Exception {
        StartApp.Landing app = search("51000001");
        assertTrue(app.report(), app.texts.contains("Pantalla smart tv 50 pulgadas 4k uhd"));
        assertTrue(app.report(), app.texts.contains("Entregado"));
    }

    @Test
    public void anUnknownNumberShowsNoOrder() throws Exception {
        StartApp.Landing app = search("59999999");
        assertFalse(app.report(), app.texts.toString().contains("Pantalla Smart TV"));
    }
}
