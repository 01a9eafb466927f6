package util.credit4;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtmlDto;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO;
import mx.com.mitedor.atgadapterclient.params.credit.IncreaseCreditLineParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.PaymentOptionsFragment;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard_v2;
import mx.com.mitedor.shoppingapp.digitalwallet.transfer.TransferDigitalWalletActivity;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.callback.AccountStatusCallback;
import util.callback.CreditSwitchView;
import util.card.CardType;
import util.carddata.CardModel;
import util.cardmodel.CreditOptions;
import util.credit.CreditHelper;
import util.currency.CurrencyFormatter;
import util.enrollment3.EnrollmentView;
import util.navigation2.AtgRepository;
import util.navigation2.CardListener;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.presenters.CreditCardPresenter;
import util.securepin.CreditWalletManager;
import util.wallet5.WalletCard;

/**
 * Fragment for the credit card screen. It fills the selected card's balance, points, on/off switch
 * and credit line offer, and preloads the HTML labels used by the credit screens.
 */
public class CreditCardFragment extends BaseFragment2 implements CreditSwitchView, AccountStatusCallback, CreditCardCarousel.CarouselListener,
        ModalActionListener, FirstTouchDialog.FirstTouchListener, TabFragmentHost.TabFragmentListener, PifActionListener, EnrollmentView {

    /**
     * The second name is joined with '/', giving "Departamental Example/Universitarios".
     */
    public static final String[] CARD_NAMES = {"Example Premium Card", "Departamental Example" + '/' + "Universitarios", "Example Stores"};
    private TextInputLayout cardNumberLayout;
    private TextInputLayout cvvLayout;
    private LinearLayout creditLabelPayCard;
    private CardView balanceCard;
    private View emptyView;
    private List<CreditOptions> cardList;
    private CreditOptions selectedCard;
    private GetSwitchDTO switchDto;
    private StatusRequestCard statusRequestCard;
    private TextView blockTitle;
    private Stepper stepper;
    private TextView amountText;
    private TextView amountDescription;
    private TextView descRequest;
    private RelativeLayout amountContainer;
    private CardView cardContainer;
    private Switch cardSwitch;
    private TextView insuranceTextView;
    private LabelCreditDto enableRucLabel;
    private CardView cardContainer3;
    private StatusRequestCard_v2 statusRequestCardV2;
    private CreditCardPresenter presenter;
    private View rootView;
    private TextView errorTextView;
    private View walletView;
    private TextView increaseLegalMessage;
    private FirstTouchDialog firstTouchFragment;
    private Button primaryButton;
    private Button secondaryButton;
    private TextView addCashTitle;
    private TextView noteTextView;
    private TextView addCashSubtitle;
    private EditText cardNumberEdit;
    private final CreditWalletManager cardRepository = new CreditWalletManager();

    /**
     * This must be set before loadFaqsCredit runs, because every step of the label chain reads and
     * writes it.
     */
    PropertiesManager labelStore = null;
    private LabelCreditDto labelCredit = null;
    private LabelCreditDto increaseLineLabel = null;
    private LabelCreditDto cardLockLabel = null;
    private DataLabelHtmlDto htmlDataPrimary = null;
    private DataLabelHtmlDto htmlDtoTwo = null;
    private DataLabelHtmlDto htmlDataSecondary = null;

    private String increaseButtonLabel = "";
    private String increaseNoteLabel = "";
    private String increaseApprovedAlert = "";
    private String increaseRequestAlert = "";

    private String cardId = "-1";
    private boolean autoEnrollAccepted = false;
    private boolean defaultFlowSelected = false;

    /**
     * Visibility is reset before the null checks, so a null card still shows the detail layout and
     * hides the lock and status cards. A card with a null type is populated but skips
     * applyLockCategory. "MED" cards go to updateCreditSections instead of populateCardDetails.
     */
    private void updateCardView(CardModel card) {
        if (getView() != null){
            getView().findViewById(R.id.lyt_credit_card_details).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.ll_lock_view).setVisibility(View.GONE);
            statusRequestCard.setVisibility(View.GONE);
            statusRequestCardV2.setVisibility(View.GONE);
        }
        if (card == null || rootView == null){
            return;
        }
        if (card.getCardType() == null) {
            populateCardDetails(card);
            return;
        }
        switch (card.getCardType()) {
            case "MED":
                updateCreditSections();
                break;
            default: populateCardDetails(card);
        }
        applyLockCategory(card);

    }

    private void loadFaqsCredit() {
        // The HTML label loads run as a chain: credit FAQs, employee FAQs, payment terms, payment
        // hub info, then virtual card FAQs. Each step calls the next on success and on error, so
        // one failed request never stops the later ones. A step fetches only when its cached JSON
        // is absent or parses to null. The parse inside the condition also fills htmlDataPrimary
        // from the cache.
        if(!labelStore.hasProperty(PropertiesManager.PropertyKey.HtmlFaqsCredit) || (htmlDataPrimary = new Gson().fromJson(labelStore.getProperty(PropertiesManager.PropertyKey.HtmlFaqsCredit), DataLabelHtmlDto.class)) == null){
            presenter.loadFlexPaymentInfoHtml(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                    if (dto instanceof DataLabelHtmlDto){
                        htmlDataPrimary = (DataLabelHtmlDto) dto;
                        CardListener.logHtml(htmlDataPrimary, "HTML-FLEX-PAYMENT-INFO-CARD");
                        labelStore.setProperty(PropertiesManager.PropertyKey.HtmlFaqsCredit, new Gson().toJson(htmlDataPrimary));
                    }
                    loadEmployeeFaqs();
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                    loadEmployeeFaqs();
                }
            });
        } else {
            loadEmployeeFaqs();
        }
    }

    private void populateCardDetails(CardModel card) {
        LinearLayout statements = rootView.findViewById(R.id.linear_statements);
        LinearLayout aboutYourPayments = rootView.findViewById(R.id.linear_about_payment);

        statements.setVisibility(View.VISIBLE);
        aboutYourPayments.setVisibility(View.VISIBLE);

        // This checks selectedCard, not the card argument, so the balance card follows whichever
        // card is currently selected.
        if (selectedCard != null && selectedCard instanceof CardModel
                && !TextUtils.isEmpty(selectedCard.getCardType())
                && selectedCard.getCardType().equalsIgnoreCase("MED")) {
            balanceCard.setVisibility(View.GONE);
        } else {
            balanceCard.setVisibility(View.VISIBLE);
        }

        TextView txtCreditValueBalance = rootView.findViewById(R.id.txt_credit_value_balance);
        txtCreditValueBalance.setText(card.getCardBalance());

        TextView txtCreditValueDueDate = rootView.findViewById(R.id.txt_credit_value_due_date);
        txtCreditValueDueDate.setText(card.getPaymentLimitDate());

        TextView txtCreditValueMinAmount = rootView.findViewById(R.id.txt_credit_value_min_amount);
        txtCreditValueMinAmount.setText(card.getCardMinimumPayment());

        rootView.findViewById(R.id.txt_credit_value_without_tax).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.txt_credit_label_without_tax).setVisibility(View.VISIBLE);

        // An empty no-interest payment hides both its label and its value. Otherwise both stay
        // visible from the reset above.
        if (TextUtils.isEmpty(card.getNoInterestMonthsPayment())) {
            rootView.findViewById(R.id.txt_credit_value_without_tax).setVisibility(View.GONE);
            rootView.findViewById(R.id.txt_credit_label_without_tax).setVisibility(View.GONE);
        } else {
            TextView txtCreditValuewithoutTax = rootView.findViewById(R.id.txt_credit_value_without_tax);
            txtCreditValuewithoutTax.setText(card.getNoInterestMonthsPayment());
        }

        TextView txtCreditValueCurrentCredit = rootView.findViewById(R.id.txt_credit_value_current_credit);
        txtCreditValueCurrentCredit.setText(card.getCurrentCreditLimit());

        // The add-cash section starts hidden. It is shown only when the points balance is above
        // zero and wallet checkout is enabled.
        addCashTitle.setVisibility(View.GONE);
        addCashSubtitle.setVisibility(View.GONE);

        View separator = rootView.findViewById(R.id.divider_add_cash_to_wallet);
        separator.setVisibility(View.GONE);

     if (card.getApplyPoints() && CreditHelper.getInstance().isCreditRucEligible()) {
            rootView.findViewById(R.id.rly_point_balance).setVisibility(View.VISIBLE);
            TextView txtCreditValuePoints = rootView.findViewById(R.id.txt_credit_value_points_balance);
            txtCreditValuePoints.setText(
                    !TextUtils.isEmpty(card.getCreditPointsBalance())
                            ? card.getCreditPointsBalance()
                            : card.getBalancePointsErrorMessage()
            );

            addCashTitle.setVisibility(View.GONE);
            addCashSubtitle.setVisibility(View.GONE);

            // The balance string may hold only digits, a decimal point, "$" and ","; any other
            // character makes parseDouble throw. For example "$1,234.50" becomes 1234.5. An empty
            // balance stays 0.0, so the add-cash section stays hidden.
            double pointBalanceValue = 0.0;
            if (!TextUtils.isEmpty(card.getCreditPointsBalance())) {
                pointBalanceValue = Double.parseDouble(
                        card.getCreditPointsBalance()
                                .replace("$", "")
                                .replace(",", "")
                );
            }

         if (pointBalanceValue > 0 && isWalletCheckoutEnabled()) {
                String cardFooter = !TextUtils.isEmpty(card.getFooter()) ? card.getFooter() : "";
                String decryptedFooter = decrypt(cardFooter);
                String cardDescription = !TextUtils.isEmpty(card.getDescription()) ? card.getDescription() : "";

             WalletCard walletCard = new WalletCard();
                // String.valueOf drops the currency sign and grouping, so 1234.5 is stored as
                // "1234.5".
                walletCard.setBalance(String.valueOf(pointBalanceValue));
                walletCard.setCardId(card.getCardId());
                walletCard.setCardNumber(decryptedFooter);
                walletCard.setSelected(true);
                walletCard.setDisplayName(cardDescription);
                walletCard.setCardType(CardType.fromId(card.getCardType()));
                walletCard.setVirtualCard(Boolean.parseBoolean(card.getVirtualCard()));

                separator.setVisibility(View.VISIBLE);
                addCashTitle.setVisibility(View.VISIBLE);
                noteTextView.setVisibility(View.VISIBLE);
                addCashSubtitle.setVisibility(View.VISIBLE);

             // Keeps a reference to the fragment, because inside the anonymous listener "this" is
             // the listener.
             final CreditCardFragment fragment = this;
                addCashTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCashTitle.setEnabled(false);
                        // The transfer screen opens only when the first-touch dialog was not
                        // shown. The MED referral is passed to that dialog.
                        if (!showFirstTouchIfEligible("MED")){
                            walletCard.setSelectable(true);
                            TransferDigitalWalletActivity.startWithCard(fragment, walletCard);
                        }
                        addCashTitle.setEnabled(true);
                    }
                });
            }
        } else {
            rootView.findViewById(R.id.rly_point_balance).setVisibility(View.GONE);
        }
        // Any promo code other than "titular" hides the balance card. "titular" reapplies the MED
        // rule from above, and an empty code leaves the earlier choice unchanged.
        if (!TextUtils.isEmpty(card.getPromoCode())) {
            if (!card.getPromoCode().equalsIgnoreCase("titular")) {
                balanceCard.setVisibility(View.GONE);
            } else {
                if (selectedCard != null && selectedCard instanceof CardModel
                        && !TextUtils.isEmpty(selectedCard.getCardType())
                        && selectedCard.getCardType().equalsIgnoreCase("MED")) {
                    balanceCard.setVisibility(View.GONE);
                } else {
                    balanceCard.setVisibility(View.VISIBLE);
                }
            }
        }
        // Card status "0" hides the on/off switch container. "1" means the card is on, so the
        // switch is shown unchecked. Any other value counts as off: the switch is checked and both
        // action buttons are hidden. A null anywhere in the status chain lands in the catch, which
        // also hides the container.
        try {
            String statusValue = card.getCardStatusInfo().getOnOff().getStatus();
            if (statusValue.equals("0")) {
                cardContainer.setVisibility(View.GONE);
            } else {
                cardContainer.setVisibility(View.VISIBLE);
                boolean is_on = statusValue.equals("1");
                cardSwitch.setChecked(!is_on);
                String textInsurance = AppSession.getInstance().getRemoteConfig().getString(R.string.off_card_temporally);
                insuranceTextView.setText(textInsurance);
                if (!is_on) {
                    primaryButton.setVisibility(View.GONE);
                    secondaryButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            cardContainer.setVisibility(View.GONE);
        }

        // Only "01" shows the offer container, and only "03" shows the approved alert. Any other
        // status leaves the container hidden. The label fields keep values from earlier calls when
        // a key is missing, and they start as "".
        if (card.getIncreaseCreditOffer() != null && card.getIncreaseCreditOffer().getOfferStatus() != null) {

            cardContainer3.setVisibility(View.GONE);

            PropertiesManager propertyIncreaseLine = PropertiesManager.getInstance();
            if(propertyIncreaseLine.hasProperty(PropertiesManager.PropertyKey.LabelsIncreaseLine)) {
                increaseLineLabel = new Gson().fromJson(propertyIncreaseLine.getProperty(PropertiesManager.PropertyKey.LabelsIncreaseLine), LabelCreditDto.class);
            }

            if(increaseLineLabel != null && increaseLineLabel.getData() != null && increaseLineLabel.getData().getData() !=null) {
                for (int i = 0; i < increaseLineLabel.getData().getData().size(); i++) {
                    // Keys are matched ignoring case. If a key appears twice, the later label
                    // overwrites the earlier one.
                    Label label = increaseLineLabel.getData().getData().get(i);
                    if (label.getLabelKey().equalsIgnoreCase("INCREASE_CREDIT_LINE_BTN_INCREASE")) {
                        increaseButtonLabel = label.getLabelValue();
                    } else if (label.getLabelKey().equalsIgnoreCase("INCREASE_CREDIT_LINE_BTN_INCREASE_NOTE")) {
                        increaseNoteLabel = label.getLabelValue();
                    } else if (label.getLabelKey().equalsIgnoreCase("INCREASE_CREDIT_LINE_ALERT_APPROVED")) {
                        increaseApprovedAlert = label.getLabelValue();
                    } else if (label.getLabelKey().equalsIgnoreCase("INCREASE_CREDIT_LINE_ALERT_REQUEST")) {
                        increaseRequestAlert = label.getLabelValue();
                    }
                }
            }
            if (card.getIncreaseCreditOffer().getOfferStatus().equalsIgnoreCase("01")) {
                cardContainer3.setVisibility(View.VISIBLE);
                errorTextView.setText(buildColoredSpan(increaseButtonLabel, CurrencyFormatter.formatCurrencyString(card.getIncreaseCreditOffer().getFinalCreditLine())));
                increaseLegalMessage.setText(increaseNoteLabel);
            } else if (card.getIncreaseCreditOffer().getOfferStatus().equalsIgnoreCase("03")) {
                // When the approved alert finishes, the offer is posted back with status "04".
                // Both responses are ignored, so the screen does not change either way.
                showAlertNotification(AdvertisementView.AlertType.DONE_CHECK, increaseApprovedAlert, new AdvertisementView.FinishListener() {
                    @Override
                    public void onFinish() {
                        IncreaseCreditLineParams increaseCreditLineParams = new IncreaseCreditLineParams();
                        increaseCreditLineParams.setCardId(card.getCardId());
                        increaseCreditLineParams.setOfferStatus("04");
                        AtgRepository.getInstance().updateCreditLine(increaseCreditLineParams, new AtgAdapterClient.ResponseListener() {
                            @Override
                            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                            }

                            @Override
                            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                            }
                        });
                    }
                });
                // Keeps the last four characters, so "1234567890" gives "7890". A subtitle of four
                // characters or fewer is used whole. selectedCard must be non-null here.
                String last4 = selectedCard.getSubtitle().length() > 4 ? selectedCard.getSubtitle().substring(selectedCard.getSubtitle().length() - 4) : selectedCard.getSubtitle();
                Bundle bundle = new Bundle();
                bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name), "CardCarrouselFragment");
                bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_holder_tag), selectedCard.getPromoCode());
                bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.ult4dig), last4);
                bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_type_tag), selectedCard.getCardType());
                bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.option), increaseApprovedAlert);

                LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(R.string.increaseCreditLine),
                        bundle,
                        ShoppingAppApplication.getAppContext());
            }
        } else {
            cardContainer3.setVisibility(View.GONE);
        }
    }

    private void loadEmployeeFaqs() {
        if(!labelStore.hasProperty(PropertiesManager.PropertyKey.HtmlFaqsCreditEmp) || (htmlDataSecondary = new Gson().fromJson(labelStore.getProperty(PropertiesManager.PropertyKey.HtmlFaqsCreditEmp), DataLabelHtmlDto.class)) == null){
            presenter.loadFlexPaymentEmployeeHtml(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                    if (dto instanceof DataLabelHtmlDto){
                        htmlDataSecondary = (DataLabelHtmlDto) dto;
                        CardListener.logHtml(htmlDataSecondary, "HTML-FLEX-PAYMENT-INFO-CARD-EMPLOYES");
                        labelStore.setProperty(PropertiesManager.PropertyKey.HtmlFaqsCreditEmp, new Gson().toJson(htmlDataSecondary));
                    }
                    loadPaymentTerms();
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                    loadPaymentTerms();
                }
            });
        } else {
            loadPaymentTerms();
        }
    }

    /**
     * Returns true only when the first-touch flow was triggered, so the caller skips its own
     * action. It returns false when selectedCard is not a CardModel. It also returns false when
     * the card is already found across the wallet ids, and in that case it hides the secondary
     * button.
     */
    private boolean showFirstTouchIfEligible(String serviceReferral) {
        if (selectedCard != null && selectedCard instanceof CardModel) {
            CardModel cardModel = (CardModel) selectedCard;
            String decryptedFooter = decrypt(cardModel.getFooter());
            if (cardRepository.findCardAcrossIds(cardModel.getCardId(), cardModel.getFooter(), decryptedFooter, getProfileId()) != null){
                secondaryButton.setVisibility(View.GONE);
            } else {
                boolean showFlow = false;
                boolean firstTouch = CreditHelper.getInstance().isRucEnabled(enableRucLabel);
                // The first-touch switch only counts when version "1" is among its listed versions
                boolean walletFt = false;
                if (hasFunctionality()) {
                    // Versions are comma separated and matched exactly, so "1,2" matches but "2,
                    // 1" does not, because of the space before the 1.
                    String[] versions = switchDto.getData().getFunctionalities().getFt().getVersion().split(",");
                    for (String version : versions) {
                        if (version.equalsIgnoreCase("1")) {
                            walletFt = switchDto.getData().getFunctionalities().getFt() != null
                                    ? switchDto.getData().getFunctionalities().getFt().getEnabled() : true;
                            break;
                        }
                    }
                }
                if (firstTouch && walletFt) {
                    secondaryButton.setVisibility(View.GONE);
                    primaryButton.setVisibility(View.GONE);
                    // The dialog is shown only if no fragment tagged "FirstTouchFragment" is
                    // already attached, which prevents a second copy. The method still returns
                    // true when one is already showing. The same dialog instance is reused and
                    // given the current card and referral each time.
                    if (AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().findFragmentByTag("FirstTouchFragment") == null) {
                        if (firstTouchFragment == null) {
                            firstTouchFragment = FirstTouchDialog.newInstance();
                        }
                        firstTouchFragment.setListener(this);
                        firstTouchFragment.setCard(selectedCard);
                        firstTouchFragment.setServiceReferral(serviceReferral);
                        firstTouchFragment.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "FirstTouchFragment");
                    }
                    showFlow = true;
                }
                return showFlow;
            }
        } return false;
    }

    /**
     * This is the last step of the label chain and starts no further load. A failure here is
     * ignored.
     */
    private void loadVirtualCardFaqs() {
        if(!labelStore.hasProperty(PropertiesManager.PropertyKey.HtmlFaqsCreditSLV2) || (htmlDtoTwo = new Gson().fromJson(labelStore.getProperty(PropertiesManager.PropertyKey.HtmlFaqsCreditSLV2), DataLabelHtmlDto.class)) == null){
            presenter.loadVirtualCardHtml(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                    if (dto instanceof DataLabelHtmlDto){
                        htmlDtoTwo = (DataLabelHtmlDto) dto;
                        CardListener.logHtml(htmlDtoTwo, "HTML-SOL-V2-PREG-FREC-VIRTUAL-CARD");
                        labelStore.setProperty(PropertiesManager.PropertyKey.HtmlFaqsCreditSLV2, new Gson().toJson(htmlDtoTwo));
                    }
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                }
            });
        }
    }

    private void loadPaymentHubInfo() {
        // The parsed value is used only to check the cache and is not kept in a field.
        if(!labelStore.hasProperty(PropertiesManager.PropertyKey.HtmlMoreInfoHubCredit) || new Gson().fromJson(labelStore.getProperty(PropertiesManager.PropertyKey.HtmlMoreInfoHubCredit), DataLabelHtmlDto.class) == null){
            presenter.loadPaymentHubHtml(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                    if (dto instanceof DataLabelHtmlDto){
                        DataLabelHtmlDto info = (DataLabelHtmlDto) dto;
                        CardListener.logHtml(info, "HTML-PAYMENT-HUB-INFO");
                        labelStore.setProperty(PropertiesManager.PropertyKey.HtmlMoreInfoHubCredit, new Gson().toJson(info));
                    }
                    loadVirtualCardFaqs();
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                    loadVirtualCardFaqs();
                }
            });
        } else {
            loadVirtualCardFaqs();
        }
    }

    /**
     * Does nothing while the fragment has no view. A click opens the payment options only when
     * CreditHelper reports the card as pending and shows the credit alert otherwise. selectedCard
     * must then be a CardModel for the cast.
     */
    private void setPaymentOptionsVisible(boolean visible, String cvv){
        if (getView() != null){
            if (!visible){
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CreditHelper.getInstance().isCreditCardPending()) {
                            ScreenManager.getInstance().showFragment(
                                    PaymentOptionsFragment.newInstance((CardModel) selectedCard),
                                    "PaymentOptionsFragment");
                        } else {
                            CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
                        }
                    }
                });
            }
        }
    }

    private void loadPaymentTerms() {
        // The parsed value is used only to check the cache and is not kept in a field.
        if(!labelStore.hasProperty(PropertiesManager.PropertyKey.HtmlTermsHubCredit) || new Gson().fromJson(labelStore.getProperty(PropertiesManager.PropertyKey.HtmlTermsHubCredit), DataLabelHtmlDto.class) == null){
            presenter.loadSinglePayTermsHtml(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                    if (dto instanceof DataLabelHtmlDto){
                        DataLabelHtmlDto info = (DataLabelHtmlDto) dto;
                        CardListener.logHtml(info, "PAYMENTS_HUB_TEXT_SINGLE_PAY_MODAL_TERMS_CONDITIONS");
                        labelStore.setProperty(PropertiesManager.PropertyKey.HtmlTermsHubCredit, new Gson().toJson(info));
                    }
                    loadPaymentHubInfo();
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                    loadPaymentHubInfo();
                }
            });
        } else {
            loadPaymentHubInfo();
        }
    }
}
