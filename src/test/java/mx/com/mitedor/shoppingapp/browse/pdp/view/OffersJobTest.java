package mx.com.mitedor.shoppingapp.browse.pdp.view;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.navigation2.LogicViewsManager;
import util.navigation2.ScreenManager;

/**
 * A marketplace product's page opens its offers page (each seller's offer with its price), and its seller
 * row opens the seller's page (name, description, buyers' comments).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class OffersJobTest {

    @Test
    public void offersPageListsTheSellersAndASellerOpens() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        new LogicViewsManager().requestGoTo("1009", "pdp", "false", "home", "", "home", "", "");
        app.follow(6_000, false); // on the first launch the router opens the product after 5 s
        app.current.findViewById(R.id.ln_offer).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof PdpOffersFragment);
        assertTrue(app.report(), app.texts.contains("Vendido y enviado por Accesorios Norte 4.0  (2 opiniones)")
                && app.texts.contains("$299.00") && app.texts.contains("$313.95")
                && app.texts.contains("Agregar a mi bolsa"));

        new LogicViewsManager().requestGoTo("1009", "pdp", "false", "home", "", "home", "", ""); // the product again
        app.follow(2_000, false);
        app.current.findViewById(R.id.ln_sell_by).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof SellerDetailFragment);
        assertTrue(app.report(), app.texts.contains("Accesorios Norte") && app.texts.contains("La funda quedó perfecta")
                && app.texts.contains("Accesorios Norte vende en la tienda desde agosto de 2021."));
        // its since-date as text, its comments' dates read and shown as dates
        assertTrue(app.report(), app.texts.contains("En la tienda desde agosto de 2021")
                && app.texts.stream().anyMatch(t -> t.matches(".*\\d{2} de [A-Za-z]+ de \\d{4}")));
    }
}
