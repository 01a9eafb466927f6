/*
 * Shows a credit card's payment options, lets the user pick or type an amount, validates it and
 * asks the controller to pay. newInstance stores the DebitCardPayment in the arguments, onCreate
 * creates the controller and passes it that model, and onViewCreated collects the views and fills
 * them from the model, so the model must be set before the view is built. A confirm click
 * publishes analytics, copies the chosen amount into the controller and runs onValidateForm, which
 * either shows an alert or starts the payment. The controller then calls back into
 * onPaymentSuccess, which opens the approved screen, or onPaymentFailed, which looks up and shows
 * an error message. Flexible-payment data is read from the FlexiPaymentData shared preferences.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.confirm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.Status;
import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.paysuccess.ApprovedPaymentFragment;
import mx.com.mitedor.shoppingapp.groupid.view.GlideHelper;
import mx.com.mitedor.shoppingapp.utils.customviews.LiverpoolRadioGroup;
import mx.com.mitedor.uicomponents.AdvertisementView;
import mx.com.mitedor.uicomponents.PaymentEditText;
import mx.com.mitedor.uicomponents.Tooltips;

import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.debitcard.DebitCardPayment;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class ConfirmPaymentFragment extends BaseFragment2 implements PaymentEditText.TextChangedListener,
        LiverpoolRadioGroup.OnCheckedRadioListener, TabFragmentHost.TabFragmentListener {

    public static final String TAG = "ConfirmPaymentFragment";
    private View view;
    private ConfirmPaymentController mController = null;
    private ImageView ivCreditCardLogo;
    private TextView tvCreditCardName;
    private TextView tvCreditCardNumber;
    private TextView tvDateMaxToPay;
    private TextView tvCreditMinPay;
    private TextView tvCreditPayMinPlus;
    private TextView tvCreditPay;
    private TextView tvCreditTotalPay;
    private TextInputLayout edtInputPay;
    private Button btnConfirmPay;
    private LiverpoolRadioGroup radioGroup;
    private Tooltips.Tooltip tooltip;
    private ImageView imageCVVTooltip;
    private TextView tvCreditFlexiPay;
    private LinearLayout flexipaymentContainer;
    private TextView textFlexi;
    private TextView titleFlexi;
    /**
     * Filled by findViews in a fixed order; clearRadios, enableRadioByPayment and the confirm
     * handlers all iterate or index into it, taking the first checked radio in this order.
     */
    private List<RadioButton> radioList;
    /**
     * Set by onValidateForm when the flexible-payment radio is checked and passed on to the
     * approved screen.
     */
    private boolean isFlexi = false;
    private LinearLayout lnEditText;
    int pos = 0;
    /**
     * Amount text from the last onValidateForm; it stays empty when no radio was checked and is
     * sent with failed-payment tracking.
     */
    private String mount = "";

    /**
     * Called when the custom amount text changes so that no preset option stays selected alongside
     * the typed amount.
     */
    private void clearRadios() {
        for (RadioButton radio : radioList)
            radio.setChecked(false);
    }

    /**
     * Fills the card views from the model's payment info; when that is null, only the click
     * listeners and the flexible-payment block are set up.
     */
    private void customizeViews() {
        CardModel creditCard = mController.getModel().getPaymentInfo();
        if (creditCard != null) {
            String maskedCard = "";
            GlideHelper.withActivity(getActivity()).load(creditCard.getTitle()).placeholder(R.drawable.card_liverpool).into(ivCreditCardLogo);
            tvCreditCardName.setText(creditCard.getLegalText());
            maskedCard = maskedCard.concat("*");
            // Shows an asterisk plus the last four characters of the subtitle, e.g. a subtitle
            // ending in 4321 shows *4321; the subtitle must have at least four characters.
            maskedCard = maskedCard.concat(creditCard.getSubtitle().subSequence(creditCard.getSubtitle().length() - 4, creditCard.getSubtitle().length()).toString());
            tvCreditCardNumber.setText(maskedCard);
            tvDateMaxToPay.setText(creditCard.getPaymentLimitDate());
            tvCreditMinPay.setText(creditCard.getCardMinimumPayment());
            tvCreditPayMinPlus.setText(creditCard.getCardMinimumPaymentPlusNoInterestMonths());
            tvCreditPay.setText(creditCard.getNoInterestMonthsPayment());
            tvCreditTotalPay.setText(creditCard.getCardBalance());

            // Disables each option whose amount parses to zero or less. The other-amount radio is
            // tied to the balance, so a zero balance disables it too; the flexible option is not
            // checked here.
            enableRadioByPayment(getView().findViewById(R.id.radio_min_payment), creditCard.getCardMinimumPayment());
            enableRadioByPayment(getView().findViewById(R.id.radio_min_payment_with_month), creditCard.getCardMinimumPaymentPlusNoInterestMonths());
            enableRadioByPayment(getView().findViewById(R.id.radio_pay_without_interes), creditCard.getNoInterestMonthsPayment());
            enableRadioByPayment(getView().findViewById(R.id.radio_payment_total), creditCard.getCardBalance());
            enableRadioByPayment(getView().findViewById(R.id.radio_payment_other), creditCard.getCardBalance());


            // The button is hidden when the balance is zero or unparsable, since parseDouble falls
            // back to 0.0.
            btnConfirmPay.setVisibility(parseDouble(creditCard.getCardBalance()) > 0.0 ? View.VISIBLE : View.GONE);
            radioGroup.setRadioChecked(this);
            ((PaymentEditText) edtInputPay.getEditText()).setMinMount(1.0);

            // The typed-amount field stays enabled under status 90 or when any listed amount is
            // positive. A null status makes equals throw, and the catch then enables the field.
            boolean enable = false;
            try {
                enable = creditCard.getCardStatus().equals("90") ||
                        parseDouble(creditCard.getCardMinimumPayment()) > 0.0 ||
                        (parseDouble(creditCard.getCardMinimumPaymentPlusNoInterestMonths()) > 0.0) ||
                        (parseDouble(creditCard.getNoInterestMonthsPayment()) > 0.0 ||
                                (parseDouble(creditCard.getCardBalance()) > 0.0));

            } catch (Exception e) {
                enable = true;
            }
            ((PaymentEditText) edtInputPay.getEditText()).setEnabled(enable);


            // The typed amount is bounded to 1.0 (set above) through 999999.99, with automatic
            // validation and inline error messages.
            try {

                ((PaymentEditText) edtInputPay.getEditText()).setMaxMount(parseDouble("999999.99"));//maxamount
                ((PaymentEditText) edtInputPay.getEditText()).setmIsAutoValidateEnable(true);
                ((PaymentEditText) edtInputPay.getEditText()).setmShowMessageError(true);
            } catch (Exception w) {
            }

            try {
                ((PaymentEditText) edtInputPay.getEditText()).setEditLayout(edtInputPay);

            } catch (Exception e) {

            }
        }
        btnConfirmPay.setOnClickListener(this);
        imageCVVTooltip.setOnClickListener(this);

        // The flexible block is shown only when the stored status is the string "1"; missing keys
        // default to status "0" and amount "0.00", which leaves it hidden.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("FlexiPaymentData",
                Context.MODE_PRIVATE);

        String status = sharedPreferences.getString("status", "0");

        String amountToCreatePlan = sharedPreferences.getString("amountToCreatePlan", "0.00");

        if (status.equals("1")) {
            flexipaymentContainer.setVisibility(View.VISIBLE);
            tvCreditFlexiPay.setText(amountToCreatePlan);
        }
    }


    /**
     * A null or unparsable amount counts as 0.0 and disables the radio; a view that is not in
     * radioList gives index -1, so get throws and the catch leaves every radio unchanged.
     */
    private void enableRadioByPayment(@Nullable View child, String amount) {
        if (parseDouble(amount) <= 0.0) {

            try {
                int index = radioList.indexOf(child);
                radioList.get(index).setEnabled(false);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The list is cleared before refilling so a reused fragment does not keep radios from an
     * earlier view; the add order sets the search order used at confirm time.
     */
    private void findViews(View baseView) {
        if (baseView != null) {
            ivCreditCardLogo = baseView.findViewById(R.id.iv_credit_card_logo);
            tvCreditCardName = baseView.findViewById(R.id.tv_credit_card_name);
            tvCreditCardNumber = baseView.findViewById(R.id.tv_credit_card_number);
            tvDateMaxToPay = baseView.findViewById(R.id.tv_date_max_to_pay);
            tvCreditMinPay = baseView.findViewById(R.id.tv_credit_min_pay);
            tvCreditPayMinPlus = baseView.findViewById(R.id.tv_credit_pay_min_plus);
            tvCreditPay = baseView.findViewById(R.id.tv_credit_pay);
            tvCreditTotalPay = baseView.findViewById(R.id.tv_credit_total_pay);
            edtInputPay = baseView.findViewById(R.id.edt_input_pay);
            btnConfirmPay = baseView.findViewById(R.id.btn_confirm_pay);
            radioGroup = baseView.findViewById(R.id.radio_group_payment);
            imageCVVTooltip = baseView.findViewById(R.id.image_cvv_tooltip);
            tvCreditFlexiPay = baseView.findViewById(R.id.tv_credit_flexi_pay);
            flexipaymentContainer = baseView.findViewById(R.id.flexipayment_container);
            lnEditText = baseView.findViewById(R.id.linear_layout_edittext);
            if (radioList == null) radioList = new ArrayList<>();
            radioList.clear();
            radioList.add((RadioButton) baseView.findViewById(R.id.radio_min_payment));
            radioList.add((RadioButton) baseView.findViewById(R.id.radio_flexi_payment));
            radioList.add((RadioButton) baseView.findViewById(R.id.radio_min_payment_with_month));
            radioList.add((RadioButton) baseView.findViewById(R.id.radio_pay_without_interes));
            radioList.add((RadioButton) baseView.findViewById(R.id.radio_payment_total));
            radioList.add((RadioButton) baseView.findViewById(R.id.radio_payment_other));
        }
    }

    /**
     * Maps a checked radio id to the amount string given to the controller; unknown ids or missing
     * payment info give null.
     */
    private String getAmount(@IdRes int id_checked) {
        String amount = null;
        CardModel creditCard = mController.getModel().getPaymentInfo();

        if (creditCard != null) {
            switch (id_checked) {
                case R.id.radio_min_payment:
                    amount = creditCard.getCardMinimumPayment();
                    break;
                case R.id.radio_min_payment_with_month:
                    amount = creditCard.getCardMinimumPaymentPlusNoInterestMonths();
                    break;
                case R.id.radio_pay_without_interes:
                    amount = creditCard.getNoInterestMonthsPayment();
                    break;
                case R.id.radio_payment_total:
                    amount = creditCard.getCardBalance();
                    break;
                case R.id.radio_flexi_payment:
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("FlexiPaymentData",
                            Context.MODE_PRIVATE);
                    String n = sharedPreferences.getString("amountToCreatePlan", "0.00");
                    amount = n;
                    break;
                case R.id.radio_payment_other:
                    // The typed amount is used only if it is positive and validates, e.g. a valid
                    // 250.5 gives "250.5", while 0 or invalid input gives "0.00", which later
                    // fails the minimum of 1 in onValidateForm.
                    amount = ((PaymentEditText) edtInputPay.getEditText()).getMount() > 0 && ((PaymentEditText) edtInputPay.getEditText()).validate() ? String.valueOf(((PaymentEditText) edtInputPay.getEditText()).getMount()) : "0.00";
                    break;
                default:
                    break;
            }
        }

        return amount;
    }

    /**
     * Compares against the literal, so a missing payment info or null status yields false rather
     * than throwing.
     */
    private boolean isValidStatusCardWithoutPayValidation(){
        /**
         * En el caso de menu opcion "Realizar pago" en tarjetas de credito,
         * se obvian algunas validaciones en caso de recibir el estatus "90"
         * */
        String status = null;
        if (mController.getModel().getPaymentInfo() != null) {
            status = mController.getModel().getPaymentInfo().getCardStatus();
        }
        return "90".equalsIgnoreCase(status);
    }

    /**
     * The model travels as a Parcelable under keyDebitModel and is read back in onCreate.
     */
    public static ConfirmPaymentFragment newInstance(DebitCardPayment debitModel) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("keyDebitModel", debitModel);
        ConfirmPaymentFragment fragment = new ConfirmPaymentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Strips $ and commas, e.g. "$1,500.00" gives 1500.0; null or malformed input returns 0.0
     * instead of throwing.
     */
    private Double parseDouble(String amount) {
        try {
            return Double.parseDouble(amount.replace("$", "").replace(",", ""));
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Opens the tooltip as a separate activity.
     */
    private void showModal(View view) {
        Intent intent = new Intent(getActivity(), ModalTooltipConfirmPayment.class);
        startActivity(intent);
    }

    /**
     * Compares against the radio in the inflated root by identity. Choosing the other-amount
     * option reveals the field, focuses it and forces the keyboard open. Any preset option hides
     * and empties the field and clears its error; the clearing matters because confirm checks the
     * typed amount before the radios.
     */
    @Override
    public void onCheckedRadio(View radioButton) {
        if (radioButton == view.findViewById(R.id.radio_payment_other)) {
                lnEditText.setVisibility(View.VISIBLE);
                edtInputPay.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }else{
            pos = 0;
            lnEditText.setVisibility(View.GONE);
            ((PaymentEditText) edtInputPay.getEditText()).setText(null);
            ((PaymentEditText) edtInputPay.getEditText()).clearError();
            hideKeyboard();
        }

        // Any selection shows the confirm button, even when the balance check in customizeViews
        // had hidden it.
        btnConfirmPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_confirm_pay:
                String last4Digits = "";
                CardModel creditCard = mController.getModel().getPaymentInfo();

                // Analytics and amount copying happen only for a non-empty subtitle; otherwise
                // only the tap delay and onValidateForm run.
                if (creditCard != null && creditCard.getSubtitle() != null && !creditCard.getSubtitle().isEmpty()) {
                    last4Digits = last4Digits.concat(creditCard.getSubtitle().subSequence(creditCard.getSubtitle().length() - 4, creditCard.getSubtitle().length()).toString());


                    boolean existCustomAmount = false;
                    String titleRadio = "";
                 // A positive typed amount takes priority over the radios; if it fails validation,
                 // the controller keeps whatever amount it already had.
                 if (((PaymentEditText) edtInputPay.getEditText()).getMount() > 0) {
                     if (((PaymentEditText) edtInputPay.getEditText()).validate()) {
                         mController.setAmount(String.valueOf(((PaymentEditText) edtInputPay.getEditText()).getMount()));
                     }
                 } else {
                     // Otherwise the first checked radio supplies the amount, and
                     // existCustomAmount marks the flexible option so the payment-type parameter
                     // is added.
                     for (RadioButton radio : radioList) {
                         if (radio.isChecked()) {
                             titleRadio = radio.getText().toString();
                             mController.setAmount(getAmount(radio.getId()));
                             if (radio.getId() == R.id.radio_flexi_payment) {
                                 existCustomAmount = true;
                             }

                             break;
                         }
                     }
                 }



                    Bundle params = new Bundle();
                    params.putString(getString(R.string.screen_name), "PaymentOptionsScreen");
                    params.putString(getString(R.string.step), "Confirmar pago");
                    // Removes any X characters from the four digits before publishing them.
                    params.putString(getString(R.string.last4digits), last4Digits.replaceAll("X", ""));
                    params.putString(getString(R.string.value), String.valueOf(mController.getAmount()));
                    params.putString(getString(R.string.tipoTarjeta), creditCard.getLegalText());
                    params.putString(getString(R.string.tarjetaTitular), creditCard.getPromoCode());
                    if (existCustomAmount)
                        params.putString(getString(R.string.tipoPago), "Pago para crear mi plan");

                    LiverpoolAnalytics.publish(getString(R.string.pagar_mi_tarjeta), params, ShoppingAppApplication.getAppContext());
                }

                final View view = v;
                // The button is disabled for one second to absorb repeated taps that would
                // otherwise start further payments.
                view.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                }, 1000);

                // onValidateForm re-reads the checked radio and overwrites the amount set above
                // when a radio is checked.
                onValidateForm();
                break;

            case R.id.image_cvv_tooltip:

                showModal(v);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard keeps the existing controller and its model when onCreate runs again on this
        // instance.
        if (mController == null) {
            mController = new ConfirmPaymentController(this);

            if (getArguments() != null && getArguments().containsKey("keyDebitModel")) {
                mController.setModel(getArguments().getParcelable("keyDebitModel"));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and reused, matching onSaveTabFragmentInstance, which returns this same
        // view; onViewCreated still re-runs findViews and customizeViews.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_confirm_payment, container, false);
        }
        interactionListener.initCustomHeader(true, false, false, false, false, getString(R.string.credit_card_info_label_card_payment), false);
        showBottomNavigation(false);

        return view;
    }

    public void onGetData() {

    }

    public void onPaymentFailed(Status atgErrorDto) {
        // Takes the trimmed text after the first colon of the detailed description as the code,
        // e.g. "E: 105" gives "105" and the lookup key CARDS_MSG_ERR_PAYMENTS_105; with no colon
        // or an empty second part, the code is "500".
        String errorCode = atgErrorDto.getDetailedErrorDescription().split(":").length > 1 && atgErrorDto.getDetailedErrorDescription().split(":")[1] != null && !atgErrorDto.getDetailedErrorDescription().split(":")[1].equalsIgnoreCase("")? atgErrorDto.getDetailedErrorDescription().split(":")[1].trim() : "500";
        String errorCodeDescription = "CARDS_MSG_ERR_PAYMENTS_";
        // When the property is absent, Gson receives null and returns null, so both lookups are
        // skipped and the shown message stays empty.
        LabelCreditDto labelCreditDto = new Gson().fromJson(PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsCardsMsgErrorPayments) ? PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.LabelsCardsMsgErrorPayments) : null, LabelCreditDto.class);
        String message = "";

        if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {
            // Keys compare case-insensitively, and a later match overwrites an earlier one, so the
            // last matching label wins.
            for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {
                if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null
                        && labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase(errorCodeDescription+errorCode)) {
                    message = labelCreditDto.getData().getData().get(i).getLabelValue();
                }
            }
        }

        // The default label is used only when no code-specific label was found.
        if (message.equals("") && labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {
            for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {
                if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null
                        && labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARDS_MSG_ERR_PAYMENTS_DEFAULT")) {
                    message = labelCreditDto.getData().getData().get(i).getLabelValue();
                }
            }
        }

        AnalyticsManager.getInstance().trackFailedPayment("FailedPayment", "Realizar Pago", "Error", message,mController.getModel().getPaymentInfo().getSubtitle(), mount );

        String last4Digits = "";
        last4Digits = last4Digits.concat(mController.getModel().getPaymentInfo().getSubtitle().subSequence(mController.getModel().getPaymentInfo().getSubtitle().length() - 4, mController.getModel().getPaymentInfo().getSubtitle().length()).toString());

        // Joins the detailed and plain error descriptions with a pipe for the analytics status.
        String status = atgErrorDto.getDetailedErrorDescription()+"|"+atgErrorDto.getErrorDescription();
        Bundle params = new Bundle();
        params.putString(getString(R.string.screen_name), "PaymentOptionsScreen");
        params.putString(getString(R.string.step), "Realizar pago");
        params.putString(getString(R.string.state_analytics), "Error");
        params.putString(getString(R.string.status_analytics), status);
        params.putString(getString(R.string.last4digits), last4Digits);
        params.putString(getString(R.string.value), String.valueOf(mController.getAmount()));
        params.putString(getString(R.string.codeStatus), errorCode);
        params.putString(getString(R.string.tipoTarjeta), mController.getModel().getPaymentInfo().getCardType());
        params.putString(getString(R.string.tarjetaTitular), mController.getModel().getPaymentInfo().getDescription());

        LiverpoolAnalytics.publish(getString(R.string.pagar_mi_tarjeta), params, ShoppingAppApplication.getAppContext());

        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, message, null);
    }

    /**
     * isFlexi from the last validation tells the approved screen whether the flexible option was
     * paid.
     */
    public void onPaymentSuccess() {
        ScreenManager.getInstance().showFragment(ApprovedPaymentFragment.
                newInstance(mController.getModel(), isFlexi), "ApprovedPaymentFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set again on resume so it is restored when returning from another screen.
        interactionListener.initCustomHeader(true, false, false, false, false, getString(R.string.credit_card_info_label_card_payment), false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Any exception from dismissing the tooltip is swallowed so onStop always completes.
        try {
            if (tooltip != null)
                tooltip.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onTextChanged(String string) {
        // Typing clears the radios, so confirm then relies on the typed amount; the button stays
        // visible only while the text validates.
        clearRadios();

        btnConfirmPay.setVisibility(((PaymentEditText) edtInputPay.getEditText()).validate() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {
    }

    /**
     * Resets isFlexi, copies the first checked radio's amount into the controller and pays only
     * under status 90 or when the parsed amount lies between 1 and the balance inclusive. E.g.
     * with a balance of "$3,000.00", 250.5 passes, while 0.00 or 3000.01 shows the alert.
     */
    public void onValidateForm() {
        isFlexi = false;

        CardModel creditCard = mController.getModel().getPaymentInfo();
        // Without payment info the method returns silently, with neither payment nor alert.
        if (creditCard == null) {
            return;
        }
        String last4Digits = "";
        last4Digits = last4Digits.concat(creditCard.getSubtitle().subSequence(creditCard.getSubtitle().length() - 4, creditCard.getSubtitle().length()).toString());

        // When no radio is checked, the controller keeps the amount set earlier in onClick from
        // the typed value.
        for (RadioButton radio : radioList) {
            if (radio.isChecked()) {
                if (radio.getId() == R.id.radio_flexi_payment) {
                    isFlexi = true;
                }

                mController.setAmount(getAmount(radio.getId()));
                AnalyticsManager.getInstance().trackConfirmPayment("ConfirmPayment", "Confirmar pago", last4Digits, String.valueOf(getAmount(radio.getId())) );
                mount = String.valueOf(getAmount(radio.getId()));
                ApprovedPaymentFragment approvedPaymentFragment = new ApprovedPaymentFragment();
                approvedPaymentFragment.mount = String.valueOf(getAmount(radio.getId()));
                break;
            }
        }

        // Status 90 skips both amount bounds; otherwise the controller's parsed amount is checked
        // against the parsed balance.
        if (isValidStatusCardWithoutPayValidation() || (mController.getAmount() >= 1 && mController.getAmount() <= mController.obtenerSaldoTotal())) {
            onValidationSuccess();
        } else {
            AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.aviso), getString(R.string.text_error_payment_invalid));
        }
    }

    public void onValidationSuccess() {
        // The activity supplies the context the controller uses for the loading text.
        mController.doPerformPayment(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run before customizeViews, which reads radioList and the view fields it
        // assigns.
        findViews(view);
        customizeViews();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {
    }

    public void setValuesDefaultForm() {
    }
}
