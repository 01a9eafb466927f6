package util.clp;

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

/** A home banner of type "clp" opens the category page with its subcategories. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class CategoryJobTest {

    @Test
    public void categoryBannerOpensTheCategoryWithItsSubcategories() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        new LogicViewsManager().requestGoTo("cat-electronica", "clp", "", "home", "", "home", "", "");
        app.follow(3_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof CategoryFragment);
        assertTrue(app.report(), app.texts.contains("Pantallas") && app.texts.contains("Celulares"));
    }
}
