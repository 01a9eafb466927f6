/*
 * Shows the placeholder layout for a profile with no stored cards. OfflineActivity picks this
 * fragment instead of WalletFragment when the profile's card list is empty.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.offline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;

public class EmptyWalletFragment extends BaseFragment2 {

    public static EmptyWalletFragment newInstance() {
        Bundle args = new Bundle();
        EmptyWalletFragment fragment = new EmptyWalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view that already exists, if there is one, and inflates the layout only when
        // there is none.
        if (getView() == null) {
            return inflater.inflate(R.layout.fragment_empty_wallet,
                    container, false);
        } else {
            return getView();
        }
    }
}
