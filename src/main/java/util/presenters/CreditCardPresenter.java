/*
 * Loads the credit section of the shopping screen and feeds it to the CreditSwitchView. It gets a
 * credit session, reads the RUC label and the credit feature switch, takes the card list and any
 * pending card application, merges them and shows the result. Requests made with this object as
 * listener come back through onSuccessResponse and onErrorResponse, which branch on the endpoint
 * and start the next request. initialize leads through an optional login to loadCards and the
 * switch fetch. Once the card list arrives, the application fetch, the enrollment check and
 * navigateAfterCards follow, and navigateAfterCards writes summary flags and shows the list.
 */
package util.presenters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.checkprofile.CheckProfileDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsInfo;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsListDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditLoginDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.ValidationWalletDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.DataLabel;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.DataLabelDto;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.DataSwitch;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.Functionalities;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.Functionality;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO;
import mx.com.mitedor.atgadapterclient.params.credit.FlexPaymentsUpdateFlagOnlineParams;
import mx.com.mitedor.atgadapterclient.params.credit.RegisterCreditCardParams;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.base2.BaseController;
import util.callback.CreditSwitchView;
import util.carddata.CardApplication;
import util.carddata.CardModel;
import util.cardmapping.CreditCardMapper;
import util.cardmodel.CreditOptions;
import util.config.FirebaseManager;
import util.credit2.CreditWebFragment;
import util.linkaccount.LinkAccountFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.CardListener;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.navigation2.SessionManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.securepin.CreditWalletManager;
import util.selectcard.SelectCardFragment2;
import util.source.AppSource;

/**
 * Controlador de la sección de crédito: tarjetas, solicitudes y switch de funcionalidades.
 */
public class CreditCardPresenter extends BaseController {


    // Credit Cards
    private final List<CreditOptions> cards = new ArrayList<>();
    /**
     * Holds the cards mapped from the latest card list and never application entries, unlike
     * cards, which also takes CardApplication entries inserted by the application responses. It is
     * filled only when the mapped list is non-empty and is later passed to
     * deleteDisassociatedCards.
     */
    private final List<CardModel> cardInfos = new ArrayList<>();
    /**
     * Set when an application response adds or merges an entry that passes validateStatus, and
     * reset when a card list arrives with SWITCH_SL off. navigateAfterCards reads it to drop the
     * front application entry and to write ExistsSolicitude, then clears it.
     */
    private boolean existsSolicitude = false;
    /**
     * Guards initialize against re-entry while a load runs. It is cleared by navigateAfterCards
     * and by the error and no-data paths, and until one of them clears it, further initialize
     * calls do nothing.
     */
    private boolean inProgress = false;
    /**
     * Tag of the last login, "initial_login" or "lost_session_login", sent with the login
     * analytics when the CreditLogin answer arrives.
     */
    private String pendingLoginAction;
    /**
     * Set from outside this class. The register-card analytics take its last four characters
     * through substring, so it needs at least four characters whenever a register answer or a
     * handleError path reads it.
     */
    public String fullCardNumber;
    /**
     * Action tag for the card detail flow. An empty value means no detail is pending, so a delete
     * result shows the empty state instead of a card detail error.
     */
    private String pendingCardAction = "";
    /**
     * Card that requestCardDetails or cancelSelectedApplication acted on. It is handed back to the
     * view with pendingCardAction when the PostInsurancePolicy or DeleteCardApplyV2 answer
     * arrives.
     */
    private CreditOptions selectedCard;
    /**
     * Assigned here only from the fallback built when GetCreditSwitch fails, and passed on to
     * checkCanEnroll and navigateAfterCards.
     */
    private GetSwitchDTO switchConfig;

    /**
     * Shared property store. It holds the RUC label JSON and the one-shot solicitudOnline and
     * ComparadorCredito values read in navigateAfterCards.
     */
    private final PropertiesManager appPreferences = PropertiesManager.getInstance();
    /**
     * When validateCreditoPercentage returns true, initialize hides the switch status and loads
     * nothing.
     */
    FirebaseManager creditValidator = FirebaseManager.getInstance();
    private final CreditSwitchView view;

    /**
     * The view is fixed for the presenter's lifetime; while it is null, onSuccessResponse ignores
     * every answer.
     */
    public CreditCardPresenter(CreditSwitchView view) { this.view = view; }

    /**
     * Splits the time from birthDate to now into calendar years, months and leftover days, using
     * Calendar.getInstance and so the device's default time zone and calendar. Years and months
     * start as plain field differences, then a month or a year is borrowed when today's month or
     * day of month is still before the birth date's.
     */
    public static DateDifference dateDifference(Date birthDate) {
        long timeReference1;
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        long timeReference2;

        // calendar1 holds the birth date and calendar2 the current time; only their YEAR, MONTH
        // and DAY_OF_MONTH fields are compared. For a birth date of 2000-03-20 and a current date
        // of 2024-01-10, years starts at 24 and months at 1 - 3 = -2.
        timeReference2 = birthDate.getTime();

        calendar1.setTimeInMillis(timeReference2);
        timeReference1 = System.currentTimeMillis();

        calendar2.setTimeInMillis(timeReference1);

        int years = calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR);

        int month1 = calendar2.get(Calendar.MONTH) + 1;
        int month2 = calendar1.get(Calendar.MONTH) + 1;
        int months = month1 - month2;
        // A negative month difference borrows a year: -2 becomes 10 months and years drops to 23.
        // If today's day, 10, is still before the birth day, 20, one more month is taken, giving
        // 9.
        if (months < 0) {
            years--;
            months = months + 12;
            if (calendar2.get(Calendar.DAY_OF_MONTH) < calendar1.get(Calendar.DAY_OF_MONTH)) {
                months--;
            }
        } else {
            // Same month with the birthday not yet reached means the last year is not complete.
            // For 2000-05-20 to 2024-05-10 the result becomes 23 years and 11 months.
            if (months == 0) {
                if (calendar2.get(Calendar.DAY_OF_MONTH) < calendar1.get(Calendar.DAY_OF_MONTH)) {
                    years--;
                    months = 11;
                }
            } else if (calendar2.get(Calendar.DAY_OF_MONTH) < calendar1.get(Calendar.DAY_OF_MONTH)) {
                months--;
            }
        }

