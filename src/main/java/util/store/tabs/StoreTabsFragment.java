package util.store.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.checkout9.DeliveryCheckoutView;
import util.delivery4.DeliverySelection;
import util.favorites.FavoriteStoresFragment;
import util.stores.AddStoresFragment;

/**
 * Store-pickup page of the checkout delivery selection: a tab with the user's saved stores and a
 * tab to look for other stores. The chosen store is the one of the tab on show.
 */
public class StoreTabsFragment extends BaseFragment2 {

    private FavoriteStoresFragment favoritesFragment;
    private AddStoresFragment searchFragment;
    private int selectedTab;

    public static StoreTabsFragment newInstance(DeliveryCheckoutView checkoutView) {
        StoreTabsFragment fragment = new StoreTabsFragment();
        fragment.favoritesFragment = FavoriteStoresFragment.newInstance(checkoutView);
        fragment.searchFragment = AddStoresFragment.newInstance(checkoutView);
        return fragment;
    }

    public DeliverySelection getSelectedPage() {
        return selectedTab == 0 ? favoritesFragment.getSelectedStore() : searchFragment.getSelectedStore();
    }

    public void updateStores(List<Store> stores) {
        favoritesFragment.showStores(stores);
    }

    private void showTab(int position) {
        selectedTab = position;
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_store_tab_content, position == 0 ? favoritesFragment : searchFragment)
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_checkout_store_tabs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabs = view.findViewById(R.id.tabs_checkout_stores);
        tabs.addTab(tabs.newTab().setText(R.string.checkout_stores_saved), selectedTab == 0);
        tabs.addTab(tabs.newTab().setText(R.string.checkout_stores_search), selectedTab == 1);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(selectedTab);
    }
}
