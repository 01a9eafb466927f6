/*
 * First step of the wallet transfer, offering two choices that each replace the screen through the
 * session's current activity. One opens card transfer with no card; the other opens the
 * wallet-card transfer with this fragment's whole argument bundle. That bundle holds the cards
 * list and the from-credit flag written by newInstance. An analytics event for the start of the
 * transfer is published each time the view is built.
 */
package mx.com.mitedor.shoppingapp.digitalwallet.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.wallet3.TransferWalletFragment;
import util.wallet4.CardWalletTransferFragment;
import util.wallet5.WalletCard;

public class TransferStepOneFragment extends BaseFragment2 {

    private View rootView;
    private RelativeLayout walletButton;
    private RelativeLayout walletCardButton;

    /**
     * Called from onCreateView, so it runs every time the view is recreated and publishes the
     * begin-transfer event again. The fragment itself handles both row clicks in onClick.
     */
    private void initViews() {
        walletButton = (RelativeLayout)
                rootView.findViewById(R.id.rlDigitalWallet);
        walletCardButton = (RelativeLayout)
                rootView.findViewById(R.id.rlDigitalWalletCard);
        walletButton.setOnClickListener(this);
        walletCardButton.setOnClickListener(this);
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(
                getString(R.string.value_category),
                getString(R.string.value_category_wallet));
        analyticsBundle.putString(
                getString(R.string.value_action),
                getString(R.string.value_action_transfer));
        analyticsBundle.putString(
                getString(R.string.value_label),
                getString(R.string.value_label_begin_transfer));
        LiverpoolAnalytics.publish(
                getString(R.string.event_digital_wallet),
                analyticsBundle,
                ShoppingAppApplication.getAppContext());
    }

    // ==================================================
    // STATIC METHODS
    // ==================================================

    public static TransferStepOneFragment newInstance(ArrayList<WalletCard> cards,
        boolean fromCredit)
    {
        TransferStepOneFragment fragment = new TransferStepOneFragment();
        Bundle args = new Bundle();
        // The cards go under TransferWalletFragment's own key, so that fragment can read them from
        // the bundle forwarded in onClick.
        args.putParcelableArrayList(
                TransferWalletFragment.cardsArgKey, cards);
        args.putBoolean("ARG_FROM_CREDIT", fromCredit);
        fragment.setArguments(args);
        return fragment;
    }

    // ==================================================
    // OVERRIDDEN METHODS
    // ==================================================

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the row id picks the next screen; other ids
        // do nothing here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rlDigitalWallet:
                // The from-credit flag comes from the arguments and defaults to false; no card is
                // passed, so the user picks one there.
                CardWalletTransferFragment cardWalletFragment =
                        CardWalletTransferFragment.newInstance(null,
                                getArguments()
                                        .getBoolean("ARG_FROM_CREDIT", false));
                AppSession.getInstance().getActivity()
                        .displayFragment(cardWalletFragment);
                break;
            case R.id.rlDigitalWalletCard:
                // Forwards the whole argument bundle unchanged, including the cards list and the
                // from-credit flag.
                TransferWalletFragment walletCardFragment
                        = TransferWalletFragment.newInstance(getArguments());
                AppSession.getInstance().getActivity()
                        .displayFragment(walletCardFragment);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflated without attaching, because the container attaches the returned view itself.
        rootView = inflater.inflate(
                R.layout.fragment_step1_transfer_wallet,
                container, false);
        initViews();
        return rootView;
    }
}
