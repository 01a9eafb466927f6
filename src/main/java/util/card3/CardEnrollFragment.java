/*
 * Drives a multi-step credit card enrollment screen. An ordered list of step keys from the
 * arguments picks child fragments (card number, CVV, expiry date, OTP) that are swapped into one
 * frame, while a card image view mirrors what the user types. Child fragments report input through
 * the view callbacks, and each accepted input calls advance(). advance() reads currentStep and
 * either shows the next step through goToStep or, after the last step, adds the card or finalizes
 * enrollment through the two presenters. onViewCreated edits the step list from the enrollment
 * type, remote labels and saved switches before the first step is shown, and server replies end in
 * an error alert, a return home or a call to the AccountStatusCallback.
 */
package util.card3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsListDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.addcreditcard.CardInfoVC;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payment.PaymentDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.customviews.CardViewerView_v2;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.callback.AccountStatusCallback;
import util.callback.AddCreditCardFragment;
import util.card.CardType;
import util.cardenroll.CardDateFragment;
import util.cardenroll.CardOtpFragment;
import util.cardmapping.CreditCardMapper;
import util.cardmodel.CreditOptions;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.cvv.CvvFragment;
import util.enrollment3.CardEnrollmentView;
import util.enrollment3.EnrollmentPresenter;
import util.enrollment3.EnrollmentView;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.stores.StoresFragment;
import util.authcode.TouchEventCode;

/**
 * Esta pantalla es la encargada de manejar todo el flujo de enrolamiento.
 * Derpendiendo de los flags informados, se podra omitir, agregar y/o modificar los pasos del flujo.
 */
public class CardEnrollFragment extends BaseFragment2 implements CardEnrollmentView, EnrollmentView, TabFragmentHost.TabFragmentListener {


    /**
     * Card being enrolled. It is set by setCard or rebuilt by CreditCardMapper after number
     * validation, and many methods dereference it without a check, so one of those must have run
     * first.
     */
    private CardModel cardData;
    /**
     * Bound in onViewCreated. Several callbacks use it without a null check, so they must arrive
     * after the view exists.
     */
    private CardViewerView_v2 cardViewer;
    /**
     * Sends the number, CVV and add-card requests; replies come back to this fragment through the
     * callbacks it implements.
     */
    private CardValidationPresenter presenter;
    /**
     * Runs the finalize and prepare enrollment calls; setCallback(cardData) is called before each
     * of them.
     */
    private EnrollmentPresenter enrollmentHelper;
    private LabelCreditDto cardValidatorLabels;
    private LabelCreditDto addCardLabels;
    private LabelCreditDto rucLabels;
    /**
     * Raw map parsed by Gson from a remote label and keyed by enrollment type; its value for
     * enrollmentType becomes moduleEnabled.
     */
    Map cardsValidatorModule = new HashMap();


    /**
     * Recibe la lista de pasos que deba de completar.
     */
    private ArrayList<String> steps;

    /**
     * Este map contiene los fragments de cada paso. Si por alguna razón
     * un paso no existe en este mapa, el flujo continua.
     */
    private Map<String, Fragment> fragments = new HashMap<String, Fragment>() {{
        // One instance per step is built with this fragment and reused on every visit, so a step
        // shown twice gets the same child fragment object.
        put("NUMERO_TARJETA", CardNumberFragment.newInstance());
        put("CVV", CvvFragment.newInstance());
        put("DATE", CardDateFragment.newInstance());
        put("OTP", CardOtpFragment.newInstance());
    }};

    /**
     * En este campo se espeficia que step se esta utilizando.
     */
    private String currentStep = "";
    /**
     * Digits without spaces once typed; shown masked on the viewer until the number is validated.
     */
    private String cardNumber = "";
    private String cvv = "";
    /**
     * Held without the slash while typing, but as given by onTypedDate; onTypedCvv strips slashes
     * before sending it.
     */
    private String expirationDate = "";
    private CardInfoVC cardInfo;
    private boolean stepLocked = false;
    /**
     * Set by goBack and consumed in onStart, so the back navigation runs only once the fragment is
     * started again.
     */
    private boolean goBackPending = false;
    /**
     * Set when successOtp reports an empty result; onStart then calls advance once and clears it.
     */
    private boolean otpPassed = false;

    /**
     * Read from the OTP_TYPE argument. The flow branches on the values 03-AC and 00-DEF, and any
     * other value falls into the last branch of onViewCreated and of postEnrollment.
     */
    private String enrollmentType = "";
    /**
     * An Object because it is copied from the parsed map. onViewCreated keeps the DATE and CVV
     * steps only when it equals the String "true".
     */
    private Object moduleEnabled = "false";

    /**
     * These messages are filled from the add-card labels in onCreate and stay empty when a label
     * is absent.
     */
    private String blockedMessage = "";
    private String existMessage = "";
    private String notExistMessage = "";
    private String severalAttemptsMessage = "";
    private String otherBinMessage = "";
    private String invalidCvvMessage = "";
    /**
     * Copied from cardData in showCardData; when true the 00-DEF flow drops the DATE and CVV
     * steps.
     */
    private boolean expirationOptional = false;
    private String authType = "";
    private CardType cardType;
    /**
     * Card type id taken from cardData.getTermsUrl() and passed on to the step fragments.
     */
    private String cardTypeCode = "";
    /**
     * True after the server validated the number, which makes showCardData show the full number
     * instead of the mask; leaving the date step resets it.
     */
    private boolean cardValidated = false;
    /**
     * Null when the fragment is built through the empty constructor, so each use is null-checked.
     */
    private AccountStatusCallback listener;
    /**
     * Lets the fallback branch of onViewCreated open the add-card screen only once; a later view
     * creation goes home instead.
     */
    private boolean firstVisit = true;
    /**
     * Parsed from cardData after number validation. When true the remaining steps are skipped and
     * the card is added at once, and postEnrollment picks the friction-free touch code.
     */
    private boolean frictionFree = false;
    /**
     * Kept only in this field and not in the arguments, so a newly built instance starts with an
     * empty value until it is set again.
     */
    private String referralService = "";


