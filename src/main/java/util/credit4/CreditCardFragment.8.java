package util.credit4;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import java.util.ArrayList;
import java.util.Arrays;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.turnoncard.TurnOnCardActivity;
import mx.com.mitedor.shoppingapp.credit.wallet.modal.ModalWalletActivity;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.tabhost.TabFragmentHost;
import util.base2.BaseFragment2;
import util.callback.AccountStatusCallback;
import util.callback.CreditSwitchView;
import util.carddata.CardModel;
import util.cardmodel.CreditOptions;
import util.credit.CreditHelper;
import util.enrollment3.EnrollmentView;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.pif.PifFlow;
import util.presenters.CreditCardPresenter;
import util.securepin.CreditWalletManager;
import util.wallet.CardData;

public class CreditCardFragment extends BaseFragment2 implements CreditSwitchView , AccountStatusCallback , CreditCardCarousel.CarouselListener, ModalActionListener, FirstTouchDialog.FirstTouchListener, TabFragmentHost.TabFragmentListener, PifActionListener, EnrollmentView {

    private GetSwitchDTO switchDto;
    private CardModel creditCard ;
    private CreditCardPresenter presenter;
    private CardLockModalFragment actionDialog;
    private CreditOptions selectedCard;
    private Switch cardSwitch;
    private View rootView;
    private View walletView;
    private final CreditWalletManager cardRepository = new CreditWalletManager();
    private Button primaryButton;
    private Button secondaryButton;
    PropertiesManager labelStore = null;
    private SharedPreferences preferences;
    private boolean firstLoad = true;
    private LabelCreditDto cardLockLabel = null;
    private boolean canEnroll = true;
    private String currentId = "-1";
    private boolean cardSet = false;

