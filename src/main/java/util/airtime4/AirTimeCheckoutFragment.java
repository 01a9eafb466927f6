/*
 * Final step of the airtime recharge flow. It takes the AirtimeData passed in the arguments, sums
 * the prices of the selected phones and lists those phones through CellphoneAirTimeAdapter. It
 * shows the primary card or wallet as the payment method, and the card type decides which CVV and
 * expiry fields appear. The finish button sends the model, payment label, parsed expiry and CVV to
 * AirtimeCheckoutPresenter.buildRechargeOrder, and the presenter reports back through the
 * AirTimeCheckoutView methods. finish shows a success alert whose OK button opens the confirmation
 * screen, and refreshCheckout also hands the model's page session id to initDalsaLio.
 */
package util.airtime4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsalio.TrustDefender.RL.c;
import com.dalsalio.TrustDefender.RL.d;
import com.dalsalio.TrustDefender.RL.h;
import com.dalsalio.TrustDefender.RL.j;
import com.dalsalio.TrustDefender.RL.k;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.airtime.RegisteredPhonesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import org.apache.commons.lang3.StringUtils;

import util.airtime.AirTimeFragment;
import util.airtime3.AirtimeCardSelectFragment;
import util.base2.BaseFragment2;
import util.checkout10.CheckoutStep4Fragment;
import util.checkout10.ThankYouPageFragment;
import util.config.FirebaseManager;
import util.cardform.FormViews;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.exec.Dispatcher;
import util.otp2.AtcOtpSelector;
import util.airtime2.AirtimeData;
import util.airtime2.CardInfo2;
import util.airtime2.CarrierPlan;
import util.airtime2.GiftWrapItem;
import util.network.ApiClient;
import util.tabs.TabFragmentHost;

