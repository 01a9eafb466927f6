/*
 * Runs the airtime payment-method screen. It lists the cards of the airtime model through
 * CardAdapter, lets the user pick one card or the wallet as primary, and moves on to the checkout
 * or add-card screens. The model comes in as the "airTimeModel" argument in onCreate. The adapter,
 * the card listener and the presenter callbacks all share that one object and change it in place.
 * onCreateView creates the presenter and adapter and asks for payment options; the reply,
 * showPaymentOptions, stores the cards, runs device profiling and redraws the list. The finish and
 * add-card buttons hand their checks to the presenter, which answers through this view's
 * callbacks.
 */
package util.airtime3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsalio.TrustDefender.RL.j;
import com.dalsalio.TrustDefender.RL.k;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.uicomponents.Tooltips.TooltipAlignment;
import mx.com.mitedor.uicomponents.Tooltips.TooltipAnchor;

import org.apache.commons.lang3.BooleanUtils;

import util.addcardform.AddCardFragment;
import util.tabs.TabFragmentHost;
import util.airtime2.AirtimeData;
import util.airtime2.CardInfo2;
import util.airtime2.CarrierPlan;
import util.airtime2.GiftWrapItem;
import util.airtime4.AirTimeCheckoutFragment;
import util.authcode.TouchEventCode;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.credit3.SecurityLevel;
import util.exec.Dispatcher;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.otp2.AtcOtpSelector;
import util.selector.SelectionListener;
import util.selector.SelectorDialog;
import util.bottomsheet.GenericBottomSheet;

public class AirtimeCardSelectFragment extends BaseFragment2 implements AirTimeRechargeView, TabFragmentHost.TabFragmentListener {

    private View rootView;

    private ImageView backButton;

    /**
     * Handed to the adapter through setModel, so the cards' primary flags that the listener and
     * preselectCards set show up directly in the list. The same object is passed on as the
     * "airTimeModel" argument to the checkout and add-card screens.
     */
    private AirtimeData airTimeModel;

    private final String addCardTitle = "Agregar Tarjeta";
    private final String finishTitle = "Finalizar Recarga";

    /**
     * Filled by loadExpirationOptions. The selector callbacks read them by the index the dialog
     * returns, so these must be the same list instances that were handed to SelectorDialog.show.
     */
    private final List<String> monthOptions = new ArrayList<>();
    private final List<String> yearOptions = new ArrayList<>();

    private RelativeLayout topLayout;
    private AirTimeRechargePresenter presenter;

    private CardAdapter adapter;
    /**
     * Only written in this class, in showRechargeForm; nothing shown here reads it.
     */
    private boolean checkoutStarted = false;

    /**
     * Set by the presenter through showFlowType. It stays null if that is never called, and
     * postEnrollment then picks the friction-free code.
     */
    private String firstTouchType;



    /**
     * Returns the first whitespace-separated token made only of digits, or "" when there is none.
     * For example, "Plan 150 pesos" gives "150", while "$150" and "150.00" are skipped because
     * they contain non-digit characters.
     */
    private String extractFirstNumber(String text) {
        String[] tokens = text.split("\\s+");
        for (String token : tokens) {
            if (token.matches("[0-9]+")) {
                return token;
            }
        }
        return "";
    }

    // Sums the amount of the chosen plan of every selected phone
    private double getWalletTotal() {
        double total = 0.0;
        for (GiftWrapItem item : airTimeModel.getPhones()) {
            // A phone counts only if it is selected and has a non-empty plan code. Each plan whose
            // sku equals that code, ignoring case, adds the first number in its display name. For
            // example, two selected phones on plans named "Plan 100" and "Plan 50" give 150, and a
            // plan name with no number adds 0.
            if (item.isSelected() && !item.getCode().equalsIgnoreCase("") && item.getGiftWrap().getPlans() != null) {
                for (CarrierPlan plan : item.getGiftWrap().getPlans()) {
                    if (plan.getSku().equalsIgnoreCase(item.getCode())) {
                        String amount = extractFirstNumber(plan.getDisplayName());
                        total += Double.parseDouble(amount.isEmpty() ? "0" : amount);
                    }
                }
            }
        }
        return total;
    }