    /**
     * Constructor vacio requerido por el framework.
     */
    public CardEnrollFragment() {
    }

    /**
     * Constructor privado para que esta clase pueda ser instanciada solo por {@link #newInstance(AccountStatusCallback)}.
     *
     * @param listener Un listener para indicar a la pantalla padre que el enrolamiento fue exitoso.
     */
    private CardEnrollFragment(AccountStatusCallback listener) {
        this.listener = listener;
    }

    /**
     * Setea la informacion de tarjeta que se muestra en la vista del plastico.
     */
    private void showCardData() {
        // Does nothing while cardData is null, so before setCard or number validation the viewer
        // keeps its previous state.
        if (cardData != null) {
            cardTypeCode = cardData.getTermsUrl();
            cardType = CardType.fromId(cardTypeCode);
            cardViewer.setCard(cardType);
            if (cardValidated) {
                String cardNum = cardData.getSubtitle().replaceAll(" ", "");
                cardViewer.setCardNumber(cardNum);
                // Ends up false for the six card types listed below and true for every other type.
                boolean isDiAgain = true;
                switch (cardType) {
                    case DILISA:
                    case DILISA_GRIS:
                    case DILISA_LIVERTU:
                    case DILISA_FABRICATE:
                    case DILISA_FF:
                    case DIL_GARANTIZADA:
                        isDiAgain = false;
                        break;
                }
                cardViewer.setTypeCard(isDiAgain);
            } else {
                // Before validation only the typed digits are known, so they are shown masked in
                // white.
                cardViewer.showMaskedNumber(cardNumber, R.color.white);
            }
            // Clears the viewer and the cvv and expiration fields, so changing the card restarts
            // those inputs.
            cardViewer.setCvv("");
            cardViewer.setDate("");
            cardViewer.showFrontText();
            expirationOptional = Boolean.parseBoolean(cardData.getExpirationOptional());
            authType = cardData.getAuthType();
            cvv = "";
            expirationDate = "";
        }
    }

    /**
     * Remplaza el fragment _actual_ por el siguiente que sigue en el flujo.
     */
    private void goToStep(String step) {
        int currentIndex;
        // An empty currentStep means no step is shown yet, so the first entry is used; otherwise
        // the entry after currentStep is used. The position comes from the field currentStep, not
        // from the step argument.
        if (currentStep.equals("")) {
            // Se esta inicializando el fragment
            currentIndex = 0;
        } else {
            currentIndex = steps.indexOf(currentStep) + 1;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment;
        int indexText = currentIndex;
        // When OTP is the current step, the index is moved back so the OTP step itself is shown
        // again. For steps [NUMERO_TARJETA, OTP] with currentStep OTP, index 2 becomes 1.
        if (currentStep.equalsIgnoreCase("OTP")) {
            indexText = currentIndex - 1;
        }
        currentStep = steps.get(indexText);
        // A step key missing from the map gives null here, which falls through to advance() below
        // and skips that step.
        fragment = fragments.get(currentStep);

        // Each branch sets this fragment as the listener, passes the flow settings and names a
        // back stack entry that navigateBack later pops.
        if (fragment instanceof CardNumberFragment) {
            CardNumberFragment cardNumberFragment = (CardNumberFragment) fragment;
            cardNumberFragment.setListener(this);
            cardNumberFragment.setTypeAndCard(enrollmentType, cardTypeCode);
            transaction.addToBackStack("CardNumberEnrollFragment");
        } else if (fragment instanceof CvvFragment) {
            CvvFragment cvvFragment = (CvvFragment) fragment;
            cvvFragment.setListener(this);
            cvvFragment.setFlowArguments(enrollmentType, cardTypeCode, authType);
            cvvFragment.setFlowType(referralService);
            transaction.addToBackStack("TypeCvvFragment");
        } else if (fragment instanceof CardDateFragment) {
            CardDateFragment dateFragment = (CardDateFragment) fragment;
            dateFragment.setDateListener(this);
            dateFragment.configure(enrollmentType, cardTypeCode, authType);
            dateFragment.setFlow(referralService);
            dateFragment.focusDateField();
            transaction.addToBackStack("DateEnrollFragment");
        } else if (fragment instanceof CardOtpFragment) {
            CardOtpFragment otpFragment = (CardOtpFragment) fragment;
            otpFragment.setListener(this);
            otpFragment.setCardSource(this);
            otpFragment.configure(enrollmentType, expirationOptional, authType);
            otpFragment.setFlowType(referralService);
            transaction.addToBackStack("OtpFragment");
        }

        // For the six card types listed the date step is dropped: fragment becomes null and
        // advance() moves on, so no transaction is committed for it. navigateBack steps back one
        // extra position for these types to match.
        if (cardData != null && fragment instanceof CardDateFragment) {
            CardType cardType = CardType.fromId(cardData.getTermsUrl());
            switch (cardType) {
                case DILISA:
                case DILISA_GRIS:
                case DILISA_LIVERTU:
                case DILISA_FABRICATE:
                case DILISA_FF:
                case DIL_GARANTIZADA:
                    fragment = null;
                    break;
            }
        }

        // Loading is hidden before either path; advance may show a new dialog if it reaches the
        // final save.
        ScreenManager.getInstance().hideLoading();
        if (fragment != null) {
            transaction.replace(R.id.frame_card_data, fragment).commit();
        } else {
            //avanza al siguiente step en caso de que el current sea null.
            advance();
        }
    }

    /**
     * Construye el objeto DTO con la informaci&oacute;n de la tarjeta a consumir.
     *
     * @param cardData entidad con la informaci&oacute;n de la tarjeta.
     */
    private void buildCardInfo(CardModel cardData) {

        // Missing encrypted contacts become empty strings, while masked values are copied as they
        // are; cardData must be non-null.
        cardInfo = new CardInfoVC();
        cardInfo.setCardId(cardData.getCardId());
        cardInfo.setEncriptedEmail(cardData.getEncryptedEmail() != null ? cardData.getEncryptedEmail() : "");
        cardInfo.setEncriptedPhoneNumber(cardData.getEncryptedPhoneNumber() != null ? cardData.getEncryptedPhoneNumber() : "");
        cardInfo.setMaskedEmailVPL(cardData.getMaskedEmail());
        cardInfo.setMaskedPhoneNumberVPL(cardData.getMaskedPhoneNumber());
    }

    /**
     * Shows the error and goes home at once; used for add-card endpoint errors.
     */
    private void showAddCardError(String error) {
        ScreenManager.getInstance().hideLoading();
        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, error, null);
        gotoHome();
    }

