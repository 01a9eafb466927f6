/*
 * Screen that lists wallet cards so one can be picked as the source of a transfer. On its first
 * view creation it builds the presenter, gives it the cards passed in the arguments or an empty
 * list, and publishes an analytics event. The presenter then calls back through TransferWalletView
 * to bind the adapter, show the next button and open the chosen card, and a tap on the next button
 * is passed back to it. The presenter is kept when the view is rebuilt, while the views are looked
 * up again each time.
 */
package util.wallet3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.wallet4.CardWalletTransferFragment;
import util.wallet5.WalletCard;
import util.wallet5.WalletCardAdapter;

public class TransferWalletFragment extends BaseFragment2 implements TransferWalletView {


    /**
     * Bundle key that newInstance callers use for the card list; without it the presenter starts
     * empty and fetches the cards itself.
     */
    public static String cardsArgKey = "ARG_CARDS_WALLET";
    private View rootView;
    private TransferWalletPresenter presenter;

    private RecyclerView recyclerCards;
    private Button nextButton;

    private void initViews() {
        // Runs once per fragment instance, so the analytics event fires once and a rebuilt view
        // reuses the presenter with its cards.
        if (presenter == null) {
            presenter = new TransferWalletPresenter(this);
            presenter.setContext(getContext());
            ArrayList<WalletCard> cards;
            // getArguments() must not be null here, so the fragment has to be created through
            // newInstance with a Bundle.
            if(getArguments().containsKey(cardsArgKey)){
                cards = getArguments().getParcelableArrayList(cardsArgKey);
            } else{
                cards = new ArrayList<>();
            }
            Bundle parametros = new Bundle();
            parametros.putString(getString(R.string.value_category), getString(R.string.value_category_wallet));
            parametros.putString(getString(R.string.value_action), getString(R.string.value_action_transfer_wallet_card));
            parametros.putString(getString(R.string.value_label), getString(R.string.value_label_selection_for_move));
            LiverpoolAnalytics.publish(getString(R.string.event_digital_wallet), parametros, ShoppingAppApplication.getAppContext());

            presenter.setCards(cards);
        }

        recyclerCards=rootView.findViewById(R.id.recycler_cards);

        nextButton=rootView.findViewById(R.id.button_next);
        nextButton.setOnClickListener(this);

        // Called after the views are found, because the presenter's callbacks write into
        // recyclerCards and nextButton.
        presenter.loadCards();
    }



    public static TransferWalletFragment newInstance(Bundle args) {
        TransferWalletFragment fragment = new TransferWalletFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setWalletAdapter(WalletCardAdapter walletAdapter) {
        LinearLayoutManager linearLayoutManagerAds = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManagerAds.setOrientation(RecyclerView.VERTICAL);
        recyclerCards.setLayoutManager(linearLayoutManagerAds);
        recyclerCards.setNestedScrollingEnabled(true);
        // The list's size does not change with its content, so RecyclerView can skip some layout
        // passes.
        recyclerCards.setHasFixedSize(true);
        recyclerCards.setAdapter(walletAdapter);
    }

    @Override
    public void navigateToWalletDetail(WalletCard selectedCard) {
        // The chosen card goes to the next screen, which is shown through the session's
        // displayFragment rather than a transaction here.
        CardWalletTransferFragment step3Fragment=CardWalletTransferFragment.newInstance(selectedCard,false);
        AppSession.getInstance().getRemoteConfig().displayFragment(step3Fragment);
    }

    @Override
    public void setNextButtonVisible(boolean show) {
        // GONE also frees the button's space in the layout.
        nextButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then only the next button is passed on to the
        // presenter.
        super.onClick(view);
        if (view.getId() == R.id.button_next) {
            presenter.onNextClicked();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching, because the framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_step2_transfer_wallet, container, false);
        initViews();
        return rootView;
    }

}
