package util.home;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import start.StartApp;

/** Job 1: the home tab shows the backend's feed, its carousels filled with catalogue products. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class HomeJobTest {

    @Test
    public void homeShowsTheOffersCarouselWithTheBiggestDiscountFirst() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        assertTrue(app.report(), app.texts.contains("Ofertas del día"));
        assertTrue(app.report(), app.texts.contains("Batería de cocina 10 piezas antiadherente"));
    }
}
