package util.plp;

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

/** Job 5: a search lands on the product listing, showing the catalogue products that match, with prices. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class ProductListingJobTest {

    @Test
    public void searchOpensTheListingWithTheMatchingProducts() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        new LogicViewsManager().requestGoTo("pantalla", "search", "", "home", "", "home", "", "");
        app.follow(3_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof ProductListingFragment);
        assertTrue(app.report(), app.texts.contains("Pantalla Smart TV 50 pulgadas 4K UHD") && app.texts.contains("$9,999.00"));
    }
}
