package util.credit4;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;
import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard_v2;
import mx.com.mitedor.shoppingapp.digitalwallet.transfer.TransferDigitalWalletActivity;

import org.apache.commons.lang3.BooleanUtils;

import util.base2.BaseFragment2;
import util.callback.AccountStatusCallback;
import util.callback.CreditSwitchView;
import util.card3.CardEnrollFragment;
import util.cardmodel.CreditOptions;
import util.carddata.CardModel;
import util.config.FirebaseManager;
import util.credit.CreditHelper;
import util.enrollment3.EnrollmentView;
import util.navigation2.AnalyticsManager;
import util.navigation2.CardListener;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.presenters.CreditCardPresenter;
import util.securepin.CreditWalletManager;
import util.tabhost.TabFragmentHost;
import util.wallet.CardData;

public class CreditCardFragment extends BaseFragment2 implements
        CreditSwitchView,
        AccountStatusCallback,
        CreditCardCarousel.CarouselListener,
        ModalActionListener,
        FirstTouchDialog.FirstTouchListener,
        TabFragmentHost.TabFragmentListener,
        PifActionListener, EnrollmentView {

    private CreditCardPresenter presenter;
    /**
     * A single repository is used for every saved card and wallet lookup in this fragment.
     */
    private final CreditWalletManager cardRepository = new CreditWalletManager();

    PropertiesManager labelStore = null;

    private LabelCreditDto labelDtoTwo = null;

    private boolean flagOne = false;

    private TextView headerText;
    private LabelCreditDto increaseLineLabel = null;
    private LabelCreditDto cardLockLabel = null;
    private CardView balanceCard;
    private View walletView;
    private CardView cardContainer;
    private CardView cardContainer3;

    private Button primaryButton;
    private Button secondaryButton;
    private TextView addCashTitle;
    private TextView addCashSubtitle;

    private LinearLayout container;
    private View rootView;
    private CreditOptions selectedCard;

    private boolean canAddCard = false;

    /**
     * pendingFlag is a boxed Boolean that starts as FALSE. It changes only when the
     * CARD_APPLY_V2_SEGUROS_ENABLE label includes its key.
     */
    private Boolean pendingFlag = Boolean.FALSE;
    /**
     * "-1" is the starting value, so the first card viewed with any other id is logged.
     */
    private String cardId = "-1";
    private boolean flagNine = false;
    private GetSwitchDTO switchDto;
    private LabelCreditDto enableRucLabel;
    private StatusRequestCard statusRequestCard;
    private StatusRequestCard_v2 statusRequestCardV2;
    private boolean autoEnrollAccepted = false;
    private boolean pendingRefresh = false;
    private LabelCreditDto cardApplyLabel;

    /**
     * Muestra la sección de monedero de la tarjeta seleccionada y oculta las demás secciones de crédito.
     *
     * Funcionamiento:
     * - Si el crédito MED está disponible, actualiza los botones inferiores; si no, los oculta.
     * - Oculta las demás secciones de la tarjeta y muestra solo la tarjeta de monedero.
     * - Si isWalletCheckoutEnabled(), muestra el botón de transferencia y configura su click.
     * - Muestra el saldo de la tarjeta, o "--" si viene vacío, con textos de configuración remota según sea MED o no.
     * - Si el saldo está vacío, muestra alerta de error.
     * - Si el tipo es MED y isEnabled2() es falso, oculta el subtítulo y el botón de transferencia.
     */

    private void updateCreditSections() {
        // The bottom buttons depend on the MED credit switch. When it is off, both are hidden no
        // matter whether a card is saved.
        if (isMedCreditEnabled()) {
            updateBottomButtons();
        } else {
            secondaryButton.setVisibility(View.GONE);
            primaryButton.setVisibility(View.GONE);
        }


        LinearLayout extraStatements = rootView.findViewById(R.id.linear_statements);
        LinearLayout aboutYourPayment = rootView.findViewById(R.id.linear_about_payment);
        CardView pifLayout = rootView.findViewById(R.id.linear_pif);
        CardView cardWallet = walletView.findViewById(R.id.card_wallet);


        cardWallet.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rly_point_balance).setVisibility(View.GONE);

        extraStatements.setVisibility(View.GONE);
        aboutYourPayment.setVisibility(View.GONE);
        statusRequestCard.setVisibility(View.GONE);
        statusRequestCardV2.setVisibility(View.GONE);
        cardContainer3.setVisibility(View.GONE);

        container.setVisibility(View.GONE);
        pifLayout.setVisibility(View.GONE);
        cardContainer.setVisibility(View.GONE);
        rootView.findViewById(R.id.linear_flexpayment).setVisibility(View.GONE);

        TextView titleTxt = walletView.findViewById(R.id.balance_digital_wallet_main);
        TextView transferTitleTxt = walletView.findViewById(R.id.transfer_balance_digital_wallet_main_subtitle);
        TextView transferTxt = walletView.findViewById(R.id.transfer_balance_digital_wallet_main);

        balanceCard.setVisibility(View.GONE);
        // transferTxt starts hidden and is shown only when wallet checkout is enabled; the MED
        // check at the end of this method then sets its final state.
        transferTxt.setVisibility(View.GONE);

        if (isWalletCheckoutEnabled()) {
            transferTxt.setVisibility(View.VISIBLE);
            transferTxt.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("eventCategory", "monedero");
                bundle.putString("eventAction", "transferir desde credito");
                bundle.putString("eventLabel", "iniciar transferencia");
                // The analytics event is published before the transfer screen opens, so it is
                // recorded even if the activity does not start.
                LiverpoolAnalytics.publish("monedero_digital", bundle, ShoppingAppApplication.getAppContext());
                TransferDigitalWalletActivity.startWithFlags(CreditCardFragment.this, true, false);
            });
        }

        // selectedCard must be a CardModel, or this cast throws ClassCastException.
        CardModel creditCard = (CardModel) selectedCard;
        // getCardBalance() must not be null; only an empty string is handled. An empty balance
        // shows "--" in the title and also raises the error alert further down.
        String balance = creditCard.getCardBalance().isEmpty() ? "--" : creditCard.getCardBalance();
        // index is the length of the MED title. It marks where the "\n" plus balance suffix begins
        // in the spannable built below.
        int index = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletTitleLandingMed).length();

        if (creditCard.getCardType().equalsIgnoreCase("MED")) {
            String amount = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletTitleLandingMed) + "\n" + balance;
            Spannable wordToSpan = new SpannableString(amount);
            AbsoluteSizeSpan subtitle = new AbsoluteSizeSpan(16, true);
            // Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE. The size span runs from index to the
            // end, so it covers the newline and the balance. For example, a 5-character title plus
            // "\n" plus "$100" gives a 10-character string, and the 16dp size applies to
            // characters 5 to 10.
            wordToSpan.setSpan(subtitle, index, amount.length(), 33);
            // The gray color covers only characters 0 to index, which is the remote title. If the
            // balance text changes, this boundary still holds because index is taken from the
            // title alone.
            wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.gray1)), 0, index, 33);

            titleTxt.setText(wordToSpan);

            String btnTitle = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonTitleInfoMed);
            String btnSubtitle = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonSubtitleInfoMed);
            transferTxt.setText(btnTitle);
            transferTitleTxt.setText(btnSubtitle);
        } else {
            String title = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletTitleLanding) + "\n" + balance;

            Spannable wordToSpan = new SpannableString(title);
            wordToSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletTitleLandingMed).length(), 33);
            titleTxt.setText(wordToSpan);

            String btnTitle = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonTitleInfo);
            String btnSubtitle = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonSubtitleInfo);
            transferTxt.setText(btnTitle);
            transferTitleTxt.setText(btnSubtitle);
        }

        // An empty balance triggers the error alert after the title has already been filled with
        // "--".
        if (creditCard.getCardBalance().isEmpty()) {
            String errorMessage = AppSession.getInstance().getRemoteConfig().getString(R.string.wallet_error);
            showErrorAlertNotification(errorMessage);
        }

        // This check runs last, so it decides the final visibility of transferTxt. It overrides
        // the GONE set above and the VISIBLE set when wallet checkout is enabled. Any new
        // visibility rule for the transfer button has to live here or after this point.
        if (creditCard.getCardType().equals("MED") && !creditCard.isEnabled2()) {
            transferTitleTxt.setVisibility(View.GONE);
            transferTxt.setVisibility(View.GONE);
        } else {
            transferTitleTxt.setVisibility(View.VISIBLE);
            transferTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Obtiene desde backend el label INCREASE_CREDIT_LINE.
     *
     * Funcionamiento:
     * - Si responde correctamente con un LabelCreditDto, lo guarda en increaseLineLabel.
     * - Si cardLockLabel ya existe, aplica las etiquetas con la llave "INCREASE_CREDIT_LINE".
     * - Guarda el label en props bajo PropertiesManager.PropertyKey.LabelsIncreaseLine.
     * - Con o sin error, continúa con CONF_ENABLE_USE_RUC.
     */

    private void loadIncreaseCreditLineLabel() {
        presenter.requestLabel("INCREASE_CREDIT_LINE", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                loadEnableRucLabel();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                // A successful response that is not a LabelCreditDto is ignored, but the chain
                // still moves on.
                if (response instanceof LabelCreditDto) {
                    increaseLineLabel = (LabelCreditDto) response;
                    // cardLockLabel is set earlier in the chain by CARD_LOCK_CAT. If that request
                    // failed, this label is still stored in labelStore but never applied. Moving
                    // this request ahead of CARD_LOCK_CAT would mean it is never applied.
                    if (cardLockLabel != null) {
                        CardListener.applyLabels(increaseLineLabel, "INCREASE_CREDIT_LINE");
                    }

                    Gson gson = new Gson();
                    labelStore.setProperty(PropertiesManager.PropertyKey.LabelsIncreaseLine, gson.toJson(increaseLineLabel));
                }
                loadEnableRucLabel();
            }
        });

    }

    /**
     * Muestra la pantalla de seguro PIF para la tarjeta seleccionada.
     *
     * Funcionamiento:
     * - Valida que getInsuranceFlag() no sea nulo e igual a "true", y que getCardholderType() sea "1".
     * - Crea PifFragment con selectedCard y position.
     * - Asigna listener this.
     * - Asigna rango de edad usando dates.
     * - Muestra el fragment en pantalla con tag SegurosPifFragment.
     */

    private void showPifInsurance(int position, CreditCardPresenter.DateDifference dates) {
        CardModel creditCard = (CardModel)selectedCard;
        // The insurance flag is checked for null, but getCardholderType() is not, so it must be
        // non-null here. The screen opens only when the flag is "true" in any case and the
        // cardholder type is "1"; otherwise nothing happens.
        if (creditCard.getInsuranceFlag() != null && creditCard.getInsuranceFlag().equalsIgnoreCase("true") && creditCard.getCardholderType().equalsIgnoreCase("1")) {
            PifFragment fragment = PifFragment.newInstance(selectedCard, position);
            fragment.setListener(this);
            fragment.setAgeRange(dates);
            // The fragment is shown under the tag "SegurosPifFragment".
            ScreenManager.getInstance().showFragmentInMain(fragment, "SegurosPifFragment", true, null);
        }
    }

    /**
     * Obtiene desde backend el label ADD_CREDIT_CARD.
     *
     * Funcionamiento:
     * - Si responde correctamente con un LabelCreditDto, aplica las etiquetas con la llave "ADD_CREDIT_CARD".
     * - Guarda en props bajo PropertiesManager.PropertyKey.LabelsAddCreditCard.
     * - Con o sin error, continúa con INCREASE_CREDIT_LINE.
     */

    private void loadAddCreditCardLabel() {
        presenter.requestLabel("ADD_CREDIT_CARD", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                loadIncreaseCreditLineLabel();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    LabelCreditDto labelTo = (LabelCreditDto) response;
                    // Unlike INCREASE_CREDIT_LINE, this label is applied unconditionally whenever
                    // it arrives.
                    CardListener.applyLabels(labelTo, "ADD_CREDIT_CARD");
                    Gson gson = new Gson();
                    labelStore.setProperty(PropertiesManager.PropertyKey.LabelsAddCreditCard, gson.toJson(labelTo));
                }
                loadIncreaseCreditLineLabel();
            }
        });
    }

    /**
     * Compone visualmente un texto de paso numérico.
     *
     * Funcionamiento:
     * - Si stepLabel viene nulo, regresa null.
     * - Crea SpannableString con stepLabel.
     * - Aplica negrita al inicio hasta stepNumber.
     * - Aplica el color rosaLiverpool al mismo rango.
     * - Regresa el texto enriquecido.
     */

    private SpannableString composeStep(int stepNumber, String stepLabel) {
        if (stepLabel != null) {
            SpannableString text = new SpannableString(stepLabel);
            // Flag 0x22 is Spannable.SPAN_EXCLUSIVE_INCLUSIVE. stepNumber is the end offset of the
            // span, not a step count, and it must not exceed stepLabel.length() or setSpan throws.
            // For example, with "1. Elige" and stepNumber 2, only "1." is bold and colored.
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, stepNumber, 0x22);
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.rosaLiverpool)), 0, stepNumber, 0x22);
            return text;
        } else {
            return null;
        }
    }

    /**
     * Obtiene desde backend el label CARD_APPLY_V2_SEGUROS_ENABLE.
     *
     * Funcionamiento:
     * - Si responde correctamente con un LabelCreditDto, lo guarda en cardApplyLabel y aplica las etiquetas.
     * - Si existe getData().getData(), recorre la lista buscando labelKey igual a "CARD_APPLY_V2_SEGUROS_ENABLE".
     * - Actualiza pendingFlag con el valor booleano de getLabelValue().
     * - Guarda en props bajo PropertiesManager.PropertyKey.LabelsCardApplySeguros.
     * - Con o sin error, continúa a fetchNipButtonAdmin().
     */

    private void loadCardApplySegurosLabel() {
        presenter.requestLabel("CARD_APPLY_V2_SEGUROS_ENABLE", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                fetchNipButtonAdmin();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                // This request is separate from the main chain; it always continues to
                // fetchNipButtonAdmin(), whether it succeeds or fails.
                if (response instanceof LabelCreditDto) {
                    cardApplyLabel = (LabelCreditDto) response;
                    CardListener.applyLabels(cardApplyLabel, "CARD_APPLY_V2_SEGUROS_ENABLE");

                    if (cardApplyLabel.getData() != null && cardApplyLabel.getData().getData() != null) {
                        for (int i = 0; i < cardApplyLabel.getData().getData().size(); i++) {
                            // The cast assumes every element of the list is a Label; any other
                            // element type throws ClassCastException.
                            if (((Label) cardApplyLabel.getData().getData().get(i)).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SEGUROS_ENABLE")) {
                                // If several entries carry this key, the last one wins.
                                // Boolean.valueOf gives true only for "true" in any case; null or
                                // any other text gives false. pendingFlag keeps its previous value
                                // when no entry matches.
                                pendingFlag = Boolean.valueOf(((Label) cardApplyLabel.getData().getData().get(i)).getLabelValue());
                            }
                        }
                    }

                    Gson gson = new Gson();
                    labelStore.setProperty(PropertiesManager.PropertyKey.LabelsCardApplySeguros, gson.toJson(cardApplyLabel));
                }
                fetchNipButtonAdmin();
            }
        });
    }

    /**
     * Muestra un modal con el mensaje de error de permisos.
     *
     * Funcionamiento:
     * - En la acción "continuar" invoca onContinueClicked.
     * - En la acción "salir" invoca onDialogBackClick.
     */

    private void showPermissionsAlert() {
        // Both buttons only forward to this fragment's own handlers: "continuar" goes to
        // onContinueClicked and "salir" goes to onDialogBackClick.
        AppSession.getInstance().getRemoteConfig().showAlert(false, "",
                getString(R.string.text_alert_enroll_error_permissions),
                getString(R.string.continuar),
                (dialog, which) -> {
                    onContinueClicked(dialog, which);
                },
                getString(R.string.text_alert_leave),
                (dialog, which) -> {
                    onDialogBackClick(dialog, which);
                });
    }

    /**
     * Obtiene desde backend el label CARD_APPLY_V2.
     *
     * Funcionamiento:
     * - Si responde correctamente con un LabelCreditDto, aplica las etiquetas con la llave "CARD_APPLY_V2".
     * - Guarda el label en props bajo PropertiesManager.PropertyKey.LabelsCardApplyV2.
     * - Con o sin error, continúa con CARDS_VALIDATOR_ENABLE_MODULE.
     */

    private void loadCardApplyV2Label() {
        presenter.requestLabel("CARD_APPLY_V2", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                loadCardsValidatorLabel();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    LabelCreditDto labelTo = (LabelCreditDto) response;
                    CardListener.applyLabels(labelTo, "CARD_APPLY_V2");
                    Gson gson = new Gson();
                    labelStore.setProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2, gson.toJson(labelTo));

                }
                loadCardsValidatorLabel();
            }
        });
    }

    /**
     * Controla visibilidad de botones según exista la tarjeta/monedero guardado.
     *
     * Funcionamiento:
     * - Si la tarjeta es MED, busca el monedero digital con el número de tarjeta de la sesión.
     * - Si no es MED, busca la tarjeta con getCardId(), getFooter() y getSubtitle() para el perfil actual.
     * - Si existe: oculta secondaryButton y muestra primaryButton solo si canShowBlock().
     * - Si no existe: muestra secondaryButton solo si canShowBlock() && canAddCard y oculta primaryButton;
     *   si el RUC está habilitado y la funcionalidad ft con versión "1" está activa, oculta secondaryButton.
     */

    private void updateButtonVisibility() {
        CardModel creditCard = (CardModel) selectedCard;
        boolean isMedCard = creditCard.getCardType().equalsIgnoreCase("MED");
        String creditCardFooter = creditCard.getFooter();

        CardData card;
        if (isMedCard) {
            decrypt(TextUtils.isEmpty(creditCardFooter) ? "" : creditCardFooter);
            String cardNumber = AppSession.getInstance().getCardNumber();
            // Returns null when no digital wallet exists for this profile and card number. The
            // find call is made only after hasDigitalWallet confirms the wallet exists.
            card = cardRepository.hasDigitalWallet(getProfileId(), cardNumber)
                    ? cardRepository.findDigitalWallet(getProfileId(), cardNumber)
                    : null;
        } else {
            // Non-MED cards are matched by card id, footer and subtitle within the current
            // profile. A null result means no saved card, which takes the branch that offers
            // adding it.
            card = cardRepository.findCardAcrossIds(
                    creditCard.getCardId(),
                    creditCard.getFooter(),
                    creditCard.getSubtitle(),
                    getProfileId()
            );
        }

        // With a saved card or wallet, only primaryButton can show. Without one, only
        // secondaryButton can show.
        if (card != null) {
            secondaryButton.setVisibility(View.GONE);
            primaryButton.setVisibility(canShowBlock() ? View.VISIBLE : View.GONE);
        } else {
            boolean hasFirstFt = false;
            // This visibility is provisional. The RUC and ft check below may hide secondaryButton
            // again, so that check has to stay after this line.
            secondaryButton.setVisibility(canShowBlock() && canAddCard ? View.VISIBLE : View.GONE);
            primaryButton.setVisibility(View.GONE);
            boolean rucEnabled = CreditHelper.getInstance().isRucEnabled(enableRucLabel);
            if (hasFunctionality()) {
                // hasFunctionality() has already confirmed that this chain and the version are not
                // null or empty. The version is a comma-separated list, for example "1,3" splits
                // into ["1", "3"].
                String[] functionalitiesList = switchDto.getData().getFunctionalities().getFt().getVersion().split(",");
                for (int j = 0; j < functionalitiesList.length; j++) {
                    if (functionalitiesList[j].equalsIgnoreCase("1")) {
                        hasFirstFt = true;
                        if (switchDto.getData().getFunctionalities().getFt() != null) {
                            // Once entry "1" is found, the result becomes the ft enabled flag
                            // rather than simply true, and the loop stops at that entry.
                            hasFirstFt = switchDto.getData().getFunctionalities().getFt().getEnabled();
                        }
                        break;
                    }
                }
            }

            // secondaryButton is hidden only when both RUC is enabled and ft version "1" is
            // enabled. Otherwise the choice made above stays.
            if (rucEnabled && hasFirstFt) {
                secondaryButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Obtiene desde backend el label CARD_LOCK_CAT.
     *
     * Funcionamiento:
     * - Si responde correctamente con un LabelCreditDto, lo guarda en cardLockLabel y aplica las etiquetas.
     * - Guarda el label en props bajo PropertiesManager.PropertyKey.LabelsCardLockCat.
     * - Con o sin error, continúa con CARD_APPLY_V2.
     */

    private void loadCardLockCatLabel() {
        presenter.requestLabel("CARD_LOCK_CAT", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                loadCardApplyV2Label();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    cardLockLabel = (LabelCreditDto) response;
                    CardListener.applyLabels(cardLockLabel, "CARD_LOCK_CAT");

                    Gson gson = new Gson();
                    labelStore.setProperty(PropertiesManager.PropertyKey.LabelsCardLockCat, gson.toJson(cardLockLabel));
                }
                loadCardApplyV2Label();
            }
        });
    }


    /**
     * Actualiza los botones inferiores.
     *
     * Funcionamiento:
     * - Oculta secondaryButton.
     * - Muestra primaryButton solo si canShowBlock().
     */

    private void updateBottomButtons(){
        // This only ever shows primaryButton, and only when canShowBlock() allows it;
        // secondaryButton is always hidden here.
        secondaryButton.setVisibility(View.GONE);
        primaryButton.setVisibility(canShowBlock() ? View.VISIBLE : View.GONE);
    }

    /**
     * Obtiene desde backend el label CARDS_MSG_ERR_PAYMENTS.
     *
     * Funcionamiento:
     * - Si responde correctamente con un LabelCreditDto, aplica las etiquetas con la llave "CARDS_MSG_ERR_PAYMENTS".
     * - Guarda el label en props bajo PropertiesManager.PropertyKey.LabelsCardsMsgErrorPayments.
     * - Con o sin error, continúa con loadLabelsAfterPayments().
     */

    private void loadCardsMsgErrorPaymentsLabel(){
        presenter.requestLabel("CARDS_MSG_ERR_PAYMENTS", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) { loadLabelsAfterPayments(); }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    LabelCreditDto labelTo = (LabelCreditDto)response;
                    CardListener.applyLabels(labelTo, "CARDS_MSG_ERR_PAYMENTS");

                    Gson gson = new Gson();
                    labelStore.setProperty(PropertiesManager.PropertyKey.LabelsCardsMsgErrorPayments, gson.toJson(labelTo));
                }

                loadLabelsAfterPayments();
            }
        });

    }

    /**
     * Consulta la configuración remota para saber si el checkout de monedero está activo.
     */

    private boolean isWalletCheckoutEnabled() {
        // BooleanUtils.isTrue treats a null from remote configuration as false.
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isWalletCheckoutActive());
    }
    /**
     * Obtiene desde backend el label CARDS_OFF_ON.
     *
     * Funcionamiento:
     * - Si responde correctamente con un LabelCreditDto, lo guarda en labelDtoTwo y aplica las etiquetas.
     * - Guarda el label en props bajo PropertiesManager.PropertyKey.LabelsCardOn.
     * - Con o sin error, continúa con fetchCardApplyV2Enable().
     */

    private void loadCardsOnOffLabel(){
        // This request is also separate from the main chain; it always continues to
        // fetchCardApplyV2Enable().
        presenter.requestLabel("CARDS_OFF_ON", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) { fetchCardApplyV2Enable(); }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    // The CARDS_OFF_ON label is kept in labelDtoTwo as well as being stored in
                    // labelStore.
                    labelDtoTwo = (LabelCreditDto) response;
                    CardListener.applyLabels(labelDtoTwo, "CARDS_OFF_ON");

                    Gson gson = new Gson();
                    labelStore.setProperty(PropertiesManager.PropertyKey.LabelsCardOn, gson.toJson(labelDtoTwo));
                }
                fetchCardApplyV2Enable();
            }
        });
    }

    /**
     * Consulta la configuración remota para saber si el crédito MED está disponible.
     */

    private boolean isMedCreditEnabled() {
        // BooleanUtils.isTrue treats a null here as false as well, so MED credit counts as
        // unavailable until it is explicitly true.
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isMedCreditAvailable());
    }

    /**
     * Obtiene desde backend el label CARDS_VALIDATOR_ENABLE_MODULE.
     *
     * Funcionamiento:
     * - Si responde correctamente con un LabelCreditDto, aplica las etiquetas con la llave "CARDS_VALIDATOR_ENABLE_MODULE".
     * - Guarda el label en props bajo PropertiesManager.PropertyKey.LabelCardsValidator.
     * - Con o sin error, continúa con ADD_CREDIT_CARD.
     */

    private void loadCardsValidatorLabel(){
        presenter.requestLabel("CARDS_VALIDATOR_ENABLE_MODULE", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                loadAddCreditCardLabel();
            }


            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    LabelCreditDto labelTo = (LabelCreditDto)response;
                    CardListener.applyLabels(labelTo, "CARDS_VALIDATOR_ENABLE_MODULE");

                    Gson gson = new Gson();
                    labelStore.setProperty(PropertiesManager.PropertyKey.LabelCardsValidator, gson.toJson(labelTo));
                }
                loadAddCreditCardLabel();
            }
        });

    }

    /**
     * Registra en analítica la vista de la tarjeta seleccionada, salvo que flagNine esté activo.
     *
     * @param cardId The card Identifier
     */

    private void trackCardView(String cardId) {
        if (!flagNine) {
            // The event is logged only when the card id differs from the last logged one and the
            // subtitle is not empty. The stored id is updated only after logging, so a card with
            // an empty subtitle is retried on its next view.
            if (!TextUtils.equals(cardId, this.cardId) && !TextUtils.isEmpty(selectedCard.getSubtitle())) {
                Bundle attrs = new Bundle();
                attrs.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name), AppSession.getInstance().getRemoteConfig().getString(R.string.ManageCardsScreen));
                attrs.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.step), AppSession.getInstance().getRemoteConfig().getString(R.string.tag_step_view_card));
                attrs.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_lastDigits_tag),
                        (!TextUtils.isEmpty(selectedCard.getLegalText()) && selectedCard.getLegalText().contains("Monedero"))
                        ? selectedCard.getSubtitle().substring(selectedCard.getSubtitle().length()-4)
                        : selectedCard.getSubtitle().replaceAll("X", ""));
                attrs.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.type_card_tag),
                        (!TextUtils.isEmpty(selectedCard.getLegalText()) && selectedCard.getLegalText().contains("Monedero"))
                        ? "Monedero"
                        : selectedCard.getLegalText());
                AnalyticsManager.getInstance().logEvent(attrs,
                        AppSession.getInstance().getRemoteConfig().getString(R.string.tag_view_card));
                this.cardId = cardId;
            }

        } else{
            // flagNine suppresses exactly one call. It is cleared here, so the next call logs
            // normally.
            flagNine = false;
        }

    }

    /**
     * Obtiene desde backend el label CONF_ENABLE_USE_RUC.
     *
     * Funcionamiento:
     * - Si responde correctamente con un LabelCreditDto, lo guarda en enableRucLabel y aplica las etiquetas.
     * - Guarda el label en props bajo PropertiesManager.PropertyKey.LabelsEnableRuc.
     * - Con o sin error, continúa con CARDS_MSG_ERR_PAYMENTS.
     */

    private void loadEnableRucLabel() {
        presenter.requestLabel("CONF_ENABLE_USE_RUC", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) { loadCardsMsgErrorPaymentsLabel(); }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    enableRucLabel = (LabelCreditDto)response;
                    CardListener.applyLabels(enableRucLabel, "CONF_ENABLE_USE_RUC");

                    Gson gson = new Gson();
                    labelStore.setProperty(PropertiesManager.PropertyKey.LabelsEnableRuc, gson.toJson(enableRucLabel));
                }
                loadCardsMsgErrorPaymentsLabel();
            }
        });
    }

    /**
     * Verifica si la respuesta de funcionalidades trae el nodo ft con version.
     *
     * Funcionamiento:
     * - Devuelve true solo si switchDto no es nulo, trae getData(), getFunctionalities() y getFt().
     * - Además valida que getVersion() no venga vacío.
     */

    private boolean hasFunctionality() {
        // The null checks short-circuit in order, so each getter is called only after its parent
        // is known to be non-null. The version must be non-empty, which lets callers split it
        // without further checks.
        return switchDto != null &&
                switchDto.getData() != null &&
                switchDto.getData().getFunctionalities() != null &&
                switchDto.getData().getFunctionalities().getFt() != null &&
                !TextUtils.isEmpty(switchDto.getData().getFunctionalities().getFt().getVersion());
    }

    private void showCardAuthentication(ArrayList<String> codes, CreditOptions selectedCard, String type, String referralServiceResponse) {
        // The enrollment fragment reports back to this fragment, which acts as its EnrollmentView.
        CardEnrollFragment cardEnroll = CardEnrollFragment.newInstance(this);
        cardEnroll.setOtpType(type);
        cardEnroll.setTitle(AppSession.getInstance().getRemoteConfig().getString(R.string.autenticacion_tarjeta));
        cardEnroll.setOptions(codes);
        cardEnroll.setCard(selectedCard);
        cardEnroll.setReferralService(referralServiceResponse);
        // It is shown under the tag "AddCreditCardFragment", even though the screen is for card
        // authentication.
        ScreenManager.getInstance().showFragment(cardEnroll, "AddCreditCardFragment");
    }

    /**
     * Obtiene desde backend el label CUSTOMER_MSG_ERR_UPDATE_500.
     *
     * Funcionamiento:
     * - Si responde correctamente con un LabelCreditDto, aplica las etiquetas con la llave "CUSTOMER_MSG_ERR_UPDATE_500".
     * - Guarda el label en props bajo PropertiesManager.PropertyKey.LabelsCustomerMsgError500.
     * - Con o sin error, continúa con CARD_LOCK_CAT.
     */

    private void loadCustomerMsgErrorLabel() {
        presenter.requestLabel("CUSTOMER_MSG_ERR_UPDATE_500", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                loadCardLockCatLabel();
            }


            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    // This request starts the main label chain, which runs one request at a time
                    // in this order: CUSTOMER_MSG_ERR_UPDATE_500, CARD_LOCK_CAT, CARD_APPLY_V2,
                    // CARDS_VALIDATOR_ENABLE_MODULE, ADD_CREDIT_CARD, INCREASE_CREDIT_LINE,
                    // CONF_ENABLE_USE_RUC, CARDS_MSG_ERR_PAYMENTS, then loadLabelsAfterPayments().
                    // Both callbacks advance the chain, so a failed or non-LabelCreditDto response
                    // skips only its own label.
                    LabelCreditDto labelTo = (LabelCreditDto)response;
                    CardListener.applyLabels(labelTo, "CUSTOMER_MSG_ERR_UPDATE_500");

                    Gson gson = new Gson();
                    labelStore.setProperty(PropertiesManager.PropertyKey.LabelsCustomerMsgError500, gson.toJson(labelTo));
                }
                loadCardLockCatLabel();
            }
        });
    }

}