    /**
     * Wraps the current model in a new checkout fragment. The back button, the cancel button and
     * finish() all end here, and finish() also covers the success and error callbacks.
     */
    private void goToCheckout() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("airTimeModel", airTimeModel);
        AirTimeCheckoutFragment fragment = new AirTimeCheckoutFragment();
        fragment.setArguments(bundle);
        goToNewFragment(fragment, bundle, "AirtimeCheckoutFragment", false, true);
    }

    /**
     * Validation is left to the presenter, and its outcome comes back through this view's
     * callbacks, so this handler navigates nowhere itself.
     */
    private void onFinishClick(View v) {
        presenter.validatePaymentSelection(airTimeModel);
    }

    private void onAddCardClick(View v) {
        AnalyticsManager.getInstance().trackCustomEvent(
                AnalyticsManager.CATEGORY_CLICK,
                AnalyticsManager.ACTION_ADD_CARD,
                AnalyticsManager.LABEL_AIRTIME,
                AnalyticsManager.ACTION_ADD_CARD,
                addCardTitle);
        // Logs the add-card click, then lets the presenter check the recharge limit. The add-card
        // form itself is opened only by showRechargeForm.
        presenter.validateRechargeLimit(airTimeModel);
    }

    private void onCancelClick(View v) {
        goToCheckout();
    }

    private CardAdapter.CardActionListener createCardListener() {
        return new CardAdapter.CardActionListener() {
            // An enabled card with an empty display label becomes the only primary card. A card
            // with a label is handled as the wallet: the label is read as its balance, and the
            // card becomes primary only if that covers getWalletTotal. A disabled card is just
            // unmarked. The list is redrawn in every case, so the radio state always matches the
            // model.
            @Override
            public void onWalletToggle(CardInfo2 card) {
                if (card.isEnabled()) {
                    if (card.getDisplayLabel().isEmpty()) {
                        for (CardInfo2 c : airTimeModel.getCards()) c.setPrimary(false);
                        card.setPrimary(true);
                    } else {
                        // All cards are cleared first, so a rejected wallet leaves no card
                        // selected at all.
                        for (CardInfo2 c : airTimeModel.getCards()) {
                            c.setPrimary(false);
                        }

                        double total = getWalletTotal();
                        // The wallet becomes primary only if its label value is at least the
                        // total; a label of 150 against a total of 150 is accepted.
                        double currentValue = Double.parseDouble(!TextUtils.isEmpty(card.getDisplayLabel()) ?card.getDisplayLabel() : "0");
                        if(currentValue >= total) {
                            card.setPrimary(true);
                        } else {
                            card.setPrimary(false);
                            showWarningAlertNotification("Para pago con monedero necesitas tener el importe total de tu recarga.");
                        }

                    }
                } else {
                    card.setPrimary(false);

                    if (isWalletAvailable()) showErrorAlertNotification("El sistema de monedero no está disponible, intenta más tarde.");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onMonthSelect(CardInfo2 card) {
                // A null card opens no selector. The chosen month string is stored with
                // setCardImage, and in onYearSelect the chosen year is stored with setIssuer.
                if(card != null){
                    SelectorDialog.show(getActivity(), "EventSelector", null, monthOptions, true, new SelectionListener() {
                        @Override
                        public void onSelected(int index) {
                            card.setCardImage(monthOptions.get(index));
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onYearSelect(CardInfo2 card) {
                if(card != null){
                    SelectorDialog.show(getActivity(), "EventSelector", null, yearOptions, true, new SelectionListener() {
                        @Override
                        public void onSelected(int index) {
                            card.setIssuer(yearOptions.get(index));
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

            }

            // Amount edits from a row are ignored on this screen.
            @Override
            public void onAmountChanged(String newAmount, CardInfo2 card) {
            }

            @Override
            public void onCvvHelpClick(View view) {
                showTooltip(view, getString(R.string.step_1_air_time_cvv_help), TooltipAlignment.CENTER, TooltipAnchor.TOP);
            }

            // The blocked-card bottom sheet is always shown. The analytics event is published only
            // when the presenter has an analytics helper, the wallet is enabled and the helper
            // recognises the card type.
            @Override
            public void onCardBlocked(CardInfo2 card) {

                GenericBottomSheet.newInstance(getContext().getString(R.string.title_card_blocked_dialog),
                        getContext().getString(R.string.label1_card_blocked_dialog),
                        getContext().getString(R.string.label2_card_blocked_dialog))
                        .show(getParentFragmentManager(),
                                AirtimeCardSelectFragment.class.getSimpleName());

                if(presenter.getAnalyticsHelper()!=null && presenter.isWalletEnabled()){
                    if(presenter.getAnalyticsHelper().isKnownCardType(card.getCardType())){
                        Bundle params = new Bundle();
                        params.putString("screenName", "AirtimeCardSelectScreen");
                        params.putString("step", "Tarjeta Bloqueada Mas Informacion");
                        params.putString("tipoTarjeta", presenter.getAnalyticsHelper().getCardTypeName(card.getCardType()));
                        params.putString("tarjetaTitular", "Titular");
                        params.putString("servicio", "Tiempo Aire");
                        presenter.getAnalyticsHelper().publishAnalytics(params);
                    }
                }

            }

        };
    }

    /**
     * Both lists are cleared first, so calling this again from a rebuilt view adds no duplicates.
     * The years run from the current year for ten years (current year Y gives Y through Y+9), and
     * the months run from "01" to "12".
     */
    private void loadExpirationOptions() {
        monthOptions.clear();
        yearOptions.clear();
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int yearsToFuture = 10;
        for (int i = 0; i < yearsToFuture; i++) {
            yearOptions.add("" + (currentYear + i));
        }
        monthOptions.add("01");
        monthOptions.add("02");
        monthOptions.add("03");
        monthOptions.add("04");
        monthOptions.add("05");
        monthOptions.add("06");
        monthOptions.add("07");
        monthOptions.add("08");
        monthOptions.add("09");
        monthOptions.add("10");
        monthOptions.add("11");
        monthOptions.add("12");
    }

    private boolean isWalletAvailable() {
        // BooleanUtils.isTrue maps a null flag to false.
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isWalletCheckoutActive());
    }

    /**
     * Only sets the flag on default cards and never clears it on the others, so a card marked
     * primary earlier stays primary as well.
     */
    private void preselectCards() {
        ArrayList<CardInfo2> cards = airTimeModel.getCards();
        if (!cards.isEmpty()) {
            for (CardInfo2 card : cards) {
                if (card.isDefaultCard()) card.setPrimary(true);
            }
        }
    }

    @Override
    public void showFlowType(String firstTouchType) {
        this.firstTouchType = firstTouchType;
    }

    @Override
    public void enrollmentSuccess() {
        finish();
    }

    /**
     * Hides any progress dialog before going to checkout. enrollmentSuccess, onShowError,
     * showError and wrongNumberError all take this same exit.
     */
    @Override
    public void finish() {
        super.hideProgressDialog();
        goToCheckout();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
    }

    /**
     * Hands the inflated view back to the tab host and writes nothing into outState.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return this.rootView;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent eventArgs) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent eventArgs) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the model stays null. With arguments that lack the "airTimeModel"
        // key, the app is sent to the home tab and the model also stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("airTimeModel")) {
                airTimeModel = bundle.getParcelable("airTimeModel");
            } else {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager();
                    ScreenManager.getInstance().goToHomeTab();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_step1_select_card_air_time, container, false);

        interactionListener.initCustomHeader(false, false, false, false, false, getString(R.string.airtime_title), false, false, "");

        // The presenter and adapter are created only on the first view creation. When the view is
        // rebuilt, the same adapter, still holding its model, is attached to the new RecyclerView.
        if (presenter == null) {
            presenter = new AirTimeRechargePresenter(this, getActivity());
            adapter = new CardAdapter(createCardListener(), presenter.isWalletEnabled());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_step1_airtime);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        Button btnFinish = rootView.findViewById(R.id.btn_finish_step1_air_time);
        backButton = rootView.findViewById(R.id.imgBack);
        Button btnCancel = rootView.findViewById(R.id.btn_cancel);
        ConstraintLayout btnAddCard = rootView.findViewById(R.id.btn_add_card_step1_air_time);
        topLayout = rootView.findViewById(R.id.rlTop);
        topLayout.setVisibility(View.VISIBLE);

        // The cards appear only when the presenter calls back showPaymentOptions, which leads to
        // refreshCards.
        presenter.loadPaymentOptions();
        loadExpirationOptions();

        btnFinish.setOnClickListener(this::onFinishClick);
        btnAddCard.setOnClickListener(this::onAddCardClick);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AirtimeCardSelectFragment.this.goToCheckout();
            }
        });
        btnCancel.setOnClickListener(this::onCancelClick);

        AnalyticsManager.getInstance().trackCustomEvent(AnalyticsManager.CATEGORY_SCREEN, AnalyticsManager.ACTION_PAYMENT_METHOD, AnalyticsManager.LABEL_AIRTIME, "Forma de pago","Selecciona tu forma de pago");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onShowError(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse) {
        finish();
    }

    @Override
    public void postEnrollment(EnrollmentDto enrollmentDto) {
        // Maps the stored flow type to a touch-event code. Null gives friction-free, a value equal
        // to SecurityLevel.HARD's value (ignoring case) gives hard, and any other value gives
        // soft. The presenter then registers the enrollment with that code.
        String flowTypeCode;

        if(firstTouchType == null){
            flowTypeCode = TouchEventCode.FRICTION_FREE_FIRST_TOUCH.getCode();
        }else if(firstTouchType.equalsIgnoreCase(SecurityLevel.HARD.getValue())){
            flowTypeCode = TouchEventCode.HARD_FIRST_TOUCH.getCode();
        }else{
            flowTypeCode = TouchEventCode.SOFT_FIRST_TOUCH.getCode();
        }

        presenter.registerEnrollment(enrollmentDto, flowTypeCode);
    }

    @Override
    public void postEnrollmentSMS(EnrollmentDto enrollmentDto) {

    }

    @Override
    public void showError(String message) {
        finish();
    }

    @Override
    public void showErrorAlert(String message) {
        super.hideProgressDialog();
        showErrorAlertNotification(message);
    }

    @Override
    public void showOtpDialog(AtcOtpSelector otpSelector) {
        otpSelector.show(getActivity());
    }

    @Override
    public void showPaymentOptions(ArrayList<CardInfo2> cards) {
        // An empty list keeps the cards the model already had, but the list is still refreshed.
        if (!cards.isEmpty()) {
            airTimeModel.setCards(cards);
        }
        refreshCards();
    }

    public void refreshCards() {
        // Profiling runs on every refresh that has a page session id, with each "!" removed; for
        // example "ab!c" becomes "abc". Before onCreateView has created the adapter, only
        // profiling happens.
        if (!TextUtils.isEmpty(airTimeModel.getPageSessionId())) {
            String session = airTimeModel.getPageSessionId().replace("!", "");
            startDeviceProfiling(session);
        }

        if (adapter != null) {
            preselectCards();
            adapter.setModel(airTimeModel);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the fragment is not attached to an activity. Otherwise it builds a c
     * options object from the remote-config org id, the visa_server string, the activity, a
     * Dispatcher with a 20-second timeout and 3 retries, and a 20-second value, and passes it to G
     * on h.M(). It then sends the profile for the session.
     */
    public void startDeviceProfiling(String sessionId) {
        if (getActivity() != null) {
            String orgId = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.CybersourceOrgId);
            String visaServer = getActivity().getString(R.string.visa_server);
            Dispatcher dispatcher = new Dispatcher()
                    .setTimeout(20, TimeUnit.SECONDS)
                    .setRetries(3);
            com.dalsalio.TrustDefender.RL.c testOptions = new com.dalsalio.TrustDefender.RL.c()
                    .w(orgId)
                    .v(visaServer)
                    .u(getActivity())
                    .y(dispatcher)
                    .x(20, TimeUnit.SECONDS);
            com.dalsalio.TrustDefender.RL.h.M().G(testOptions);
            sendDeviceProfile(sessionId);
        }
    }

    /**
     * The profiling id is the upper-cased merchant id followed by the upper-cased session id. For
     * example, merchant "abc" and session "x1" give "ABCX1".
     */
    public void sendDeviceProfile(String sessionId) {
        String cyberMerchatId = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.CybersourceMerchantId).toUpperCase();
        String concatSessionId = cyberMerchatId.concat(sessionId.toUpperCase());
        k postProfilingRequest = new k().d(concatSessionId);
        com.dalsalio.TrustDefender.RL.h.M().H(postProfilingRequest, new ProfilingCallback());
    }

    /**
     * The callback ignores its result, and nothing on this screen waits for it.
     */
    public class ProfilingCallback implements com.dalsalio.TrustDefender.RL.d {

        @Override
        public void a(j.a result) {

        }
    }

    /**
     * Reuses this fragment's own arguments bundle, with its model entry updated, as the add-card
     * form's arguments. It then logs the start of adding a card, plus a helper event when an
     * analytics helper exists.
     */
    @Override
    public void showRechargeForm() {
        checkoutStarted = true;
        Bundle safeArguments = getArguments();
        safeArguments.putParcelable("airTimeModel", airTimeModel);
        AddCardFragment addCardFragment = AddCardFragment.newInstance(safeArguments, false, false, true);
        goToNewFragment(addCardFragment, null, "AddCardCheckoutFragment", true, true);

        AnalyticsManager.getInstance().trackAirTimeView();
        if(presenter.getAnalyticsHelper()!=null){
            Bundle params = new Bundle();
            params.putString("screenName", "AirtimeCheckoutScreen");
            params.putString("step", "Iniciar Agregar Tarjeta - Tiempo Aire");
            presenter.getAnalyticsHelper().publishAnalytics(params);
        }
    }

    @Override
    public void wrongNumberError() {
        finish();
    }

    // RucView: this screen shows no RUC notice nor a card field to enable.
    @Override
    public void showRucNotice() {
    }

    @Override
    public void setRucEnabled(boolean disableEditText) {
    }
}
