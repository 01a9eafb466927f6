package mx.com.mitedor.shoppingapp.browse.pdp.view;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.home.Screens;
import util.navigation2.LogicViewsManager;
import util.navigation2.ScreenManager;

/**
 * From the product page: "add to bag" puts the product in the backend's bag (the bag screen
 * lists it); "buy now" as a guest asks for a login first.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class AddToBagJobTest {

    @Test
    public void addToBagPutsTheProductInTheBagAndBuyNowAsksAGuestToLogIn() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        new LogicViewsManager().requestGoTo("1001", "pdp", "false", "home", "", "home", "", "");
        app.follow(6_000, false); // on the first launch the router opens the product after 5 s
        app.current.findViewById(R.id.btnAddMyBag).performClick();
        app.follow(3_000, false);
        app.current.findViewById(R.id.btn_header_bag).performClick();
        app.follow(3_000, false);
        Fragment bag = ScreenManager.getInstance().getCurrentFragment();
        assertTrue(app.report(), !(bag instanceof ProductDetailFragment)
                && Screens.texts(bag.requireView()).toString().toLowerCase().contains("pantalla smart tv 50 pulgadas 4k uhd"));
        new LogicViewsManager().requestGoTo("1001", "pdp", "false", "home", "", "home", "", "");
        app.follow(3_000, false);

        app.current.findViewById(R.id.btnPayNow).performClick();
        app.follow(2_000, false);
        assertTrue(app.report(), app.path.contains("LoginActivity"));
    }
}
