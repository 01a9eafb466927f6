package util.menulevel;

import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.R;
import start.StartApp;

/** The Categorías tab lists the catalogue's departments. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class MenuLevelJobTest {

    @Test
    public void categoriesTabListsTheDepartments() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        ((BottomNavigationView) app.current.findViewById(R.id.bottom_navigation)).setSelectedItemId(1);
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Electrónica") && app.texts.contains("Juguetes"));
    }
}
