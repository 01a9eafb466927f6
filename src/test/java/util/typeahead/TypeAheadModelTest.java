package util.typeahead;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadSuggestions;
import mx.com.mitedor.shoppingapp.common.AppSession;

/** Search with type-ahead: how the suggestions box groups what the server sends. */
@RunWith(RobolectricTestRunner.class)
public class TypeAheadModelTest {

    private static TypeAheadSuggestions suggestion(String type, String label) {
        TypeAheadSuggestions s = new TypeAheadSuggestions();
        s.setType(type);
        s.setLabel(label);
        return s;
    }

    @Before
    public void setUp() {
        AppSession.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loggedOutSuggestionsAreGroupedByTypeAndUnknownTypesCountAsCategories() {
        TypeAheadModel model = new TypeAheadModel();
        model.setLoggedIn(false);
        model.setSuggestions(Arrays.asList(suggestion("product", "tv"), suggestion("brand", "Sony"),
                suggestion("searchTerms", "tv 50"), suggestion("category", "Pantallas"), suggestion("other", "x")));

        assertEquals(1, model.getProducts().size());
        assertEquals(2, model.getCategories().size());
        // brands, categories and search terms are the rows; products are not counted
        assertEquals(3, model.getCount());
        assertEquals(8, model.getViewType(0));
    }

    @Test
    public void historyShowsTheLastTenSearchesNewestFirst() {
        List<TypeAheadSuggestions> stored = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            stored.add(suggestion("searchTerms", "q" + i));
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("Historic", Context.MODE_PRIVATE)
                .edit().putString("Historic", new Gson().toJson(stored)).commit();

        TypeAheadModel model = new TypeAheadModel();
        model.setSuggestions(null);

        assertEquals(10, model.getHistory().size());
        assertEquals("q12", model.getHistory().get(0).getLabel());
        // logged in: one leading row plus the history rows
        assertEquals(11, model.getCount());
    }
}
