/*
 * Shows the saved payment cards in a vertical list and sends each row action to
 * ManageCardsPresenter: choosing a default card, editing, deleting after confirmation, and
 * nickname edits saved together with one button. onCreate reads the default-payment flag from the
 * arguments and builds the presenter; onCreateView finds the views, builds the adapter and starts
 * the first load, whose result comes back in showCards. The fragment keeps the very list the
 * presenter delivered, so nickname edits and deletions change it in place before it is sent back
 * or given to the adapter again. selectedCardId and selectedPosition hold the target of a pending
 * request until its reply arrives.
 */
package util.addcard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.addcardform.AddCardFragment;
import util.base2.BaseFragment2;
import util.cardaddress.EditCardAddressFragment;
import util.menu2.MenuLimits;
import util.navigation2.AnalyticsManager;
import util.tabs.TabFragmentHost;
import util.tracking4.CheckoutPage;

public class ManageCardsFragment extends BaseFragment2 implements View.OnClickListener, ManageCardsView,
        TabFragmentHost.TabFragmentListener {

    /**
     * Screen name from the analytics constants, registered through setTAG in onCreateView.
     */
    private static final String TAG = AppConstants.AnalyticsScreen.MANAGE_CARDS.getScreenName();
    private CardsAdapter adapter;
    private CardView addCardsView = null;
    private RecyclerView recycler;
    private Button saveNicknameButton;
    private ManageCardsPresenter presenter;

    /**
     * Card picked as default; requestSetDefaultCard sends it on once the presenter gets the
     * DefaulCreditCard reply.
     */
    private String selectedCardId = "";

    /**
     * Row waiting for deletion, or -1 when none; onCardDeleted removes only this index and then
     * resets it.
     */
    private int selectedPosition = -1;

    /**
     * Same list instance passed to showCards, not the adapter's copy; nickname edits are written
     * here and saveNicknames reads them back.
     */
    private List<CreditCard> cards;

    View rootView = null;
    /**
     * Starts from the isCardsDefaultPayment argument and becomes true after a default card is
     * updated; the adapter gets it on each showCards.
     */
    private boolean defaultPayment;

    private void openAddCard() {
        // Compares the adapter's row count with the static MenuLimits.pageSize, which onCreateView
        // sets.
        if (isCardLimitReached()) {
            showErrorAlertNotification(getString(R.string.manage_cards_limit_cards));
            return;
        }

        AnalyticsManager.getInstance().trackAddCardStart();
        // Reuses this fragment's own arguments bundle when there is one, so the tracking phase is
        // added to it and everything already in it goes on to the add-card screen.
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("keyTrackingPhase", CheckoutPage.MyAccount);
        final AddCardFragment fragment = AddCardFragment.newInstance(bundle, false, false, false);
        goToOtherFragment(fragment, null, "AddCardCheckoutFragment", true);
        // The analytics event is published only when the presenter returns a helper from getData.
        if(presenter.getData()!=null){
            Bundle analyticsBundle = new Bundle();

            analyticsBundle.putString("screenName", "ManageCardsScreen");
            analyticsBundle.putString("step", "Iniciar Agregar Tarjeta - Mi Cuenta");

            presenter.getData().publishAnalytics(analyticsBundle);
        }
    }

    private void initHeader() {
        interactionListener.initCustomHeader(Boolean.TRUE, Boolean.FALSE, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE);
        interactionListener.enableMegaMenu(Boolean.FALSE);
    }

    private void setupAdapter() {
        // Must be built before initRecycler, which does nothing while adapter is null.
        adapter = new CardsAdapter(defaultPayment, new CardsAdapter.CardActionListener() {
            @Override
            public void onButtonVisibilityChanged(boolean visible) {
                if (visible) {
                    saveNicknameButton.setVisibility(View.VISIBLE);
                } else {
                    saveNicknameButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDefaultCardSelected(String cardId) {
                selectedCardId = cardId;
                presenter.setDefaultCard(cardId);
            }

            @Override
            public void onEditCard(String cardId, CreditCard card) {
                openEditCard(cardId, card);
            }

            @Override
            public void onDeleteCard(int position, String cardId) {
                selectedPosition = position;
                confirmDelete(position, cardId);
            }

            @Override
            public void onNicknameChanged(int position, String newNickName) {
                // Writes into the fragment's list rather than the adapter's copy; after showCards
                // both lists share the same order, so the adapter position indexes the same card
                // here.
                cards.get(position).setCardNicknameTemp(newNickName);
            }
        });
        initRecycler(recycler);
        addCardsView.setOnClickListener(this);
    }

    private void confirmDelete(final int position, final String cardId) {
        selectedPosition = position;
        DialogUtils.showSimpleAlertWithButtons(getActivityContext(), "", getString(R.string.elimina_tdc),
                getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loader stays up while the delete request runs; this callback closes
                        // only the confirmation dialog.
                        showProgressDialog(getString(R.string.msg_loader_removing));
                        // The card id is what the presenter sends as the nickname parameter of the
                        // delete request.
                        presenter.deleteCard(cardId);
                        dialog.dismiss();
                    }
                }, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void initRecycler(RecyclerView recyclerView) {
        // Returns early when called before initView or setupAdapter, leaving the list with no
        // adapter or layout manager.
        if (recyclerView == null || adapter == null) return;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void initView(View rootView) {
        if (rootView == null) return;
        addCardsView = rootView.findViewById(R.id.card_add_cards);
        recycler = rootView.findViewById(R.id.recycler_manager_cards);
        saveNicknameButton = rootView.findViewById(R.id.btnSaveNickname);
        saveNicknameButton.setOnClickListener(this);
        // The save button starts hidden; the adapter's listener shows it through
        // onButtonVisibilityChanged.
        hideSaveButton();
    }

    private void openEditCard(String cardId, final CreditCard card) {
        boolean isDefault = false;
        // True only when the given id equals this card's own id ignoring case; a null id gives
        // false.
        isDefault = cardId != null && cardId.equalsIgnoreCase(card.getCardId());
        final EditCardAddressFragment fragment =
                EditCardAddressFragment.newInstance(isDefault, card, CheckoutPage.MyAccount);
        goToOtherFragment(fragment, null, "EditCardCheckoutFragment", true);
        AnalyticsManager.getInstance().trackCardOpen(card.getCardId(),card.getCardNickname());
    }

    private boolean isCardLimitReached() {
        // pageSize is a shared static; with the 500000 set in onCreateView, adding is refused only
        // once that many cards are listed.
        return adapter.getItemCount() >= MenuLimits.pageSize;
    }

    /**
     * fromPayment is stored under the key that onCreate reads back into defaultPayment.
     */
    public static ManageCardsFragment newInstance(final boolean fromPayment) {
        Bundle bundle = new Bundle();
        final ManageCardsFragment fragment = new ManageCardsFragment();
        bundle.putBoolean("isCardsDefaultPayment", fromPayment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDefaultCardUpdated() {
        //Adapter sera notificado al llamar el metodo showCards
        defaultPayment = true;
        // The reload is what refreshes the rows; the new defaultPayment value reaches the adapter
        // when showCards runs.
        presenter.loadCards(getString(R.string.dialog_msg_load));
    }

    @Override
    public void hideSaveButton() {
        saveNicknameButton.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        showErrorAlertNotification(getString(R.string.manage_cards_empty_cards));
    }

    @Override
    public void onCardDeleted() {
        // The list changes only when a delete is pending, but the success alert is shown either
        // way.
        if (adapter != null && selectedPosition >= 0) {
            cards.remove(selectedPosition);
            // setCards copies the shortened list and redraws every row, so positions in both lists
            // stay aligned for the next delete or nickname edit.
            adapter.setCards(cards);
            selectedPosition = -1;
        }
        DialogUtils.showSimpleAlert(getActivityContext(), "", getString(R.string.delete_card_msg_ok),
                getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void showCards(final String defaultCardId, final List<CreditCard> cardsNew) {
        // Replies that arrive before setupAdapter are ignored, and cards is not updated.
        if (adapter != null) {
            cards = cardsNew;
            // The id and flag are set first because setCards triggers the rebind that reads them.
            adapter.setDefaultCardId(defaultCardId);
            adapter.setDefaultPayment(defaultPayment);
            adapter.setCards(cardsNew);
        }
    }

    @Override
    public void requestSetDefaultCard() {
        // The presenter calls this after the default-card request succeeds; it forwards the stored
        // id with the fixed method value creditCard.
        presenter.saveCardNickname(selectedCardId, "creditCard");
    }

    @Override
    public void onClick(View v) {
        // The add-card view and the save button share this handler, which tells them apart by view
        // id.
        switch (v.getId()) {
            case R.id.card_add_cards:
                openAddCard();
                break;
            case R.id.btnSaveNickname:
                // Sends the whole list; the presenter keeps only cards that hold a temporary
                // nickname.
                presenter.saveNicknames(cards);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the key is missing, defaultPayment keeps its false default.
        if(getArguments() != null  && getArguments().containsKey("isCardsDefaultPayment")){
            defaultPayment = getArguments().getBoolean("isCardsDefaultPayment");
        }
        // Built here, before onCreateView, which already calls presenter.loadCards.
        presenter = new ManageCardsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTAG(TAG);
        showBottomNavigation(false);
        rootView = inflater.inflate(R.layout.fragment_manage_cards, container, false);
        initView(rootView);
        setupAdapter();
        presenter.loadCards(getString(R.string.dialog_msg_load));
        // Raise the card limit so adding cards is practically never blocked
        MenuLimits.pageSize = 500000;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is reapplied on every resume, not only when the view is created.
        initHeader();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Gives the tab host the same inflated root view to keep.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }
}
