/*
 * Supplies the two pages of the delivery checkout pager, with the address list at position 0 and
 * the store tabs at position 1. It keeps a reference to each page so the host fragment can read
 * the current selections and push new address and store lists through the adapter.
 */
package util.checkout9;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;

import util.delivery4.DeliverySelection;
import util.store.tabs.StoreTabsFragment;
import util.addresses.AddressListFragment;

public class DeliveryCheckoutPagerAdapter extends FragmentPagerAdapter {

    /**
     * Not final, because instantiateItem swaps in the instance the pager actually shows.
     */
    private StoreTabsFragment storeFragment;
    private AddressListFragment addressFragment;

    /**
     * Both pages are created here and replaced in instantiateItem by any instances the fragment
     * manager restores, so getItem, the selection getters and the list updates all act on the same
     * instances.
     */
    public DeliveryCheckoutPagerAdapter(DeliveryCheckoutView view, @NonNull FragmentManager fm) {
        super(fm);
        this.storeFragment = StoreTabsFragment.newInstance(view);
        this.addressFragment = AddressListFragment.newInstance(view);
    }

    public DeliverySelection getSelectedAddressOption() {
        return addressFragment.getSelectedAddress();
    }

    public DeliverySelection getSelectedStoreOption() {
        return storeFragment.getSelectedPage();
    }

    public void setAddresses(List<DeliveryAddress> addresses) {
        addressFragment.setAddresses(addresses);
    }

    public void setStores(List<Store> stores) {
        storeFragment.updateStores(stores);
    }

    @Override
    public @NonNull
    Fragment getItem(int position) {
        // Any position other than 0 gets the store page.
        return position == 0 ? addressFragment : storeFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public @NonNull
    Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass returns the fragment already registered for this position when there is
        // one, and calls getItem only otherwise.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == 0) {
            addressFragment = (AddressListFragment) fragment;
        } else {
            storeFragment = (StoreTabsFragment) fragment;
        }
        return fragment;
    }
}
