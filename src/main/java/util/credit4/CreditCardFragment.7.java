package util.credit4;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;
import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.events.EventManager;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldata.view.AdditionalDataFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldatatnohit.view.AdditionalDataNoHitFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.generaldata.view.GeneralDataStepFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view.PersonalDataAddressFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.selectcard.view.SelectCardFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.StartRequestCardFragment;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard_v2;
import mx.com.mitedor.shoppingapp.utils.CardApplyScreen;

import util.additionaldata2.AdditionalDataFragment2;
import util.base2.BaseFragment2;
import util.cardmodel.CreditOptions;
import util.callback.AccountStatusCallback;
import util.callback.CreditSwitchView;
import util.config.CreditStatementValueListener;
import util.config.FirebaseManager;
import util.enrollment3.EnrollmentView;
import util.credit5.FinancialDataFragment2;
import util.flexipayment.FlexiPaymentPlanFragment;
import util.navigation2.CardListener;
import util.navigation2.PropertiesManager;
import util.navigation2.PropertiesManager.PropertyKey;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.presenters.CreditCardPresenter;
import util.selectcard.SelectCardFragment2;
import util.tabs.TabFragmentHost;

public class CreditCardFragment extends BaseFragment2 implements CreditSwitchView, AccountStatusCallback, CreditCardCarousel.CarouselListener, ModalActionListener, FirstTouchDialog.FirstTouchListener, TabFragmentHost.TabFragmentListener, PifActionListener, EnrollmentView {

    private View contentView;

    PropertiesManager propertiesManager = null;
    private LabelCreditDto labelCredit = null;

    private Pattern namePattern;
    private CardView cardContainer, cardContainer2;
    private TextView addCashTitle;
    private String customerType = "01";
    private CreditCardPresenter presenter;
    private String cardId = "-1";
    private View walletView;
    private Button primaryButton;
    private StatusRequestCard statusRequestCard;
    private StatusRequestCard_v2 statusRequestCardV2;
    private CreditOptions selectedCard;
    private boolean defaultFlowSelected = false;
    private CreditStatementValueListener blockStatementListener;
    private FirebaseManager configManager;
    public static final String[] CARD_NAMES = new String[]{"Acme Premium Card",
            "Departamental Acme/Universitarios",
            "Tiendas Ejemplo"};

