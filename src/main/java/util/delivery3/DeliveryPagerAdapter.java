package util.delivery3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;

import util.delivery.AddressListFragment;
import util.delivery.StoreListFragment;

/**
 * Two fixed pages: saved addresses at position 0, stores at 1.
 */
public class DeliveryPagerAdapter extends FragmentPagerAdapter {
    private AddressListFragment addressesFragment;
    private StoreListFragment storesFragment;

    public DeliveryPagerAdapter(DeliveryAddressesView listener, @NonNull FragmentManager
            fragmentManager) {
        super(fragmentManager);
        // Both fragments are created once, here, and getItem hands back these same instances. Data
        // pushed through setAddresses and setStores therefore reaches the fragments the pager
        // shows.
        storesFragment = StoreListFragment.newInstance();
        storesFragment.setListener(listener);
        addressesFragment = AddressListFragment.newInstance();
        addressesFragment.setListener(listener);
    }

    public void setAddresses(List<DeliveryAddress> addresses) {
        addressesFragment.showAddresses(addresses);
    }

    public void setStores(List<DeliveryAddress> stores) {
        storesFragment.showStores(stores);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? addressesFragment : storesFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Order must match getItem.
        return position == 0 ? "Mis direcciones" : "Tiendas Click & Collect";
    }

}
