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

/** Job 36: Servicios -> Tiendas lists the states; a state lists its stores. */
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
    }
}
