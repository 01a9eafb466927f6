package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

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

/** Job 11: the product page's reviews panel shows the product's reviews and its labels. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class ReviewsJobTest {

    @Test
    public void reviewsPanelShowsTheProductsReviews() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        new LogicViewsManager().requestGoTo("1001", "pdp", "false", "home", "", "home", "", "");
        app.follow(6_000, false); // on the first launch the router opens the product after 5 s
        app.current.findViewById(R.id.lnReviews).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Excelente compra") && app.texts.contains("Escribir opinión"));
    }
}
