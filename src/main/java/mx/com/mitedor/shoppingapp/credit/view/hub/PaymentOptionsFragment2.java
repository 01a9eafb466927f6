/*
 * Screen that lists the debit cards the user can pay with. newInstance packs the card and balance
 * into the arguments, and onCreateView reads them back. onViewCreated wires the views, then checks
 * with CreditHelper whether to attach the controller's adapter or show an alert. It then hands the
 * balance and card to the controller and starts the card request, whose response fills the adapter
 * later. onStop asks the controller to hide the CVV tooltip.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.balance.BalanceDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.tabs.TabFragmentHost;

public class PaymentOptionsFragment2 extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Inflated once per fragment instance and returned again on later onCreateView calls and from
     * onSaveTabFragmentInstance.
     */
    private View rootView = null;
    private DebitCardPaymentController controller = null;
    private CardModel card;
    private RecyclerView paymentOptionsRecycler;
    private BalanceDto balance;

    public PaymentOptionsFragment2() {
        // Required empty public constructor
    }

    private void configToolbarCredit(String title, BaseFragment2.FragmentInteractionListener interactionListener) {
        if (interactionListener != null) {
            interactionListener.initCustomHeader(true, true, false, false, false, title, false);
        }
    }

    private void findViews(View view) {
        if (view == null) {
            return;
        }
        paymentOptionsRecycler = view.findViewById(R.id.recycler_payments_options);
        // The end button only navigates back; it does not change the selected card.
        view.findViewById(R.id.end_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSession.getInstance().getAnalyticsTracker().goBack();
            }
        });
    }

    private void initRecycler(RecyclerView mRecycler) {
        if (mRecycler == null) {
            return;
        }
        // Vertical and not reversed; the following setOrientation repeats the same orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecycler.setLayoutManager(layoutManager);
        // The divider is added only when none exists, so running this again does not stack
        // dividers.
        if (mRecycler.getItemDecorationCount() == 0) {
            mRecycler.addItemDecoration(new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL));
        }
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        // This is the controller's adapter, so its later updateCards calls appear in this
        // recycler.
        mRecycler.setAdapter(controller.getAdapter());
    }

    public static PaymentOptionsFragment2 newInstance(CardModel card, BalanceDto balance) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("CARD", card);
        bundle.putParcelable("BALANCE", balance);
        PaymentOptionsFragment2 mPayOptions = new PaymentOptionsFragment2();
        mPayOptions.setArguments(bundle);
        return mPayOptions;
    }

    /**
     * When the card is not renewable, the recycler gets no adapter and a credit alert is shown
     * instead; onViewCreated still requests the cards afterwards.
     */
    private void validateListCardFunction() {
        CreditHelper creditHelper = CreditHelper.getInstance();

        boolean renewableOrPending = creditHelper.isCreditCardRenewable();

        if (renewableOrPending) {
            initRecycler(paymentOptionsRecycler);
        } else {
            CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created only once per fragment instance, so the controller and its adapter survive view
        // recreation.
        if (controller == null) {
            controller = new DebitCardPaymentController(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_paywith_debit_hub, container, false);
        }

        // The arguments must be set, as newInstance does, and each key is read only when it is
        // present.
        if (getArguments().containsKey("CARD")) {
            this.card = getArguments().getParcelable("CARD");
        }

        if (getArguments().containsKey("BALANCE")) {
            this.balance = getArguments().getParcelable("BALANCE");
        }

        showBottomNavigation(false);

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle outState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent args) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent args) {

    }

    @Override
    public void onResume() {
        super.onResume();
        configToolbarCredit(getString(R.string.hub_payment_options), getInteractionListener());

    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the CVV tooltip when the screen stops, through the controller.
        controller.onHideCvvTooltip();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        validateListCardFunction();

        // The setters run before getDebitCardRegistered so the response handler already has the
        // balance and card; null values leave the controller's fields unchanged.
        if (balance!=null)
            controller.setBalance(balance);
        if (card!=null)
            controller.setSelectedCard(card);
        controller.getDebitCardRegistered();
    }


}