public class AirTimeCheckoutFragment extends BaseFragment2 implements AirTimeCheckoutView, TabFragmentHost.TabFragmentListener {
    RelativeLayout topLayout;
    private final String title = "Finalizar Recarga";
    private TextView subtotalView;
    private TextView cardNameView;
    private TextView totalView;
    private TextView walletAmountView;
    private TextView changeCardView;
    private TextView changeWalletView;
    private TextView editView;
    private CardView cardView;
    private CardView walletCard;
    private TextView defaultWalletView;
    private TextView defaultCardView;
    private EditText cvvField;
    private EditText monthYearField;
    private String selectedNumber;
    private ImageView backImage;
    /**
     * Set by updatePaymentMethod to the wallet or card string resource. It stays null when no
     * primary card is found, and that null is then what the finish button sends to the presenter.
     */
    private String paymentLabel;
    private TextView subtotalLabel;
    private AirtimeCheckoutPresenter presenter;
    private AirtimeData airTimeModel;
    /**
     * Rebuilt by computeSubtotal on each refresh and handed by reference to the adapter, so the
     * rows shown are the same list the subtotal label counts.
     */
    private ArrayList<GiftWrapItem> selectedItems = new ArrayList<>();
    private Button finishButton;
    private View rootView;
    private CellphoneAirTimeAdapter adapter;
    LinearLayout cvvLayout;
    ConstraintLayout expirationLayout;
    RegisteredPhonesDto registeredPhones = null;
    boolean paymentInProgress = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if(bundle != null ) {
            if(bundle.containsKey("airTimeModel")) {
                // Only this key yields a model. A null bundle leaves airTimeModel null, which
                // refreshCheckout later reports as an error instead of going home.
                this.airTimeModel = (AirtimeData) bundle.getParcelable("airTimeModel");
            }else{
                if(getActivity() != null){
                    FragmentActivity fragmentActivity = getActivity();
                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    // Without the model the screen has nothing to total, so the user is sent to
                    // the home tab.
                    ScreenManager.getInstance().goToHomeTab();
                }

            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_airtime_checkout, container, false);
        rootView = view;
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().hide();
        this.showBottomNavigation(false);

        subtotalView = view.findViewById(R.id.tvSubTotal);
        subtotalLabel = view.findViewById(R.id.tvLabelSubTotal);
        cardNameView = view.findViewById(R.id.tvCardName);
        totalView = view.findViewById(R.id.tvTotal);
        walletAmountView = view.findViewById(R.id.tvWalletAmount);
        changeCardView = view.findViewById(R.id.tvCambiarCard);
        changeWalletView = view.findViewById(R.id.tvCambiarWallet);
        editView = view.findViewById(R.id.tvEdit);
        defaultCardView = view.findViewById(R.id.tvDefaultCard);
        defaultWalletView = view.findViewById(R.id.tvDefaultWallet);
        cvvField = view.findViewById(R.id.etCardCvv);
        monthYearField = view.findViewById(R.id.etCardMonthYear);
        backImage = view.findViewById(R.id.imgBack);
        expirationLayout = view.findViewById(R.id.view_card_item_expiration_date);
        cvvLayout = view.findViewById(R.id.llCvv);
        topLayout = view.findViewById(R.id.rlTop);
        topLayout.setVisibility(View.VISIBLE);
        cardView = view.findViewById(R.id.card_view);
        walletCard = view.findViewById(R.id.card_view_wallet);
        finishButton = view.findViewById(R.id.btn_finish_step1_air_time);
        // The presenter must exist before the adapter, whose flag comes from
        // presenter.isCheckoutEnabled().
        presenter = new AirtimeCheckoutPresenter(this, getActivityContext());
        adapter = new CellphoneAirTimeAdapter(this.getView(), presenter.isCheckoutEnabled());
        // setupItemList needs rootView and this.adapter, so it runs after both are set.
        // refreshCheckout then fills the adapter, labels and payment views, so it needs every view
        // found above.
        this.setupItemList();
        this.refreshCheckout();
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToEditNumbers();
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToEditNumbers();
            }
        });
        // Both change links open the same card-selection screen.
        changeCardView.setOnClickListener(this::onChangeCardClick);

        changeWalletView.setOnClickListener(this::onChangeWalletClick);
        // Appends the month/year separator once two characters have been typed
        monthYearField.addTextChangedListener(new TextWatcher() {

            // currentLength keeps the previous call's length, so the watcher can tell typing
            // (length grew) from deleting.
            int currentLength = 0;
            int previousLength;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                previousLength = currentLength;
                currentLength = editable.length();
                // Typing "1" then "2" makes the length 2, up from 1, so "/" is appended and the
                // field reads "12/". The append fires this watcher again with length 3, which adds
                // nothing. Deleting the slash drops the length from 3 to 2, so the slash is not
                // re-added and backspace works.
                if(editable.length() == 2 && currentLength > previousLength){
                    editable.append("/");
                }
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackCustomEvent(AnalyticsManager.EVENT_CATEGORY, AnalyticsManager.EVENT_ACTION, AnalyticsManager.EVENT_LABEL, AnalyticsManager.EVENT_ACTION, "Finalizar Recarga");
                // Month and year are split from the single "MM/YY" field at the slash. With no
                // slash typed, both are sent as empty strings.
                presenter.buildRechargeOrder(airTimeModel, paymentLabel, getExpiryMonth(monthYearField.getText().toString()), getExpiryYear(monthYearField.getText().toString()), cvvField.getText().toString());
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // Hidden again on every resume, not only in onCreateView, so the bar stays off when the
        // user returns to this screen.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    /**
     * Rebuilds the screen from airTimeModel: subtotal and total labels, adapter rows and payment
     * method. A null model stops at once, but a zero total or missing adapter only shows an alert
     * and the later steps still run.
     */
    public void refreshCheckout(){
        if(airTimeModel == null) {
            showErrorAlert("Error, datos no disponibles");
            return;
        }
        ArrayList<String> list = new ArrayList<>();

        for (GiftWrapItem g : airTimeModel.getPhones()) {
            if(g.isSelected()) {
                list.add(g.getSize());
            }
        }


        // The session id is passed on only when non-empty, with every "!" removed, so "ab!c"
        // becomes "abc".
        if(!TextUtils.isEmpty(airTimeModel.getPageSessionId()))
            initDalsaLio(airTimeModel.getPageSessionId().replace("!", ""));

        // computeSubtotal also refills selectedItems, so it must run before the label and adapter
        // steps that read that list.
        double total = computeSubtotal();
        if(total != 0) {
            // A non-zero total means at least one phone was selected, so one of the singular or
            // plural labels always applies.
            if(this.selectedItems.size() == 1)
                subtotalLabel.setText("Subtotal ("+this.selectedItems.size() + " recarga ) : ");
            else if(this.selectedItems.size() > 1)
                subtotalLabel.setText("Subtotal ("+this.selectedItems.size() + " recargas ) : ");

            // The total is shown with two decimals, so 150.0 is shown as "$150.00".
            subtotalView.setText("$"+String.format(Locale.US, "%.2f", total));
            // Locale.US keeps a dot as the decimal separator whatever the device locale.
            totalView.setText("$"+String.format(Locale.US, "%.2f", total));
        }else {
            // A zero total covers both no selected phones and selected phones whose plan text
            // holds no price.
            showErrorAlert("La cantidad no puede ser 0");
        }

        if(this.adapter != null && this.airTimeModel != null && this.selectedItems != null) {
            this.adapter.setItems(this.selectedItems);
            this.adapter.notifyDataSetChanged();
        } else {
            showErrorAlert("Error, datos no disponibles");
        }

        // With no primary card, updatePaymentMethod receives null and shows an alert.
        updatePaymentMethod(findDefaultCard());
    }

    /**
     * Returns the first whitespace-separated token made only of digits, or "" when there is none.
     * "Recarga 100 MXN" gives "100", while "100.50" and "$100" do not match and are skipped.
     */
    private String firstNumericToken(String text) {
        String[] values = text.split("\\s+");
        for (String token : values) {
            if (token.matches("[0-9]+")) {
                return token;
            }
        }
        return "";
    }

    /**
     * Totals each selected phone's plan by matching the phone's code, ignoring case, against plan
     * SKUs in both the amount options and the package options. A code that matches several entries
     * adds each of them. The caller must ensure airTimeModel is non-null.
     */
    private double computeSubtotal(){
        selectedItems.clear();
        double total = 0;

        for (GiftWrapItem g : airTimeModel.getPhones()) {

            if (g.isSelected()) {
                selectedItems.add(g);

                // An empty code or missing amount options skip the phone's price entirely, though
                // the phone stays in selectedItems and in the label count.
                if(!g.getCode().equalsIgnoreCase("") && g.getGiftWrap().getAmountOptions() != null) {
                    Iterator<CarrierPlan> iterator = g.getGiftWrap().getAmountOptions().iterator();
                    while (iterator.hasNext()) {
                        CarrierPlan entry = iterator.next();
                        if(entry.getSku().equalsIgnoreCase(g.getCode())) {
                            String value = entry.getDisplayName();
                            // Missing digits count as 0, so a plan name without a number adds
                            // nothing instead of making parseDouble throw.
                            value = TextUtils.isEmpty(firstNumericToken(value)) ? "0" : firstNumericToken(value);
                            total += Double.parseDouble(value);
                        }
                    };

                    for (CarrierPlan entry :  g.getGiftWrap().getPackageOptions()) {
                        if(entry.getSku().equalsIgnoreCase(g.getCode())) {
                            String value = entry.getDisplayName();
                            // Package names carry the price between "$" and " |": "Paquete $50 |
                            // 1GB" adds 50. extractPrice returns null without both markers,
                            // TextUtils.isEmpty treats that as empty, and the entry adds 0.
                            value = TextUtils.isEmpty(extractPrice(value)) ? "0" : extractPrice(value);
                            total += Double.parseDouble(value);
                        }
                    };
                }
            }
        }

        return total;
    }

    /**
     * Switches the payment block between the wallet view and the card view and sets paymentLabel
     * to match. Only the card branch updates the CVV and expiry fields.
     */
    public void updatePaymentMethod(CardInfo2 cardInfo2) {
        if(cardInfo2 == null) {
            showErrorAlert("Los datos están vacíos");

        } else if(cardInfo2.getCardType().equalsIgnoreCase("digitalWallet")) {
            walletCard.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
            walletAmountView.setText("$" + cardInfo2.getDisplayLabel());
            paymentLabel = getString(R.string.wallet);
            defaultWalletView.setVisibility(cardInfo2.isDefaultCard() ? View.VISIBLE : View.GONE);
        } else {
            this.paymentLabel = getString(R.string.card);
            cardView.setVisibility(View.VISIBLE);
            walletCard.setVisibility(View.GONE);
            defaultCardView.setVisibility(cardInfo2.isDefaultCard() ? View.VISIBLE : View.GONE);

            // The last argument of bindCardLabel is true when the LP status is explicitly false or
            // the card has any block codes. A null status on its own leaves it false.
            if ((cardInfo2.getLpCardStatus() != null && !cardInfo2.getLpCardStatus()) || !com.google.common.base.Strings.isNullOrEmpty(cardInfo2.getBlockCodes())) {
                FormViews.bindCardLabel(cardNameView, cardInfo2.getMaskedNumber(), cardInfo2.getCardType(), cardInfo2.getNickname(), true);
            } else {
                FormViews.bindCardLabel(cardNameView, cardInfo2.getMaskedNumber(), cardInfo2.getCardType(), cardInfo2.getNickname(), false);
            }

            updateCardFields(cardInfo2);
        }
    }

    /**
     * Returns the first card flagged primary, or null when none is.
     */
    private CardInfo2 findDefaultCard(){
        CardInfo2 c = null;
        for (CardInfo2 info: airTimeModel.getCards()) {
            if(info.isPrimary()){
                c = info;
                break;
            }
        }
        return c;
    }

    /**
     * Part before the slash: "12/27" gives "12", and text without a slash gives "".
     */
    private String getExpiryMonth(String value) {
        String month = "";
        if(value.contains("/")){
            String []date = value.split("/");
            if(date.length > 0 )
                month = date[0];
        }
        return month;
    }

    /**
     * Part after the slash: "12/27" gives "27", but "12/" gives "" because split drops the
     * trailing empty piece.
     */
    private String getExpiryYear(String value) {
        String year = "";
        if(value.contains("/")){
            String []date = value.split("/");
            if(date.length > 1 )
                year = date[1];
        }
        return year;
    }

    /**
     * The CVV limit is reset to 3 before the switch because setFilters replaces earlier filters.
     * Moving from an americanExpress card back to Visa therefore drops the limit from 4 to 3.
     */
    private void updateCardFields(CardInfo2 cardInfo2){
        if(cvvField != null)
            cvvField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        switch (cardInfo2.getCardType()){
            case "LPC":
            case "Visa":
            case "visa":
            case "sb_visa":
            case "masterCard":
                cvvLayout.setVisibility(View.VISIBLE);
                expirationLayout.setVisibility(View.VISIBLE);
                break;
            case "americanExpress":
                if(cvvField != null)
                    cvvField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

                cvvLayout.setVisibility(View.VISIBLE);
                expirationLayout.setVisibility(View.VISIBLE);
                break;
            case "digitalWallet":
                cvvLayout.setVisibility(View.GONE);
                expirationLayout.setVisibility(View.GONE);

                break;
            // Any other card type asks for the CVV only, without an expiry date.
            default:
                cvvLayout.setVisibility(View.VISIBLE);
                expirationLayout.setVisibility(View.GONE);
                break;
        }

        // Virtual or trusted cards need neither field, whatever their type, so this check comes
        // after the switch and overrides it.
        if(cardInfo2.isVirtual() || cardInfo2.isTrusted()){
            expirationLayout.setVisibility(View.GONE);
            cvvLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches this.adapter, so the adapter must be built before this runs.
     */
    private void setupItemList() {
        LinearLayoutManager llm = new LinearLayoutManager(this.getContext());
        RecyclerView itemList = rootView.findViewById(R.id.rv_items_cell_phones);
        itemList.setHasFixedSize(true);
        itemList.setNestedScrollingEnabled(false);
        itemList.setLayoutManager(llm);
        itemList.setAdapter(this.adapter);
    }

    private void onChangeCardClick(View v) {
        goToSelectCard();
    }

    private void onChangeWalletClick(View v) {
        goToSelectCard();
    }

    /**
     * Passes the current model under "airTimeModel", the same key onCreate reads.
     */
    private void goToSelectCard(){
        if(this.airTimeModel == null) {
            showErrorAlert("datos vacíos");
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("airTimeModel", this.airTimeModel);
            AirtimeCardSelectFragment airCardSelect = new AirtimeCardSelectFragment();
            airCardSelect.setArguments(bundle);
            this.goToNewFragment(new AirtimeCardSelectFragment(), bundle, "Step1SelectCardAirTimeF",false, true);
        }
    }

    /**
     * Returns to number selection with an empty bundle, so that screen receives no state from
     * here.
     */
    private void goToEditNumbers(){
        Bundle bundle = new Bundle();
        AirTimeFragment airTimeFragment = new AirTimeFragment();
        this.goToNewFragment(airTimeFragment, bundle, "Step0SelectNumbersAirTimeFragment",true, true);
    }

    /**
     * Text between "$" and " |": "$50 | 1GB" gives "50", and a missing marker gives null.
     */
    private String extractPrice(String text){
        return StringUtils.substringBetween(text,"$"," |");
    }

    @Override
    public void enrollmentSuccess() {
        finish();
    }

    /**
     * Closes the progress dialog and shows the success message. Only its OK button moves on,
     * through onSuccessDialogOk, to the confirmation screen.
     */
    @Override
    public void finish() {
        super.hideProgressDialog();
        DialogUtils.showSimpleAlert(getContext(), "", getString(R.string.mobile_recharge_msg_checkout_success),
                getString(R.string.mobile_recharge_picker_dialog_ok),
                (dialog, which) -> onSuccessDialogOk(dialog, which));
    }

    private void onSuccessDialogOk(DialogInterface dialog, int which) {
        goToConfirmation();
    }


    /**
     * Unlike showErrorAlert, this hides the progress dialog only when it is showing.
     */
    @Override
    public void showError(String message) {
        if(this.isProgressDialogVisible()){
            this.hideProgressDialog();
        }
        this.showErrorAlertNotification(message);
    }

    @Override
    public void showErrorAlert(String message) {
        super.hideProgressDialog();
        this.showErrorAlertNotification(message);;
    }

    /**
     * The enrollment, OTP, endpoint-error and wrong-number callbacks are empty, so those events
     * change nothing on this screen.
     */
    @Override
    public void postEnrollment(EnrollmentDto enrollmentDto ){

    }

    @Override
    public void postEnrollmentSMS( EnrollmentDto enrollmentDto ){

    }


    @Override
    public void showFlowType(String selectedNumber) {
        this.selectedNumber = selectedNumber;
    }
    @Override
    public void showOtpDialog(AtcOtpSelector atcOtpSelector) {

    }

    /**
     * Does nothing without an attached activity. It builds a c from the remote-config org id, the
     * visa_server string, the activity, a Dispatcher with a 20-second timeout and 3 retries, and a
     * 20-second timeout. It passes that to h.M().G before profileSession runs.
     */
    public void initDalsaLio(String sessionId) {
        if(this.getActivity() != null) {
            String org_id =  FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.CybersourceOrgId);
            Dispatcher dispatcher = new Dispatcher().setTimeout(20, TimeUnit.SECONDS).setRetries(3);
            c config = new c()
                    .w(org_id)
                    .v(this.getActivity().getString(R.string.visa_server))
                    .u(this.getActivity())
                    .y(dispatcher)
                    .x(20, TimeUnit.SECONDS);

            h.M().G(config);
            profileSession(sessionId);
        }
    }

    public void profileSession(String sessionId) {

        String p_org = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.CybersourceMerchantId);
        // The id sent is the merchant id followed by the session id, both upper-cased: "abc" and
        // "x1y" give "ABCX1Y".
        String sessionID = p_org.toUpperCase() + sessionId.toUpperCase();
        k profileRequest = new k().d(sessionID);
        h.M().H(profileRequest, new FraudProfileCallback());
    }

    /**
     * Receives the result of the h.M().H call. Its a method ignores that result, so the checkout
     * never waits on or reacts to it.
     */
    public class FraudProfileCallback implements d {

        @Override
        public void a(j.a result) {


        }
    }

    /**
     * Tracks checkout completion, then opens CheckoutStep4Fragment, or ThankYouPageFragment when
     * the remote flag enables it. Both get firstTime and airTime set to true, and the action bar
     * this screen hides is shown again on the way out.
     */
    private void goToConfirmation(){
        AnalyticsManager.getInstance().trackCheckoutComplete();
        Bundle bundle = new Bundle();
        bundle.putBoolean("firstTime", true);
        bundle.putBoolean("airTime", true);
        BaseFragment2 fragment = new CheckoutStep4Fragment();
        String tag = "Step4Fragment";
        if(FirebaseManager.getInstance()!=null && FirebaseManager.getInstance().isThankYouPageEnable()){
            tag = "ThankyouPageFragment";

            fragment = new ThankYouPageFragment();

        }
        goToOtherFragment(fragment, bundle, tag, false);
        AppSession.getInstance().getRemoteConfig().getSupportActionBar().show();
    }

    /**
     * Tab-host callbacks do nothing here, and onSaveTabFragmentInstance returns null.
     */
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onShowError(ApiClient.Endpoint endpoint, AtgAdapterDto error) {

    }

    @Override
    public void wrongNumberError() {

    }

    // RucView: this screen shows no RUC notice nor a card field to enable.
    @Override
    public void showRucNotice() {
    }

    @Override
    public void setRucEnabled(boolean disableEditText) {
    }
}
