package mx.com.mitedor.shoppingapp.browse.pdp.view;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import start.StartApp;
import util.navigation2.LogicViewsManager;
import util.navigation2.ScreenManager;

/** Job 8: a product opened from the home shows the backend's product: name, price, promotion. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class ProductDetailJobTest {

    @Test
    public void productPageShowsTheBackendsProduct() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        new LogicViewsManager().requestGoTo("1001", "pdp", "false", "home", "", "home", "", "");
        app.follow(6_000, false); // on the first launch the router opens the product after 5 s
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof ProductDetailFragment);
        assertTrue(app.report(), app.texts.contains("Pantalla Smart TV 50 pulgadas 4K UHD"));
    }
}
