/*
 * Shows the add-to-wallet screen and sends a tap on its normal-add button to the cash-to-wallet
 * screen through the shared ScreenManager.
 */
package util.addwallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.wallet2.AddCashToWalletFragment;

public class AddToWalletFragment extends BaseFragment2 {
    public static AddToWalletFragment newInstance() {

        // The arguments bundle is empty; the fragment needs no parameters from its creator.
        Bundle args = new Bundle();

        AddToWalletFragment fragment = new AddToWalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View v;
        // Returns the view the fragment already holds instead of inflating a second copy;
        // inflating with attach false leaves adding it to the parent to the fragment system.
        if (getView() == null) {
            v = inflater.inflate(R.layout.fragment_home_add_to_wallet, parent, false);
        } else {
            v = getView();
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View addNormalButton = view.findViewById(R.id.button_add_normal);

        addNormalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap replaces the content of fragment_container with a new
                // AddCashToWalletFragment.
                ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container, AddCashToWalletFragment.newInstance());
            }
        });
    }
}
