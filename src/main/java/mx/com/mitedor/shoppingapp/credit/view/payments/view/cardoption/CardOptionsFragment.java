/*
 * Screen listing the user's registered debit cards, with entry points to add or delete a card.
 * newInstance stores a CardModel argument that onCreate reads and hands to a CardOptionsController
 * built once. onViewCreated binds the views, wires the click handlers, attaches the adapter when
 * allowed and requests the cards. The controller calls back into updateCountCards,
 * updateViewAddDebitCard and the two showDeleteSuccess overloads. Adding opens
 * AddCardDebitFragment with this fragment as its listener, and add and delete successes are
 * forwarded to the CardOptionsPresenter set through setInteface.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.cardoption;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.addcard.AddCardDebitFragment;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.deletecard.DeleteCardAlertDialog;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.debitcard.DebitCardPayment;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;

public class CardOptionsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, AddCardDebitFragment.OnAddCardF {

    public static final String TAG = "PaymentOptionsFragment";
    public static final int RESULT_CODE_DELETE_CARD = 101;
    /**
     * Cached root view, so the layout is inflated only on the first onCreateView and reused
     * afterwards.
     */
    private View view;
    private CardModel mCreditCard;
    private CardOptionsController mController = null;
    /**
     * Host listener for add and delete events; while it is null those notifications are dropped.
     */
    private CardOptionsPresenter iCardOptions = null;

    private RecyclerView recyclerView;
    private TextView textAddCard;
    private TextView textCantAddDebitCard;
    private CardView textNoCard;
    private CardView frameAddDebitCard;
    /**
     * Previous card count, kept only for the log line in updateCountCards.
     */
    int countAnterior = 0;
    private Button btnPaywithSpei;
    private LinearLayout NoButton;
    private Button btnDebitPayContinue;


    /**
     * Does nothing for a null view, which would leave every field null for the later setup calls.
     */
    private void findViews(View _view) {
        if (_view != null) {
            recyclerView = _view.findViewById(R.id.recycler_payments_options);
            textAddCard = _view.findViewById(R.id.txt_add_card);
            textNoCard = _view.findViewById(R.id.txt_no_cards);
            NoButton = (LinearLayout) _view.findViewById(R.id.linear_button_not_embebbed);
            frameAddDebitCard = (CardView) _view.findViewById(R.id.frame_add_debit_card);
            textCantAddDebitCard = (TextView) _view.findViewById(R.id.text_msg_limit_debit_card);
            btnDebitPayContinue = (Button) _view.findViewById(R.id.btn_debit_pay_continue);
        }
    }

    /**
     * Passes this fragment as the OnAddCardF listener, so the add screen can call successCard when
     * a card is added.
     */
    private void goToAddDebitCard() {
        AddCardDebitFragment fragment = AddCardDebitFragment.newInstance(null, false, true, this);
        goToOtherFragment(fragment, null, "AddCardDebitFragment", true);
    }

    /**
     * Needs mController, which onCreate creates before the view exists; the recycler is shown as a
     * vertical list fed by the controller's adapter.
     */
    private void initRecycler(RecyclerView recyclerView) {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mController.getAdapter());
        }
    }

    /**
     * The card model is read back under the same "keyCreditCard" key in onCreate.
     */
    public static CardOptionsFragment newInstance(CardModel creditModel) {
        Bundle args = new Bundle();
        args.putParcelable("keyCreditCard", creditModel);
        CardOptionsFragment fragment = new CardOptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setData() {
        // This fragment handles the add-card click itself, in onClick.
        frameAddDebitCard.setOnClickListener(this);
        btnDebitPayContinue.setOnClickListener(startValidateForm());
    }

    /**
     * The continue button asks the adapter to report the currently selected card.
     */
    private View.OnClickListener startValidateForm() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.getAdapter().notifySelectedCard();
            }
        };
    }

    /**
     * Opens the add screen only when the credit statement flag is on; otherwise it shows the
     * remote-config credit alert.
     */
    private void validateAddDebitCardFunction() {
        if (CreditHelper.getInstance().isCreditStatementOn()) {
            goToAddDebitCard();
        } else {
            CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
        }
    }

    /**
     * Attaches the adapter only when cards are renewable; otherwise it shows the alert.
     * onViewCreated still requests the cards either way.
     */
    private void validateListCardFunction() {
        if (CreditHelper.getInstance().isCreditCardRenewable())
            initRecycler(recyclerView);
        else {
            CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
        }
    }

    @Override
    public String getProfileId() {
        return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
    }

    public CardOptionsController getmController() {
        return mController;
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and only the add-card frame then records analytics and goes
        // through the gate.
        super.onClick(v);
        if (v.getId() == R.id.frame_add_debit_card) {
            AnalyticsManager.getInstance().trackClickEvent("AddDebitCard", "Seleccionar agregar tarjeta");
            final Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.screen_name), "PaymentOptionsScreen");
            bundle.putString(getString(R.string.step), "Seleccionar agregar tarjeta");
            LiverpoolAnalytics.publish(getString(R.string.pagar_mi_tarjeta), bundle, ShoppingAppApplication.getAppContext());

            validateAddDebitCardFunction();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey("keyCreditCard")) {
                mCreditCard = (CardModel) getArguments().getParcelable("keyCreditCard");
            }
        }

        // Keeps an existing controller, so the same adapter and state survive a repeated onCreate
        // on this instance.
        if (mController == null) {
            mController = new CardOptionsController(this, getActivity());
            mController.setCreditCard(mCreditCard);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Analytics is published only on the first inflation, because the view is cached
        // afterwards.
        if (view == null) {
            final Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.screen_name), "CardOptionsScreen");
            bundle.putString(getString(R.string.step), "Seleccionar agregar tarjeta");
            LiverpoolAnalytics.publish(getString(R.string.pagar_mi_tarjeta), bundle, ShoppingAppApplication.getAppContext());

            view = inflater.inflate(R.layout.fragment_paywith_debit, container, false);

        }
        // Runs on every onCreateView, including when the cached view is reused.
        showBottomNavigation(false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle args) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle args) {
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the CVV tooltip so it does not outlive the visible screen.
        mController.onHideCvvTooltip();
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setData and before any controller callback touches them, and
        // the card request is sent last.
        findViews(view);
        setData();
        validateListCardFunction();

        mController.getDebitCardRegistered();
    }

    public void setInteface(CardOptionsPresenter iCardOptions) {
        this.iCardOptions = iCardOptions;
    }

    public void showAddSuccess() {
        if (iCardOptions != null) {
            iCardOptions.onAdd();
        }
    }


    /**
     * Shows a confirmation dialog containing the card number; only onConfirm goes on to delete the
     * card through the controller.
     */
    public void showDeleteSuccess(DebitCardPayment ref) {
        DeleteCardAlertDialog.onClickListenerConfirm listener = new DeleteCardAlertDialog.onClickListenerConfirm() {
            @Override
            public void onConfirm() {
                mController.deleteCardMethod(ref);
            }
        };
        DeleteCardAlertDialog.createDeleteCardAlertDialog(AppSession.getInstance().getRemoteConfig(), "DeleteCardAlert", getString(R.string.edit_cards_delete), getString(R.string.seguro_eliminar_tarjeta, ref.getCardNumber()), true, listener);

    }

    /**
     * Called back by the add-card screen after a successful add.
     */
    @Override
    public void successCard() {
        showAddSuccess();
    }

    /**
     * For a count of 0 the label is "Agregar tarjeta", the no-cards card is shown, and the button
     * row and list are hidden. For a count of 2 the label is "Agregar otra tarjeta" and the
     * visibility is reversed.
     */
    public void updateCountCards(int count) {
        Log.e("Count", "count " + count + "-" + countAnterior);
        if (count > 0) {
            textAddCard.setText("Agregar otra tarjeta");
        } else {
            textAddCard.setText("Agregar tarjeta");
        }
        textNoCard.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        NoButton.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        countAnterior = count;

    }

    /**
     * Requests the cards again; the results come back through the controller into updateCountCards
     * and updateViewAddDebitCard.
     */
    public void updateData() {
        mController.getDebitCardRegistered();
    }

    /**
     * true shows the add-card frame and hides the limit message; false does the reverse.
     */
    public void updateViewAddDebitCard(boolean isloaded) {
        textCantAddDebitCard.setVisibility(isloaded ? View.GONE : View.VISIBLE);
        frameAddDebitCard.setVisibility(isloaded ? View.VISIBLE : View.GONE);
    }

    /**
     * No-argument overload that the controller calls after a delete response.
     */
    public void showDeleteSuccess() {
        if (iCardOptions != null) {
            iCardOptions.onDelete();
        }
    }
}