        // days stays 0 when both days of month are equal.
        int days = 0;
        if (calendar2.get(Calendar.DAY_OF_MONTH) > calendar1.get(Calendar.DAY_OF_MONTH)) {
            //DIA ACTUAL ES POSTERIOR AL DE NACIMIENTO
            days = calendar2.get(Calendar.DAY_OF_MONTH) - calendar1.get(Calendar.DAY_OF_MONTH);

        } else if (calendar2.get(Calendar.DAY_OF_MONTH) < calendar1.get(Calendar.DAY_OF_MONTH)) {
            //DIA ACTUAL ES ANTERIOR AL DE NACIMIENTO
            int current = calendar2.get(Calendar.DAY_OF_MONTH);
            // Borrowed days are the rest of the previous month after the birth day plus today's
            // day. For 2000-03-20 to 2024-01-10 that month is December with 31 days, so days = 31
            // - 20 + 10 = 21, and the result is 23 years, 9 months, 21 days.
            calendar2.add(Calendar.MONTH, -1);
            int maximo = calendar2.getActualMaximum(Calendar.DAY_OF_MONTH);
            int desface = calendar1.get(Calendar.DAY_OF_MONTH);
            days = maximo - desface + current;

        } else { //SON IGUALES LOS DIAS ACTUAL Y NACIMIENTO
            // With matching days, a month count of 12 is folded into one more year.
            if (months == 12) {
                years++;
                months = 0;
            }

        }

