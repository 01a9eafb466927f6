package mx.com.mitedor.shoppingapp.groupid.view;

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

/** The home's collection banner opens the collection page with its products. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class CollectionJobTest {

    @Test
    public void collectionBannerShowsTheCollectionsProducts() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        new LogicViewsManager().requestGoTo("col-1", "collection", "", "home", "", "home", "", "");
        app.follow(4_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof GroupIdPdpFragment);
        assertTrue(app.report(), app.texts.contains("Batería de cocina 10 piezas antiadherente"));
    }
}
