/*
 * Shows the user's payment methods: a top card for the default method and a list of the methods
 * below it. onCreate builds the presenter, and the adapter with this fragment as its option
 * listener. onViewCreated finds the views, attaches the adapter and asks the presenter to fetch,
 * and the presenter answers through showPaymentMethods. Picking an option on a row turns the
 * method id into a type and asks the presenter to make that method the default, after which the
 * presenter reloads. Tapping the top card opens card management, and of the tab-host callbacks
 * only onSaveTabFragmentInstance does anything: it returns the inflated root view.
 */
package util.payment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;

import util.addcard.ManageCardsFragment;
import util.base2.BaseFragment2;
import util.cardform.FormViews;
import util.payment3.PaymentMethod;
import util.tabs.TabFragmentHost;

public class PaymentMethodsFragment extends BaseFragment2 implements PaymentMethodsView, PaymentMethodsAdapter.OnPaymentOptionListener, TabFragmentHost.TabFragmentListener {

    /**
     * Where the screen was opened from: 1 = checkout (going back leaves two screens), 0 = my account.
     */
    public static int origin = 0;

    public static PaymentMethodsFragment newInstance() {
        Bundle args = new Bundle();
        PaymentMethodsFragment fragment = new PaymentMethodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PaymentMethodsPresenter presenter;
    private PaymentMethodsAdapter adapter;
    /**
     * Kept so onSaveTabFragmentInstance can hand the same inflated view back to the tab host.
     */
    View rootView = null;

    private RecyclerView methodsList;

    private TextView titleText;
    private TextView cardHolderText;
    private TextView cardStatusText;
    private CardView cardContainer;

    private ConstraintLayout cardDetailsLayout;
    private ConstraintLayout cardOffLayout;
    private TextView cardOffText;

    /**
     * Must run before setupMethodsList and before any presenter reply, because both use the fields
     * found here; a null root leaves them all null.
     */
    private void initView(View rootView) {
        if (rootView != null) {
            methodsList = rootView.findViewById(R.id.recycler_payment_methods);
            titleText = rootView.findViewById(R.id.text_title_card_payment);
            cardHolderText = rootView.findViewById(R.id.text_card_holder);
            cardDetailsLayout = rootView.findViewById(R.id.constraint_card_details);
            cardStatusText = rootView.findViewById(R.id.text_card_status);
            cardContainer = rootView.findViewById(R.id.card_payment_container);
            cardOffText = rootView.findViewById(R.id.tv_card_off);
            // Tapping the card-off notice shows its explanation, anchored on this text.
            cardOffText.setOnClickListener(this::onCardOffClicked);
            cardOffLayout = rootView.findViewById(R.id.constraint_card_off);
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            // A vertical list in normal order; setHasFixedSize tells the RecyclerView that item
            // changes do not change its own size.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }

    private void onCardOffClicked(View view) {
        ShoppingUtils.getInstance().showCardOffInfo(cardOffText);
    }

    private void onCardClicked(PaymentMethod method, View view) {
        goToManageCards(method.isDefault());
    }

    /**
     * A null card hides the whole top card. The detail block shows only for a default method that
     * has a card. The holder label is bound only when the holder name and number both exist; it is
     * marked disabled, with the card-off layout shown, only when enabled is explicitly false, so a
     * null enabled counts as enabled.
     */
    private void showCard(PaymentMethod card) {
        if (card != null) {
            titleText.setText(card.getName() != null ? card.getName() : "");
            // The listener captures this card, so a tap opens card management with this card's
            // default flag.
            cardContainer.setOnClickListener(view -> onCardClicked(card, view));
            if (card.isDefault() && card.getCard() != null) {
                cardHolderText.setVisibility(View.VISIBLE);
                cardStatusText.setVisibility(View.VISIBLE);
                cardDetailsLayout.setVisibility(View.VISIBLE);
            } else {
                cardDetailsLayout.setVisibility(View.GONE);
            }
            if (card.getCard() != null && card.getCard().getHolderName() != null && card.getCard().getNumber() != null) {
                if (card.getCard().getEnabled() != null && !card.getCard().getEnabled()) {
                    FormViews.bindCardLabel(cardHolderText, card.getCard().getHolderName(), card.getCard().getNumber(), card.getCard().getType(), true);
                    cardOffLayout.setVisibility(View.VISIBLE);
                } else {
                    FormViews.bindCardLabel(cardHolderText, card.getCard().getHolderName(), card.getCard().getNumber(), card.getCard().getType(), false);
                }
            }
        } else {
            cardContainer.setVisibility(View.GONE);
        }
    }

    private void setupMethodsList() {
        setupRecyclerView(methodsList, adapter);
    }

    @Override
    public void showPaymentMethods(PaymentMethod selectedMethod, List<PaymentMethod> list) {
        showCard(selectedMethod);
        // The top card is filled before the list; a null or empty list leaves the previous rows
        // unchanged.
        adapter.setItems(list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are built before onCreateView, so they exist when onViewCreated attaches the list
        // and fetches.
        presenter = new PaymentMethodsPresenter(this);
        adapter = new PaymentMethodsAdapter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment_methods, container, false);
        showBottomNavigation(false);
        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setupMethodsList();
        // The fetch starts only after the views are found and the adapter attached, so the reply
        // can be shown at once.
        getPresenter().fetchPaymentMethods();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle outState) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set on every resume, so coming back from card management restores this
        // screen's title; interactionListener must be set by then.
        interactionListener.initCustomHeader(false, false, false, false, false, getString(R.string.text_title_payment_methods), false);
    }

    public PaymentMethodsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onOptionSelected(PaymentMethod method) {
        String type;
        // Maps the row's id to the type sent as payment additional info. Id 3 sends cash, 4
        // transference and 6 digitalWallet, while any id not listed sends null. The account number
        // argument is always the same empty string.
        switch (method.getId()){
            case "2":
                type = "";
                break;
            case "3":
                type = "cash";
                break;
            case "4":
                type = "transference";
                break;
            case "5":
                type = "";
                break;
            case "6":
                type = "digitalWallet";
                break;
            default:
                type = null;
        }
        presenter.setDefaultPayment("", type);
    }

    public void goToManageCards(boolean isDefault) {
        // isDefault tells the card screen whether the tapped card is the default method; the
        // fragment is added under the tag ManageCardsFragment.
        goToOtherFragment(ManageCardsFragment.newInstance(isDefault), null, "ManageCardsFragment", true);
    }
}