        return new DateDifference(days, months, years);
    }


    /**
     * Plain result holder for dateDifference; all three fields are public and mutable.
     */
    public static class DateDifference {
        public int days = 0;
        public int months = 0;
        public int years = 0;

        DateDifference(int d, int m, int y) {
            this.days = d;
            this.months = m;
            this.years = y;
        }
    }

    /* === Métodos Publicos === */

    /**
     * Cancel solicitude
     */
    public void cancelApplication(CardApplication cardApplication) {
        // Sends a delete for the given application using its own application and folio numbers, so
        // getCardApply() must not be null. pendingCardAction and selectedCard are cleared first,
        // so the DeleteCardApplyV2 success calls showSwitchEmpty.
        if(view != null)
            view.showProgressDialog3();
        CardApply cardApply = new CardApply();
        cardApply.setType("ApplicationRequest");
        cardApply.setApplicationNumber(cardApplication.getCardApply().getApplicationNumber());
        cardApply.setFolioNumber(cardApplication.getCardApply().getFolioNumber());
        cardApply.setActiveApplyOnlineFlg("false");
        cardApply.setValidateScreenFlow("dlt");
        pendingCardAction = "";
        selectedCard = null;
        AtgRepository.getInstance().deleteCardApply(cardApply, this);
    }

    /**
     * Sends the same delete request, keyed only by the card's folio with a blank application
     * number. The tag and card are kept, so the DeleteCardApplyV2 success reports
     * showCardDetailError for them.
     */
    public void cancelSelectedApplication(CreditOptions card, String actionTag) {
        if(view != null)
            view.showProgressDialog3();
        CardApply cardApply = new CardApply();
        cardApply.setType("ApplicationRequest");
        cardApply.setApplicationNumber("");
        cardApply.setFolioNumber(card.getFolioNumberValue());
        cardApply.setActiveApplyOnlineFlg("false");
        cardApply.setValidateScreenFlow("dlt");
        pendingCardAction = actionTag;
        selectedCard = card;
        AtgRepository.getInstance().deleteCardApply(cardApply, this);
    }

    /**
     * Saves the login's add-card-blocked flag in "CookiePrefsFile", where isAddCardBlocked2 reads
     * it. A null response or null data leaves the earlier value. apply writes to disk in the
     * background, but later reads through SharedPreferences see the new value at once.
     */
    private void storeAddCardBlocked(CreditLoginDto creditLoginDto) {
        if (creditLoginDto != null && creditLoginDto.getData() != null) {
            Context context = com.welrotec.idp.mobile.core.NativeLoader.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isAddCardBlocked", creditLoginDto.getData().isAddCardBlocked());
            editor.apply();
        }
    }

    /**
     * Carga la información para mostrar la vista
     * Cargar Credit menu
     */
    public void initialize() {
        if (!inProgress) {
            inProgress = true;
            // The presence of the DataCredit property counts as an existing credit session.
            // Without it, a login must come first, and its CreditLogin answer continues into
            // loadCards.
            boolean hasSession = PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.DataCredit);
            // A true result hides the switch status and clears inProgress without loading
            // anything; otherwise the progress dialog is shown and loading starts.
            if (creditValidator.validateCreditoPercentage()) {
                inProgress = false;
                this.view.hideProgressDialog();
                this.view.hideSwitchStatus();
            } else {
                if (this.view != null) {
                    this.view.showProgressDialog3();
                }
                if (hasSession) {
                    // With a session, a stored blocked flag also starts a fresh login. loadCards
                    // still runs right away, and the login answer later calls loadCards again.
                    boolean isAddCardBlocked2 = isAddCardBlocked2();
                    if (isAddCardBlocked2) {
                        startLogin("initial_login");
                    }
                    loadCards();
                } else {
                    this.startLogin("initial_login");
                }
            }
        }
    }

    /**
     * Returns false when storeAddCardBlocked has never written the flag.
     */
    private boolean isAddCardBlocked2() {
        Context context = com.welrotec.idp.mobile.core.NativeLoader.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isAddCardBlocked", false);
    }

    /**
     * Obtiene las solicitudes de tarjetas con metodo por Version
     */
    public void getCardApplyVersioned() {
        // The answer arrives as GetCardApplyV2, which can also merge the application into a
        // matching card.
        AtgRepository.getInstance().fetchCardApplyV2(this);
    }

    public void loadFlexPaymentInfoHtml(AtgAdapterClient.ResponseListener responseListener) {
        // Each HTML loader below follows the same rule. CardListener's cache check receives the
        // caller's listener, and the page is fetched by key only when that check reports no cached
        // copy. The answer goes to the caller's listener, not to this presenter.
        if (!CardListener.hasCachedHtml("HTML-FLEX-PAYMENT-INFO-CARD", responseListener))
            AtgRepository.getInstance().getHtmlPage("HTML-FLEX-PAYMENT-INFO-CARD", responseListener);
    }

    public void loadFlexPaymentEmployeeHtml(AtgAdapterClient.ResponseListener responseListener) {
        if (!CardListener.hasCachedHtml("HTML-FLEX-PAYMENT-INFO-CARD-EMPLOYES", responseListener))
            AtgRepository.getInstance().getHtmlPage("HTML-FLEX-PAYMENT-INFO-CARD-EMPLOYES", responseListener);
    }

    public void loadVirtualCardHtml(AtgAdapterClient.ResponseListener responseListener) {
        if (!CardListener.hasCachedHtml("HTML-SOL-V2-PREG-FREC-VIRTUAL-CARD", responseListener))
            AtgRepository.getInstance().getHtmlPage("HTML-SOL-V2-PREG-FREC-VIRTUAL-CARD", responseListener);
    }

    public void loadPaymentHubHtml(AtgAdapterClient.ResponseListener responseListener) {
        if (!CardListener.hasCachedHtml("HTML-PAYMENT-HUB-INFO", responseListener))
            AtgRepository.getInstance().getHtmlPage("HTML-PAYMENT-HUB-INFO", responseListener);
    }

    public void loadSinglePayTermsHtml(AtgAdapterClient.ResponseListener responseListener) {
        if (!CardListener.hasCachedHtml("PAYMENTS_HUB_TEXT_SINGLE_PAY_MODAL_TERMS_CONDITIONS", responseListener))
            AtgRepository.getInstance().getHtmlPage("PAYMENTS_HUB_TEXT_SINGLE_PAY_MODAL_TERMS_CONDITIONS", responseListener);
    }

    /** A credit label group by its key (same as loadHtmlPage). */
    public void requestLabel(String key, AtgAdapterClient.ResponseListener responseListener) {
        loadHtmlPage(key, responseListener);
    }

    /** Loads the credit hub: the cards, after a login when there is no credit session. */
    public void loadCreditCards() {
        initialize();
    }

    /** Reports the insurance-plan banner answer ("Activado" or a rejection) for the card. */
    public void updatePifStatus(CreditOptions card, String status) {
        // Goes through requestCardDetails, so the status string becomes pendingCardAction and the
        // PostInsurancePolicy success shows the card detail with it.
        requestCardDetails(card, status);
    }

    public void loadHtmlPage(String pageId, AtgAdapterClient.ResponseListener responseListener) {
        // Labels are fetched through getConfigOtp, unlike the HTML loaders, after a cache check by
        // page id.
        if (!CardListener.hasCachedLabel(pageId, responseListener))
            AtgRepository.getInstance().getConfigOtp(pageId, responseListener);
    }

    /**
     * Obtenemos estado del switch de credito
     */
    public void requestCreditSwitch() {
        // Unlike fetchCreditSwitchIfNeeded, this always calls the backend, sending the device's
        // Android ID; the answer comes back here as GetCreditSwitch.
        AtgRepository.getInstance().getCreditSwitch(this, CommonUtils.getAndroidId());
    }

    public void fetchCreditSwitchIfNeeded() {
        // Skips the request when a response is cached under "GetCreditSwitch"; the GetCreditSwitch
        // success branch stores it there.
        if (!CardListener.hasCachedResponse("GetCreditSwitch", this))
            AtgRepository.getInstance().fetchCreditSwitch(this);
    }

    /**
     * Obtiene los detalles de la tarjeta seleccionada
     *
     * @param card      Tarjeta seleccionada
     * @param actionTag Acción especial a realizar
     */
    public void requestCardDetails(CreditOptions card, String actionTag) {
        // The tag and card are stored before the request, so the PostInsurancePolicy success can
        // hand them back to the view.
        pendingCardAction = actionTag;
        selectedCard = card;
        AtgRepository.getInstance().getCardDetails(card, actionTag, this);
    }

    /**
     * Agrega una tarjeta de credito
     *
     * @param creditCard   Número de tarjeta
     */
    public void registerCreditCard(String creditCard, String creditCardId, String action, String otpKey) {
        // The raw number is kept only for register analytics. Either register callback reports its
        // last four digits and then clears the field.
        cardNumber = creditCard;
        if(view != null)
            view.showProgressDialog3();
        AtgRepository.getInstance().registerCreditCard(this, new RegisterCreditCardParams(action, creditCardId, creditCard, otpKey));
    }


    public void updateFlexPaymentFlag(String fpId, String fpNumberValue, AtgAdapterClient.ResponseListener responseListener) {
        // Builds the update with fpId as card id, fpNumberValue as customer id and an unblock flag
        // of "0"; the answer goes to the caller's listener.
        FlexPaymentsUpdateFlagOnlineParams flexPaymentsUpdateFlagOnlineParams = new FlexPaymentsUpdateFlagOnlineParams();
        flexPaymentsUpdateFlagOnlineParams.setCardId(fpId);
        flexPaymentsUpdateFlagOnlineParams.setCustomerId(fpNumberValue);
        flexPaymentsUpdateFlagOnlineParams.setFlagUnblock("0");

        AtgRepository.getInstance().updateFlexPaymentFlag(flexPaymentsUpdateFlagOnlineParams, responseListener);
    }

    /**
     * Obtiene las solicitudes de tarjetas
     */
    public void getCardApply() {
        // Unversioned application fetch; the answer arrives as GetCardApply.
        AtgRepository.getInstance().fetchCardApply(this);
    }

    /**
     * Obtiene la configuración de RUC y después el switch de credito
     */
    public void loadCards() {
        // Stores the RUC label group as JSON under LabelsEnableRuc, so the application callbacks
        // can later read CONF_ENABLE_USE_RUC. The switch fetch follows on success or error, but a
        // success whose payload is not a LabelCreditDto stores nothing and fetches nothing.
        AtgRepository.getInstance().getConfigOtp("CONF_ENABLE_USE_RUC", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                if (atgAdapterDto instanceof LabelCreditDto) {
                    LabelCreditDto labelCreditDto = (LabelCreditDto) atgAdapterDto;
                    PropertiesManager.getInstance().setProperty(PropertiesManager.PropertyKey.LabelsEnableRuc, new Gson().toJson(labelCreditDto));
                    fetchCreditSwitchIfNeeded();
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                fetchCreditSwitchIfNeeded();
            }
        });
    }

    /**
     * Obtiene la información faltante para mostrar el componente
     *
     * @param endpoint Endpoint executado
     * @param dto      Respuesta del servicio
     */

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // A lost connection is left entirely to BaseController.
        if (dto.getStatus().getStatusCode() == AtgAdapterDto.SupportedStatus.NoConnection.getStatusCode()) {
            super.onErrorResponse(endpoint, dto);
            return;
        }
        // PostInsurancePolicy only hides the switch loader here and then continues into the
        // generic handling below.
        if (endpoint == ApiClient.Endpoint.PostInsurancePolicy) {
            this.view.hideSwitchLoading();
        }
        if (endpoint == ApiClient.Endpoint.GetCreditSwitch) {
            // Builds a fallback switch with hp and pif disabled at version "1", shows it, keeps it
            // in switchConfig and then requests the switch again.
            GetSwitchDTO vhConfig = new GetSwitchDTO();
            vhConfig.setCode("200");
            DataSwitch dataSwitch = new DataSwitch();
            Functionalities functionalities = new Functionalities();
            Functionality functionality1 = new Functionality();
            functionality1.setEnabled(false);
            functionality1.setVersion("1");
            functionalities.setHp(functionality1);
            Functionality functionality2 = new Functionality();
            functionality2.setEnabled(false);
            functionality2.setVersion("1");
            functionalities.setPif(functionality2);
            dataSwitch.setFunctionalities(functionalities);
            vhConfig.setData(dataSwitch);
            this.view.showSwitchStatus(vhConfig);
            switchConfig = vhConfig;
            requestCreditSwitch();
            return;
        } else if (endpoint == ApiClient.Endpoint.RegisterCreditCard) {
            // Register failures are tracked with the last four digits and clear cardNumber, then
            // continue to the generic alert handling below.
            String card_number = getCurrentCardLastDigits();
            trackRegisterCard(dto, card_number);
            cardNumber = null;
        }

        // A failed login is tracked, and cards are still loaded with whatever session data exists.
        if (endpoint == ApiClient.Endpoint.CreditLogin) {
            trackLogin(dto, pendingLoginAction);
            this.loadCards();
            return;
        } else if (endpoint == ApiClient.Endpoint.GetDataLabel) {
            // If the data label can't be read, credit stays enabled and the switch is still
            // fetched.
            this.view.setSwitchEnabled(true);
            fetchCreditSwitchIfNeeded();
            return;
        } else if (endpoint == ApiClient.Endpoint.GetCardApply || endpoint == ApiClient.Endpoint.GetCardApplyV2) {

            // Scans the stored label JSON for key CONF_ENABLE_USE_RUC, ignoring case; the last
            // match wins, and Boolean.parseBoolean counts only "true" in any case. With no stored
            // JSON the flag stays false.
            boolean isRUCEnabled = false;
            LabelCreditDto labelCreditDto = null;
            if (PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsEnableRuc)) {
                labelCreditDto = new Gson().fromJson(appPreferences.getProperty(PropertiesManager.PropertyKey.LabelsEnableRuc), LabelCreditDto.class);
            }
            if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {
                for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {
                    if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null) {
                        if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CONF_ENABLE_USE_RUC")) {
                            isRUCEnabled = Boolean.parseBoolean(labelCreditDto.getData().getData().get(i).getLabelValue());
                        }

                    }
                }
            }
            // An enabled RUC passes true straight to navigateAfterCards and skips the wallet
            // enrollment check; otherwise checkCanEnroll decides the flag.
            if (isRUCEnabled) {
                navigateAfterCards(true, switchConfig);
            } else {
                checkCanEnroll(switchConfig);
            }
        } else if (view != null) {
            String message = dto.getStatus().getErrorDescription();
            // A 401 on either card list endpoint means the credit session expired, so a new login
            // with tag "lost_session_login" replaces all further handling.
            if (ApiClient.Endpoint.GetCreditCards.equals(endpoint) && dto.getStatus().getStatusCode() == 401) {
                this.startLogin("lost_session_login");
                return;
            }
            if (ApiClient.Endpoint.GetCreditCardsV2.equals(endpoint) && dto.getStatus().getStatusCode() == 401) {
                this.startLogin("lost_session_login");
                return;
            }

            // A V2 card list failure ends the load: it is tracked, the switch status is hidden and
            // inProgress is cleared.
            if (endpoint == ApiClient.Endpoint.GetCreditCardsV2) {
                doTrackingGetCards(dto);
                view.hideSwitchStatus();
                inProgress = false;
                view.hideProgressDialog();
                return;
            }

            // Only the unversioned card list reaches this point, and its failure still moves on to
            // the application fetch. V2 is used only when SWITCH_SL is on and VERSION_SWITCH_SL,
            // "10" when unset, is 10 or more; SWITCH_SL on with "9" calls getCardApply.
            if (endpoint == ApiClient.Endpoint.GetCreditCards || endpoint == ApiClient.Endpoint.GetCreditCardsV2) {
                doTrackingGetCards(dto);
                SharedPreferences sharedPreferences = com.welrotec.idp.mobile.core.NativeLoader.getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                boolean shwSl = sharedPreferences.getBoolean("SWITCH_SL", false);
                int version = Integer.parseInt(sharedPreferences.getString("VERSION_SWITCH_SL", "10"));
                //Validar la version del switch para Obtener Solicitudes

                if (version >= 10 && shwSl) {
                    this.getCardApplyVersioned();
                } else {
                    this.getCardApply();
                }
                return;

            } else if (message != null) {
                // The two no-data messages are treated as an empty state, showing the loader
                // instead of an alert.
                if (message.equalsIgnoreCase("creditCardListPage.noDataFound.label") || message.equalsIgnoreCase("Datos no disponibles")) {
                    this.view.hideProgressDialog();
                    view.showSwitchLoading();
                    inProgress = false;
                } else {
                    if (endpoint == ApiClient.Endpoint.RegisterCreditCard) {
                        // Register errors with a message show it through showSwitchMessage and
                        // report the last four of fullCardNumber; other endpoints use
                        // showErrorAlert.
                        String last4Str = this.fullCardNumber.substring(this.fullCardNumber.length() - 4);
                        // analytics Confirmar Agregar tarjeta de crédito
                        AnalyticsManager.getInstance().trackCardAddNew("ConfirmAddCard", "Confirmar Agregar tarjeta de crédito", last4Str, "Error", message);
                        this.view.showSwitchMessage(message);
                    } else {
                        this.view.showErrorAlert(message);
                    }
                    inProgress = false;
                }
            } else {
                if (endpoint == ApiClient.Endpoint.RegisterCreditCard) {
                    String last4Str = this.fullCardNumber.substring(this.fullCardNumber.length() - 4);
                    // analytics Confirmar Agregar tarjeta de crédito
                    AnalyticsManager.getInstance().trackCardAddNew("ConfirmAddCard", "Confirmar Agregar tarjeta de crédito", last4Str, "Error", message);
                }
                // With no message the alert is still shown, with null text.
                this.view.showErrorAlert(message);
                inProgress = false;
            }
            // Each branch above that does not return ends here, hiding the progress dialog.
            this.view.hideProgressDialog();
        }

    }

    /**
     * Obtiene la información faltante para mostrar el componente
     *
     * @param endpoint Endpoint executado
     * @param dto      Respuesta del servicio
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // Each branch keys on the endpoint; calls on CheckProfile and RegisterCreditCard are
        // passed to BaseController first.
        if (this.view != null) {
            if (endpoint == ApiClient.Endpoint.CreditLogin) {
                trackLogin(dto, pendingLoginAction);
                // The cast expects a CreditLoginDto. handleLogin stores its data and the blocked
                // flag, then continues into loadCards.
                this.handleLogin((CreditLoginDto) dto);

            } else if (endpoint == ApiClient.Endpoint.CheckProfile) {
                super.onSuccessResponse(endpoint, dto);
                // A zero CheckProfile status needs no further step here; any other status goes to
                // handleError.
                if (dto.getStatus().getStatusCode() == 0) {
                    CheckProfileDto result = (CheckProfileDto) dto;

                } else {
                    this.handleError(dto);
                }
            } else if (endpoint == ApiClient.Endpoint.GetCreditCards || endpoint == ApiClient.Endpoint.GetCreditCardsV2) {
                CreditCardsInfo creditCardsInfo;
                doTrackingGetCards(dto);
                this.view.showProgressDialog3();
                if (dto.getStatus().getStatusCode() == 0) {
                    creditCardsInfo = (CreditCardsInfo) dto;
                    // Aquí se cargan las tarjetas de credito
                    this.cards.clear();
                    this.cardInfos.clear();
                    for (CardModel creditCard : CreditCardMapper.toCreditCards(creditCardsInfo)) {
                        this.cards.add(creditCard);
                    }
                    if (this.cards.size() > 0) {
                        for (CardModel creditCard : CreditCardMapper.toCreditCards(creditCardsInfo)) {
                            this.cardInfos.add(creditCard);
                        }
                    }
                    Context context = com.welrotec.idp.mobile.core.NativeLoader.getContext();
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    boolean shwSl = sharedPreferences.getBoolean("SWITCH_SL", false);
                    String version = sharedPreferences.getString("VERSION_SWITCH_SL", "10");

                    // With SWITCH_SL on, the application fetch follows, V2 when the version is 10
                    // or more. With it off, no application is fetched, existsSolicitude is reset
                    // and the enrollment check runs on the cards alone.
                    if (shwSl) {
                        // Integer.parseInt throws on a version string that is not a whole number.
                        if (Integer.parseInt(version) >= 10) {
                            this.getCardApplyVersioned();
                        } else {
                            this.getCardApply();
                        }
                    } else {
                        existsSolicitude = false;
                        checkCanEnroll(switchConfig);
                    }

                } else if (dto.getStatus().getStatusCode() == 401) {
                    // An expired session restarts with a login whose answer runs loadCards again.
                    this.startLogin("lost_session_login");
                } else {
                    // Any other status ends the load without showing the list.
                    this.view.hideSwitchStatus();
                    inProgress = false;
                    this.view.hideProgressDialog();
                }
            } else if (endpoint == ApiClient.Endpoint.RegisterCreditCard) {
                super.onSuccessResponse(endpoint, dto);
                String card_number = getCurrentCardLastDigits();
                trackRegisterCard(dto, card_number);
                cardNumber = null;
                if (dto.getStatus().getStatusCode() == 0) {
                    String last4Str = this.fullCardNumber.substring(this.fullCardNumber.length() - 4);
                    // analytics Confirmar Agregar tarjeta de crédito
                    AnalyticsManager.getInstance().trackCardAddNew("ConfirmAddCard", "Confirmar Agregar tarjeta de crédito", last4Str, "Success", "");
                    // True when the returned list is null or empty.
                    boolean SymphonyError = false;
                    CreditCardsListDto response = (CreditCardsListDto) dto;
                    if (response.getCardsList() == null) {
                        SymphonyError = true;
                    } else {
                        if (response.getCardsList().size() == 0) {
                            SymphonyError = true;
                        }
                    }

                    PropertiesManager appPreferences = PropertiesManager.getInstance();
                    // The link prompt needs a non-empty SocialMediaId and a CreditCardsListDto,
                    // plus one of: code 1002 with an empty list, a description lacking
                    // "Duplicate", or code 1016. Because && binds before ||, the empty-list check
                    // applies only to 1002. Code 0 with description "OK" shows the prompt.
                    if (appPreferences.getProperty(PropertiesManager.PropertyKey.SocialMediaId) != null && !appPreferences.getProperty(PropertiesManager.PropertyKey.SocialMediaId).equalsIgnoreCase("") && dto instanceof CreditCardsListDto && (response.getCode() == 1002 && SymphonyError || (response.getDescription() != null && !response.getDescription().contains("Duplicate")) || response.getCode() == 1016)) {
                        AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.link_creditcard_checkout), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Tapping the prompt opens the link-account screen with the stored
                                // email, the social media id and cardVinculate set to true.
                                LinkAccountFragment fragment = new LinkAccountFragment();
                                Bundle args = new Bundle();
                                args.putString("demail", appPreferences.getProperty(PropertiesManager.PropertyKey.UserEmail));
                                args.putString("socialMedia", appPreferences.getProperty(PropertiesManager.PropertyKey.SocialMediaId));
                                args.putBoolean("cardVinculate", true);
                                fragment.setArguments(args);
                                AppSession.getInstance().getRemoteConfig().displayFragment(fragment);
                            }
                        });
                    } else if (dto instanceof CreditCardsListDto && response.getCode() == 1002) {
                        // Code 1002 without the other conditions shows a plain error notification.
                        AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.link_creditcard_credit_error));
                    } else {
                        // Otherwise a thank-you alert is shown, and accepting it reruns initialize
                        // to reload the list.
                        AppSession.getInstance().getRemoteConfig().showAlert(false, AppSession.getInstance().getRemoteConfig().getString(R.string.gracias), AppSession.getInstance().getRemoteConfig().getString(R.string.alta_tarjeta), AppSession.getInstance().getRemoteConfig().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                initialize();
                            }
                        });
                    }
                }
            } else if (endpoint == ApiClient.Endpoint.GetDataLabel) {
                DataLabelDto dataLabelDto = (DataLabelDto) dto;
                // A null label payload leaves credit enabled; a null response or a label value
                // other than "true", ignoring case, disables it.
                boolean enableCredito = false;
                if (dataLabelDto != null) {
                    DataLabel dataLabel = dataLabelDto.getData();
                    if (dataLabel == null || dataLabel.getLabelValue().equalsIgnoreCase("true")) {
                        enableCredito = true;
                    }
                }
                this.view.setSwitchEnabled(enableCredito);
                fetchCreditSwitchIfNeeded();

            } else if (endpoint == ApiClient.Endpoint.GetCardApply) {
                doTrackingGetCards(dto);
                if (dto.getStatus().getStatusCode() == 0) {
                    CardApplyDto cResponse = (CardApplyDto) dto;
                    CardApplication cardApplication = CreditCardMapper.toCardApplication(cResponse.getData());
                    // Only applications passing validateStatus are added: to the front when cards
                    // exist, where navigateAfterCards may later remove them. checkCanEnroll runs
                    // either way.
                    if (this.cards.size() > 0 && this.validateStatus(cardApplication)) {
                        existsSolicitude = true;
                        this.cards.add(0, cardApplication);
                    } else if (this.validateStatus(cardApplication)) {
                        existsSolicitude = true;
                        this.cards.add(cardApplication);
                    }

                } else {
                    this.handleError(dto);
                }
                checkCanEnroll(switchConfig);
            } else if (endpoint == ApiClient.Endpoint.GetCardApplyV2) {
                doTrackingGetCards(dto);
                if (dto.getStatus().getStatusCode() == 0) {
                    CardApplyDto cResponse = (CardApplyDto) dto;
                    // Nothing is merged unless the description is exactly "Has an active card
                    // apply".
                    if (cResponse.getDescription() != null && cResponse.getDescription().equals("Has an active card apply")) {
                        CardApplication cardApplication = CreditCardMapper.toCardApplication(cResponse.getData());
                        if (this.cards.size() > 0 && this.validateStatus(cardApplication)) {
                            existsSolicitude = true;
                            // Status "1" merges the application into the first card whose footer
                            // equals its card number, copying status, folio, birth date and credit
                            // limit into summary, third line, extra note and product id. No
                            // separate entry is added; any other status puts the application
                            // first.
                            if (cardApplication.getCardApply().getAppStatusCode().equalsIgnoreCase("1")) {
                                for (int i = 0; i < this.cards.size(); i++) {
                                    if (this.cards.get(i).getFooter().equalsIgnoreCase(cardApplication.getCardApply().getCardNumber())) {
                                        this.cards.get(i).setSummary(cardApplication.getCardApply().getAppStatusCode());
                                        this.cards.get(i).setThirdLine(cardApplication.getCardApply().getFolioNumber());
                                        this.cards.get(i).setExtraNote(cardApplication.getCardApply().getBirthDate());
                                        this.cards.get(i).setProductId(cardApplication.getCardApply().getCreditLimit());
                                        break;
                                    }
                                }

                            } else {
                                this.cards.add(0, cardApplication);
                            }
                        } else if (this.validateStatus(cardApplication)) {
                            // With no cards, a valid application is appended as the only entry.
                            existsSolicitude = true;
                            this.cards.add(cardApplication);
                        }
                    }
                } else {
                    this.handleError(dto);
                }
                // Same RUC lookup as in onErrorResponse, deciding between a direct
                // navigateAfterCards and checkCanEnroll.
                boolean isRUCEnabled = false;
                LabelCreditDto labelCreditDto = null;
                if (PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsEnableRuc)) {
                    labelCreditDto = new Gson().fromJson(appPreferences.getProperty(PropertiesManager.PropertyKey.LabelsEnableRuc), LabelCreditDto.class);
                }
                if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {
                    for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {
                        if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null) {
                            if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CONF_ENABLE_USE_RUC")) {
                                isRUCEnabled = Boolean.parseBoolean(labelCreditDto.getData().getData().get(i).getLabelValue());
                            }

                        }
                    }
                }
                if (isRUCEnabled) {
                    navigateAfterCards(true, switchConfig);
                } else {
                    checkCanEnroll(switchConfig);
                }
            } else if (endpoint == ApiClient.Endpoint.DeleteCardApplyV2) {
                // Removes the front entry only when it is an application. The outcome then depends
                // on whether the delete came from cancelSelectedApplication, with a tag set, or
                // from cancelApplication, which cleared it.
                if (this.cards.get(0) instanceof CardApplication) {
                    this.cards.remove(0);
                }
                if (!pendingCardAction.equalsIgnoreCase("")) {
                    this.view.showCardDetailError(pendingCardAction, this.selectedCard);
                } else {
                    this.view.showSwitchEmpty();
                }
            } else if (endpoint == ApiClient.Endpoint.GetHtmlCredit) {

            } else if (endpoint == ApiClient.Endpoint.GetCreditSwitch) {
                // The answer is cached so fetchCreditSwitchIfNeeded skips later requests, and
                // MainActivity, when it is the current host, is told the switch is no longer
                // pending.
                GetSwitchDTO switchDTO = (GetSwitchDTO) dto;
                CardListener.cacheResponse(switchDTO, "GetCreditSwitch");
                Log.e("ACtivity", "Activity: " + AppSession.getInstance().getRemoteConfig());
                if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {

                    ((MainActivity) AppSession.getInstance().getRemoteConfig()).setCreditSwitchPending(false);
                }

                this.view.showSwitchStatus(switchDTO);
                // Escritura de las banderitas que me dicen que opciones mostrar
                String version;
                // SWITCH_SL and VERSION_SWITCH_SL are copied from the sl functionality; they
                // decide which application endpoint follows the next card list.
                SharedPreferences sharedPrefs = ShoppingAppApplication.getInstance().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                if (switchDTO != null) {

                    version = switchDTO.getData().getFunctionalities().getSl().getVersion();
                    editor.putBoolean("SWITCH_SL", switchDTO.getData().getFunctionalities().getSl().getEnabled());
                    editor.putString("VERSION_SWITCH_SL", version);

                    try {
                        // Each version is a comma list. Elements before a "1" write false, and an
                        // exact "1" writes the feature's enabled value and stops, so "2,1" with
                        // enabled true ends true and "2,3" ends false. Any exception leaves AT and
                        // FT as far as written, while SL was already set.
                        String[] array = switchDTO.getData().getFunctionalities().getAt().getVersion().split(",");
                        for (String a : array) {
                            if (a.equalsIgnoreCase("1")) {
                                editor.putBoolean("SWITCH_AT", switchDTO.getData().getFunctionalities().getAt().getEnabled());
                                break;
                            } else {
                                editor.putBoolean("SWITCH_AT", false);
                            }
                        }
                        String[] array2 = switchDTO.getData().getFunctionalities().getFt().getVersion().split(",");
                        for (String a : array2) {
                            if (a.equalsIgnoreCase("1")) {
                                editor.putBoolean("SWITCH_FT", switchDTO.getData().getFunctionalities().getFt().getEnabled());
                                break;
                            } else {
                                editor.putBoolean("SWITCH_FT", false);
                            }
                        }

                    } catch (Exception e) {

                    }

                }
                // commit writes synchronously, so the flags are stored before the next request is
                // sent.
                editor.commit();
                // The new request's answer comes back through this same branch.
                requestCreditSwitch(); // Para pedir de nuevo el switch.
            } else if (endpoint == ApiClient.Endpoint.PostInsurancePolicy) {
                // Shows the detail for the tag and card stored by requestCardDetails.
                this.view.showCardDetail(pendingCardAction, this.selectedCard);
            }
            else {
                // GetHtmlCredit is ignored above; any other endpoint not handled goes to
                // handleError.
                this.handleError(dto);
            }
        }
    }

    /* === Métodos Privados === */

    private void startLogin(String action) {
        // The tag is stored before the request, so trackLogin can report it from either login
        // callback.
        pendingLoginAction = action;
        SessionManager.getInstance().loginWithStoredCredentials(this);
    }

    /**
     * A null response skips storing session data, and storeAddCardBlocked also ignores it, but
     * cards still load.
     */
    private void handleLogin(CreditLoginDto cResponse) {
        if (cResponse != null)
            SessionManager.getInstance().setDataCredit(cResponse.getData());
        storeAddCardBlocked(cResponse);
        this.loadCards();
    }

    /**
     * Final step of every load path. It shapes the cards list, writes the summary flags to
     * "MyPrefs", syncs the wallet and asks for the list to be shown, then handles the one-shot
     * navigation requests. enableRuc is carried through to refreshCards.
     */
    private void navigateAfterCards(boolean enableRuc, GetSwitchDTO getSwitchDTO) {

        inProgress = false;
        ShoppingAppApplication application = ShoppingAppApplication.getInstance();
        SharedPreferences shoppinAppPrefs = application.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = shoppinAppPrefs.edit();
        boolean solicitudOnline = false, comparadorCredito = false;
        boolean shwSl = shoppinAppPrefs.getBoolean("SWITCH_SL", false);
        // Drops the front application when there is more than one entry, an application exists and
        // SWITCH_SL is off. For [application, cardA, cardB] this leaves [cardA, cardB].
        if (this.cards.size() > 0 && this.cards.size() > 1 && existsSolicitude && !shwSl) {
            this.cards.remove(0);
        }
        // ExistsSolicitude becomes "1" only with more than one entry and a pending application,
        // which also resets existsSolicitude. The example above writes "1" and HAVECARDS "2".
        if (this.cards.size() > 1 && existsSolicitude) {
            existsSolicitude = false;
            prefsEditor.putString("ExistsSolicitude", "1");
        } else {
            prefsEditor.putString("ExistsSolicitude", "0");
        }
        // The count includes any application entries still in the list.
        prefsEditor.putString("HAVECARDS", String.valueOf(this.cards.size()));
        prefsEditor.commit();
        CreditWalletManager creditWalletServer = new CreditWalletManager();
        // Only the service cards in cardInfos are passed, never application entries.
        creditWalletServer.deleteDisassociatedCards(CommonUtils.getProfileId(), this.cardInfos);

        if (this.view != null) {
            // The list reaches the view through refreshCards, run as the callback passed to
            // validateEnrollsAuto.
            creditWalletServer.validateEnrollsAuto(getProfileId(), AppSource.Credit.getValue(), cards, () -> this.refreshCards(enableRuc), "credit");
            this.view.hideProgressDialog();
        }
        String strSolOnline = appPreferences.getValue("solicitudOnline");
        String strCompCred = appPreferences.getValue("ComparadorCredito");

        // The stored strings are read with parseBoolean. Each flag is saved back as Gson's
        // "false", so each navigation fires once per request.
        solicitudOnline = strSolOnline != null && Boolean.parseBoolean(strSolOnline);
        comparadorCredito = strCompCred != null && Boolean.parseBoolean(strCompCred);

        if (solicitudOnline) {
            appPreferences.saveString("solicitudOnline", new Gson().toJson(Boolean.FALSE));
            ScreenManager.getInstance().setSuppressed(false);
            ScreenManager.getInstance().showFragmentWithTag(new SelectCardFragment2(), "SelectCardFragment", true, null);
        }

        if (comparadorCredito) {
            appPreferences.saveString("ComparadorCredito", new Gson().toJson(Boolean.FALSE));
            Bundle bundle = new Bundle();
            bundle.putString("title", CommonUtils.getStringSafe(R.string.credit_action_menu_tarjetas_liverpool));
            bundle.putString("url", "HTML-SEO-TARJETAS");
            CreditWebFragment fragment = new CreditWebFragment();
            ScreenManager.getInstance().showFragmentWithTag(fragment, "CreditCardManagerFragment", true, bundle);
        }
    }

    /**
     * Shows the merged list; enableRuc comes from the RUC label or the wallet enrollment check.
     */
    private void refreshCards(boolean enableRuc) {
        this.view.showSwitchList(this.cards, enableRuc);
    }

    private void doTrackingGetCards(AtgAdapterDto dto) {
        // Reports the profile, a timestamp and the status text and description; a null answer is
        // not tracked.
        if (dto != null)
            AnalyticsManager.getInstance().trackGetCards(CommonUtils.getProfileId(), ShoppingAppUtils.currentTimestamp(), ShoppingAppUtils.getStatusCodeText(dto.getStatus()), ShoppingAppUtils.getErrorDescription(dto.getStatus()));
    }

    private void checkCanEnroll(GetSwitchDTO switchDTO) {
        // With cards, the wallet transit check decides the enableRuc flag; with no cards, or on
        // any error, it is false.
        if (this.cards.size() > 0) {
            AtgRepository.getInstance().getTransitDetails(CommonUtils.getAndroidId(), new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    if (atgAdapterDto != null) {
                        ValidationWalletDto validationWalletDto = (ValidationWalletDto) atgAdapterDto;
                        // BooleanUtils.isTrue counts a null canEnroll as false.
                        boolean canEnroll = BooleanUtils.isTrue(validationWalletDto.getCanEnroll());
                        navigateAfterCards(canEnroll, switchDTO);
                    } else navigateAfterCards(false, switchDTO);
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    navigateAfterCards(false, switchDTO);

                }
            });
        } else {
            navigateAfterCards(false, switchDTO);
        }
    }

    private String getCurrentCardLastDigits() {
        // Returns null while no registration is pending, since cardNumber is cleared after each
        // register answer.
        String last4 = null;
        if (cardNumber != null)
            last4 = getLastCardNumber(cardNumber);
        return last4;
    }

    private void trackRegisterCard(AtgAdapterDto response, String cardStr) {
        // Records both the registration result with the last four digits and a wallet-add event
        // for the profile.
        if (response != null) {
            AnalyticsManager.getInstance().trackCardRegistration(CommonUtils.getProfileId(), ShoppingAppUtils.currentTimestamp(),
                    ShoppingAppUtils.getStatusCodeText(response.getStatus()), ShoppingAppUtils.getErrorDescription(response.getStatus()),
                    cardStr);
            AnalyticsManager.getInstance().trackWalletAdd(getProfileId());
        }
    }

    private void trackLogin(AtgAdapterDto response, String from) {
        // from is pendingLoginAction, telling the initial login apart from a lost-session login.
        if (response != null) {
            AnalyticsManager.getInstance().trackLoginResult(CommonUtils.getProfileId(), ShoppingAppUtils.currentTimestamp(),
                    ShoppingAppUtils.getStatusCodeText(response.getStatus()), ShoppingAppUtils.getErrorDescription(response.getStatus()),
                    from);
        }
    }

    private void handleError(final AtgAdapterDto dto) {
        // The two no-data messages show the loader. Other errors show an alert and send add-card
        // analytics only while fullCardNumber is set, so without it nothing is shown. The progress
        // dialog is always hidden.
        String message = dto.getStatus().getErrorDescription();
        if (message != null) {
            if (message.equalsIgnoreCase("creditCardListPage.noDataFound.label") || message.equalsIgnoreCase("Datos no disponibles")) {
                this.view.showSwitchLoading();
            } else {
                if (this.fullCardNumber != null) {
                    String last4Str = this.fullCardNumber.substring(this.fullCardNumber.length() - 4);
                    // analytics Confirmar Agregar tarjeta de crédito
                    AnalyticsManager.getInstance().trackCardAddNew("ConfirmAddCard", "Confirmar Agregar tarjeta de crédito", last4Str, "Error", message);
                    this.view.showErrorAlert(message);
                }
            }
        } else {
            if (this.fullCardNumber != null) {
                String last4Str = this.fullCardNumber.substring(this.fullCardNumber.length() - 4);
                // analytics Confirmar Agregar tarjeta de crédito
                AnalyticsManager.getInstance().trackCardAddNew("ConfirmAddCard", "Confirmar Agregar tarjeta de crédito", last4Str, "Error", message);
                this.view.showErrorAlert(message);
            }
        }
        this.view.hideProgressDialog();
    }

    /**
     * Returns the last four characters, or the whole string when it has four or fewer:
     * "4111111111111234" gives "1234", "123" gives "123".
     */
    private String getLastCardNumber(String cardNumber) {
        if (cardNumber == null)
            return null;
        return (cardNumber.length() > 4) ? cardNumber.substring(cardNumber.length() - 4) : cardNumber;
    }
    /**
     * An application counts unless its status code is "0". A null application or a null
     * getCardApply() gives false, while a null or empty code becomes "" and gives true.
     */
    private boolean validateStatus(CardApplication cardApplication) {
        boolean result = false;
        String appStatusCode = "";
        if (cardApplication != null && cardApplication.getCardApply() != null) {
            appStatusCode = (!TextUtils.isEmpty(cardApplication.getCardApply().getAppStatusCode())) ? cardApplication.getCardApply().getAppStatusCode() : "";
            if (appStatusCode.equalsIgnoreCase("0")) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Raw number from registerCreditCard, kept only until a register answer reports its last four
     * digits.
     */
    private String cardNumber;

}
