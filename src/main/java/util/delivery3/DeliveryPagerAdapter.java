/*
 * Supplies the two pages of the delivery screen, addresses at position 0 and stores at position 1,
 * each a list fragment wired to the same DeliveryAddressesView. Lists set on the adapter go to the
 * current fragments right away and are also kept. A fragment the pager attaches later can then be
 * filled with the latest lists.
 */
package util.delivery3;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;

import util.delivery.AddressListFragment;
import util.delivery.StoreListFragment;

public class DeliveryPagerAdapter extends FragmentPagerAdapter {
    private AddressListFragment addressesFragment;
    private StoreListFragment storesFragment;
    private final DeliveryAddressesView listener;
    /**
     * The most recent lists passed in. They are null until the first setAddresses or setStores
     * call, and until then a swapped-in fragment is left unfilled.
     */
    private List<DeliveryAddress> lastAddresses;
    private List<DeliveryAddress> lastStores;

    public DeliveryPagerAdapter(DeliveryAddressesView listener, @NonNull FragmentManager
            fragmentManager) {
        super(fragmentManager);
        this.listener = listener;
        // Both fragments are created once, here, and getItem hands back these same instances. When
        // the pager reuses fragments restored by the FragmentManager, instantiateItem swaps these
        // fields for the attached ones, so data pushed through setAddresses and setStores reaches
        // the fragments the pager shows.
        storesFragment = StoreListFragment.newInstance();
        storesFragment.setListener(listener);
        addressesFragment = AddressListFragment.newInstance();
        addressesFragment.setListener(listener);
    }

    public void setAddresses(List<DeliveryAddress> addresses) {
        lastAddresses = addresses;
        addressesFragment.showAddresses(addresses);
    }

    public void setStores(List<DeliveryAddress> stores) {
        lastStores = stores;
        storesFragment.showStores(stores);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == 0 && fragment != addressesFragment) {
            addressesFragment = (AddressListFragment) fragment;
            addressesFragment.setListener(listener);
            if (lastAddresses != null) {
                addressesFragment.showAddresses(lastAddresses);
            }
        } else if (position != 0 && fragment != storesFragment) {
            storesFragment = (StoreListFragment) fragment;
            storesFragment.setListener(listener);
            if (lastStores != null) {
                storesFragment.showStores(lastStores);
            }
        }
        return fragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is attached for that position yet;
        // it returns the instances built in the constructor.
        return position == 0 ? addressesFragment : storesFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are fixed strings, not resources, and must stay in the same order as getItem.
        return position == 0 ? "Mis direcciones" : "Tiendas Click & Collect";
    }

}
