/*
 * Shows a bill-payment confirmation screen for one card, one biller and one balance, and drives
 * the payment through a PaymentHubPresenter. onCreateView reads the three arguments and lets
 * one-shot card values from PropertiesManager override the card. It then fills the labels and
 * amounts, creates the presenter and asks it for the OTP configuration. The PaymentView methods
 * receive the results: showOtpInfo stores the OTP settings that showSecureData later reads, and
 * successPayment or failPayment open a result screen. Depending on the eWallet and trusted flags,
 * a payment is either submitted as a secure payment right away or routed through OTP verification
 * and card enrollment first.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CardInfo;
import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.balance.BalanceDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.Biller;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payment.PaymentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetInfoDTO;
import mx.com.mitedor.atgadapterclient.dto.credit.secure.GetSecureDTO;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.OTP.OtpActivity;

import org.apache.http.util.TextUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.credit3.ToggleState;
import util.credithub.PaymentHubPresenter;
import util.enrollment3.CardEnrollmentFragment;
import mx.com.mitedor.shoppingapp.clean.modules.ruc.repository.RucTypeLoader;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.otp2.HpOtpSelector;
import util.otp2.OtpCallback;
import util.otp4.VerificationType;
import util.stores.StoresFragment;

/**
 * Acts as the PaymentView handed to its own PaymentHubPresenter, so presenter results come back
 * through the overridden view methods below. The tab-host callbacks are implemented but do nothing
 * except return the root view on save.
 */
public class CheckoutHubFragment extends BaseFragment2 implements PaymentView, TabFragmentHost.TabFragmentListener {

    private View rootView = null;
    /**
     * Set from the "CARD" argument in onCreateView and then possibly changed in place by the
     * PropertiesManager overrides. Nearly every payment, analytics and navigation call reads it,
     * so it must be set before any click or callback runs.
     */
    private CardModel liverpoolCard;
    /**
     * Supplies the biller id and service-number validation for secure payments, and is passed on
     * to the enrollment, success and failure screens.
     */
    private Biller biller;
    private BalanceDto balance;
    private TextView totalMainText;
    private TextView serviceNameText;
    private TextView billerText;
    private TextView serviceNumberText;
    private TextView subtotalText;
    private TextView feeText;
    private TextView totalText;
    private ImageView billerLogo;
    private TextView cardNumberText;
    private TextView cardTypeText;
    private TextView termTitleText;
    private TextView totalTitleText;
    private TextView monthTitleText;
    private LinearLayout paymentLayout = null;
    private TextView termsText = null;
    private Button endButton = null;
    /**
     * Created in onCreateView with this fragment as its view, so no listener or callback that uses
     * it may run before the view has been created.
     */
    PaymentHubPresenter otpPresenter = null;


    /**
     * Written by showOtpInfo together with otpInfo.
     */
    private boolean otpEnabled = true;
    /**
     * OTP configuration stored by showOtpInfo. The non-eWallet branch of showSecureData reads many
     * fields from it, so showOtpInfo must have run first.
     */
    private GetInfoDTO otpInfo = null;

    /**
     * Copied from the secure-data response in showSecureData; when true the OTP screens are
     * skipped and a secure payment is submitted at once.
     */
    private boolean eWallet = false;
    /**
     * Set from the secure-data response, or forced true when the OTP toggle is ON. It decides
     * between a direct secure payment and the enrollment path in goToEnrollment and
     * onActivityResult.
     */
    private boolean trusted = false;
    /**
     * The ANDROID_ID read in onCreateView, sent with every payment request.
     */
    private String deviceId;

    /**
     * Parsed from the LabelsCreditHP property in onCreateView to look up the three amount titles.
     */
    private LabelCreditDto labelCredit = null;

