package util.credit4;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.aa.TabFragmentHost;
import util.credit.CreditHelper;
import util.presenters.CreditCardPresenter;
import util.securepin.CreditWalletManager;
import util.hl.CardData;
import util.carddata.CardModel;
import util.enrollment3.EnrollmentView;
import util.callback.AccountStatusCallback;
import util.callback.CreditSwitchView;
import util.navigation2.PropertiesManager;
import util.navigation2.PropertiesManager.PropertyKey;
import util.navigation2.ScreenManager;
import util.cardmodel.CreditOptions;
import util.ut.Logger2;
import util.base2.BaseFragment2;

/**
 * Fragment for the credit card carousel. It reacts to switch, enrollment and account-status
 * callbacks, and it posts the one-time alerts and analytics events that earlier steps queue
 * through flags and pending strings.
 */
public class CreditCardFragment extends BaseFragment2 implements CreditSwitchView, AccountStatusCallback, CreditCardCarousel.CarouselListener, ModalActionListener, FirstTouchFragment.FirstTouchListener, TabFragmentHost.TabFragmentListener, PageHost, EnrollmentView {

    private TextInputLayout cardNumberLayout;
    private TextInputLayout cvvLayout;
    private List<CreditOptions> cardList;
    private CreditOptions selectedCard;
    private GetSwitchDTO switchDto;
    private Stepper stepper;
    private TextView amountText;
    private TextView amountTitle;
    private RelativeLayout amountContainer;
    private LabelCreditDto enableRucLabel;
    private CreditCardCarousel carousel;
    private CreditCardPresenter presenter;
    private View cardListContainer;
    private CardModel creditCard;
    private View contentView;
    private Button primaryButton;
    private Button secondaryButton;
    private EditText cvvInput;
    private final CreditWalletManager cardRepository = new CreditWalletManager();
    PropertiesManager labelStore = null;
    private LabelCreditDto labelDtoTwo = null;
    private boolean canAddCard = false;
    private boolean cardSet = false;
    private int counter = 0;
    private boolean cardCountChanged = false;

    private String cardOnText = "";
    private String cardOffText = "";
    private String cardRetriesText = "";
    private String pendingSwitchAction = "";

    private boolean flagThree = false;
    private String increaseRequestAlert = "";

    private boolean flagFive = false;

    private boolean canEnroll = true;
    private String cardId = "-1";
    private boolean flagNine = false;
    private boolean autoEnrollAccepted = false;
    private boolean defaultFlowSelected = false;

    private boolean flagThirteen = false;


    private View cardAddContainer;

    private CardView cardContainer3;

    private EditText cardNumberEdit;

    private SharedPreferences preferences;

    private TextView descRequest;


    private String cardStep = "";

    @Override
    public void showSwitchLoading() {
        // Callbacks can arrive after the fragment is detached, so every view access sits behind
        // isAdded().
        if (isAdded()) {
            hideProgressDialog();
            if (isAdded() && isVisible()) {
                cardAddContainer.setVisibility(View.VISIBLE);
                setHasOptionsMenu(true);
                // Any exception while resetting the inputs is swallowed, so clearInputErrors and
                // openCreditCardOptions still run.
                try {
                    cardNumberLayout.setError(null);
                    cvvLayout.setError(null);
                    cardNumberEdit.setText(null);
                    cvvInput.setText(null);
                } catch (Exception e) {
                }
                clearInputErrors();
                // The header is set only for a loaded but empty list. A null list means no cards
                // have arrived yet, and the header is left alone.
                if (cardList != null && cardList.size() == 0) {
                interactionListener.initCustomHeader(false, true, false, false, false, AppSession.getInstance().getRemoteConfig().getString(R.string.add_tarjeta), false);
                }
            }
            // This runs whenever the fragment is added, even when it is not visible.
            openCreditCardOptions();
        }
    }

    @Override
    public void hideSwitchLoading() {
        ScreenManager.getInstance().hideLoading();
        // This re-arms enrollment, so the next enrollmentSuccess with no bind and no
        // auto-enrollment cancels the application instead of enrolling.
        canEnroll = true;
    }