    /**
     * Acts only when the selected option is a CardModel that has lock-button on/off data. Any
     * other card, or a card without that data, leaves the switch untouched.
     */
    private void onSwitchToggled(CompoundButton buttonView, boolean isChecked) {
        if (!(selectedCard instanceof CardModel) ||
                selectedCard.getLockButton() == null ||
                selectedCard.getLockButton().getOnOff() == null) return;

        // A status of "1" counts as active. Any other value, including an empty one, counts as
        // inactive.
        boolean isActive = selectedCard.getLockButton().getOnOff().getStatus().equals("1");
        // The flow runs only when the checked state equals the stored status. When the revert
        // below calls setChecked(!isActive), this listener fires again with a value unequal to
        // isActive and returns at once, so the revert does not recurse.
        if (isActive == isChecked){
            // Disabled while the toggle is handled so a second tap cannot start the flow twice. It
            // is re-enabled on both branches below.
            cardSwitch.setEnabled(false);
            // When the first-touch dialog is shown, the switch goes back to the opposite of the
            // stored status instead of opening the turn-on screen.
            if (showFirstTouchIfEligible("Prender/Apagar Tarjeta")) {
                cardSwitch.setChecked(!isActive);
            } else {
                // The tag keys are read from remote config, so the event fields change if the
                // config changes.
                Bundle dataTracking = new Bundle();
                dataTracking.putString(
                        AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name),
                        "CardCarrouselFragment"
                );
                dataTracking.putString(
                        AppSession.getInstance().getRemoteConfig().getString(R.string.option),
                        isActive ? "Apagar tarjeta" : "Prender tarjeta"
                );
                dataTracking.putString(
                        AppSession.getInstance().getRemoteConfig().getString(R.string.card_holder_tag),
                        selectedCard.getPromoCode()
                );
                dataTracking.putString(
                        AppSession.getInstance().getRemoteConfig().getString(R.string.ult4dig),
                        selectedCard.getSubtitle()
                );
                dataTracking.putString(
                        AppSession.getInstance().getRemoteConfig().getString(R.string.card_type_tag),
                        selectedCard.getTermsUrl()
                );
                LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(R.string.turnOnCard), dataTracking, ShoppingAppApplication.getAppContext());

                // Most extras are keyed with the card id as a suffix, e.g. "cardType_42" for card
                // id 42. The receiving screen must build the same key from the "cardID" extra.
                Intent intent = new Intent(getActivity(), TurnOnCardActivity.class);
                intent.putExtra("cardType_" + ((CardModel) selectedCard).getCardId(), selectedCard.getTermsUrl());
                intent.putExtra("cardUserType_" + ((CardModel) selectedCard).getCardId(), selectedCard.getPromoCode());
                intent.putExtra("try", selectedCard.getLockButton().getOnOff().getRetries());
                intent.putExtra("seconds", selectedCard.getLockButton().getOnOff().getIdleTime());
                intent.putExtra("cardID", ((CardModel) selectedCard).getCardId());
                intent.putExtra("isCardTurn_" + ((CardModel) selectedCard).getCardId(), selectedCard.getLockButton().getOnOff().getStatus());
                intent.putExtra("cardImagePath_" + ((CardModel) selectedCard).getCardId(), selectedCard.getTitle());
                intent.putExtra("resId_" + ((CardModel) selectedCard).getCardId(), selectedCard.getIconResId());
                intent.putExtra("lastDigits_" + ((CardModel) selectedCard).getCardId(), selectedCard.getSubtitle());
                intent.putExtra("name_" + ((CardModel) selectedCard).getCardId(), selectedCard.getDescription());
                // Request code 101 identifies this result in onActivityResult.
                startActivityForResult(intent, 101);
            }
            cardSwitch.setEnabled(true);
        }
    }
    @Override
    public void showSwitchStatus(GetSwitchDTO switchDTO) {
        this.switchDto = switchDTO;
    }


    @Override
    public void hideSwitchStatus() {
        // Presenter callbacks can arrive after the fragment is detached. The isAdded() guard keeps
        // them from touching the screen manager then.
        if (isAdded()) {
            ScreenManager.getInstance().hideLoading();
            ScreenManager.getInstance().addFragment(PhoneSupportFragment.getInstance());
        }
    }


    @Override
    public void onResetRequested() {
        // firstLoad is cleared only on the promo path. Until that path runs, each reset request
        // shows the credit alert again.
        if (isAdded() && firstLoad) {
            boolean isProviewEnable = CreditHelper.getInstance().isCreditPromoActive();
            if (isProviewEnable) {
                // Asks for card number, CVV and OTP under flow code "03-AC".
                ArrayList <String> datosDesbloqueo = new ArrayList<>(Arrays.asList("NUMERO_TARJETA", "CVV","OTP"));
                openAuthenticationFragment(datosDesbloqueo, null, "03-AC");
                firstLoad = false;
            } else {
                CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
            }
        }
    }
    /**
     * Fills the shared lock modal from cardLockLabel. Label key "5" builds the CAT_5 texts; any
     * other key builds the CAT_9 texts with one bullet line.
     */
    @Override
    public void onTextRequested(String labelKey) {
        if (isAdded()) {
            String firstDescription;
            String secondDescription;
            String number;
            String title = "";
            // equals() is called on labelKey, so a null key throws here.
            if (labelKey.equals("5")) {
                if (actionDialog == null)
                    actionDialog = new CardLockModalFragment();
                // Texts default to empty, so a missing label shows blank rather than stale text
                // from an earlier call.
                firstDescription = "";
                secondDescription = "";
                number = "";
                if (cardLockLabel != null  && cardLockLabel.getData() != null && cardLockLabel.getData().getData() != null) {
                    // Keys are matched ignoring case. If a key repeats, the last entry wins.
                    for (int i = 0; i < cardLockLabel.getData().getData().size(); i++) {
                        if (cardLockLabel.getData().getData().get(i) != null &&
                                cardLockLabel.getData().getData().get(i).getLabelKey() != null) {
                        if (cardLockLabel.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_5_TITLE"))
                            title = cardLockLabel.getData().getData().get(i).getLabelValue();
                        else if (cardLockLabel.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_5_TEXT_1"))
                            firstDescription = cardLockLabel.getData().getData().get(i).getLabelValue();
                        else if (cardLockLabel.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_5_TEXT_2"))
                            secondDescription = cardLockLabel.getData().getData().get(i).getLabelValue();
                        else if (cardLockLabel.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_5_TEXT_2_NUMBER"))
                            number = cardLockLabel.getData().getData().get(i).getLabelValue();
                        }
                    }
                }

                actionDialog.setModalTitle(title);
                actionDialog.setFirstDescription(firstDescription);
                actionDialog.setSecondDescription(secondDescription);
                actionDialog.setNumberSecond(number);
                // The same dialog instance is reused across calls. Only the setters called here
                // are refreshed.
                actionDialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "ActionBottomDialog");
            } else {
                if (actionDialog == null)
                    actionDialog = new CardLockModalFragment();
                firstDescription = "";
                number = "";
                String firstBullet = "";
                String firstBulletText = "";
                ArrayList <CardLockModalFragment.ModalLine> elements;
                if (cardLockLabel != null && cardLockLabel.getData() != null && cardLockLabel.getData().getData() != null) {
                    for (int i = 0; i < cardLockLabel.getData().getData().size(); i++) {
                        if (cardLockLabel.getData().getData().get(i) != null &&
                                cardLockLabel.getData().getData().get(i).getLabelKey() != null) {
                        if(cardLockLabel.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_TITLE"))
                            title = cardLockLabel.getData().getData().get(i).getLabelValue();
                        else if (cardLockLabel.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_TEXT_1"))
                            firstDescription = cardLockLabel.getData().getData().get(i).getLabelValue();
                        else if (cardLockLabel.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_TEXT_1_NUMBER"))
                                    number = cardLockLabel.getData().getData().get(i).getLabelValue();
                        else if (cardLockLabel.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_BULLET_1"))
                            firstBullet = cardLockLabel.getData().getData().get(i).getLabelValue();
                        else if (cardLockLabel.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_BULLET_1_TEXT_1"))
                            firstBulletText = cardLockLabel.getData().getData().get(i).getLabelValue();
                        }
                    }
                }

                 // Always holds exactly one line, even when both bullet texts are empty.
                 elements = new ArrayList<> (Arrays.asList(
                        new CardLockModalFragment.ModalLine(firstBullet,firstBulletText)
                ));

                actionDialog.setModalTitle(title);
                actionDialog.setFirstDescription(firstDescription);
                actionDialog.setNumberFirst(number);
                actionDialog.setElements(elements);
                actionDialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "ActionBottomDialog");
            }
        }
    }
    @Override
    public void showCardDetail(String type, CreditOptions option) {

    if (isAdded()) {
        presenter.cancelSelectedApplication(option , type);
    }
    }

    /**
     * Opens the wallet modal for the selected card once its enrolled wallet entry is found. If no
     * entry is found, nothing is shown.
     */
    @Override
    public void onAddCardRequested() {
        if (!isAdded()) {
            return;
        }

        // selectedCard must be a CardModel here. Any other type throws ClassCastException.
        CardModel card = (CardModel) selectedCard;
        CardData enrolledCard = null;

        // For "MED" cards the wallet is looked up by the full card number. Other cards are looked
        // up by id, footer and subtitle.
        if (card.getTermsUrl().equalsIgnoreCase("MED")) {
            String footerValue = card.getFooter();
            // A null footer is passed on as "".
            if (TextUtils.isEmpty(footerValue))
                footerValue = "";
            // Must run before the read below: the full number is taken from AppSession, not from a
            // return value.
            decrypt(footerValue);
            String fullCardNumber = AppSession.getInstance().getCardNumber();
            if (cardRepository.hasDigitalWallet(getProfileId(), fullCardNumber)) {
                enrolledCard = cardRepository.findDigitalWallet(getProfileId(), fullCardNumber);
            }
        } else {
            enrolledCard = cardRepository.findCardAcrossIds(
                    card.getCardId(),
                    card.getFooter(),
                    card.getSubtitle(),
                    getProfileId()
            );
        }
        if (enrolledCard != null) {
            // The card type is saved before the event is published and the modal opens.
            AnalyticsManager.getInstance().saveCardType(getProfileId(), enrolledCard.getCardType());
            Bundle dataTracking = new Bundle();
            dataTracking.putString(
                    AppSession.getInstance().getRemoteConfig().getString(R.string.event),
                    AppSession.getInstance().getRemoteConfig().getString(R.string.wallet_comprar_en_tienda)
            );
            dataTracking.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.user_id), getProfileId());
            dataTracking.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_type), enrolledCard.getCardType());
            LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(R.string.wallet_comprar_en_tienda), dataTracking, ShoppingAppApplication.getAppContext());
            Intent walletIntent = new Intent(getActivity(), ModalWalletActivity.class);
            walletIntent.putExtra("arg_enrolledCard", enrolledCard);
            startActivity(walletIntent);
        }}

/**
 * Precondition: card must be a CardModel, otherwise the cast throws. cardSet records that a card
 * was supplied.
 */
public void setCard(CreditOptions card){
        this.creditCard = (CardModel) card;
        this.cardSet = true;
}

    /**
     * rootView must already be inflated with the SPEI layout. Each findViewById result is used
     * without a null check.
     */
    public void showSpeiInstructions(CardModel card, String codeResponse){
        TextView cabeceraSpa = (TextView) rootView.findViewById(R.id.txt_title);
        TextView clabeNumber = (TextView) rootView.findViewById(R.id.text_clabe_number);

        TextView intruccion1= (TextView) rootView.findViewById(R.id.text_step_one);
        TextView intruccion2= (TextView) rootView.findViewById(R.id.text_step_two);
        TextView intruccion3= (TextView) rootView.findViewById(R.id.text_step_three);
        TextView intruccion4= (TextView) rootView.findViewById(R.id.text_step_four);
        TextView intruccion5= (TextView) rootView.findViewById(R.id.text_step_five);
        TextView intruccion6= (TextView) rootView.findViewById(R.id.text_step_six);
        TextView intruccion7= (TextView) rootView.findViewById(R.id.text_step_seven);

        TextView numIntruccion1= (TextView) rootView.findViewById(R.id.text_numb_step_one);
        TextView numIntruccion2= (TextView) rootView.findViewById(R.id.text_numb_step_two);
        TextView numIntruccion3= (TextView) rootView.findViewById(R.id.text_numb_step_three);
        TextView numIntruccion4= (TextView) rootView.findViewById(R.id.text_numb_step_four);
        TextView numIntruccion5= (TextView) rootView.findViewById(R.id.text_numb_step_five);
        TextView numIntruccion6= (TextView) rootView.findViewById(R.id.text_numb_step_six);
        TextView numIntruccion7= (TextView) rootView.findViewById(R.id.text_numb_step_seven);

        Button copyClabe = (Button) rootView.findViewById(R.id.btn_pay_spei_copy);

        // The copy button passes the card and the clicked view to the shared option handler.
        copyClabe.setOnClickListener(view -> onCardOptionSelected(card ,view));
        // Every step label is built from the same value, 3, together with its own "n.- " prefix.
        int numStep = 3;


        cabeceraSpa.setText(codeResponse);
        clabeNumber.setText(card.getClabe());


        numIntruccion1.setText(composeStep(numStep, "1.- "));
        numIntruccion2.setText(composeStep(numStep, "2.- "));
        numIntruccion3.setText(composeStep(numStep, "3.- "));
        numIntruccion4.setText(composeStep(numStep, "4.- "));
        numIntruccion5.setText(composeStep(numStep, "5.- "));
        numIntruccion6.setText(composeStep(numStep, "6.- "));
        numIntruccion7.setText(composeStep(numStep, "7.- "));

        intruccion1.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.credit_text_spei_step1));
        intruccion2.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.credit_text_spei_step2));
        intruccion3.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.credit_text_spei_step3));
        intruccion4.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.credit_text_spei_step4));
        intruccion5.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.credit_text_spei_step5));
        intruccion6.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.credit_text_spei_step6));
        intruccion7.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.credit_text_spei_step7));


    }

    /**
     * Resets the buttons and the summary, then branches on type. "ACTIVADO" (any case) starts the
     * PIF flow; any other type reports success.
     */
    @Override
    public void showCardDetailError(String type, CreditOptions option) {

        if (isAdded()) {
                secondaryButton.setVisibility(View.GONE);
                primaryButton.setVisibility(View.VISIBLE);
                ScreenManager.getInstance().hideLoading();
                // Clears the summary on selectedCard, which may differ from option.
                selectedCard.setSummary("");
                if (type.equalsIgnoreCase("ACTIVADO")) {
                    PifFlow flow = new PifFlow(this, requireContext());

                    flow.setSession(option);
                    flow.startPif();
                } else {
                    Bundle dataTracking = new Bundle();
                    dataTracking.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name_tag),  "CardCarrouselFragment");
                    dataTracking.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.step_tag),  "¡Felicidades! Ya puedes utilizar tu tarjeta");
                    dataTracking.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.tipoTarjeta), option.getTermsUrl());
                    LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(R.string.request_card_tag), dataTracking, ShoppingAppApplication.getAppContext());
                    showAlertNotification(AdvertisementView.AlertType.DONE_LEFT, "¡Felicidades! Ya puedes utilizar tu tarjeta.", null);
                }
                // Clears the per-card flags, keyed by footer and subtitle, so enrollment prompts
                // can show again. apply() writes asynchronously, while canEnroll changes at once.
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove("isSeguros" + selectedCard.getFooter());
                editor.remove("isAutoenrollment" + selectedCard.getSubtitle());
                editor.apply();
                canEnroll = true;
        }
    }
}