    /**
     * Acts only when dto, its status and the error description are all non-null and the
     * description contains cardBlockedCode; any other input does nothing.
     */
    private void handleBlockedCard(AtgAdapterDto dto) {
        if (dto != null) {
            if (dto.getStatus() != null) {
                if (dto.getStatus().getErrorDescription() != null) {
                    String cardBlockedCode = "2110";
                    if (dto.getStatus().getErrorDescription().contains(cardBlockedCode)) {
                        // Stores isAddCardBlocked in the private CookiePrefsFile preferences
                        // before the dialog is shown; apply() persists it, so it outlives this
                        // screen.
                        SharedPreferences preferences = AppSession.getInstance().getRemoteConfig().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isAddCardBlocked", true);
                        editor.apply();
                        AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.add_card_block_alert_title), getString(R.string.add_card_block_alert_message), getString(R.string.button_ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Pressing the dialog button returns home.
                                        gotoHome();
                                    }
                                });
                    }
                }
            }
        }
    }

    private void gotoHome() {
        // Assumes the object from getRemoteConfig is a MainActivity; any other type makes the cast
        // throw.
        MainActivity mainActivity = (MainActivity) AppSession.getInstance().getRemoteConfig();
        mainActivity.resetToHome();
    }

    /**
     * Returns one bullet per input character, so three typed digits give three bullets, and keeps
     * null as null.
     */
    private String maskValue(String view) {
        if (view == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        char[] chars = view.toCharArray();
        for (int i = 0; i < chars.length; i++) sb.append("\u2022");
        return sb.toString();
    }

    /**
     * Crea una nueva instancia de la pantalla.
     *
     * @param listener un listener para indicar que el enrolamiento se completo.
     * @return una nueva instancia de CardEnrollFragment
     */
    public static CardEnrollFragment newInstance(AccountStatusCallback listener) {
        // The only entry point that sets listener. Call setOptions, setTitle and setOtpType on the
        // result before it is added, because onCreate and onResume read those values from the
        // arguments.
        return new CardEnrollFragment(listener);
    }

    /**
     * Agrega la lista de pasos ordenada que se deberan de completar.
     *
     * @param stepList la lista de pasos que se debera de completar.
     */
    public void setOptions(ArrayList<String> stepList) {
        // Adds to any existing arguments rather than replacing them, so the setters can be called
        // in any order.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putStringArrayList("OPTIONS", stepList);
        this.setArguments(bundle);
    }

    /**
     * Setea el titulo del encabezado.
     *
     * @param title titulo para el encabezado.
     */
    public void setTitle(String title) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // onResume reads this title from the arguments, so some setter must have created the
        // arguments first.
        bundle.putString("title", title);
        this.setArguments(bundle);
    }

    public void setOtpType(String type) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // onCreate copies this into enrollmentType, which selects the flow.
        bundle.putString("OTP_TYPE", type);
        this.setArguments(bundle);
    }

    public void setReferralService(String service) {
        // Passed to the CVV, date and OTP steps and into analytics events.
        referralService = service;
    }

    @Override
    public void enrollmentSuccess() {
        // Notifies the listener with the type, card and authType, and only then returns home.
        ScreenManager.getInstance().hideLoading();
        if (listener != null) {
            //Hacemos el callback hacia atras.
            listener.onEnrollmentComplete(enrollmentType, cardData, authType);
        }

        gotoHome();
    }

    @Override
    public void failPayment(AtgAdapterDto atgAdapterDto) {

    }

    @Override
    public void goBack() {
        // Only sets a flag; the actual back navigation happens in onStart.
        goBackPending = true;
    }

    @Override
    public void onAddCreditCard(CreditCardsListDto creditCard) {
        // The current cardId is saved as the encrypted number before creditCard's id replaces it,
        // so these two setters cannot be swapped.
        ScreenManager.getInstance().showMessageDialog("Guardando informacion", R.id.fragment_container);
        String encryptedNumber = cardData.getCardId();
        cardData.setEncryptedCardNumber(encryptedNumber);
        cardData.setCardId(creditCard.getCardId());

        enrollmentHelper.setCallback(cardData);
        // Uses cardInfo's encrypted contacts, so cardInfo must already be set by number validation
        // or by getCardInfo.
        enrollmentHelper.finalizeEnrollment(
                creditCard.getCardId(),
                cvv,
                expirationDate,
                false,
                false,
                cardInfo.getEncriptedEmail(),
                cardInfo.getEncriptedPhoneNumber(),
                "08-ADD-SECURE-CARD",
                "credit"
        );
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Construimos los presenters.
        presenter = new CardValidationPresenter(this);
        enrollmentHelper = new EnrollmentPresenter(this, getActivity());

        //Configuracion inicial leyendo los arguments.
        steps = new ArrayList<>();
        // With arguments but no OPTIONS key the list stays empty; only a fragment with no
        // arguments at all gets the default three steps.
        if (getArguments() != null) {
            if (getArguments().containsKey("OPTIONS")) {
                steps = getArguments().getStringArrayList("OPTIONS");
            }
            if (getArguments().containsKey("OTP_TYPE")) {
                enrollmentType = getArguments().getString("OTP_TYPE");
            }
        } else {
            steps = new ArrayList<>(Arrays.asList("NUMERO_TARJETA", "CVV", "OTP"));
        }
        //Obtenemos el labels
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        // Each label set is parsed with Gson only if present. Otherwise the field stays null and
        // the matching loop below is skipped.
        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelCardsValidator)) {
            String cardsValidatorLabel = propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelCardsValidator);
            final Gson gson = new Gson();
            cardValidatorLabels = gson.fromJson(cardsValidatorLabel, LabelCreditDto.class);
        }

        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsAddCreditCard)) {
            String addCardLabel = propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsAddCreditCard);
            final Gson gson = new Gson();
            addCardLabels = gson.fromJson(addCardLabel, LabelCreditDto.class);
        }

        //Obtenemos label json de cardsValidatorModule
        if (cardValidatorLabels != null) {
            if (cardValidatorLabels.getData() != null) {
                if (cardValidatorLabels.getData().getData() != null) {
                    for (int i = 0; i < cardValidatorLabels.getData().getData().size(); i++) {
                        Label label = cardValidatorLabels.getData().getData().get(i);
                        if (label != null) {
                            if (label.getLabelKey() != null) {
                                if (label.getLabelKey().equalsIgnoreCase("CARDS_VALIDATOR_ENABLE_MODULE")) {
                                    // Gson parses the label value into a raw map. A later matching
                                    // label overwrites an earlier one, and a null result is
                                    // handled by the check below.
                                    cardsValidatorModule = new Gson().fromJson(label.getLabelValue(), cardsValidatorModule.getClass());

                                }
                            }
                        }
                    }
                }
            }
        }

        // Only a non-null value stored under the current enrollmentType replaces the default
        // "false". enrollmentType must already be read from the arguments, which is why this comes
        // after them.
        if (cardsValidatorModule != null && cardsValidatorModule.size() > 0) {
            if (cardsValidatorModule.containsKey(enrollmentType)) {
                if (cardsValidatorModule.get(enrollmentType) != null) {
                    if (cardsValidatorModule.get(enrollmentType) != null) {
                        moduleEnabled = cardsValidatorModule.get(enrollmentType);
                    }

                }
            }
        }

        // Each known key fills one message, unknown keys are ignored, and a repeated key keeps the
        // last value.
        if (addCardLabels != null) {
            if (addCardLabels.getData() != null) {
                if (addCardLabels.getData().getData() != null) {
                    for (int i = 0; i < addCardLabels.getData().getData().size(); i++) {
                        Label label = addCardLabels.getData().getData().get(i);
                        if (label != null) {
                            if (label.getLabelKey() != null) {
                                if (label.getLabelKey().equalsIgnoreCase("ADD_CREDIT_CARD_MSG_CARD_BLOCKED")) {
                                    blockedMessage = label.getLabelValue();
                                } else if (label.getLabelKey().equalsIgnoreCase("ADD_CREDIT_CARD_MSG_CARD_EXIST")) {
                                    existMessage = label.getLabelValue();
                                } else if (label.getLabelKey().equalsIgnoreCase("ADD_CREDIT_CARD_MSG_CARD_NOT_EXIST")) {
                                    notExistMessage = label.getLabelValue();
                                } else if (label.getLabelKey().equalsIgnoreCase("ADD_CREDIT_CARD_MSG_SEVERAL_ATTEMPTS")) {
                                    severalAttemptsMessage = label.getLabelValue();
                                } else if (label.getLabelKey().equalsIgnoreCase("ADD_CREDIT_CARD_MSG_CVV_INVALID_DATA")) {
                                    invalidCvvMessage = label.getLabelValue();
                                } else if (label.getLabelKey().equalsIgnoreCase("ADD_CREDIT_CARD_MSG_OTHER_BIN")) {
                                    otherBinMessage = label.getLabelValue();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the existing view when there is one, so a second call does not inflate a new
        // layout.
        if (getView() == null) {
            return inflater.inflate(R.layout.fragment_enrollment_card, container, false);
        } else {
            return getView();
        }
    }

    @Override
    public void onFocusCardNumber() {
        // The viewer shows the number and date on the front and the CVV on the back; each focus
        // callback flips only when the wrong side is showing.
        if (cardViewer.isFlipped()) {
            cardViewer.flip();
        }
    }

    @Override
    public void onFocusCvv() {
        if (!cardViewer.isFlipped()) {
            cardViewer.flip();
        }
    }

    @Override
    public void onFocusExpiration() {
        if (cardViewer.isFlipped()) {
            cardViewer.flip();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the bottom navigation and rebuilds the header with the title argument each time
        // the screen resumes.
        showBottomNavigation(false);
        String title = getArguments().getString("title");
        interactionListener.initCustomHeader(true, false, false, false, false, title, false);
    }

    @Override
    public void onShowError(ApiClient.Endpoint endPoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        // For the V2 endpoint, a missing dto, status or detailed description falls to the last
        // V2 branch. "1002" maps to notExistMessage, "1015" to
        // otherBinMessage, and anything else shows the server's description.
        String detail = dto != null && dto.getStatus() != null ? dto.getStatus().getDetailedErrorDescription() : null;
        String description = dto != null && dto.getStatus() != null ? dto.getStatus().getErrorDescription() : null;
        if (endPoint == ApiClient.Endpoint.ValidateCreditCardNumberV2 && detail != null && detail.contains("1002")) {
            showError(notExistMessage);
            trackEnrollmentError(notExistMessage, detail);
        } else if (endPoint == ApiClient.Endpoint.ValidateCreditCardNumberV2 && detail != null && detail.contains("1015")) {
            showError(otherBinMessage);
            trackEnrollmentError(otherBinMessage, detail);
        } else if (endPoint == ApiClient.Endpoint.ValidateCreditCardNumberV2) {
            showError(description != null ? description : "Ha ocurrido un error, intente más tarde.");
            trackEnrollmentError(description, detail);
        } else if (endPoint == ApiClient.Endpoint.ValidateCVV && dto.getStatus().getDetailedErrorDescription() != null && dto.getStatus().getDetailedErrorDescription().contains("max attempts")) {
            showError(severalAttemptsMessage);

            Bundle bundleAnalytics = new Bundle();
            bundleAnalytics.putString(getResources().getString(R.string.screen_name_tag), "TypeCvvFragment");
            bundleAnalytics.putString(getResources().getString(R.string.step_tag), "Ingreso CVV Error");
            bundleAnalytics.putString(getResources().getString(R.string.tipoTarjeta), cardType != null ? cardType.getLabel() : "No Disponible");
            bundleAnalytics.putString(getResources().getString(R.string.status_analytics), severalAttemptsMessage);
            bundleAnalytics.putString(getResources().getString(R.string.tipo_ruc_tag), CreditHelper.getInstance().getStrengthLabel(authType));
            bundleAnalytics.putString(getResources().getString(R.string.servicio_referido_tag), referralService);
            publishAnalytics(bundleAnalytics);
        } else if (endPoint == ApiClient.Endpoint.ValidateCVV) {
            showError(invalidCvvMessage);

            Bundle bundleAnalytics = new Bundle();
            bundleAnalytics.putString(getResources().getString(R.string.screen_name_tag), "TypeCvvFragment");
            bundleAnalytics.putString(getResources().getString(R.string.step_tag), "Ingreso CVV Error");
            bundleAnalytics.putString(getResources().getString(R.string.tipoTarjeta), cardType != null ? cardType.getLabel() : "No Disponible");
            bundleAnalytics.putString(getResources().getString(R.string.status_analytics), invalidCvvMessage);
            bundleAnalytics.putString(getResources().getString(R.string.tipo_ruc_tag), CreditHelper.getInstance().getStrengthLabel(authType));
            bundleAnalytics.putString(getResources().getString(R.string.servicio_referido_tag), referralService);
            publishAnalytics(bundleAnalytics);
        } else if (endPoint == ApiClient.Endpoint.AddCreditCardV2) {
            // Add-card errors show the description and go home through showAddCardError. Any other
            // endpoint only shows the description and stays on the step.
            showAddCardError(dto.getStatus().getErrorDescription());
        } else {
            showError(dto.getStatus().getErrorDescription());
        }
    }

    @Override
    public void onShowProvisioningError(int code) {
        // A provisioning error is handled like a success: the code is ignored and
        // enrollmentSuccess runs.
        enrollmentSuccess();
    }

    @Override
    public void onShowWrongNumber() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // goBackPending is checked first, so a pending back navigation wins over a pending OTP
        // advance. That advance stays set for a later start.
        if (goBackPending) {
            navigateBack();
            goBackPending = false;
        } else if (otpPassed) {
            otpPassed = false;
            advance();
        }
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTypedCardNumber(String incomingCardNumber) {
        // Spaces are removed before storing and sending. The reply comes to
        // onValidateCreditCardNumberSuccess or onValidateCreditCardNumberError.
        cardNumber = incomingCardNumber.replace(" ", "");
        hideKeyboard();
        ScreenManager.getInstance().showMessageDialog("Cargando", R.id.fragment_container);
        if (cardViewer != null) {
            cardViewer.setTypingCardNumber(cardNumber);
        }
        presenter.validateCreditCardNumber(cardNumber);
    }

    @Override
    public void onTypedCvv(String incomingCvv) {
        cvv = incomingCvv;
        hideKeyboard();
        ScreenManager.getInstance().showMessageDialog("Validando cvv", R.id.fragment_container);
        String mDate = "";
        // An empty expirationDate is sent as an empty string; otherwise the slash is removed, so
        // MM/YY becomes MMYY.
        if (!TextUtils.isEmpty(expirationDate)) {
            mDate = expirationDate;
        }

        if (!mDate.equalsIgnoreCase("")) {
            mDate = mDate.replace("/", "");
        }
        // Needs cardData to be set. The reply comes to onValidateSuccess or to onShowError with
        // the ValidateCVV endpoint.
        presenter.validateCvv(cardData.getCardId(), cvv.trim(), mDate, enrollmentType);

        Bundle bundle = new Bundle();
        bundle.putString(getResources().getString(R.string.screen_name_tag), "TypeCvvFragment");
        bundle.putString(getResources().getString(R.string.step_tag), "Ingreso CVV");
        bundle.putString(getResources().getString(R.string.tipoTarjeta), cardType != null ? cardType.getLabel() : "No Disponible");
        bundle.putString(getResources().getString(R.string.tipo_ruc_tag),CreditHelper.getInstance().getStrengthLabel(authType));
        bundle.putString(getResources().getString(R.string.servicio_referido_tag), referralService);
        publishAnalytics(bundle);
    }

    @Override
    public void onTypedDate(String expiration) {
        // Stored as given, slash included. advance() runs before analytics, so the next step
        // appears first.
        expirationDate = expiration;
        cardViewer.showFrontText();
        cardViewer.setDate(expiration);
        //ya esta todo capturado, avanzo al siguiente paso.
        advance();

        Bundle bundle = new Bundle();
        bundle.putString(getResources().getString(R.string.screen_name_tag), "DateEnrollFragment");
        bundle.putString(getResources().getString(R.string.step_tag), "Ingreso Fecha De Expiracion");
        bundle.putString(getResources().getString(R.string.tipoTarjeta), cardType != null ? cardType.getLabel() : "No Disponible");
        bundle.putString(getResources().getString(R.string.tipo_ruc_tag),CreditHelper.getInstance().getStrengthLabel(authType));
        bundle.putString(getResources().getString(R.string.servicio_referido_tag), referralService);
        publishAnalytics(bundle);
    }

    @Override
    public void onTypedInvalidDate() {
        // Only publishes an analytics error event; nothing is shown to the user and the flow does
        // not move here.
        String dateErrorMessage = "Ingrese una fecha válida";
        Bundle bundle = new Bundle();
        bundle.putString(getResources().getString(R.string.screen_name_tag), "DateEnrollFragment");
        bundle.putString(getResources().getString(R.string.step_tag), "Ingreso Fecha De Expiracion Error");
        bundle.putString(getResources().getString(R.string.tipoTarjeta), cardType != null ? cardType.getLabel() : "No Disponible");
        bundle.putString(getResources().getString(R.string.tipo_ruc_tag), CreditHelper.getInstance().getStrengthLabel(authType));
        bundle.putString(getResources().getString(R.string.servicio_referido_tag), referralService);
        bundle.putString(getResources().getString(R.string.status_analytics), dateErrorMessage);
        publishAnalytics(bundle);

    }

    @Override
    public void onTypingCardNumber(String cardNumber) {
        if (cardViewer != null) {
            cardViewer.setTypingCardNumber(cardNumber);
        }
    }

    @Override
    public void onTypingCvv(String cvv) {
        // The viewer only gets bullets while the user types; onValidateSuccess later writes the
        // stored value.
        cardViewer.setCvv(maskValue(cvv));
    }

    @Override
    public void onTypingDate(String date) {
        // Kept without slashes while typing, unlike onTypedDate.
        expirationDate = date.replaceAll("/", "");
        cardViewer.showFrontText();
        cardViewer.setDate(date);
    }

    @Override
    public void onValidateCreditCardNumberError(ApiClient.Endpoint endPoint, AtgAdapterDto dto) {
        // The blocked-card check runs first, so a blocked card can get both its dialog and the
        // error alert.
        handleBlockedCard(dto);
        onShowError(endPoint, dto);
    }

    @Override
    public void onValidateCreditCardNumberSuccess(CardInfoVC cardInfoVC) {
        ScreenManager.getInstance().hideLoading();
        cardInfo = cardInfoVC;
        // cardValidated is set before showCardData, so the viewer shows the mapped full number
        // instead of the mask.
        cardData = CreditCardMapper.toCreditCard(cardInfo);

        cardValidated = true;

        showCardData();

        Bundle bundleAnalytics = new Bundle();
        bundleAnalytics.putString(getResources().getString(R.string.screen_name), "CardNumberEnrollFragment");
        bundleAnalytics.putString(getResources().getString(R.string.step), "Ingreso Numero de Tarjeta");
        bundleAnalytics.putString(getResources().getString(R.string.technicalError), "Not a technical error");
        bundleAnalytics.putString(getResources().getString(R.string.tipoTarjeta), cardType != null ? cardType.getLabel() : "No Disponible");
        bundleAnalytics.putString(getResources().getString(R.string.servicio_tag), "Mi credito");
        publishAnalytics(bundleAnalytics);

        // The three branches cover every combination. Locked and not owned shows the blocked
        // message, owned shows the exists message whatever the lock, and neither continues the
        // flow.
        if (cardInfoVC.getAddCardLock() && !cardInfoVC.getCardIsOwned()) {
            showError(blockedMessage);
            trackCardError(blockedMessage);
        } else if (cardInfoVC.getCardIsOwned()) {
            showError(existMessage);
            trackCardError(existMessage);
        } else if (!cardInfoVC.getCardIsOwned() && !cardInfoVC.getAddCardLock()) {
            // A null or empty value counts as false; otherwise Boolean.parseBoolean applies, so
            // only a case-insensitive "true" enables it.
            if (cardData.getFrictionFree() != null && !cardData.getFrictionFree().equalsIgnoreCase("")) {
                frictionFree = Boolean.parseBoolean(cardData.getFrictionFree());
            } else {
                frictionFree = false;
            }
            if (frictionFree) {
                ScreenManager.getInstance().showMessageDialog("Guardando información", R.id.fragment_container);
                // Friction-free cards skip the remaining steps and go straight to addCreditCard.
                presenter.addCreditCard(cardData.getCardId());
            } else {
                advance();
            }
        }
    }

    /**
     * Valida si hay algun paso que aun no se ha salvado informaci&oacute;n y el flujo
     * puede seguir avanzando para completarlo.
     */
    private void advance() {
        //Si aun hay pasos que no se han completado, envia a completar el siguente.
        if (steps.size() > 0 && steps.lastIndexOf(currentStep) < (steps.size() - 1)) {
            // lastIndexOf gives -1 for the empty start step, and -1 is below size-1, so the first
            // step opens. With [NUMERO_TARJETA, CVV, OTP] and currentStep OTP, 2 is not below 2,
            // so the else branch saves.
            goToStep(currentStep);
        } else {
            // At the end, the 03-AC flow adds the card and the 00-DEF flow finalizes enrollment
            // with the first-touch code; any other type does nothing here. An empty step list also
            // lands here.
            if (enrollmentType.equals("03-AC")) {
                ScreenManager.getInstance().showMessageDialog("Guardando información", R.id.fragment_container);
                presenter.addCreditCard(cardData.getCardId());
            } else if (enrollmentType.equals("00-DEF") || enrollmentType.equals("00-DEF")) {
                ScreenManager.getInstance().showMessageDialog("Guardando información", R.id.fragment_container);
                enrollmentHelper.setCallback(cardData);
                enrollmentHelper.finalizeEnrollment(
                        cardData.getCardId(),
                        cvv, expirationDate,
                        false,
                        false,
                        cardData.getEncryptedEmail(),
                        cardData.getEncryptedPhoneNumber(),
                        "09-FIRST-TOUCH",
                        "credit"
                );
            }
        }
    }

    /**
     * Publishes the card-number error event; unlike trackEnrollmentError, it carries no technical
     * error field.
     */
    private void trackCardError(String status) {
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(getResources().getString(R.string.screen_name),
                "CardNumberEnrollFragment");
        analyticsBundle.putString(getResources().getString(R.string.step),
                "Ingreso Numero de Tarjeta Error");
        analyticsBundle.putString(getResources().getString(R.string.status_analytics), status);
        analyticsBundle.putString(getResources().getString(R.string.tipoTarjeta),
                cardType != null ? cardType.getLabel() : "No Disponible");
        analyticsBundle.putString(getResources().getString(R.string.servicio_tag), referralService);
        analyticsBundle.putString(getResources().getString(R.string.tarjetaTitular), "No Disponible");
        publishAnalytics(analyticsBundle);
    }

    /**
     * Same event as trackCardError, plus the server's detailed description as the technical error.
     */
    private void trackEnrollmentError(String status, String technicalError) {
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(getResources().getString(R.string.screen_name),
                "CardNumberEnrollFragment");
        analyticsBundle.putString(getResources().getString(R.string.step),
                "Ingreso Numero de Tarjeta Error");
        analyticsBundle.putString(getResources().getString(R.string.status_analytics), status);
        analyticsBundle.putString(getResources().getString(R.string.technicalError), technicalError);
        analyticsBundle.putString(getResources().getString(R.string.tipoTarjeta),
                cardType != null ? cardType.getLabel() : "No Disponible");
        analyticsBundle.putString(getResources().getString(R.string.servicio_tag), referralService);
        analyticsBundle.putString(getResources().getString(R.string.tarjetaTitular), "No Disponible");
        publishAnalytics(analyticsBundle);
    }

    private void publishAnalytics(Bundle analyticsBundle) {
        // Events are sent only for the 00-DEF and 03-AC types, each under its own event name;
        // other types publish nothing.
        if (enrollmentType.equals("00-DEF")) {
            LiverpoolAnalytics.publish(getResources().getString(R.string.verificacion_datos_tarjeta_tag),
                    analyticsBundle, ShoppingAppApplication.getAppContext());
        } else if (enrollmentType.equals("03-AC")) {
            LiverpoolAnalytics.publish(getResources().getString(R.string.registro_tarjeta_tag),
                    analyticsBundle, ShoppingAppApplication.getAppContext());
        }
    }

    @Override
    public void onValidateSms(EnrollmentDto result) {

    }

    @Override
    public void onValidateSuccess() {
        ScreenManager.getInstance().hideLoading();
        // The CVV is written to the viewer only after the server accepted it.
        cardViewer.setCvv(cvv);
        //Avanza al siguiente paso o, si ya es el ultimo, guarda la informacion de la tarjeta.
        advance();

        Bundle bundleAnalytics = new Bundle();
        bundleAnalytics.putString(getResources().getString(R.string.screen_name_tag), "TypeCvvFragment");
        bundleAnalytics.putString(getResources().getString(R.string.step_tag), "Ingreso CVV");
        bundleAnalytics.putString(getResources().getString(R.string.tipoTarjeta), cardType != null ? cardType.getLabel() : "No Disponible");
        bundleAnalytics.putString(getResources().getString(R.string.tipo_ruc_tag),CreditHelper.getInstance().getStrengthLabel(authType));

        bundleAnalytics.putString(getResources().getString(R.string.servicio_referido_tag), referralService);
        publishAnalytics(bundleAnalytics);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardViewer = view.findViewById(R.id.cardviewer_enroll);

        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsEnableRuc)) {
            String cardsValidatorLabel = propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsEnableRuc);
            final Gson gson = new Gson();
            rucLabels = gson.fromJson(cardsValidatorLabel, LabelCreditDto.class);
        }

        // RUC must be enabled by the remote labels, and the matching saved switch must be on, for
        // either step flow to run; otherwise the fallback branch below is taken.
        boolean isRucEnabled = CreditHelper.getInstance().isRucEnabled(rucLabels);
        SharedPreferences preferencesActivatePin = getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        boolean switchAT = preferencesActivatePin.getBoolean("SWITCH_AT", false);
        boolean switchFT = preferencesActivatePin.getBoolean("SWITCH_FT", false);

        if (enrollmentType.equals("03-AC") && isRucEnabled && switchAT) {
            if (steps.contains("CVV")) {
                // DATE is inserted at CVV's position, which shifts CVV after it, so
                // [NUMERO_TARJETA, CVV, OTP] becomes [NUMERO_TARJETA, DATE, CVV, OTP]. When the
                // module flag is not "true", both are removed again, leaving [NUMERO_TARJETA,
                // OTP].
                steps.add(steps.indexOf("CVV"), "DATE");
            }

            if (!moduleEnabled.equals("true")) {
                steps.remove("DATE");
                steps.remove("CVV");
            }
            // Runs after the step list is final and before the first step, so a card passed
            // through setCard is already on the viewer.
            showCardData();

            if (cardViewer != null) {
                cardViewer.showPinkCard();
            }

            //Si hay pasos que completar,
            if (steps.size() > 0) {
                // With a single step left a loading dialog is shown; goToStep hides it again
                // before showing the step.
                if (steps.size() == 1) {
                    ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading_doting), R.id.fragment_container);
                }
                // Starts from the first step because currentStep is still empty.
                goToStep("");
            } else {
                //==== En caso de que ya todos los pasos se completaron.
                advance();
            }
        } else if ((enrollmentType.equals("00-DEF") || enrollmentType.equals("00-DEF")) && switchFT && isRucEnabled) {
            if (steps.contains("CVV")) {
                steps.add(steps.indexOf("CVV"), "DATE");
            }
            if (!moduleEnabled.equals("true")) {
                steps.remove("DATE");
                steps.remove("CVV");
            }
            // Must run before the expirationOptional test below, because it copies that flag from
            // cardData.
            showCardData();

            //Verifica si tiene permitido enrolar la tarjeta sin numero de cvv.
            if (expirationOptional) {
                steps.remove("DATE");
                steps.remove("CVV");
            }
            //Si hay pasos que completar,
            if (steps.size() > 0) {
                if (steps.size() == 1) {
                    ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading_doting), R.id.fragment_container);
                }
                goToStep("");
            } else {
                //==== En caso de que ya todos los pasos se completaron.
                advance();
            }
        } else {
            // Neither flow applies here. The first view creation opens the add-card screen, and a
            // view created again after returning from it goes home.
            if (firstVisit) {
                firstVisit = false;
                goToOtherFragment(new AddCreditCardFragment(), null, "AddCardFragment", true);
            } else {
                gotoHome();
            }
        }
    }

    @Override
    public void postEnrollment(EnrollmentDto result) {
        // Shows loading and sets the callback card before choosing the touch code.
        ScreenManager.getInstance().showMessageDialog("Cargando ...", R.id.fragment_container);
        enrollmentHelper.setCallback(cardData);
        if (enrollmentType.equalsIgnoreCase("03-AC")) {
            String touch;
            // Friction-free takes priority over the auth type. A null authType counts as
            // "hard".
            if (frictionFree) {
                touch = TouchEventCode.FRICTION_FREE_ADD_CARD.getCode();
            } else if (authType == null || authType.equalsIgnoreCase("hard")) {
                touch = TouchEventCode.HARD_ADD_CARD.getCode();
            } else {
                touch = TouchEventCode.SOFT_ADD_CARD.getCode();
            }
            enrollmentHelper.prepareEnrollment(result, touch);
        } else if (enrollmentType.equalsIgnoreCase("00-DEF") || enrollmentType.equalsIgnoreCase("00-DEF")) {
            String touch;
            // The 00-DEF flow has no friction-free case; a null authType again counts as hard.
            if (authType == null || authType.equalsIgnoreCase("hard")) {
                touch = TouchEventCode.HARD_FIRST_TOUCH.getCode();
            } else {
                touch = TouchEventCode.SOFT_FIRST_TOUCH.getCode();
            }
            enrollmentHelper.prepareEnrollmentV3(result, touch);
        } else {
            // Other enrollment types send the fixed code "005" through the V3 call.
            enrollmentHelper.prepareEnrollmentV3(result, "005");
        }

    }

    @Override
    public void postEnrollmentSMS(EnrollmentDto result) {

    }

    public CardInfoVC getCardInfo() {
        // Built lazily from cardData when no validation result has set cardInfo; cardData must
        // then be non-null.
        if (cardInfo == null) {
            buildCardInfo(cardData);
        }

        return cardInfo;
    }

    public String getCvv() {
        return cvv;
    }


    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onEnrollmentSuccess() {
    }

    @Override
    public void onShowError(String error) {
        // Returns home before telling the listener of the failure with the error, type and card.
        ScreenManager.getInstance().hideLoading();
        gotoHome();
        if (listener != null) listener.onEnrollmentFailed(error, enrollmentType, cardData);
    }

    public void showError(String error) {
        // Unlike onShowError(String), this only alerts and keeps the user on the current step.
        ScreenManager.getInstance().hideLoading();
        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, error, null);
    }

    @Override
    public void successOtp(boolean empty) {
        // A non-empty OTP result advances at once; an empty one defers the advance to the next
        // onStart through otpPassed.
        if (!empty) {
            advance();
        } else {
            otpPassed = true;
        }
    }

    @Override
    public void sucursal() {
        ScreenManager.getInstance().hideLoading();
        // Leaves the flow for the stores screen after hiding the loading dialog.
        goToOtherFragment(new StoresFragment(), null, "stores", true);
    }

    /**
     * Verifica el pase inmediato de la pantalla.
     */
    public void navigateBack() {

        // Back is decided by the child fragment now in the step frame; the card number step, or an
        // empty frame, returns home.
        Fragment fragAtras = getChildFragmentManager().findFragmentById(R.id.frame_card_data);
        if (fragAtras != null) {
            if (fragAtras instanceof CvvFragment || fragAtras instanceof CardDateFragment) {
                int pos = steps.indexOf(currentStep) - 1;
                boolean isDictas = false;
                // For the card types listed the date step was never committed, so pos steps back
                // once more. With [NUMERO_TARJETA, DATE, CVV, OTP] on CVV, 2-1-1 gives 0, the card
                // number step.
                CardType cardType = CardType.fromId(cardData.getTermsUrl());
                switch (cardType) {
                    case DILISA:
                    case DILISA_GRIS:
                    case DILISA_LIVERTU:
                    case DILISA_FABRICATE:
                    case DILISA_FF:
                    case DIL_GARANTIZADA:
                        isDictas = true;
                        break;
                }
                if (isDictas) {
                    pos--;
                }
                if (fragAtras instanceof CardDateFragment) {
                    // Leaving the date step resets cardValidated, so showCardData shows the masked
                    // number again.
                    cardValidated = false;
                }
                currentStep = steps.get(pos);
                // Pops one committed entry, which brings back the fragment of the step that
                // currentStep now names.
                getChildFragmentManager().popBackStack();
            } else if (fragAtras instanceof CardOtpFragment) {
                int pos = steps.indexOf(currentStep) - 1;
                // From the first position there is nothing to go back to, so the flow goes home.
                if (pos >= 0) {
                    currentStep = steps.get(pos);
                    getChildFragmentManager().popBackStack();
                } else {
                    gotoHome();
                }

            } else {
                gotoHome();
            }
        } else {
            gotoHome();
        }

    }

    @Override
    public void wrongNumberError() {
        // Returns home and reports a generic failure message to the listener.
        ScreenManager.getInstance().hideLoading();
        gotoHome();
        if (listener != null) {
            listener.onEnrollmentFailed("Ha ocurrido un error, intente más tarde.", enrollmentType, cardData);
        }
    }

    public void setCard(CreditOptions card) {
        // cardNumber takes the subtitle as it is, spaces included; the card passed in must be a
        // CardModel or the cast throws.
        cardNumber = card.getSubtitle();
        cardData = (CardModel) card;
    }

    @Override
    public void successPayment(PaymentDto dto) {

    }
}