    @Override
    public void enrollmentSuccess() {
        if (isAdded() && selectedCard != null) {
            ScreenManager.getInstance().hideLoading();
            boolean isAutoEnrollment = true;
            // Auto-enrollment defaults to true when no key is stored. This key uses the subtitle,
            // while the other two keys use the footer.
            if (preferences.contains("isAutoenrollment" + selectedCard.getSubtitle()))
                isAutoEnrollment = preferences.getBoolean("isAutoenrollment" + selectedCard.getSubtitle(), false);
            if (isAutoEnrollment) {
                // A stored "isSeguros" value of true turns auto-enrollment off for this card.
                if (preferences.contains("isSeguros" + selectedCard.getFooter()))
                    isAutoEnrollment = !preferences.getBoolean("isSeguros" + selectedCard.getFooter(), false);
            }
            boolean bind = false;
            if (preferences.contains("setAutoEnrollment" + selectedCard.getFooter()))
                bind = (preferences.getBoolean("setAutoEnrollment" + selectedCard.getFooter(), false));
            // With neither a bind nor auto-enrollment, canEnroll decides the path. If it is false
            // the card is enrolled, otherwise the selected application is cancelled.
            if (!bind && !isAutoEnrollment) {
                if (!canEnroll)
                    enrollCard();
                else {
                    presenter.cancelSelectedApplication(selectedCard, "");
                }

            } else {
                canEnroll = true;
                if (labelStore.hasProperty(PropertyKey.LabelsEnableRuc))
                    enableRucLabel = new Gson().fromJson(labelStore.getProperty(PropertyKey.LabelsEnableRuc), LabelCreditDto.class);
                boolean enableRuc = CreditHelper.getInstance().isRucEnabled(enableRucLabel);
                boolean hasFt = false;
                if (hasFunctionality()) {
                    // The version field is a comma-separated list and only the exact entry "1"
                    // counts. For example, "2,1" takes getEnabled(), while "2,3" leaves the flag
                    // false.
                    String[] listVersions = switchDto.getData().getFunctionalities().getFt().getVersion().split(",");
                    for (String listVersion : listVersions) {
                        if (listVersion.equalsIgnoreCase("1")) {
                            hasFt = switchDto.getData().getFunctionalities().getFt() != null ? switchDto.getData().getFunctionalities().getFt().getEnabled() : true;
                            break;
                        }
                    }
                }
                // The three per-card keys are removed only after a bind, so the next call for this
                // card falls back to the defaults.
                if (bind) { // si es verdad es que hay bind
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.remove("setAutoEnrollment" + selectedCard.getFooter());
                    editor.remove("isSeguros" + selectedCard.getFooter());
                    editor.remove("isAutoenrollment" + selectedCard.getSubtitle());
                    editor.apply();
                }
                // When RUC and the "1" functionality are both on, the primary button shows without
                // checking for a stored card.
                if (enableRuc && hasFt) {
                    secondaryButton.setVisibility(View.GONE);
                    primaryButton.setVisibility(View.VISIBLE);
                } else {
                    CardModel card = (CardModel) selectedCard;
                    // The lookup tries the card id, the raw footer and the decrypted footer under
                    // the current profile. A found card shows the primary button, otherwise the
                    // secondary one.
                    String idMatch = decrypt(card.getFooter());
                    CardData cardData = cardRepository.findCardAcrossIds(card.getCardId(), card.getFooter(), idMatch, getProfileId());
                    Logger2.log("Card: %s", cardData != null ? "Existe" : "No existe");
                    if (cardData != null) {
                        secondaryButton.setVisibility(View.GONE);
                        primaryButton.setVisibility(View.VISIBLE);
                    } else {
                        secondaryButton.setVisibility(View.VISIBLE);
                        primaryButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void showSwitchEmpty() {
        ScreenManager.getInstance().hideLoading();
        canEnroll = true;
        // An empty switch response restarts the presenter from the beginning.
        presenter.initialize();
    }

    @Override
    public void onCardActionResult(String message, String errorCode, CardModel selectedCard) {
        if (isAdded()) {
            // The message is kept and shown as an error alert on the next showSwitchList, then
            // cleared there.
            cardStep = message;

            // "03-AC" additionally makes that next showSwitchList publish the registration-error
            // analytics event.
            if (errorCode.equals("03-AC"))
                flagThirteen = true;
        }
    }

    @Override
    public String getProfileId() {
        // This reads from the shared PropertiesManager instance, not from labelStore.
        return PropertiesManager.getInstance().getProperty(PropertyKey.ProfileId);
    }

    @Override
    public void hideProgressDialog() {
        // This hides both the screen-wide loader and the fragment's own loader.
        if (isAdded()) {
            ScreenManager.getInstance().hideLoading();
            hideLoading();
        }
    }

    private boolean awaitingCards = false;

    @Override
    public void showSwitchList(List<CreditOptions> data, boolean canAddCard) {
        if (isAdded()) {
            this.awaitingCards = false;
            this.canAddCard = canAddCard;
            // When the property is absent, the label parsed on an earlier call is reused.
            if (labelStore.hasProperty(PropertyKey.LabelsEnableRuc))
                enableRucLabel = new Gson().fromJson(labelStore.getProperty(PropertyKey.LabelsEnableRuc), LabelCreditDto.class);
            boolean enableRuc = CreditHelper.getInstance().isRucEnabled(enableRucLabel);
            boolean hasFile = false;
            if (hasFunctionality()) {
                String[] listVersions = switchDto.getData().getFunctionalities().getFt().getVersion().split(",");
                for (String listVersion : listVersions) {
                    if (listVersion.equalsIgnoreCase("1")) {
                        hasFile = switchDto.getData().getFunctionalities().getFt() != null ? switchDto.getData().getFunctionalities().getFt().getEnabled() : true;
                        break;
                    }
                }
            }

            // The order matters here. Block and add-permission set the button first, then the RUC
            // check below can only hide it, never show it.
            secondaryButton.setVisibility(canShowBlock() && canAddCard ? View.VISIBLE : View.GONE);

            if (enableRuc && hasFile) {
                secondaryButton.setVisibility(View.GONE);
            }
            cardList = data;
            // A pending creditCard takes priority over the current selection. It is cleared
            // further down, so it applies to one list update only.
            CreditOptions SelectedCard = selectedCard;
            if (creditCard != null)
                SelectedCard = creditCard;
            carousel.updateCards(data);
            if (data.size() > 0) {
                // Only the first card's badge drives the amount and stepper area. Badges other
                // than "1" and "3" change nothing.
                String type = data.get(0).getBadge();
                if (type != null) {
                    switch (type) {
                        case "1": {
                            String strAmount = data.get(0).getActionLabel();
                            stepper.setStep(7, null);
                            amountContainer.setVisibility(View.VISIBLE);
                            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                            dfs.setGroupingSeparator(',');
                            dfs.setDecimalSeparator('.');
                            // The amount must be an integer string; otherwise parseInt throws. For
                            // example, "15000" becomes "$ 15,000.00", and "0" becomes "$ .00"
                            // because the pattern has no required integer digit.
                            DecimalFormat format = new DecimalFormat("$ #,###.00", dfs);
                            String amount = format.format(Integer.parseInt(strAmount));
                            amountText.setText(amount);
                        }
                        break;
                        case "3": {
                            amountText.setVisibility(View.GONE);
                            amountTitle.setVisibility(View.GONE);
                            amountContainer.setVisibility(View.GONE);
                            descRequest.setVisibility(View.VISIBLE);
                            descRequest.setText("Solicitud finalizada");
                            stepper.setVisibility(View.VISIBLE);
                            stepper.setStep(7, null);
                        }
                        break;
                    }
                }
                // The count is recorded once, and then frozen until the flagFive branch below
                // consumes the change.
                if (data.size() != counter && !cardCountChanged) {
                    counter = data.size();
                    cardCountChanged = true;
                }
                cardListContainer.setVisibility(View.VISIBLE);
                cardAddContainer.setVisibility(View.GONE);

                bindClickListeners();
                closeTooltip();
                refreshFlexPayment(0);
            }
            // When flagFive is set and the count changed, the selection is dropped, so the
            // carousel opens on the first card.
            if (flagFive && cardCountChanged) {
                flagFive = false;
                cardCountChanged = false;
                counter = data.size();
                SelectedCard = null;
            }
            // A card the carousel no longer holds gives indexOf -1 and falls back to page 0.
            if (SelectedCard != null) {
                CreditOptions updatedCard = carousel.selectCard(SelectedCard);
                int pos = data.indexOf(updatedCard);
                if (pos < 0)
                    pos = 0;
                onCardPageSelected(pos);
            } else {
                onCardPageSelected(0);
            }
            // This is cleared after use, so a later list update keeps the carousel's own
            // selection.
            creditCard = null;
            setHasOptionsMenu(true);
            if (ScreenManager.getInstance().isLoadingVisible())
                hideProgressDialog();
            openCreditCardOptions();
            // All the one-time alerts below need a selected card. Without one, their flags and
            // pending strings stay set for a later call.
            if (selectedCard != null) {
                String subtitle = "";
                // Only the last four characters are kept for analytics. For example, "1234567890"
                // gives "7890", and shorter values are used whole.
                if (!TextUtils.isEmpty(selectedCard.getSubtitle()))
                    if (selectedCard.getSubtitle().length() > 4)
                        subtitle = selectedCard.getSubtitle().substring(selectedCard.getSubtitle().length() - 4);
                    else
                        subtitle = selectedCard.getSubtitle();

                // A non-empty pending action posts one notification and one analytics event, then
                // is reset to "" so it fires only once.
                if (!pendingSwitchAction.equals("")) {
                    if (PropertiesManager.getInstance().hasProperty(PropertyKey.LabelsCardOn)) {
                        labelDtoTwo = new Gson().fromJson(PropertiesManager.getInstance().getProperty(PropertyKey.LabelsCardOn), LabelCreditDto.class);
                    }
                    // When the property is missing, labelDtoTwo keeps whatever an earlier call
                    // parsed.
                    if (labelDtoTwo.getData() != null && labelDtoTwo.getData().getData() != null) {
                        // If a key appears more than once, the last match wins. Texts that are not
                        // found keep their previous values.
                        for (int indice = 0; indice < labelDtoTwo.getData().getData().size(); indice++) {
                            if (labelDtoTwo.getData().getData().get(indice).getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_ALERT_ON_TEXT"))
                                cardOnText = labelDtoTwo.getData().getData().get(indice).getLabelValue();
                            if (labelDtoTwo.getData().getData().get(indice).getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_ALERT_OFF_TEXT"))
                                cardOffText = labelDtoTwo.getData().getData().get(indice).getLabelValue();
                            if (labelDtoTwo.getData().getData().get(indice).getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_ALERT_RETRIES_TEXT"))
                                cardRetriesText = labelDtoTwo.getData().getData().get(indice).getLabelValue();
                        }
                    }
                    if (pendingSwitchAction.equals("W")) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name), "CardCarrouselFragment");
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_holder_tag), selectedCard.getPromoCode());
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.ult4dig), subtitle);
                        bundle.putString("codStatus", "");
                        bundle.putString("status", cardRetriesText);
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_type_tag), selectedCard.getTermsUrl());
                        // The event's option text is chosen by the current on/off status, where
                        // "1" counts as on.
                        boolean isOn = selectedCard.getLockButton().getOnOff().getStatus().equals("1");
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.option), (isOn) ? "Error apagar tarjeta." : "Error prender tarjeta.");
                        LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig()
                                .getString(R.string.turnOnCard), bundle, ShoppingAppApplication
                                .getAppContext());
                        AppSession.getInstance().getAnalyticsTracker().showWarningAlertNotification(cardRetriesText);
                    } else {
                        String txtNotification = "";
                        // Any action other than "W" and "ON" is reported as switched off.
                        if (pendingSwitchAction.equals("ON"))
                            txtNotification = cardOnText;
                        else {
                            txtNotification = cardOffText;
                        }
                        String finalSubtitle = subtitle;
                        showAlertNotification(AdvertisementView.AlertType.DONE_CHECK, txtNotification, null);
                        Bundle bundle = new Bundle();
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name), "CardCarrouselFragment");
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_holder_tag), selectedCard.getPromoCode());
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.ult4dig), finalSubtitle);
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_type_tag), selectedCard.getTermsUrl());
                        if (pendingSwitchAction.equals("ON"))
                            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.option), "Encendido exitoso.");
                        else
                            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.option), "Apagado exitoso.");
                        LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig()
                                .getString(R.string.turnOnCard), bundle, ShoppingAppApplication
                                .getAppContext());
                    }
                    pendingSwitchAction = "";
                }
                // This is a one-time success alert for a newly usable card, cleared before the
                // event is published.
                if (cardSet) {
                    cardSet = false;
                    String txtNotification = "¡Felicidades! Ya puedes utilizar tu tarjeta";

                    Bundle bundleForAnalytics = new Bundle();
                    bundleForAnalytics.putString(
                            AppSession.getInstance().getRemoteConfig()
                                    .getString(R.string.screen_name_tag),
                            "CardCarrouselFragment");
                    bundleForAnalytics.putString(
                            AppSession.getInstance().getRemoteConfig()
                                    .getString(R.string.step_tag),
                            txtNotification);
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.tipoTarjeta), selectedCard.getTermsUrl());
                    LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig()
                                    .getString(R.string.request_card_tag), bundleForAnalytics,
                            ShoppingAppApplication.getAppContext());

                    showAlertNotification(AdvertisementView.AlertType.DONE_LEFT, "¡Felicidades! Ya puedes utilizar tu tarjeta.", null);
                }
                // This is a one-time event for a card saved through auto-enrollment.
                if (autoEnrollAccepted) {
                    Bundle bundleForAnalytics = new Bundle();
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name),
                            "CardCarrouselFragment");
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.step), "Tarjeta Registrada Con Exito - Mi Credito");
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.tipoTarjeta), selectedCard.getTermsUrl());
                    String statusTarjeta = "";
                    // A non-empty details URL takes precedence over the on/off status when
                    // labelling the card state.
                    if (selectedCard.getDetailsUrl() != null && !selectedCard.getDetailsUrl().equalsIgnoreCase("")) {
                        statusTarjeta = "Tarjeta Bloqueada";
                    } else if (selectedCard.getLockButton() != null && selectedCard.getLockButton().getOnOff() != null && selectedCard.getLockButton().getOnOff().getStatus().equals("1")) {
                        statusTarjeta = "Tarjeta Apagada";
                    } else {
                        statusTarjeta = "Tarjeta Prendida";
                    }
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.statusTarjeta), statusTarjeta);
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.tarjetaTitular), selectedCard.getDescription());
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig()
                            .getString(R.string.tipo_ruc_tag), CreditHelper.getInstance().getStrengthLabel(selectedCard.getButtonLabel()));
                    LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig()
                                    .getString(R.string.registro_tarjeta_tag), bundleForAnalytics,
                            ShoppingAppApplication.getAppContext());

                    autoEnrollAccepted = false;
                    showAlertNotification(AdvertisementView.AlertType.DONE_CHECK, "Tarjeta guardada con éxito", null);
                }
                // This is a one-time event for the flow chosen from the first-touch screen.
                if(defaultFlowSelected) {
                    defaultFlowSelected = false;
                    Bundle bundleForAnalytics = new Bundle();
                    bundleForAnalytics.putString(
                            AppSession.getInstance().getRemoteConfig()
                                    .getString(R.string.screen_name_tag),
                            "CardCarrouselFragment");
                    bundleForAnalytics.putString(
                            AppSession.getInstance().getRemoteConfig()
                                    .getString(R.string.step_tag),
                            "Actualizaste tu tarjeta con exito");
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.tipoTarjeta), selectedCard.getTermsUrl());
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig()
                            .getString(R.string.tipo_ruc_tag), CreditHelper.getInstance().getStrengthLabel(selectedCard.getButtonLabel()));
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig()
                            .getString(R.string.servicio_referido_tag), "Primer Toque");


                    LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig()
                                    .getString(R.string.verificacion_datos_tarjeta_tag), bundleForAnalytics,
                            ShoppingAppApplication.getAppContext());
                    showAlertNotification(AdvertisementView.AlertType.DONE_CHECK, "Actualizaste tu tarjeta con éxito", null);
                }
                // The stored error text is always shown as an alert. The extra analytics event
                // only fires when "03-AC" was received.
                if (!cardStep.equalsIgnoreCase("")) {
                    showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, cardStep, null);
                    // flagThirteen is not reset here, so a later error message with a different
                    // code still publishes this event.
                    if(flagThirteen){
                        Bundle bundleForAnalytics = new Bundle();
                        bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name),
                                "CardCarrouselFragment");
                        bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.step), "Tarjeta Registrada Error - Mi Credito");
                        bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.status_analytics), cardStep);
                        bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.tipoTarjeta), selectedCard.getTermsUrl());
                        bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.tarjetaTitular), selectedCard.getDescription());
                        bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig()
                                .getString(R.string.tipo_ruc_tag), CreditHelper.getInstance().getStrengthLabel(selectedCard.getButtonLabel()));
                        LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig()
                                        .getString(R.string.registro_tarjeta_tag), bundleForAnalytics,
                                ShoppingAppApplication.getAppContext());
                    }
                    cardStep = "";
                }
                // Posts the pending credit-line increase alert and its analytics event once, and
                // hides the related card container.
                if (flagThree) {
                    cardContainer3.setVisibility(View.GONE);

                    showAlertNotification(AdvertisementView.AlertType.DONE_CHECK, increaseRequestAlert, null);
                    flagThree = false;
                    Bundle bundle = new Bundle();
                    bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name), "CardCarrouselFragment");
                    bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_holder_tag), selectedCard.getPromoCode());
                    bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.ult4dig), subtitle);
                    bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_type_tag), selectedCard.getTermsUrl());
                    bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.option), increaseRequestAlert);
                    LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig()
                            .getString(R.string.increaseCreditLine), bundle, ShoppingAppApplication
                            .getAppContext());
                }
            }
        }
    }
}