    /**
     * Disables the button before submitting, which blocks a second submit while the request is
     * running. successPayment, failPayment and the non-eWallet branch of showSecureData enable it
     * again.
     */
    private View.OnClickListener endClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            endButton.setEnabled(false);
            otpPresenter.submitPayment(deviceId, liverpoolCard.getCardId());
        }


    };

    /**
     * Opens the payment options screen with the same card and balance, adding it to the back
     * stack.
     */
    private View.OnClickListener paymentOptionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goToOtherFragment(PaymentOptionsFragment2.newInstance(liverpoolCard, balance), null, "PaymentOptionsHubFragment", true);
        }
    };

    public CheckoutHubFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle keys "CARD", "BILLER" and "BALANCE" must match the ones onCreateView reads. The
     * card's subtitle, the biller and the balance's data are used there without null checks.
     */
    public static CheckoutHubFragment newInstance(CardModel card, Biller bill, BalanceDto bal) {
        CheckoutHubFragment fragment = new CheckoutHubFragment();
        Bundle args = new Bundle();
        args.putParcelable("CARD", card);
        args.putParcelable("BILLER", bill);
        args.putParcelable("BALANCE", bal);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This runs 3000 ms after onEnableChanged, posted by the Timer's background thread to the
     * main thread. Trusted devices unlock and pay directly. Other devices lock, log the CVV step
     * and open card enrollment in hub mode.
     */
    private void goToEnrollment() {
        // Registers the current host activity in the session again before the loading dialog is
        // hidden and the navigation calls run.
        AppSession.getInstance().setCurrentActivity((BaseActivity2) getActivity());
        ScreenManager.getInstance().hideLoading();
        if(trusted) {
            CreditHelper.getInstance().setLocked(false);
            otpPresenter.submitSecurePayment(deviceId, liverpoolCard.getCardId(), biller.getBillerId(), biller.getServiceNumberValidation());
        } else {
            CreditHelper.getInstance().setLocked(true);
            // last4 stays empty unless the subtitle has at least four characters. For example,
            // "****1234" gives "1234" and "123" gives "".
            String last4 = "";
            if (liverpoolCard.getSubtitle().length() >= 4)
                last4 = liverpoolCard.getSubtitle().substring(liverpoolCard.getSubtitle().length() - 4);
            Bundle bundle = new Bundle();
            bundle.putString("screenName","CVVScreen");
            bundle.putString("step", "Ingreso OTP");
            bundle.putString("option","CVV");
            bundle.putString("tarjetaTitular", liverpoolCard.getPromoCode());
            bundle.putString("ult4Dig", last4);
            bundle.putString("tarjetaTipo", liverpoolCard.getCardType());
            // The analytics flag is "c" when CreditHelper marks a payment as pending (set in the
            // eWallet branch of showSecureData) and "x" otherwise.
            if(CreditHelper.getInstance().isPending()) {
                bundle.putString("flag", "c");
            } else {
                bundle.putString("flag", "x");
            }
            LiverpoolAnalytics.publish("hub_de_pagos",bundle , ShoppingAppApplication.getAppContext());
            Bundle args = new Bundle();
            args.putParcelable("arg_LiverpoolCard", liverpoolCard);
            args.putBoolean("KEY_IS_HUB", true);
            args.putParcelable("BILLER", biller);
            goToOtherFragment(CardEnrollmentFragment.newInstance(args), null, "EnrollmentCardFragment", true);
        }
    }

    /**
     * Returns true only for text that is not null, not empty and matches Android's EMAIL_ADDRESS
     * pattern. The empty check comes first, so a null value never reaches the matcher.
     */
    private boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target)
                && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * ON marks the device as trusted and submits the secure payment straight away. Any other state
     * starts the OTP verification flow instead. Always returns null.
     */
    private Object applyOtpToggle(ToggleState state) {
        if (state == ToggleState.ON) {
            trusted = true;
            otpPresenter.submitSecurePayment(deviceId, liverpoolCard.getCardId(), biller.getBillerId(), biller.getServiceNumberValidation());
        } else {
            startOtpVerification();
        }
        return null;
    }

    /**
     * Copies the card id and masked VPL contacts into a CardInfo, configures an HpOtpSelector for
     * "hard" verification and reacts to its callbacks. Boolean.parseBoolean yields true only for
     * the text "true" in any letter case, so a null or different enrollment flag disables hard
     * mode.
     */
    private void startOtpVerification() {
        CardInfo cardInfo = new CardInfo();
        cardInfo.setCardId(liverpoolCard.getCardId());
        cardInfo.setMaskedEmailVPL(liverpoolCard.getMaskedEmailVPL());
        cardInfo.setMaskedPhoneNumberVPL(liverpoolCard.getMaskedPhoneVPL());

        HpOtpSelector otp = new HpOtpSelector();
        otp.selectHp(cardInfo);
        otp.attachActivity(getActivity());
        otp.setHardEnabled(Boolean.parseBoolean(liverpoolCard.getEnrollmentFlag()));
        otp.setVerificationType("hard");
        // Only some callbacks act. Code-ready and error reset the main bar, enable-changed leads
        // to enrollment after a delay, and proceed opens the stores screen.
        otp.loadOptions(new OtpCallback() {
            @Override
            public void onOptionsReady(VerificationType config) {
            }

            @Override
            public void onCodeReady(VerificationType config) {
                ScreenManager.getInstance().resetMainBar();
            }

            @Override
            public void onEnableChanged(boolean enabled) {
                AppSession.getInstance().setCurrentActivity((BaseActivity2) getActivity());
                // Shows a loading dialog with an empty message. goToEnrollment hides it when the
                // timer fires.
                ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
                // TimerTask runs on the Timer's own background thread, so the work is posted to
                // the main looper, where views and fragment transactions have to be handled. The
                // delay is 3000 ms.
                Timer timer = new Timer();
                timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                goToEnrollment();
                            }
                        });
                    }
                }, 3000);

            }

            @Override
            public void onOtpRequested(DeliveryMode mode, VerificationType config) {
                // Logs the verification type that was requested. The ChooseVerification branch
                // does nothing.
                Log.e("Back", "Back: " + config);
                if (config == VerificationType.ChooseVerification) {

                }
            }

            @Override
            public void onError() {
                ScreenManager.getInstance().resetMainBar();
            }

            @Override
            public void onProceed() {
                ScreenManager.getInstance().hideLoading();
                // On proceed, the loading dialog is hidden and the stores screen is pushed onto
                // the back stack.
                StoresFragment storesFragment = new StoresFragment();
                goToOtherFragment(storesFragment, null, "stores", true);

            }

            @Override
            public void onDismiss() {
                Log.e("config", "config");
            }
        });
    }

    /**
     * Shows the amount, fee and total from the balance. The total is written to both the main
     * header and the breakdown, so both always show the same text.
     */
    public void setBalance(BalanceDto balance) {
        subtotalText.setText(balance.getData().getAmount());
        feeText.setText(balance.getData().getFee());
        totalText.setText(balance.getData().getTotal());
        totalMainText.setText(balance.getData().getTotal());
    }

    /**
     * Public entry for toggle changes. It delegates to applyOtpToggle and returns null.
     */
    public Object handleOtpToggle(ToggleState state) {
        applyOtpToggle(state);
        return null;
    }

    @Override
    public void showSecureData(GetSecureDTO getSecureDTO) {
        eWallet = getSecureDTO.getData().isEwallet();
        this.trusted = getSecureDTO.getData().isTrusted();
        if(eWallet) {
            CreditHelper.getInstance().setPending(true);
            otpPresenter.submitSecurePayment(deviceId, liverpoolCard.getCardId(), biller.getBillerId(), biller.getServiceNumberValidation());
        } else {
            // Enables the end button again, because no payment request is sent in this branch.
            endButton.setEnabled(true);
            // The strings read from otpInfo fall back to "" when missing or empty. The
            // phone-number Boolean values stay null when no phone-number block is present.
            String title = "";
            String subtitle = "";
            if (!TextUtils.isEmpty(otpInfo.getData().getTitle()))
                title = otpInfo.getData().getTitle();
            if (!TextUtils.isEmpty(otpInfo.getData().getSubtitle()))
                subtitle = otpInfo.getData().getSubtitle();
            int timeOutResend = otpInfo.getData().getTimeoutToResend();
            int maxRetries = otpInfo.getData().getMaxRetryNumber();
            int timeOutLock = otpInfo.getData().getTimeoutToLock();
            Boolean bypass = otpInfo.getData().isBypass();
            String messageErrorSend = "";
            if (otpInfo.getData().getMessages() != null && !TextUtils.isEmpty(otpInfo.getData().getMessages().getError()))
                messageErrorSend = otpInfo.getData().getMessages().getError();
            String messageErrorSendBypass = "";
            if (otpInfo.getData().getMessages() != null && !TextUtils.isEmpty(otpInfo.getData().getMessages().getFinallyMessage()))
                messageErrorSendBypass = otpInfo.getData().getMessages().getFinallyMessage();
            String messageTechnical = "";
            if (otpInfo.getData().getMessages() != null && !TextUtils.isEmpty(otpInfo.getData().getMessages().getTechnical()))
                messageTechnical = otpInfo.getData().getMessages().getTechnical();
            String titlePhone = "";
            if ((otpInfo.getData().getPhoneNumber() != null && !TextUtils.isEmpty(otpInfo.getData().getPhoneNumber().getTitle())))
                titlePhone = otpInfo.getData().getPhoneNumber().getTitle();
            Boolean maskedPhone = null;
            if (otpInfo.getData().getPhoneNumber() != null)
                maskedPhone = otpInfo.getData().getPhoneNumber().isMasked();
            Boolean showPhone = null;
            if (otpInfo.getData().getPhoneNumber() != null)
                showPhone = otpInfo.getData().getPhoneNumber().isShow();

            // HP OTP
            String type = OtpActivity.OTP_TYPE_HP;
            // Contact data for authentication comes from the card (masked VPL phone and card
            // email), not from otpInfo.
            String phone = liverpoolCard.getMaskedPhoneVPL();
            String email = liverpoolCard.getCardEmail();

            String actionPhoneLink = "";
            if (otpInfo.getData().getPhoneNumber() != null && !TextUtils.isEmpty(otpInfo.getData().getPhoneNumber().getChangeInfo().getLabel()))
                actionPhoneLink = otpInfo.getData().getPhoneNumber().getChangeInfo().getLabel();
            String descriptionPhone = "";
            if (otpInfo.getData().getPhoneNumber() != null && !TextUtils.isEmpty(otpInfo.getData().getPhoneNumber().getChangeInfo().getModalMessage()))
                descriptionPhone = otpInfo.getData().getPhoneNumber().getChangeInfo().getModalMessage();
            String actionEmailLink = "";
            if (otpInfo.getData().getEmail() != null && !TextUtils.isEmpty(otpInfo.getData().getEmail().getChangeInfo().getLabel()))
                actionEmailLink = otpInfo.getData().getEmail().getChangeInfo().getLabel();
            String descriptionEmail = "";
            if (otpInfo.getData().getEmail() != null && !TextUtils.isEmpty(otpInfo.getData().getEmail().getChangeInfo().getModalMessage()))
                descriptionEmail = otpInfo.getData().getEmail().getChangeInfo().getModalMessage();
            if (otpInfo.getData().getEmail().isShow() && !TextUtils.isEmpty(email) && (otpInfo.getData().getPhoneNumber().isShow()) && !TextUtils.isEmpty(phone)) {
            } else {

            }
            // Without a valid email or phone the user cannot authenticate
            if (!isValidEmail(email) && TextUtils.isEmpty(phone)) {
                ChangeNumberEmailModalServicesActivity span = new ChangeNumberEmailModalServicesActivity();
                // Started from the session's current activity, with a slide-up transition.
                Intent intent = new Intent(AppSession.getInstance().getCurrentActivity(), ChangeNumberEmailModalServicesActivity.class);
                intent.putExtra("titleModal", "No puedes autenticarte");
                intent.putExtra("subtitleModal", "Si tus datos no son correctos y no puedes autenticarte:");
                AppSession.getInstance().getCurrentActivity().startActivity(intent);
                AppSession.getInstance().getCurrentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
            } else {
                // Requests the OTP status asynchronously and hands the result to a
                // ResponseHandlerAdapter bound to this fragment.
                RucTypeLoader.Companion.get().getOtpStatus().thenAsync(new ResponseHandlerAdapter(this));
            }
        }
    }

    @Override
    public void failPayment(AtgAdapterDto atgAdapterDto) {
        endButton.setEnabled(true);
        goToOtherFragment(FailedPaymentFragment2.newInstance(biller, liverpoolCard), null, "FaildPaymentHubFragment", true);
    }

    @Override
    public void hideProgressDialog() {
        ScreenManager.getInstance().hideLoading();

    }

    @Override
    public void showLoading() {
        // Shows the loading dialog with the localized loading text over the fragment container.
        ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);


    }

    @Override
    public void showOtpInfo(boolean otpEnabled, GetInfoDTO getInfoDTO) {
        this.otpEnabled = otpEnabled;
        this.otpInfo = getInfoDTO;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppSession.getInstance().setCurrentActivity((BaseActivity2) getActivity());
        // Other request codes pass through with only the session's current activity updated.
        if (requestCode == ScreenManager.Destination.OTP.ordinal()) {
            if (resultCode == Activity.RESULT_OK) {

                // A trusted device unlocks and pays directly. Otherwise the flow locks, logs the
                // CVV step and opens card enrollment in hub mode, using the same analytics keys as
                // goToEnrollment.
                if(trusted) {
                    CreditHelper.getInstance().setLocked(false);
                    otpPresenter.submitSecurePayment(deviceId, liverpoolCard.getCardId(), biller.getBillerId(), biller.getServiceNumberValidation());
                } else {
                    CreditHelper.getInstance().setLocked(true);
                    String last4 = "";
                    if (liverpoolCard.getSubtitle().length() >= 4)
                        last4 = liverpoolCard.getSubtitle().substring(liverpoolCard.getSubtitle().length() - 4);
                    Bundle bundle = new Bundle();
                    bundle.putString("screenName","CVVScreen");
                    bundle.putString("step", "Ingreso OTP");
                    bundle.putString("option","CVV");
                    bundle.putString("tarjetaTitular", liverpoolCard.getPromoCode());
                    bundle.putString("ult4Dig", last4);
                    bundle.putString("tarjetaTipo", liverpoolCard.getCardType());
                    if(CreditHelper.getInstance().isPending()) {
                        bundle.putString("flag", "c");
                    } else {
                        bundle.putString("flag", "x");
                    }
                    LiverpoolAnalytics.publish("hub_de_pagos",bundle , ShoppingAppApplication.getAppContext());
                    Bundle args = new Bundle();
                    args.putParcelable("arg_LiverpoolCard", liverpoolCard);
                    args.putBoolean("KEY_IS_HUB", true);
                    args.putParcelable("BILLER", biller);
                    goToOtherFragment(CardEnrollmentFragment.newInstance(args), null, "EnrollmentCardFragment", true);
                }
            } else if (resultCode == 99) {
                ScreenManager.getInstance().resetMainBar();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every argument, view and listener is set up here, not in onCreate, so the fragment's
        // state is built again each time its view is recreated.
        rootView = inflater.inflate(R.layout.fragment_checkout_hub, container, false);

        // Reads ANDROID_ID through the session's application context.
        deviceId = android.provider.Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // A missing key leaves the field null. The card, biller and balance are all dereferenced
        // later in this method.
        if (getArguments().containsKey("CARD"))
            liverpoolCard = getArguments().getParcelable("CARD");
        if (getArguments().containsKey("BILLER"))
            biller = getArguments().getParcelable("BILLER");
        if (getArguments().containsKey("BALANCE"))
            balance = getArguments().getParcelable("BALANCE");

        // last4 stays empty unless the subtitle has at least four characters. A subtitle of
        // exactly "5678" therefore reports "5678" as "ult4Dig".
        String last4 = "";
        if (liverpoolCard.getSubtitle().length() >= 4)
            last4 = liverpoolCard.getSubtitle().substring(liverpoolCard.getSubtitle().length() - 4);
        // Publishes the review step with the biller name and total, with the flag fixed to "n/a".
        Bundle bundle = new Bundle();
        bundle.putString("screenName","ConfirmPaymentScreen");
        bundle.putString("step", "Revision pago");
        bundle.putString("nombreServicio", biller.getName());
        bundle.putString("total", balance.getData().getTotal());
        bundle.putString("tarjetaTitular", liverpoolCard.getPromoCode());
        bundle.putString("ult4Dig", last4);
        bundle.putString("tarjetaTipo", liverpoolCard.getCardType());
        bundle.putString("flag", "n/a");
        LiverpoolAnalytics.publish("hub_de_pagos",bundle , ShoppingAppApplication.getAppContext());

        totalMainText = (TextView) rootView.findViewById(R.id.txtTotalPrincipal);
        serviceNameText = (TextView) rootView.findViewById(R.id.txtNameService);
        billerText = (TextView) rootView.findViewById(R.id.txtBiller);
        serviceNumberText = (TextView) rootView.findViewById(R.id.txtServiceNumber);
        subtotalText = (TextView) rootView.findViewById(R.id.txtSubtotal);
        feeText = (TextView) rootView.findViewById(R.id.txtFee);
        totalText = (TextView) rootView.findViewById(R.id.txtTotal);
        billerLogo = (ImageView) rootView.findViewById(R.id.imgBiller);

        cardNumberText = (TextView) rootView.findViewById(R.id.txt_card_number);
        cardTypeText = (TextView) rootView.findViewById(R.id.txt_type_credito);

        termTitleText = rootView.findViewById(R.id.flexi_term_title);
        totalTitleText = rootView.findViewById(R.id.flexi_total_title);
        monthTitleText = rootView.findViewById(R.id.flexi_month_title);

        PropertiesManager properties = PropertiesManager.getInstance();

        // Card data stored in the properties overrides the card passed in the arguments
        if (properties.hasProperty(PropertiesManager.PropertyKey.CardAliasPaymentHub)) {
            liverpoolCard.setDisplayName(properties.getProperty(PropertiesManager.PropertyKey.CardAliasPaymentHub));
        }
        if (properties.hasProperty(PropertiesManager.PropertyKey.CardNumberPaymentHub)) {
            liverpoolCard.setSubtitle(properties.getProperty(PropertiesManager.PropertyKey.CardNumberPaymentHub));
        }
        if (properties.hasProperty(PropertiesManager.PropertyKey.CardIdPaymentHub)) {
            liverpoolCard.setCardId(properties.getProperty(PropertiesManager.PropertyKey.CardIdPaymentHub));
        }
        if (properties.hasProperty(PropertiesManager.PropertyKey.CardEMAILVPLHub)) {
            liverpoolCard.setCardEmail(properties.getProperty(PropertiesManager.PropertyKey.CardEMAILVPLHub));
        }
        if (properties.hasProperty(PropertiesManager.PropertyKey.CardPHONEVPLHub)) {
            liverpoolCard.setCardPhone(properties.getProperty(PropertiesManager.PropertyKey.CardPHONEVPLHub));
        }
        if (properties.hasProperty(PropertiesManager.PropertyKey.CardTypePaymentHub)) {
            liverpoolCard.setCardType(properties.getProperty(PropertiesManager.PropertyKey.CardTypePaymentHub));
        }

        // The JSON label list is parsed with Gson. The matching is case-insensitive, and if a key
        // appears twice the later label wins for its title view.
        String labelCreditS = properties.getProperty(PropertiesManager.PropertyKey.LabelsCreditHP);

        labelCredit = new Gson().fromJson(labelCreditS, LabelCreditDto.class);

        for(int i = 0; i < labelCredit.getData().getData().size(); i++) {
            Label label = labelCredit.getData().getData().get(i);

            // Each of the three keys sets exactly one title: SINGLE_PAY_TOTAL goes to
            // monthTitleText, SINGLE_PAY_FEE to totalTitleText and SINGLE_PAY_SUB_TOTAL to
            // termTitleText.
            if(label.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_SINGLE_PAY_TOTAL"))
                monthTitleText.setText(label.getLabelValue());
            if(label.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_SINGLE_PAY_FEE"))
                totalTitleText.setText(label.getLabelValue());
            if(label.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_SINGLE_PAY_SUB_TOTAL"))
                termTitleText.setText(label.getLabelValue());
        }


        properties.removeProperty(PropertiesManager.PropertyKey.CardAliasPaymentHub);
        properties.removeProperty(PropertiesManager.PropertyKey.CardNumberPaymentHub);
        properties.removeProperty(PropertiesManager.PropertyKey.CardIdPaymentHub);
        properties.removeProperty(PropertiesManager.PropertyKey.CardEMAILVPLHub);
        properties.removeProperty(PropertiesManager.PropertyKey.CardPHONEVPLHub);
        properties.removeProperty(PropertiesManager.PropertyKey.CardTypePaymentHub);

        // Shows "*" followed by the last four characters of the subtitle, which may have been
        // overridden above. For example, "1234 5678" becomes "*5678".
        cardNumberText.setText("*" + liverpoolCard.getSubtitle().subSequence(liverpoolCard.getSubtitle().length() - 4, liverpoolCard.getSubtitle().length()).toString());
        cardTypeText.setText(liverpoolCard.getLegalText());

        serviceNameText.setText(biller.getCategory());
        billerText.setText(biller.getName());
        serviceNumberText.setText("No. " + biller.getServiceNumberValidation());

        // The logo is loaded with Picasso only when it is a non-empty string matching Android's
        // WEB_URL pattern. Otherwise the image view keeps its layout default.
        if (biller != null && !TextUtils.isEmpty(biller.getLogo()) && android.util.Patterns.WEB_URL.matcher(biller.getLogo()).matches()) {
            Picasso.get().load(biller.getLogo()).into(billerLogo);
        }

        paymentLayout = (LinearLayout) rootView.findViewById(R.id.linear_payment);
        paymentLayout.setOnClickListener(paymentOptionsClickListener);

        termsText = (TextView) rootView.findViewById(R.id.text_terms_conditions);

        endButton = (Button) rootView.findViewById(R.id.end_btn);
        endButton.setOnClickListener(endClickListener);

        // Fills the amounts once the text views are bound. setBalance would fail if it ran before
        // findViewById.
        setBalance(balance);

        // The presenter is created only after every view field has been bound, so its callbacks
        // can update the screen. getConfigOTP starts the OTP configuration request.
        otpPresenter = new PaymentHubPresenter(this, interactionListener);
        otpPresenter.getConfigOTP();

        showBottomNavigation(false);
        // Makes part of the layout's terms text clickable. The span starts where the quoted phrase
        // first appears and covers 43 characters.
        String textTerms = termsText.getText().toString();
        SpannableString spannableString = new SpannableString(textTerms);
        ClickableSpan cSpanClubClose = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                TerminosCondicionesHubActivity span = new TerminosCondicionesHubActivity();
                // Opens the terms activity with the card wrapped in a bundle under "MODELO",
                // started from the session's current activity.
                Intent intent = new Intent(AppSession.getInstance().getCurrentActivity(), TerminosCondicionesHubActivity.class);
                Bundle bundleTerm = new Bundle();
                bundleTerm.putParcelable("CARD", liverpoolCard);
                intent.putExtra("MODELO", bundleTerm);
                AppSession.getInstance().getCurrentActivity().startActivity(intent);
                AppSession.getInstance().getCurrentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.rosaLiverpool));
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                paint.setUnderlineText(false);
            }
        };

        spannableString.setSpan(cSpanClubClose, textTerms.indexOf("Términos, Condiciones y Aviso de Privacidad"), textTerms.indexOf("Términos, Condiciones y Aviso de Privacidad") + 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(spannableString);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets up the custom header each time the screen resumes, using the checkout title.
        interactionListener.initCustomHeader(true, true, false, false, false, getString(R.string.checkout_hub), false);

    }

    @Override
    public void successPayment(PaymentDto paymentDto) {
        endButton.setEnabled(true);
        goToOtherFragment(SuccessPaymentFragment.newInstance(biller, paymentDto, liverpoolCard.getCardId(), liverpoolCard), null, "SuccessPaymentHubFragment", true);
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle state) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {

    }
}
