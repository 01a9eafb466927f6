package util.services;

import static org.junit.Assert.assertTrue;

import mx.com.mitedor.shoppingapp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import start.StartApp;

/** The Servicios tab shows the backend's services sections (a grid and a carousel). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServicesHubTest {

    @Test
    public void servicesTabShowsTheSections() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Pagos"));
        assertTrue(app.report(), app.texts.contains("Tiempo aire"));
        assertTrue(app.report(), app.current.findViewById(mx.com.mitedor.shoppingapp.R.id.viewPager_promos).isShown());
        // through the other tabs' first screens and back: the hub still shows its sections, and leaving it throws nothing
        for (int tab : new int[] {0, 1, 2, 4, 3, 0}) {
            ((MainActivity) app.current).bottomNavigation.setSelectedItemId(tab);
            app.follow(2_000, false);
            if (tab == 3) {
                assertTrue(app.report(), app.texts.contains("Pagos"));
                assertTrue(app.report(), app.texts.contains("Tiempo aire"));
            }
        }
        assertTrue(app.report(), app.uncaught.stream().noneMatch(e -> e.contains("util.services")));
        // Seguros, in the carousel, opens its web page under its header
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(2_000, false);
        Taps.tapPage(app, mx.com.mitedor.shoppingapp.R.id.viewPager_promos, 3, mx.com.mitedor.shoppingapp.R.id.imageView_promo);
        app.follow(3_000, false);
        assertTrue(app.report(), app.current instanceof mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity);
        assertTrue(app.report(), app.current.findViewById(mx.com.mitedor.shoppingapp.R.id.btnClose).isShown());
    }
}
