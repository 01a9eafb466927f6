package util.wishlist4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.wishlist.Prices;
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListRecord;
import mx.com.mitedor.shoppingapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import start.StartApp;
import util.profile.AccountTab;
import util.wishlist.WishListAdapter;

/**
 * Signed in, the header's wishlist button shows the user's lists from the backend; a refused name says so;
 * a list shows its date and prices as the app formats them, and its options button offers rename, share and delete.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WishListJobTest {

    @Test
    public void headerButtonShowsMyLists() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        app.current.findViewById(R.id.btn_wishlist).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Cumpleaños"));

        // an empty name is refused, and the refusal is shown
        app.current.findViewById(R.id.create_new_wishlist_button).performClick();
        app.follow(1_000, false);
        dialogView(app).findViewById(R.id.new_wishlist_button).performClick();
        app.follow(1_000, false);
        assertTrue(app.report(), app.texts.contains("No pudimos crear la lista"));

        AccountTab.click(app.current, "Cumpleaños");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Creada el 2 mar. 2024"));
        assertTrue(app.report(), app.texts.contains("$1,19900"));
        app.current.findViewById(R.id.wishlist_options_imageview).performClick();
        app.follow(1_000, false);
        List<String> options = new ArrayList<>();
        texts(dialogView(app), options);
        assertTrue(options.toString(), options.containsAll(List.of("Renombrar", "Compartir", "Eliminar lista")));
    }

    @Test
    public void aReusedRowShowsThePricesOfAnItemInStock() {
        WishListAdapter adapter = new WishListAdapter(false);
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        WishListAdapter.ProductViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.updateProducts(List.of(record("1012", false), record("1013", true)));
        adapter.onBindViewHolder(row, 0); // sold out: no prices
        adapter.onBindViewHolder(row, 1); // the same row, reused for an item in stock
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.usual_price_textview).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.promo_price_textview).getVisibility());
    }

    private static WishListRecord record(String productId, boolean inStock) {
        Prices prices = new Prices();
        prices.setListPrice("1199");
        prices.setSalePrice("899");
        prices.setPromoPrice("899");
        WishListRecord record = new WishListRecord();
        record.setProductId(productId);
        record.setDisplayName(productId);
        record.setPrices(prices);
        record.setInventoryAvailable(inStock);
        record.setEnableBuyButton(inStock);
        return record;
    }

    private static View dialogView(StartApp.Landing app) {
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no sheet open\n" + app.report());
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
