package util.delivery4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.delivery.StoreListFragment;
import util.favorites.FavoriteStoresFragment;
import util.navigation2.ScreenManager;
import util.profile.AccountTab;
import util.store.tabs.StoreTabsFragment;

/**
 * Pickup stores: the addresses' "Click & Collect" tab of a user without pickup stores offers to add one; its
 * tap opens the delivery-method chooser, where a state's stores are listed and the one chosen is saved to the user's
 * addresses.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PickupStoresJobTest {

    @Test
    public void aStoreChosenInTheChooserIsListedInTheAddresses() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlAddress);
        View empty = storesTab(app).getView().findViewById(R.id.card_empty_stores);
        assertTrue(empty.getVisibility() == View.VISIBLE);
        empty.performClick();
        app.follow(3_000, false);
        Fragment chooser = ScreenManager.getInstance().getCurrentFragment();
        assertTrue(app.report(), chooser instanceof DeliverySelectorFragment);

        // The state field (the list's first row) loads the states; picking one lists its stores.
        View screen = laidOut(chooser.getView());
        ((TextInputLayout) screen.findViewById(R.id.text_state_selector_click_collect)).getEditText().performClick();
        app.follow(2_000, false);
        DialogFragment states = (DialogFragment) ((FragmentActivity) app.current).getSupportFragmentManager()
                .findFragmentByTag("StateSelector");
        assertNotNull(app.report(), states);
        ViewGroup options = laidOut(states.getView()).findViewById(R.id.recycler_selector_dialog);
        assertEquals("Ciudad de México", ((TextView) options.getChildAt(0).findViewById(R.id.text_option_selector_dialog)).getText().toString());
        options.getChildAt(0).findViewById(R.id.constraint_selector_dialog).performClick();
        app.follow(2_000, false);
        RecyclerView list = laidOut(screen).findViewById(R.id.recycler_click_collect_selector);
        View store = list.getChildAt(1); // under the state field
        assertEquals("Tienda Centro", ((TextView) store.findViewById(R.id.text_nickname_store_item)).getText().toString());
        store.findViewById(R.id.constraint_store_item).performClick();
        screen.findViewById(R.id.button_continue_delivery).performClick();
        app.follow(3_000, false);

        // The app leaves for another tab; the addresses, opened again from "Mi cuenta", list the store.
        BottomNavigationView nav = app.current.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            if ("Mi cuenta".contentEquals(nav.getMenu().getItem(i).getTitle())) {
                ((ViewGroup) nav.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        app.follow(2_000, false);
        for (int i = 0; i < 2; i++) { // the chooser and the addresses as they were loaded
            app.current.onBackPressed();
            app.follow(2_000, false);
        }
        AccountTab.click(app.current, R.id.rlAddress);
        app.follow(3_000, false);
        StoreListFragment stores = storesTab(app);
        assertTrue(stores.getView().findViewById(R.id.card_empty_stores).getVisibility() != View.VISIBLE);
        assertTrue(app.report(), app.texts.contains("Tienda Centro"));
    }

    /** The checkout's store page, covered by a screen and shown again, keeps the tab the user picked. */
    @Test
    public void theCheckoutStoreTabsKeepTheSearchTabOnReturn() throws Exception {
        BackendServer.ensureStarted();
        FragmentActivity main = (FragmentActivity) StartApp.run().current;
        StoreTabsFragment tabsPage = StoreTabsFragment.newInstance(null);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabsPage).commitNow();
        ((ViewGroup) ((TabLayout) tabsPage.getView().findViewById(R.id.tabs_checkout_stores)).getChildAt(0)).getChildAt(1).performClick();
        main.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = tabsPage.getView().findViewById(R.id.tabs_checkout_stores);
        assertEquals(1, tabs.getSelectedTabPosition());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabsPage.getChildFragmentManager().findFragmentById(R.id.frame_store_tab_content) instanceof FavoriteStoresFragment);
    }

    /** Selects the addresses' stores tab and returns its list. */
    static StoreListFragment storesTab(StartApp.Landing app) throws Exception {
        Fragment addresses = ScreenManager.getInstance().getCurrentFragment();
        View screen = laidOut(addresses.getView());
        ((TabLayout) screen.findViewById(R.id.tablayout_address)).getTabAt(1).select();
        app.follow(2_000, false);
        StoreListFragment stores = null;
        for (Fragment f : addresses.getChildFragmentManager().getFragments()) {
            if (f instanceof StoreListFragment) {
                stores = (StoreListFragment) f;
            }
        }
        assertNotNull(String.valueOf(addresses.getChildFragmentManager().getFragments()), stores);
        return stores;
    }

    static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }
}
