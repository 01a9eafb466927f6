package util.typeahead;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.navigation2.ScreenManager;
import util.plp.NullSearchFragment;
import util.plp.ProductListingFragment;

/** Typing in the search bar offers suggestions; the search key opens the listing of the matches. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class SearchJobTest {

    @Test
    public void typingSuggestsAndSearchingListsTheMatches() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        EditText box = app.current.findViewById(R.id.edt_header_searchbar);
        box.performClick();
        box.setText("panta");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.stream().anyMatch(t -> t.startsWith("Pantallas")));
        // a word found only in product names is offered as the products' search terms
        box.setText("bici");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Bicicleta de montaña rodada 29"));

        box.setText("pantalla");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.follow(3_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof ProductListingFragment);
        assertTrue(app.report(), app.texts.contains("Pantalla LED 32 pulgadas HD") || app.texts.contains("Pantalla Smart TV 50 pulgadas 4K UHD"));

        // a search with no match leaves the listing for the no-results page
        box = app.current.findViewById(R.id.edt_header_searchbar);
        box.performClick();
        box.setText("zzqx");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.follow(3_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof NullSearchFragment);
        assertTrue(app.report(), app.texts.stream().anyMatch(t -> t.startsWith("No encontramos resultados para \"zzqx\"")));

        // clearing the box lists the earlier searches
        box = app.current.findViewById(R.id.edt_header_searchbar);
        box.performClick();
        box.setText("");
        app.follow(2_000, false);
        assertTrue(app.report(), app.uncaught.stream().noneMatch(e -> e.contains("NullPointerException")));
        assertTrue(app.report(), app.texts.contains("pantalla"));
    }
}
