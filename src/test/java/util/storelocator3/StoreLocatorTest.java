package util.storelocator3;

import static org.junit.Assert.assertTrue;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import start.StartApp;
import util.profile.AccountTab;
import util.services.Taps;

/** Servicios -> Tiendas lists the states; a state lists its stores. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StoreLocatorTest {

    @Test
    public void aStateListsItsStores() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        Taps.tapPage(app, R.id.viewPager_promos, 1, R.id.imageView_promo);
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Ciudad de México"));
        AccountTab.click(app.current, "Jalisco");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Tienda Guadalajara Centro"));
        // the filter names the types and keeps the stores of the chosen one
        AccountTab.click(app.current, R.id.btn_launch_filter);
        app.follow(2_000, false);
        assertTrue(app.report(), app.texts.contains("Boutique"));
        AccountTab.click(app.current, "Departamental");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Tienda Guadalajara Centro"));
    }

    /** The credit screens' "visit a store" opens the map of all stores (util.storelocator5). */
    @Test
    public void theStoresMapOpens() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        util.navigation2.ScreenManager.getInstance().showFragment(new util.stores.StoresFragment(), "stores");
        app.follow(3_000, false);
        assertTrue(app.report(), app.uncaught.isEmpty() || app.uncaught.stream().noneMatch(e -> e.contains("gms") || e.contains("storelocator")));
        assertTrue(app.report(), util.navigation2.ScreenManager.getInstance().getCurrentFragment() instanceof util.stores.StoresFragment);
        assertTrue(app.report(), util.navigation2.ScreenManager.getInstance().getCurrentFragment().getView() != null);
    }
}
