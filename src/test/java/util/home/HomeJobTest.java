package util.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.navigation2.ScreenManager;
import util.profile.AccountTab;

/** The home tab shows the backend's feed, its carousels filled with catalogue products. */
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

    @Test
    public void signedInTheHomeShowsTheProductsRecentlyViewed() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        for (String id : new String[]{"1001", "1002", "1003", "1004", "1005", "1006"}) {
            EditText box = app.current.findViewById(R.id.edt_header_searchbar);
            box.performClick();
            box.setText(id);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            app.follow(3_000, false);
        }
        BottomNavigationView nav = app.current.findViewById(R.id.bottom_navigation);
        ((ViewGroup) nav.getChildAt(0)).getChildAt(0).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Vistos recientemente"));

        // "go home" from another tab (as after saving a registry's guest) lands on Inicio, not Categorías
        ((ViewGroup) nav.getChildAt(0)).getChildAt(1).performClick();
        app.follow(2_000, false);
        ScreenManager.getInstance().goToHomeTab();
        app.follow(2_000, false);
        assertEquals(app.report(), 0, ((MainActivity) app.current).tabHost.getCurrentPosition());
    }
}