    /**
     * Reloads the FLEX labels only when the cached expiry is missing or has passed. Every path
     * ends in loadFaqsCredit(), including the error path, so the next loader in the chain always
     * runs.
     */
    private void loadFlexLabels() {
        long now = System.currentTimeMillis();
        // Reload when there is no cached expiry or it has already passed
        boolean updateCacheLabels = !propertiesManager.hasProperty(PropertyKey.LabelsCreditCache) ||
                Long.parseLong(propertiesManager.getProperty(PropertyKey.LabelsCreditCache)) <= now;

        if(updateCacheLabels) {
            presenter.loadHtmlPage("FLEX", new AtgAdapterClient.ResponseListener() {
                @Override
                public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
                    loadFaqsCredit();
                }

                @Override
                public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
                    if (response instanceof LabelCreditDto) {
                        labelCredit = (LabelCreditDto) response;

                        // The TTL label sets the next expiry. If the response lacks that label, no
                        // expiry is written and the next call fetches again.
                        for (int position = 0; position < labelCredit.getData().getData().size(); position++) {
                            if (((Label) labelCredit.getData().getData().get(position)).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_CONFIG_APPS_LABELS_CACHE_TTL")) {
                                // The FLEX TTL is in hours. For example, a value of 6 gives 6 ×
                                // 3,600,000 = 21,600,000 ms added to the current time. A
                                // non-numeric value throws here, so loadFaqsCredit() is not
                                // reached.
                                int ttl = Integer.parseInt(((Label) labelCredit.getData().getData().get(position)).getLabelValue());
                                long hours = TimeUnit.HOURS.toMillis(ttl);
                                final long expires = System.currentTimeMillis() + hours;
                                propertiesManager.setProperty(PropertyKey.LabelsCreditCache, expires + "");
                            }
                        }
                        // The labels are cached under the "FLEX" key and persisted as JSON, so the
                        // fresh-cache branch can rebuild labelCredit without a request.
                        CardListener.cacheLabels(labelCredit, "FLEX");
                        propertiesManager.setProperty(PropertyKey.LabelsCredit, new Gson().toJson(labelCredit));
                    }
                    loadFaqsCredit();
                }
            });
        } else {
            // If the cache is still fresh but no JSON was ever stored, labelCredit keeps its
            // previous value, which may be null.
            if(propertiesManager.hasProperty(PropertyKey.LabelsCredit)) {
                labelCredit = new Gson().fromJson(propertiesManager.getProperty(PropertyKey.LabelsCredit), LabelCreditDto.class);
            }

            loadFaqsCredit();
        }

    }

    /**
     * Returns true only when income, own-or-third-party, mortgage and automotive values are all
     * non-empty. A null request, or any null or empty field, gives false.
     */
    private boolean hasCompleteFinancialData(CardApply requestCard) {
        if (requestCard != null) {
            String mensualIncomeNetAmount = TextUtils.isEmpty(requestCard.getIncomeMensualAmount()) ? "" : requestCard.getIncomeMensualAmount();
            String isOwnOrThirdParty = TextUtils.isEmpty(requestCard.getIsOwnOrThirdParty()) ? "" : requestCard.getIsOwnOrThirdParty();
            String mortgageCreditAccount = TextUtils.isEmpty(requestCard.getMortgageCreditAccount()) ? "" : requestCard.getMortgageCreditAccount();
            String automotiveCreditAccount = TextUtils.isEmpty(requestCard.getAutomotiveCreditAccount()) ? "" : requestCard.getAutomotiveCreditAccount();

            return !((mensualIncomeNetAmount.isEmpty()) ||
                    isOwnOrThirdParty.isEmpty() ||
                    mortgageCreditAccount.isEmpty() ||
                    automotiveCreditAccount.isEmpty());
        }
        return false;
    }

    /**
     * Chained loader: the OTP flag load runs next on both success and error.
     */
    private void fetchCardApplyV2Enable() {
        presenter.loadHtmlPage("CARD_APPLY_V2_FM2_ENABLE", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
                fetchOtpEnable();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    LabelCreditDto modulesOtpDto = (LabelCreditDto) response;
                    CardListener.cacheLabels(modulesOtpDto, "CARD_APPLY_V2_FM2_ENABLE");
                    propertiesManager.setProperty(PropertyKey.LabelsCardApplyV2FMSEnable, new Gson().toJson(modulesOtpDto));
                }

                fetchOtpEnable();
            }
        });
    }

    /**
     * Maps the level from resolveApplyStep to a screen. Level 0 shows a server error, and unlisted
     * levels fall through to additional data.
     */
    private void navigateByStatus(int step, CardApply cardApply) {

        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApply);

        switch (step) {

            case 2: //PersonalDataBasic
                goToOtherFragment(util.selectcard.SelectCardFragment2.newWithNextView(cardApply, true, "PersonalDataBasicFragment"),
                        null, "SelectCardFragment", true);
                break;

            case 3: //PersonalDataAddress
                goToOtherFragment(SelectCardFragment2.newWithNextView(cardApply, true,
                        "PersonalDataAddressFragment"), null, "SelectCardFragment", true);
                break;

            case 5: //AditionalData

                if (cardApply.getValidateScreenFlow().equalsIgnoreCase(CardApplyScreen.ADDITIONALDATA.getCode())) {
                    goToOtherFragment(AdditionalDataFragment2.newInstanceWithNextView(cardApply, false, true),
                            null, "AdditionalDataFragment", true);
                } else {
                    goToOtherFragment(
                            AdditionalDataFragment2.newInstance(cardApply), null,
                            "AdditionalDataFragment", true);
                }
                break;

            case 4:     //Financial Data
                // Status 4, 5 or 6 opens financial data directly. Any other status first goes
                // through card selection, with financial data as the next view.
                if (cardApply.getAppStatusCode().equalsIgnoreCase("4") || cardApply.getAppStatusCode().equalsIgnoreCase("5") ||
                        cardApply.getAppStatusCode().equalsIgnoreCase("6"))
                    goToOtherFragment(
                            FinancialDataFragment2.newInstance(cardApply), null,
                            "FinancialDataFragment", true);
                else
                    goToOtherFragment(SelectCardFragment2.newWithNextView(cardApply, true,
                            "FinancialDataFragment"), null, "SelectCardFragment", true);

                break;
            case 0:
                showWarningAlertNotification(AppSession.getInstance().getRemoteConfig().
                        getString(R.string.error_server_financial_data));
                break;

            default:
                goToOtherFragment(
                        AdditionalDataFragment2.newInstanceWithNextView(cardApply, false, true), null,
                        "AdditionalDataFragment", true);
                break;
        }

    }

    /**
     * Chained loader: loadCardsOnOffLabel() runs next on both success and error.
     */
    private void fetchNipButtonAdmin() {
        presenter.loadHtmlPage("NIP_BUTTON_ADMIN", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
                loadCardsOnOffLabel();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    LabelCreditDto modulesSeguroDto = (LabelCreditDto) response;
                    CardListener.cacheLabels(modulesSeguroDto, "NIP_BUTTON_ADMIN");
                    propertiesManager.setProperty(PropertyKey.LabelsNipButtonAdmin, new Gson().toJson(modulesSeguroDto));
                }

                loadCardsOnOffLabel();
            }
        });
    }

    /**
     * The branches are tried in order and the first match wins, so moving a branch changes which
     * screen a given status/screen pair resumes on. A null validated screen flow gives level 0,
     * which navigateByStatus treats as an error.
     */
    private int resolveApplyStep(CardApply cardApply) {

        String appStatusCode = cardApply.getAppStatusCode();
        String currentPostScreenAvance = cardApply.getValidateScreenFlow();
        int nextLevel;
        String financialDataCode = CardApplyScreen.FINANCIALDATA.getCode();
        // Normalised to "" so the equals checks below do not fail on a missing status.
        String currentStatusCode = "";

        if (!TextUtils.isEmpty(cardApply.getAppStatusCode())) {
            currentStatusCode = cardApply.getAppStatusCode();
        }


        if (currentPostScreenAvance != null) {

            if (currentStatusCode.equals("4") && hasCompleteFinancialData(cardApply)) {
                nextLevel = CardApplyScreen.FINANCIALDATA.getLevel();
            } else if (currentStatusCode.equals("5")) {
                nextLevel = CardApplyScreen.FINANCIALDATA.getLevel();
            } else if (currentStatusCode.equals("4") && currentPostScreenAvance.equalsIgnoreCase(financialDataCode)) {
                nextLevel = CardApplyScreen.FINANCIALDATA.getLevel();
            } else if (currentStatusCode.equals(("7")) && currentPostScreenAvance.equalsIgnoreCase(financialDataCode)) {
                nextLevel = CardApplyScreen.FINANCIALDATA.getLevel();
            } else if (currentStatusCode.equals(("0")) && currentPostScreenAvance.equalsIgnoreCase(financialDataCode)) {
                nextLevel = CardApplyScreen.FINANCIALDATA.getLevel();
            } else if (currentPostScreenAvance.equalsIgnoreCase(financialDataCode) && hasCompleteFinancialData(cardApply)) { //Complete data
                nextLevel = CardApplyScreen.ADDITIONALDATA.getLevel();
            } else if (currentPostScreenAvance.equalsIgnoreCase(financialDataCode)) {
                nextLevel = CardApplyScreen.FINANCIALDATA.getLevel();
            } else if (appStatusCode.equals("1") || appStatusCode.equals("2") || appStatusCode.equals("3")) {
                nextLevel = CardApplyScreen.CARDAPPLYSTATUS.getLevel();
            } else if ((appStatusCode.equals("4") || appStatusCode.equals("5")) && currentPostScreenAvance.equals(CardApplyScreen.FINANCIALDATA.getCode())) {
                nextLevel = CardApplyScreen.FINANCIALDATA.getLevel();
            } else if (appStatusCode.equals("5") && currentPostScreenAvance.equals(CardApplyScreen.ADDITIONALDATAREFERENCES.getCode())) {
                nextLevel = CardApplyScreen.ADDITIONALDATAREFERENCES.getLevel();
            } else if (appStatusCode.equals("6")) {
                nextLevel = CardApplyScreen.ADDITIONALDATA.getLevel();
            } else {
                // With no special case matching, the applicant resumes at the level after the last
                // validated screen.
                int currentLevel = CardApplyScreen.levelOf(currentPostScreenAvance);
                nextLevel = currentLevel + 1;
            }
        } else {
            nextLevel = 0;
        }

        return nextLevel;
    }

    /**
     * Chained loader: loadCustomerMsgErrorLabel() runs next on both success and error.
     */
    private void fetchOtpEnable() {
        presenter.loadHtmlPage("OTP_ENABLE_MODULE", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
                loadCustomerMsgErrorLabel();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    LabelCreditDto modulesOtpDto = (LabelCreditDto) response;
                    CardListener.cacheLabels(modulesOtpDto, "OTP_ENABLE_MODULE");
                    propertiesManager.setProperty(PropertyKey.LabelsOtpEnable, new Gson().toJson(modulesOtpDto));
                }

                loadCustomerMsgErrorLabel();
            }
        });
    }

    /**
     * First link of the payments-hub, then FLEX, then FAQ label chain. loadFlexLabels() runs
     * whether the cache is fresh, the fetch fails, or it succeeds.
     */
    private void loadLabelsAfterPayments( ) {
        final long now = System.currentTimeMillis();
        boolean updateCacheLabels = !propertiesManager.hasProperty(PropertyKey.LabelsCreditCacheHP ) ||
                Long.parseLong(propertiesManager.getProperty(PropertyKey.LabelsCreditCacheHP)) <= now;
        if(updateCacheLabels) {
            presenter.loadHtmlPage("PAYMENTS_HUB_", new AtgAdapterClient.ResponseListener() {
                @Override
                public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
                    loadFlexLabels( );
                }

                @Override
                public void onSuccessResponse( ApiClient.Endpoint endPoint, AtgAdapterDto response ) {
                    if ( response instanceof LabelCreditDto ) {
                        // This local shadows the labelCredit field, so the payments-hub labels
                        // never replace the FLEX labels held by the fragment.
                        LabelCreditDto labelCredit = (LabelCreditDto) response;
                        for (int position = 0; position < labelCredit.getData().getData().size(); position++) {
                            if ( ((Label) labelCredit.getData().getData().get(position)).getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_CONFIG_APPS_LABELS_CACHE_TTL")) {
                                // This TTL is in seconds, not hours as in loadFlexLabels. For
                                // example, 300 gives 300,000 ms added to the current time.
                                int ttl = Integer.parseInt(((Label) labelCredit.getData().getData().get(position)).getLabelValue());
                                long seconds = TimeUnit.SECONDS.toMillis(ttl);
                                final long expires = System.currentTimeMillis() + seconds;
                                propertiesManager.setProperty(PropertyKey.LabelsCreditCacheHP, expires+"");
                            }
                        }
                        CardListener.cacheLabels(labelCredit, "PAYMENTS_HUB_");
                        propertiesManager.setProperty( PropertyKey.LabelsCreditHP, new Gson().toJson( labelCredit ) );
                    }
                    loadFlexLabels( );
                }
            });
        } else {
            loadFlexLabels( );
        }
    }

    /**
     * Restarts the label-loading chain from its first loader.
     */
    private void reloadContent() {
        loadCardApplySegurosLabel();
    }

    private void hideAllViews() {
        walletView.setVisibility(View.GONE);
        primaryButton.setVisibility(View.GONE);
        statusRequestCard.setVisibility(View.GONE);
        statusRequestCardV2.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        cardContainer2.setVisibility(View.GONE);

        // getView() is null before the view is created or after it is destroyed, and the layout
        // may not contain the lock view, so both are checked.
        if (getView() != null && getView().findViewById(R.id.ll_lock_view) != null) {
            getView().findViewById(R.id.ll_lock_view).setVisibility(View.GONE);
        }
        ((CardView) walletView.findViewById(R.id.card_wallet)).setVisibility(View.GONE);
    }

    private void startInAppMessage( ) {
        boolean enableInAppMessages = FirebaseManager.getInstance( ).getEnableInAppMessagesMC( );

        if( enableInAppMessages ) {
            // requireNonNull makes a null event fail loudly here instead of skipping the tracking
            // call.
            Event eventAtgUser = EventManager.customEvent("homeCredit_");
            Objects.requireNonNull(eventAtgUser).track( );
        }
    }

    private void subscribeBlockStatement() {

        configManager = FirebaseManager.getInstance();

        // The listener is kept in a field and reports to this fragment for the
        // "blockCreditCardStatement" key as a Boolean.
        blockStatementListener = new CreditStatementValueListener(this,
                "blockCreditCardStatement", Boolean.class);
        configManager.getDatabaseReference().i("blockCreditCardStatement").d(blockStatementListener);
    }

    /**
     * getActivity() is passed directly, so call this only while the fragment is attached.
     */
    private boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Routes to a step screen by its screen code. The code must be non-null, because a switch on a
     * null String throws. Unknown codes restart the request for the application's card type.
     */
    private void validateStepFragment(String next, CardApply parcelData) {

        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", parcelData);

        switch (next) {

            case "V2CP":
                goToOtherFragment(SelectCardFragment.newInstance(parcelData),
                        null, "SelectCardFragmentV2", true);
                break;

            case "V2DP1":
                goToOtherFragment(PersonalDataAddressFragment.newInstance(parcelData),
                        null, "PersonalDataAddressFragment", true);
                break;

            case "CardApplyStatus":
                goToOtherFragment(CardApplyStatusFragment.newInstance(parcelData),
                        null, "CardApplyStatusFragmentV2", true);
                break;

            case "V2DF":
                goToOtherFragment(GeneralDataStepFragment.newInstance(parcelData),
                        null, "GeneralDataStepFragment", true);
                break;

            case "DA1":
                goToOtherFragment(AdditionalDataFragment.newInstance(parcelData),
                        null, "AdditionalDataFragment", true);
                break;

            // DA2 opens the same screen as DA1 but passes the code so that screen can tell the two
            // apart.
            case "DA2":
                goToOtherFragment(AdditionalDataFragment.newInstance(parcelData, next),
                        null, "AdditionalDataFragment", true);
                break;

            case "NOHIT":
                goToOtherFragment(AdditionalDataNoHitFragment.newInstance(parcelData),
                        null, "AdditionalDataNoHitFragment", true);
                break;

            default:
                goToOtherFragment(StartRequestCardFragment.newInstance(parcelData.getType(), true),
                        null, "StartRequestCardFragment", true);
                break;
        }
    }

   /**
    * matches() requires the whole input to fit namePattern, not just a part of it. namePattern
    * must be set before this is called.
    */
   private boolean matchesPattern(CharSequence input) {
        Matcher matcher = namePattern.matcher(input);
        return matcher.matches();
    }

    /**
     * Opens the flexible payment plan for selectedCard. The analytics event is sent only when the
     * card data it needs is present, but navigation happens either way.
     */
    private void openPaymentPlan( View view ) {
        // Stops here when the first-touch dialog is shown for this feature.
        if (showFirstTouchIfEligible("Plan de pagos")) return;

        if( selectedCard != null && selectedCard.getSubtitle( ) != null && selectedCard.getFlexPayments( ) != null && selectedCard.getFlexPayments( ).getTypeRisk( ) != null ) {
            // Takes the last four characters of the subtitle, for example "**** 1234" gives
            // "1234". A subtitle shorter than four characters makes substring throw.
            final String lastDigist = selectedCard.getSubtitle( ).substring( ( selectedCard.getSubtitle( ).length( ) - 4 ), selectedCard.getSubtitle( ).length( ) );
            // Only a risk type of "1" is reported as high risk. Every other non-null value is
            // reported as low risk.
            final String typeRisk = "1".equalsIgnoreCase( selectedCard.getFlexPayments( ).getTypeRisk( ) ) ? "High Risk" : "Low Risk";

            Bundle map = new Bundle( );

            map.putString( AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name),
                    AppSession.getInstance().getRemoteConfig().getString(R.string.ManageCardsScreen));
            map.putString( AppSession.getInstance().getRemoteConfig().getString(R.string.step), "Generar mi plan" );
            map.putString( AppSession.getInstance().getRemoteConfig().getString(R.string.tipoUsuario), customerType );
            map.putString( AppSession.getInstance().getRemoteConfig().getString(R.string.type_card_tag), selectedCard.getLegalText( ) );
            map.putString( AppSession.getInstance().getRemoteConfig().getString(R.string.card_holder_tag), selectedCard.getPromoCode( ) );
            map.putString( AppSession.getInstance().getRemoteConfig().getString(R.string.type_risk_tag), typeRisk );
            map.putString( AppSession.getInstance().getRemoteConfig().getString(R.string.card_lastDigits_tag), lastDigist );
            LiverpoolAnalytics.publish( AppSession.getInstance().getRemoteConfig().getString(R.string.event_paymentPlan_tag), map, ShoppingAppApplication.getAppContext( ) );
        }
        Bundle args = new Bundle();

        // selectedCard may still be null here, and it is passed to the plan screen as is.
        args.putParcelable("MOV_CREDIT", selectedCard);

        Fragment fragment = new FlexiPaymentPlanFragment();
        fragment.setArguments(args);

        ScreenManager.getInstance().showFragmentWithTag(fragment, "FlexiPaymentPlanFragment", false, args);
    }

}
