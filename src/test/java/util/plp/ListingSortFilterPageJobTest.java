package util.plp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import mx.com.mitedor.atgadapterclient.dto.browse.search.PlpRecord;
import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.home.Screens;
import util.navigation2.LogicViewsManager;
import util.navigation2.ScreenManager;

/**
 * A listing of more than one page (41 products at 40 a page) sorted by lowest price, its next page loaded
 * when the list is scrolled to its end, then narrowed by a brand in the filters drawer.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class ListingSortFilterPageJobTest {

    private static List<String> names(ProductListingFragment plp) {
        List<String> out = new ArrayList<>();
        for (PlpRecord record : plp.presenter.getAdapter().getRecords()) {
            out.add(record.getProductDisplayName());
        }
        return out;
    }

    /** Taps the row whose text starts with that text (or its clickable parent) under root. */
    private static boolean tap(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void sortLoadTheNextPageAndFilterByBrand() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        new LogicViewsManager().requestGoTo("10", "search", "", "home", "", "home", "", ""); // every product code has "10"
        app.follow(3_000, false);
        ProductListingFragment plp = (ProductListingFragment) ScreenManager.getInstance().getCurrentFragment();
        assertEquals(40, plp.presenter.getAdapter().getItemCount());

        app.current.findViewById(R.id.text_sort_plp).performClick();
        assertEquals("Menor precio", plp.sortMenu.getMenu().findItem(1).getTitle().toString());
        plp.sortMenu.getMenu().performIdentifierAction(1, 0);
        app.follow(2_000, false);
        assertEquals("Funda para celular antigolpes", names(plp).get(0));

        RecyclerView list = app.current.findViewById(R.id.recycler_view);
        list.scrollToPosition(39);
        app.follow(2_000, false);
        assertEquals(41, plp.presenter.getAdapter().getItemCount());
        assertEquals("Pantalla Smart TV 65 pulgadas QLED", names(plp).get(40)); // the dearest, alone on page 2

        app.current.findViewById(R.id.text_filter_plp).performClick();
        app.follow(1_000, false);
        View drawer = app.current.findViewById(R.id.frag_browse_filters);
        assertTrue(tap(drawer, "Marca"));
        app.follow(1_000, false);
        assertTrue(Screens.texts(drawer).contains("41 resultados"));
        assertTrue(tap(drawer, "Rayo"));
        app.follow(2_000, false);
        drawer.findViewById(R.id.button_apply_filter_drawer).performClick();
        app.follow(2_000, false);
        assertEquals(8, names(plp).size());
        assertEquals("Funda para celular antigolpes", names(plp).get(0));
        assertEquals("Balón de futbol profesional", names(plp).get(1));
    }

    @Test
    public void cleaningTheFiltersShowsTheFirstPageAgain() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        new LogicViewsManager().requestGoTo("10", "search", "", "home", "", "home", "", "");
        app.follow(3_000, false);
        ProductListingFragment plp = (ProductListingFragment) ScreenManager.getInstance().getCurrentFragment();
        String first = names(plp).get(0);

        // what the filters screen's clean button asks for
        plp.presenter.reloadFirstPage();
        app.follow(2_000, false);
        assertEquals(40, plp.presenter.getAdapter().getItemCount());
        assertEquals(first, names(plp).get(0));
    }
}
