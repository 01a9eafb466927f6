/*
 * Shows the receipt after a card payment and decides where the user goes next. newInstance packs
 * the DebitCardPayment and an isFlexi flag into the arguments. onCreate builds the controller
 * once, copies those values into it and logs a checkout step, and onViewCreated binds the views
 * and fills them from the model. The home button goes home directly, or, when isFlexi is set, asks
 * the controller to reload the cards, which calls back gotoFlexi or gotoHome. The voucher button
 * requests the PDF, which the controller hands back to showPDF. gotoFlexi stores plan data in the
 * "FlexiPaymentData" preferences before opening FlexiPaymentPlanFragment.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.paysuccess;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.CreditPaymentSuccessTicketDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CurrentBalance;
import mx.com.mitedor.atgadapterclient.dto.credit.FlexPayments;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.SuccessPayment;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.groupid.view.GlideHelper;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.base2.BaseFragment2;
import util.cardmodel.CreditOptions;
import util.carddata.CardModel;
import util.debitcard.DebitCardPayment;
import util.flexipayment.FlexiPaymentPlanFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class ApprovedPaymentFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    public final static String TAG = "ApprovedPaymentFragment";

    private TextView tvCreditCardNamePayed, tvCreditCardNumberPayed, tvCreditPaymentSuccess, tvCreditPaymentDate, tvCreditPayAuth,
            tvCreditCardUser, tvCreditBolet, tvDebitPayAccount;
    private ImageView ivCreditCardLogoPayed;
    private ApprovedPaymentController mController = null;
    private Button btnGotToHome = null;
    private CardView btnDownloadVoucher = null;
    /**
     * Holds the inflated layout so that onCreateView returns the same tree on each call and
     * onSaveTabFragmentInstance can hand it to the tab host.
     */
    private View view;
    /**
     * Read from the "is_flexi" argument; it changes both the home button's label and what a click
     * on that button does.
     */
    public  boolean isFlexi = false;
    private LabelCreditDto labelCreditDto = null;



    /**
     * Static and passed to the checkout-step tracking in onCreate; nothing in this class assigns
     * it.
     */
    public static String mount; // * Se utiliza para estatus de analytics

    /**
     * A null view skips every lookup, which leaves the widget fields unset.
     */
    private void findViews(View view) {
        if (view != null) {
            ivCreditCardLogoPayed = view.findViewById(R.id.iv_credit_card_logo_payed);
            tvCreditCardNamePayed = view.findViewById(R.id.tv_credit_card_name_payed);
            tvCreditCardNumberPayed = view.findViewById(R.id.tv_credit_card_number_payed);


            tvCreditPaymentSuccess = view.findViewById(R.id.tv_credit_payment_success);
            tvCreditPaymentDate = view.findViewById(R.id.tv_credit_payment_date);
            tvCreditPayAuth = view.findViewById(R.id.tv_credit_pay_auth);
            tvCreditCardUser = view.findViewById(R.id.tv_credit_card_user);
            tvCreditBolet = view.findViewById(R.id.tv_credit_bolet);
            tvDebitPayAccount = view.findViewById(R.id.tv_debit_pay_account);
            btnGotToHome = view.findViewById(R.id.btn_go_to_home);
            btnDownloadVoucher = view.findViewById(R.id.btn_download_voucher);
        }
    }

    private void customizeViews() {
        // Needs the model from the arguments; when the success payment is null the text fields are
        // skipped, but the button wiring and analytics below still run.
        SuccessPayment pay = mController.getModel().getSuccessPayment();
        if (pay != null) {

            CardModel c = mController.getModel().getPaymentInfo();
            if(c!=null)
            {
                GlideHelper.withActivity(getActivity())
                        .load(c.getTitle())
                        .placeholder(R.drawable.card_liverpool)
                        .into(ivCreditCardLogoPayed);

                tvCreditCardNamePayed.setText(c.getLegalText());

                if (c.getSubtitle() != null) {
                // Masks the card to its last four subtitle characters, so "5579001234567890" shows
                // as "*7890"; the subtitle must have at least four characters.
                String cardNumber = "*"+ c.getSubtitle().subSequence(c.getSubtitle().length() - 4, c.getSubtitle().length())
                        .toString();
                tvCreditCardNumberPayed.setText(cardNumber);
                }
            }

            tvCreditPaymentSuccess.setText(ShoppingAppUtils.formatCurrencyString(pay.getAmount()));
            tvCreditPayAuth.setText(pay.getAuthorization());
            tvCreditPaymentDate.setText(pay.getDisplayResponseTime());
            tvCreditBolet.setText(pay.getOrder());

            // Applies the same "*" plus last-four masking to the card number of the payment's
            // source card.
            String debitPay = "*"+ pay.getSource().getCard().getCardNumber().
                    subSequence(pay.getSource().getCard().getCardNumber().length() - 4, pay.getSource().getCard().getCardNumber().length())
                    .toString();
            tvDebitPayAccount.setText(debitPay);

        }
        if (isFlexi) {
            PropertiesManager pm = PropertiesManager.getInstance();
            if (pm.hasProperty(PropertiesManager.PropertyKey.LabelsCredit)) {
                Gson gson = new Gson();
                // The credit labels are stored as a JSON property and parsed with Gson whenever
                // the property exists.
                labelCreditDto = gson.fromJson(pm.getProperty(PropertiesManager.PropertyKey.LabelsCredit), LabelCreditDto.class);
            }
            String data="";
            // Scans every label, and the last one with a matching key wins; if none matches, or
            // the property is absent, the button text becomes the empty string.
            for (int i = 0; labelCreditDto != null && i<labelCreditDto.getData().getData().size();i++) {
                if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_PAID_GOTO_CREATE_PLAN"))
                {
                    data = labelCreditDto.getData().getData().get(i).getLabelValue();
                }
            }

            btnGotToHome.setText(data);
        }
        // Both buttons route to this fragment's onClick.
        btnGotToHome.setOnClickListener(this);
        btnDownloadVoucher.setOnClickListener(this);

        CardModel c = mController.getModel().getPaymentInfo();
        // The success analytics event is published only when the paid card has a non-empty
        // subtitle, which also supplies the last four digits.
        if (c != null && c.getSubtitle() != null && !c.getSubtitle().isEmpty()) {
            String last4digits = "";
            String typeCard = "";
            last4digits = last4digits + c.getSubtitle().subSequence(c.getSubtitle().length() - 4, c.getSubtitle().length())
                    .toString();
            // The card type sent to analytics is taken from getBalancePointsErrorMessage.
            typeCard=c.getBalancePointsErrorMessage();

            Bundle pagosAppsFlyer = new Bundle();
            pagosAppsFlyer.putString(getString(R.string.screen_name), "PaymentOptionsScreen");
            pagosAppsFlyer.putString(getString(R.string.step), "Realizar pago");
            pagosAppsFlyer.putString(getString(R.string.state_analytics), "Success");
            pagosAppsFlyer.putString(getString(R.string.last4digits), last4digits);
            // The amount is added only when a success payment exists, because this block runs even
            // when pay is null.
            if (pay != null)
                pagosAppsFlyer.putString(getString(R.string.value), ShoppingAppUtils.formatCurrencyString(pay.getAmount()));
            pagosAppsFlyer.putString(getString(R.string.tipoTarjeta), typeCard);
            pagosAppsFlyer.putString(getString(R.string.tarjetaTitular), c.getDescription());
            LiverpoolAnalytics.publish(getString(R.string.pagar_mi_tarjeta), pagosAppsFlyer, ShoppingAppApplication.getAppContext());
        }

    }

    /**
     * The argument keys "keyPaymodel" and "is_flexi" must match the keys that onCreate reads back.
     */
    public static ApprovedPaymentFragment newInstance(DebitCardPayment paymentData,  boolean isFlexi) {
        Bundle args = new Bundle();
        args.putParcelable("keyPaymodel", paymentData);
        args.putBoolean("is_flexi",isFlexi);
        ApprovedPaymentFragment fragment = new ApprovedPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is built and loaded from the arguments only once per instance, so a
        // second onCreate on the same object keeps its existing state.
        if (mController == null) {
            mController = new ApprovedPaymentController(this);
            if (this.getArguments() != null) {
                if (this.getArguments().containsKey("keyPaymodel")) {
                    DebitCardPayment paymentData =  this.getArguments().getParcelable("keyPaymodel");
                    mController.setModel(paymentData);

                }
                if (this.getArguments().containsKey("is_flexi")) {
                    isFlexi =  this.getArguments().getBoolean("is_flexi");

                }
            }
        }
        // Assumes the model was set from the arguments; the step is tracked with the card
        // subtitle, or null, and the static mount value.
        CardModel cardModel = mController.getModel().getPaymentInfo();
        AnalyticsManager.getInstance().trackCheckoutStep("ApprovedPayment", "Realizar Pago", "Success",
                cardModel != null ? cardModel.getSubtitle() : null, ApprovedPaymentFragment.mount);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first call, and later calls return the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_approved_payment, container, false);
        }
        // The header and the hidden back button are applied here and again in onResume, so they
        // are restored when the screen returns to the foreground.
        interactionListener.initCustomHeader(false, true, false, false, false, getString(R.string.payment_hub), false);
        interactionListener.hideBackButton();
        showBottomNavigation(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showBottomNavigation(false);
        interactionListener.initCustomHeader(false, true, false, false, false, getString(R.string.payment_hub), false);
        interactionListener.hideBackButton();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return view;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        customizeViews();
    }

    /**
     * Copies the card's flexible-payment data into the private "FlexiPaymentData" preferences and
     * opens the plan screen. Null fields are skipped without clearing, so values from an earlier
     * write stay in place. The months list is always written as JSON, which Gson renders as "null"
     * when the list is absent.
     */
    public void gotoFlexi(CreditOptions creditOptions) {

      FlexPayments fp = creditOptions.getFlexPayments();
      CurrentBalance cb = fp.getCurrentBalance();
        SharedPreferences.Editor editor = getContext().getSharedPreferences("FlexiPaymentData", Context.MODE_PRIVATE).edit();
        if ( fp.getStatus() != null)
            editor.putString("status",  fp.getStatus());
        if ( fp.getCardId() != null)
            editor.putString("cardId", fp.getCardId());

        if ( fp.getCustomerId() != null)
            editor.putString("customerId", fp.getCustomerId());

        if ( fp.getTypeRisk() != null)
            editor.putString("typeRisk", fp.getTypeRisk());

        if (cb != null) {
            if (cb.getAmountToCreatePlan() != null)
                editor.putString("amountToCreatePlan", cb.getAmountToCreatePlan());
            if (cb.getAmount() != null)
                editor.putString("amount", cb.getAmount());
            if (cb.getPercentageToUnblock() != null)
                editor.putString("percentageToUnblock", cb.getPercentageToUnblock());
        }
        Gson gson = new Gson();
        String months =  gson.toJson(fp.getMonths());
        editor.putString("months", months);
        // commit writes synchronously, so the values are stored before the plan fragment is shown
        // below.
        editor.commit();

        String customerType = "";
        FlexiPaymentPlanFragment flexiPaymentPlanFragment = new FlexiPaymentPlanFragment();
        Bundle b = new Bundle();
        b.putParcelable("MOV_CREDIT", creditOptions);
        flexiPaymentPlanFragment.setArguments(b);
        // substring keeps the last four subtitle characters, which needs a subtitle of at least
        // four characters.
        String last4digits = creditOptions.getSubtitle().substring(creditOptions.getSubtitle().length() - 4);
        String riesgo = "";
        // A typeRisk of "1" maps to "High Risk" and anything else to "Low Risk". A customerType of
        // "01" maps to "Cliente" and anything else to "Empleado". Either may be null here, as in
        // the guarded writes above.
        riesgo = ("1".equalsIgnoreCase(creditOptions.getFlexPayments().getTypeRisk())) ? "High Risk" : "Low Risk";
        customerType = ("01".equals(creditOptions.getFlexPayments().getCustomerType())) ? "Cliente" : "Empleado";
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.screen_name), getString(R.string.ManageCardsScreen));
        bundle.putString(getString(R.string.step), "Generar mi plan");
        bundle.putString(getString(R.string.tipoUsuario), customerType);
        // The card is cast to CardModel to read its legal text and promo code for the event.
        bundle.putString(getString(R.string.type_card_tag), ((CardModel) creditOptions).getLegalText());
        bundle.putString(getString(R.string.card_holder_tag), ((CardModel) creditOptions).getPromoCode());
        bundle.putString(getString(R.string.type_risk_tag), riesgo);
        bundle.putString(getString(R.string.card_lastDigits_tag), last4digits);
        LiverpoolAnalytics.publish(getString(R.string.event_paymentPlan_tag), bundle, ShoppingAppApplication.getAppContext());

        // The same bundle is used both as the plan fragment's arguments and as the navigation
        // extras.
        ScreenManager.getInstance().showFragmentWithTag(flexiPaymentPlanFragment, "FlexiPaymentPlanFragment", false, b);


    }
    /**
     * Acts only when the session's getRemoteConfig object is a MainActivity: it clears the back
     * stack, selects the first tab and shows the "home" section; otherwise nothing happens.
     */
    public void gotoHome() {
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            MainActivity mainactivity = (MainActivity) AppSession.getInstance().getRemoteConfig();
            mainactivity.clearBackStack();
            mainactivity.selectTab(0);
            mainactivity.showSection("home");

        }
    }


   /**
    * Like gotoHome, this runs only when the session object is a MainActivity, and it shows the
    * landing instead.
    */
   public void gotoLanding() {
       if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
           MainActivity mainactivity = (MainActivity) AppSession.getInstance().getRemoteConfig();
           mainactivity.showLanding();
       }
   }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_go_to_home:

               // In flexi mode the click does not navigate by itself; the controller reloads the
               // cards, and its response picks gotoFlexi or gotoHome.
               if (isFlexi) {
                   mController.loadCards();
               }
               else
                gotoHome();
                break;

            case R.id.btn_download_voucher:
                mController.requestPDF();
                break;
        }
    }

   /**
    * Opens the payment PDF viewer, using ShowPdfFragment's keys for the base64 data and an empty
    * file name, and also passes the payment model under "keyPaymodel".
    */
   public void showPDF(CreditPaymentSuccessTicketDto response) {
        ShowPdfFragmentPayment showPdfFragment = new ShowPdfFragmentPayment();
        Bundle in = new Bundle();
        in.putString(ShowPdfFragment.KEY_BASE64_PDF, response.getPdfData());
        in.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, "");
        in.putParcelable("keyPaymodel", mController.getModel());
        showPdfFragment.setArguments(in);
        ScreenManager.getInstance().showFragment(showPdfFragment, "ShowPdfFragment");
    }


}
