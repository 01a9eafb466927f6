/*
 * Shows the screen for adding cash to a wallet and reuses its layout instead of inflating it
 * twice. Once the view exists, it looks up the CVV field and the card viewer and attaches a focus
 * listener to the CVV field.
 */
package util.wallet2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.customviews.CardViewerView;

import util.base2.BaseFragment2;

public class AddCashToWalletFragment extends BaseFragment2 {

    /**
     * Arguments are an empty bundle, so the fragment carries no input from its caller.
     */
    public static AddCashToWalletFragment newInstance() {

        Bundle args = new Bundle();

        AddCashToWalletFragment fragment = new AddCashToWalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When getView already returns a view, that view is handed back rather than inflating the
        // layout again.
        return getView() == null ? inflater.inflate(R.layout.fragment_add_cash_to_wallet, container, false) :
                getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText editText = view.findViewById(R.id.edit_cvv);
        CardViewerView cardViewer = view.findViewById(R.id.image_wallet_card);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }
}
