/*
 * Fragment screen that lists the user's credit cards and starts the add-card, NIP and card-update
 * flows. On view creation it inflates the layout, wires the add-card button and asks
 * CreditCardManagerController to load cards. It also combines three asynchronous sources through
 * ForwardingCallback. onCardListenersLoaded, given the add, remove and block ToggleState values,
 * builds the list adapter; until then, cards from the controller are parked in pendingCards. The
 * controller reports back through the CreditCardManagerView methods, and dialogs and navigation go
 * through the ScreenManager singleton and the activity held by AppSession.
 */
package util.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.callback.AccountStatusCallback;
import util.callback.AddCreditCardFragment;
import util.card3.CardEnrollFragment;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.credit3.ToggleState;
import util.creditcard.CreditCardManagerController;
import util.dispatch.Promise;
import util.enrollment3.CardEnrollmentFragment;
import util.featureswitch.FtSwitchGate;
import util.featureswitch.NipRucSwitchGate;
import util.observable.ObservableSource;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.credit4.CreditCardFragment;
import util.otp2.CnOtpSelector;
import util.pin.NipCreateFragment;

public class CreditCardManagerFragment extends BaseFragment2
        implements View.OnClickListener, CreditCardManagerView, TabFragmentHost.TabFragmentListener, AccountStatusCallback {

    /**
     * Passed to CreditCardAdapter; all three stay null until setCardListeners assigns them, which
     * is also when the adapter is first built.
     */
    private ToggleState addCardAction;
    private ToggleState removeCardAction;
    private ToggleState blockCardAction;

    /**
     * Null until setupCardsList runs; showCards checks it to decide whether to park incoming
     * cards.
     */
    CreditCardAdapter cardsAdapter = null;
    CreditCardManagerController cardsPresenter = null;
    private View rootView = null;
    private RecyclerView cardsRecycler = null;
    private Button addCardButton = null;
    private CreditCardFragment progressHelper = null;
    /**
     * Lets clearCards show an empty list only once, because the first call sets it false.
     */
    private boolean firstLoad = true;

    /**
     * Card remembered by onCardNipRequested so that onActivityResult can resume its flow after
     * OTP.
     */
    private CardModel selectedCard;
    private boolean switchAtEnabled = false;
    /**
     * Cards delivered while cardsAdapter is still null; setupCardsList hands them to the adapter
     * and then clears this field.
     */
    private List<CardModel> pendingCards = null;

    /**
     * Last parsed RUC label; it keeps the value from an earlier call when the property is absent.
     */
    private LabelCreditDto creditLabel;
    /**
     * Read in onActivityResult to choose between repeating the NIP request and opening NIP
     * creation; starts false.
     */
    private boolean updateCardPending = false;

    /**
     * The controller is built here with this fragment as its callback target, so it already exists
     * when onCreateView calls loadCards.
     */
    public CreditCardManagerFragment() {
        cardsPresenter = new CreditCardManagerController(this);
    }

    /**
     * The no-argument Handler binds to the calling thread's looper, so this must run on the main
     * thread; onCardNipRequested reaches it through runOnUiThread. The enrollment screen opens
     * 1000 ms later.
     */
    private void openEnrollmentDelayed(Bundle bundle) {
        Handler handler = new Handler();
        handler.postDelayed(() -> openEnrollmentFragment(bundle), 1000);
    }

    private void openAddCardFlow(){
        PropertiesManager.PropertyKey key = PropertiesManager.PropertyKey.LabelsEnableRuc;
        PropertiesManager properties = PropertiesManager.getInstance();
        // Parses the label only when the property exists; otherwise isRucEnabled receives the
        // previous creditLabel, which is null on first use.
        if(properties.hasProperty(key)) {
            creditLabel = new Gson().fromJson(properties.getProperty(key), LabelCreditDto.class);
        }
        boolean isRucEnabled = CreditHelper.getInstance().isRucEnabled(creditLabel);

        // The SWITCH_AT flag from the private "MyPrefs" preferences defaults to false and is also
        // forced false when the fragment has no context.
        if(getContext() != null){
            switchAtEnabled = getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("SWITCH_AT", false);
        }else{
            switchAtEnabled = false;
        }


        // Both conditions must hold, for example SWITCH_AT true with RUC disabled still takes the
        // AddCreditCardFragment branch.
        if(switchAtEnabled && isRucEnabled) {
            Bundle eventParamsTe = new Bundle();
            eventParamsTe.putString(getString(R.string.screen_name), "ManageCardsScreen");
            eventParamsTe.putString(getString(R.string.step), "Seleccionar agregar tarjeta de crédito");
            LiverpoolAnalytics.publish(getString(R.string.mi_credito), eventParamsTe, ShoppingAppApplication.getAppContext());

            CardEnrollFragment cardEnroll = CardEnrollFragment.newInstance(this);
            // The enrollment screen is configured to ask for card number, CVV and OTP.
            ArrayList<String> options = new ArrayList<>(Arrays.asList(
                    "NUMERO_TARJETA",
                    "CVV",
                    "OTP"
            ));
            cardEnroll.setOptions(options);
            cardEnroll.setOtpType("03-AC");

            cardEnroll.setTitle(getString(R.string.autenticacion_tarjeta));
            ScreenManager.getInstance().showFragmentWithTag(cardEnroll, "AddCreditCardFragment", true, null);
        } else {
            // Fallback add-card form, flagged with setPendingHome(true) and shown under the tag
            // "AddCreditFragment".
            AddCreditCardFragment newCardFragment = new AddCreditCardFragment();
            newCardFragment.setPendingHome(true);
            ScreenManager.getInstance().showFragmentWithTag(newCardFragment, "AddCreditFragment", true, null);
        }
    }

    private void setupAddCardButton() {
        addCardButton = rootView.findViewById(R.id.btnAddCard);
        // Blocked state only greys the button; the listener is still attached, so a tap reaches
        // onClick, which shows the blocked alert instead.
        if(isAddCardBlocked())
            addCardButton.setBackgroundColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.gray_radio));
        addCardButton.setOnClickListener(this);
    }

    private void setupCardsList() {
        cardsRecycler = rootView.findViewById(R.id.listCard);

        // The adapter takes the controller and the three toggle states, so this must run after
        // setCardListeners assigns them.
        cardsAdapter = new CreditCardAdapter(cardsPresenter, addCardAction, removeCardAction, blockCardAction);
        cardsRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        cardsRecycler.setHasFixedSize(true);
        cardsRecycler.setNestedScrollingEnabled(false);
        cardsRecycler.setAdapter(cardsAdapter);
        // Applies cards that arrived before the adapter existed, then drops the reference so they
        // are not applied a second time.
        if (pendingCards != null) {
            cardsAdapter.setCards(pendingCards);
            pendingCards = null;
        }
    }

    /**
     * Reads "isAddCardBlocked" from the private "CookiePrefsFile" preferences, defaulting to
     * false; it calls getContext(), so the fragment must be attached.
     */
    private boolean isAddCardBlocked() {
        return getContext().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE)
                .getBoolean("isAddCardBlocked", false);
    }

    /**
     * Expects at least three items in add, remove, block order; a non-ToggleState item throws
     * ClassCastException at its cast. It then builds the list and always returns null.
     */
    private Object setCardListeners(Object[] items) {

        addCardAction = (ToggleState) items[0];
        removeCardAction = (ToggleState) items[1];
        blockCardAction = (ToggleState) items[2];

        setupCardsList();

        return null;
    }

    private void openEnrollmentFragment(Bundle bundle) {

        BaseFragment2 cardViewFragment = CardEnrollmentFragment.newInstance(bundle);
        goToOtherFragment(cardViewFragment, null, "EnrollmentCardFragment", true);
    }

    @Override
    public void handleResult(CnOtpSelector otp) {

        otp.attachActivity(getActivity());
    }

    @Override
    public void showCards(List<CardModel> cards) {
        // Before setCardListeners runs there is no adapter, so the latest list replaces any list
        // parked earlier.
        if (cardsAdapter == null) {
            pendingCards = cards;
            return;
        }
        cardsAdapter.setCards(cards);
    }

    @Override
    public void onCardNipRequested(CardModel card) {

        selectedCard = card;

        // The bundle marks the enrollment as a NIP operation and copies the card's isNipUpdate
        // flag.
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_LiverpoolCard", selectedCard);
        bundle.putBoolean("KEY_IS_NIP", true);
        bundle.putBoolean("KEY_IS_NIP_Update", selectedCard.isNipUpdate());

        // Posting to the UI thread makes the Handler in openEnrollmentDelayed bind to the main
        // looper.
        AppSession.getInstance().getRemoteConfig().runOnUiThread(() ->
                openEnrollmentDelayed(bundle)
        );
    }

    @Override
    public void navigateToCardUpdate(CardModel card) {

        // Runs on the UI thread so the Handler binds to the main looper, then opens NIP creation
        // 100 ms later with the card and its isNipUpdate flag.
        AppSession.getInstance().getRemoteConfig().runOnUiThread(() -> {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                ScreenManager.getInstance().showFragment(
                        NipCreateFragment.newInstance(card, card.isNipUpdate()), NipCreateFragment.TAG);
            }, 100);
        });
    }

    @Override
    public void removeCard(CardModel card) {

        // The card leaves the list at once and the alert only informs; on accept, an empty list
        // triggers clearCards, which acts only while firstLoad is still true.
        cardsAdapter.removeCard(card);
        AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.t_remove_card), getString(R.string.msj_remove_card),
                AppSession.getInstance().getRemoteConfig().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cardsAdapter.getItemCount() == 0) {
                            clearCards();
                        }
                    }
                });
    }

    @Override
    public void showBlockCardConfirm() {

        // Accepting the block confirmation sends the user to the home tab.
        AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.block_card_title), getString(R.string.block_msj),
                AppSession.getInstance().getRemoteConfig().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ScreenManager.getInstance().goToHomeTab();
                    }
                });
    }

    @Override
    public void navigateBack() {

        getActivity().onBackPressed();
    }

    @Override
    public void hideProgressDialog() {

        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void showLoading() {

        ScreenManager.getInstance().showMessageDialog(this.getString(R.string.loading_doting), R.id.fragment_container);
    }

    @Override
    public void showMessageAlert(String message) {
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", message,
                AppSession.getInstance().getRemoteConfig().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
    }

    @Override
    public void showNipSecurityError() {

        showErrorAlertNotification(getString(R.string.error_nip_security_proccess));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataOtp) {
        super.onActivityResult(requestCode, resultCode, dataOtp);

        // Re-registers the host activity in AppSession before any dialog or navigation in this
        // callback uses it.
        AppSession.getInstance().setRemoteConfig((BaseActivity2) getActivity());

        // Only the request code equal to the ordinal of ScreenManager.Destination.OTP is handled
        // here.
        if (requestCode == ScreenManager.Destination.OTP.ordinal()) {
            if (resultCode == BaseActivity2.RESULT_OK) {
                // After a successful OTP, the card stored in selectedCard resumes either the NIP
                // request or NIP creation.
                if (updateCardPending) {
                    onCardNipRequested(selectedCard);
                } else {
                    navigateToCardUpdate(selectedCard);
                }
            } else if (resultCode == 99) {
                ScreenManager.getInstance().resetMainBar();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The analytics event is published on every tap, including when adding is blocked.
        Bundle eventParams = new Bundle();
        eventParams.putString(getString(R.string.screen_name), "ManageCardsScreen");
        eventParams.putString(getString(R.string.step), "Seleccionar agregar tarjeta de crédito");
        LiverpoolAnalytics.publish(getString(R.string.administrar_tarjetas), eventParams, ShoppingAppApplication.getAppContext());

        // When blocked, only the alert is shown and nothing is tracked; otherwise the promo check
        // picks the add flow or the credit alert, and trackSaveAddress runs in both cases.
        if(isAddCardBlocked())
            AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.add_card_block_alert_title), getString(R.string.add_card_block_alert_message));
        else {
            if (CreditHelper.getInstance().isCreditPromoActive()) {
                openAddCardFlow();
            } else {
                CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
            }

            AnalyticsManager.getInstance().trackSaveAddress("AddCard", "Seleccionar Agregar tarjeta de crédito");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.credit_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_credit_card_manager, container, false);
        showBottomNavigation(false);
        // The card adapter is built only once the ToggleState values arrive, so the loadCards call
        // below may deliver cards first; pendingCards covers that order.
        Promise.Companion.combine(
                ObservableSource.Companion.getInstance().getObservable(),
                FtSwitchGate.Companion.getInstance().get().fetchSwitchState(),
                NipRucSwitchGate.Companion.getInstance().get().fetchSwitchState()
        ).thenDirect(new ForwardingCallback(this));

        setupAddCardButton();

        cardsPresenter.loadCards();

        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();

        interactionListener.initCustomHeader(false, true, false, false, false, this.getString(R.string.admin_card), false);

        // A true "reloadCards" session flag triggers one reload and is removed; a false or null
        // value leaves the key in place.
        Map<String, Object> params = AppSession.getInstance().getSessionParams();
        if (params.containsKey("reloadCards")) {

            Boolean reload = (Boolean) params.get("reloadCards");
            if (reload != null && reload) {

                cardsPresenter.loadCards();
                params.remove("reloadCards");
            }
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {

        // Returns the inflated view for the tab host to keep.
        return rootView;
    }

    @Override
    public void showErrorAlert(final String message) {

        // Accepting the error alert sends the user to the home tab.
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", message,
                AppSession.getInstance().getRemoteConfig().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ScreenManager.getInstance().goToHomeTab();
                    }
                });
    }

    @Override
    public void showGenericError() {

        // Shows the generic error text; accepting it sends the user to the home tab.
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.generic_error),
                AppSession.getInstance().getRemoteConfig().getString(R.string.aceptar), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ScreenManager.getInstance().goToHomeTab();
                    }
                });
    }

    @Override
    public void clearCards() {

        // For example, the first call shows an empty list and sets firstLoad false; every later
        // call, such as after removing the last card, does nothing.
        if (firstLoad) {

            showCards(new ArrayList<>());
            firstLoad = false;
        }
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {}

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {}

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {}

    @Override
    public void onEnrollmentFailed(String cardStr, String nipVersion, CardModel cardModel) {
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onEnrollmentComplete(String cardStr, CardModel cardModel, String nipVersion) {
    }

    @Override
    public void onAdapterResponse(AtgAdapterDto atgAdapterDto) {
    }

    /**
     * Public entry with the same contract as setCardListeners: three ToggleState items in add,
     * remove, block order; always returns null.
     */
    public Object onCardListenersLoaded(Object[] items) {
        setCardListeners(items);
        return null;
    }
}
