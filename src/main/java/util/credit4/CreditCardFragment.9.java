package util.credit4;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.PaymentOptionsFragment;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard_v2;
import mx.com.mitedor.uicomponents.Tooltips;

import util.tabs.TabFragmentHost;
import util.callback.AccountStatusCallback;
import util.callback.AccountStatusFragment;
import util.callback.CreditMovementsFragment;
import util.callback.CreditSwitchView;
import util.cardmodel.CreditOptions;
import util.carddata.CardApplication;
import util.carddata.CardModel;
import util.config.CreditStatementValueListener;
import util.config.FirebaseManager;
import util.base2.BaseFragment2;
import util.enrollment3.EnrollmentPresenter;
import util.enrollment3.EnrollmentView;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.presenters.CreditCardPresenter;
import util.credit.CreditHelper;
import util.auth.PersistentCookieStore;
import util.crypto5.AesCipher;

/**
 * Screen for the card carousel; each page selection decides which of the wallet, lock, payment,
 * PIF and hub sections show, based on the selected card's fields.
 */
public class CreditCardFragment extends BaseFragment2 implements CreditSwitchView, AccountStatusCallback, CreditCardCarousel.CarouselListener, ModalActionListener, FirstTouchDialog.FirstTouchListener, TabFragmentHost.TabFragmentListener, PifActionListener, EnrollmentView {

    private StatusRequestCard statusRequestCard;
    private StatusRequestCard_v2 statusRequestCardV2;
    private LabelCreditDto cardApplyLabel;
    private List<CreditOptions> cardList;
    private CreditOptions selectedCard;
    private CreditCardPresenter presenter;
    private LinearLayout creditLabelLastMovements;
    private LinearLayout creditLabelPayCard;
    private CardView balanceCard;
    private GetSwitchDTO switchDto;
    private CardView cardContainer2;
    private CardView cardContainer3;
    private CardView blockCard;
    private Button primaryButton;
    private Button secondaryButton;
    private View walletView;
    private View lockView;
    private View contentView;
    private TextView cardLabelText;
    private TextView noteTextView;
    private TextView addCashSubtitle;
    private View rootView;
    private boolean bannerShown = false;
    private CreditStatementValueListener blockStatementListener;
    PropertiesManager labelStore = null;
    private EnrollmentPresenter enrollmentPresenter;
    private boolean flagOne = false;
    private LinearLayout container;
    private static final String REJECTED = "Rechazado";
    private boolean canEnroll = true;
    private TextView errorTextView;
    private Boolean pendingFlag = false;

    private String cardId = "-1";
    private boolean autoEnrollAccepted = false;

    private boolean defaultFlowSelected = false;
    /**
     * Wires the movements, pay and statement actions and sets the statement card's visibility for
     * the current selectedCard; call it after selectedCard is set.
     */
    public void bindClickListeners() {
        creditLabelLastMovements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is disabled while the tap is handled and enabled again on every path,
                // including when the first-touch dialog takes the tap.
                creditLabelLastMovements.setEnabled(false);
                // A true result means the first-touch dialog took the tap and nothing else runs.
                if (!showFirstTouchIfEligible("Movimientos")) {
                    if (CreditHelper.getInstance().isCreditCardBlocked()) {
                        Bundle bundle = new Bundle();
                        // The "X" masking characters are stripped so only the digits remain. For
                        // example, "XXXX1234" gives "1234".
                        AppSession.getInstance().setBrand(selectedCard.getSubtitle().replaceAll("X", ""));
                        AppSession.getInstance().setFilterOption(selectedCard.getPromoCode());
                        AppSession.getInstance().setSortOption(selectedCard.getLegalText());
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.screen_name), AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.ManageCardsScreen));
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.step), "Movimientos");
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.card_lastDigits_tag), selectedCard.getSubtitle().replaceAll("X", ""));
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.tarjetaTitular), selectedCard.getPromoCode());
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.type_card_tag), selectedCard.getLegalText());
                        try {
                            AnalyticsManager.getInstance().trackMovementsView(bundle);
                        } catch (Exception e) {

                        }
                        Fragment fragment = new CreditMovementsFragment();

                        Bundle args = new Bundle();
                        args.putParcelable("MOV_CREDIT", selectedCard);
                        fragment.setArguments(args);
                        ScreenManager.getInstance().showFragmentWithTag(fragment, "CreditMovFragment", false, args);

                        saveProfileValue(selectedCard.getTermsUrl());
                    } else {
                        CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
                    }
                }
                creditLabelLastMovements.setEnabled(true);
            }
        });
        // If wiring the pay action throws, the label is hidden but keeps its place in the layout.
        try {
            creditLabelPayCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnalyticsManager.getInstance().trackEvent("PayCard", "Pagar mi tarjeta");
                    Bundle bundle = new Bundle();
                    bundle.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.screen_name), AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.select_card_screen));
                    bundle.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.step), AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.pagar_mi_tarjeta));

                    LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.pagar_mi_tarjeta), bundle, ShoppingAppApplication.getAppContext());

                    if (CreditHelper.getInstance().isCreditCardPending()) {
                        // The cast assumes the selected card is a CardModel.
                        PaymentOptionsFragment fgm = PaymentOptionsFragment.newInstance((CardModel) selectedCard);
                        ScreenManager.getInstance().showFragment(fgm, "PaymentOptionsFragment");
                    } else {
                        CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
                    }
                }
            });
        } catch (Exception e) {
            creditLabelPayCard.setVisibility(View.INVISIBLE);
        }
        // Starting rule: hide the statement card for "MED" cards and show it otherwise. The checks
        // below can still change this.
        if (selectedCard != null && selectedCard instanceof CardModel && !TextUtils.isEmpty(selectedCard.getTermsUrl()) && selectedCard.getTermsUrl().equalsIgnoreCase("MED")) {
            balanceCard.setVisibility(View.GONE);
        } else {
            balanceCard.setVisibility(View.VISIBLE);
        }
        balanceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                balanceCard.setEnabled(false);
                if (!showFirstTouchIfEligible("Estado de Cuenta")) {
                    if (CreditHelper.getInstance().isCreditInsured()) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.screen_name), AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.ManageCardsScreen));
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.step), "Consulta Estado de Cuenta");
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.card_lastDigits_tag), selectedCard.getSubtitle().replaceAll("X", ""));
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.tarjetaTitular), selectedCard.getLegalText());
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.type_card_tag), selectedCard.getTermsUrl());
                        LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.event_consulta_estado_de_cuenta), bundle, ShoppingAppApplication.getAppContext());

                        AccountStatusFragment fragment = new AccountStatusFragment();
                        Bundle args = new Bundle();
                        args.putParcelable("MOV_CREDIT", selectedCard);
                        fragment.setArguments(args);
                        goToOtherFragment(fragment, null, "AccountStatusFragment", true);
                    } else {
                        CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
                    }
                }
                balanceCard.setEnabled(true);
            }
        });

        // The Boolean property can be null, which means no setting is known, so the statement card
        // stays visible; checking null first keeps the unboxing below from throwing.
        if (FirebaseManager.getInstance() != null && blockStatementListener.getProperty() != null){
            if (blockStatementListener.getProperty() ) {
                balanceCard.setVisibility(View.GONE);
            } else {
                if (selectedCard != null && selectedCard instanceof CardModel && !TextUtils.isEmpty(selectedCard.getTermsUrl()) && selectedCard.getTermsUrl().equalsIgnoreCase("MED")) {
                    balanceCard.setVisibility(View.GONE);
                } else {
                    balanceCard.setVisibility(View.VISIBLE);
                }
            }
        } else{
            balanceCard.setVisibility(View.VISIBLE);
        }

        // The three visibility checks run in order and later ones override earlier ones, so this
        // promo-code rule decides the result whenever the card has a promo code.
        if(selectedCard instanceof CardModel && !TextUtils.isEmpty(selectedCard.getPromoCode())){
            //Para mostrar solamente si es titular la tarjeta
            if (!selectedCard.getPromoCode().equalsIgnoreCase("titular")){
                balanceCard.setVisibility(View.GONE);
            } else{
                if (selectedCard != null && selectedCard instanceof CardModel && !TextUtils.isEmpty(selectedCard.getTermsUrl()) && selectedCard.getTermsUrl().equalsIgnoreCase("MED")) {
                    balanceCard.setVisibility(View.GONE);
                } else {
                    balanceCard.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCardPageSelected(int position) {
        // Selections that arrive after the fragment is detached are ignored, since the handler
        // below needs the view and resources.
        if (!isAdded()) return;

        // Reset views
        walletView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        blockCard.setVisibility(View.GONE);
        cardContainer2.setVisibility(View.GONE);
        if (getView() != null && getView().findViewById(mx.com.mitedor.shoppingapp.R.id.ll_lock_view) != null) {
            getView().findViewById(mx.com.mitedor.shoppingapp.R.id.ll_lock_view).setVisibility(View.GONE);
        }

        CardView cardWallet = walletView.findViewById(mx.com.mitedor.shoppingapp.R.id.card_wallet);
        cardWallet.setVisibility(View.GONE);

        closeTooltip();

        // An empty list or an out-of-range position leaves selectedCard unchanged and calls
        // onWrapAround instead.
        if (cardList != null && cardList.size() > 0 && position >= 0 && position < cardList.size()) {
            selectedCard = cardList.get(position);
            if (selectedCard instanceof CardModel) {

                // Tracking
                trackCardView(((CardModel) selectedCard).getCardId());

                // Handle card types
                if ("MED".equalsIgnoreCase(selectedCard.getTermsUrl())) {
                    updateCardView((CardModel) selectedCard);
                    // For "MED" cards, the content section shows only when this is the only card
                    // in the list.
                    if (cardList.size() == 1) {
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        contentView.setVisibility(View.GONE);
                    }
                } else if ("00".equalsIgnoreCase(selectedCard.getPaymentLabel())) {
                    refreshFlexPayment(position);
                    // A PIF banner failure is only logged. A hub failure hides the hub container
                    // so it does not stay visible from the previous card.
                    try {
                        setupPifBanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //update hub visibility, depending on version
                    try {
                        updateHubVisibility();
                    } catch (Exception e) {
                        container.setVisibility(View.GONE);
                    }
                    updateButtonVisibility();
                    updateCardView((CardModel) selectedCard);
                    setPaymentOptionsVisible(true, ((CardModel) selectedCard).getMessageFront());
                } else if ("90".equalsIgnoreCase(selectedCard.getPaymentLabel())) {
                    updateCardView((CardModel) selectedCard);
                    refreshFlexPayment(position);
                    setPaymentOptionsVisible(true, ((CardModel) selectedCard).getMessageFront());
                    // Unlike the "00" branch, this branch hides the statement card and skips
                    // updateButtonVisibility.
                    balanceCard.setVisibility(View.GONE);
                    try {
                        setupPifBanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //update hub visibility, depending on version
                    try {
                        updateHubVisibility();
                    } catch (Exception e) {
                        container.setVisibility(View.GONE);
                    }
                } else {
                    // Locked card
                    walletView.setVisibility(View.GONE);
                    lockView.setVisibility(View.VISIBLE);
                    TextView disclaimer = getView().findViewById(mx.com.mitedor.shoppingapp.R.id.txt_credit_label_disclaimer);
                    disclaimer.setText(((CardModel) selectedCard).getMessageFront());
                    statusRequestCard.setVisibility(View.GONE);
                    statusRequestCardV2.setVisibility(View.GONE);
                    try {
                        setupPifBanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //update hub visibility, depending on version
                    try {
                        updateHubVisibility();
                    } catch (Exception e) {
                        container.setVisibility(View.GONE);
                    }
                    walletView.setVisibility(View.GONE);
                    lockView.setVisibility(View.VISIBLE);
                    statusRequestCard.setVisibility(View.GONE);
                    statusRequestCardV2.setVisibility(View.GONE);
                    applyLockCategory((CardModel) selectedCard);
                    setPaymentOptionsVisible(false, ((CardModel) selectedCard).getMessageFront());
                }
            } else if (selectedCard instanceof CardApplication) {
                // Pending application
                renderCard((CardApplication) selectedCard);
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                cardContainer2.setVisibility(View.GONE);
            }
        } else {
            onWrapAround();
        }
    }

    //verify hub status and presence of payment option
    public void updateHubVisibility() {
        // A hub counts as present unless it is missing or its status is "0". The switch version
        // check below can still hide it.
        boolean hasPayHub = !(selectedCard.getPaymentHub() == null || selectedCard.getPaymentHub().getStatus().equalsIgnoreCase("0"));
        boolean isHubActive = false;

        //visibility of pay hub
        if (hasPayHub) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }

        //version of pay hub
        if (switchDto != null) {
            // The version list is split on commas with no trimming, so "1,2" enables the hub but
            // "1, 2" does not. Without a switch DTO, the hub stays hidden.
            String[] versions = switchDto.getData().getFunctionalities().getHp().getVersion().split(",");
            for (int i = 0; i < versions.length; i++) {
                if (versions[i].equalsIgnoreCase("2")) {
                    isHubActive = switchDto.getData().getFunctionalities().getHp().getEnabled();
                    break;
                }
            }
        }
        if (!isHubActive) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The flag chooses the analytics option label. The card is then reloaded with the REJECTED
     * status and the banner flag is cleared so the banner can show again.
     */
    @Override
    public void onCancel2(CreditOptions card, boolean b) {
        if (!isAdded()) return;
        showProgressDialog();
        bannerShown = false;
        Bundle analytics = new Bundle();
        analytics.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.screen_name_tag), "CardCarrouselFragment");
        analytics.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.step_tag), "Prueba PIF 30 Dias Banner");
        analytics.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.tipoTarjeta), card.getTermsUrl());
        analytics.putString(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.option), b ? "En otro momento" : "Cancelar");
        LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.event_pif), analytics, ShoppingAppApplication.getAppContext());
        presenter.requestCardDetails(card, REJECTED);
    }

    // PIF banner controller
    public void setupPifBanner() throws Exception {
        CardView pifContainer = rootView.findViewById(mx.com.mitedor.shoppingapp.R.id.linear_pif);
        String cookies = "";
        // The container is made visible first and every early return hides it again, so it stays
        // on screen only when all checks pass and the status is "1" or "2".
        pifContainer.setVisibility(View.VISIBLE);

        boolean pifActive = false;
        if (switchDto != null) {
            // PIF is shown only when the switch version list contains "1" exactly and the switch
            // is enabled; with no switch DTO it stays hidden.
            String[] versions = switchDto.getData().getFunctionalities().getPif().getVersion().split(",");
            for (int i = 0; i < versions.length; i++) {
                if (versions[i].equalsIgnoreCase("1")) {
                    pifActive = switchDto.getData().getFunctionalities().getPif().getEnabled();
                    break;
                }
            }
        }

        if (!pifActive) {
            pifContainer.setVisibility(View.GONE);
            return;
        }

        //Save cookies into a list (processCookies)
        SharedPreferences settings = AppSession.getInstance().getRemoteConfig().getSharedPreferences("CookiePrefsFile", 0);
        List<HttpCookie> processCookies;
        processCookies = PersistentCookieStore.loadCookies(settings);

        // Cookies are joined as a query-style string. For example, cookies a=1 and b=2 give
        // "a=1&b=2", and no cookies leave the string unchanged. Values are not escaped one by one,
        // because the whole string is encrypted and encoded below.
        for (HttpCookie cookie : processCookies) {
            String data = ("" + cookie.getName() + ": " + cookie.getValue());
            if (cookies.equalsIgnoreCase("")) {
                cookies = "" + cookie.getName() + "=" + cookie.getValue() + "";
            } else {
                cookies = cookies + "&" + cookie.getName() + "=" + cookie.getValue() + "";
            }
        }

        //Prepare cardInfo info
        String cardInfo = "cardNumber=" + ((CardModel) selectedCard).getCardId() + "&clabe=" + ((CardModel) selectedCard).getClabe();
        // A missing PIF object, a null status or status "0" each hide the banner before any
        // listener is bound.
        if (selectedCard.getInsurancePif() == null) {
            pifContainer.setVisibility(View.GONE);
            return;
        } else if (selectedCard.getInsurancePif().getStatus() == null) {
            pifContainer.setVisibility(View.GONE);
            return;
        } else if (selectedCard.getInsurancePif().getStatus().equalsIgnoreCase("0")) {
            pifContainer.setVisibility(View.GONE);
            return;
        }else {
            //Initialize fields
            TextView pifTitle = rootView.findViewById(mx.com.mitedor.shoppingapp.R.id.pifTitleTxt);
            TextView pifText = rootView.findViewById(mx.com.mitedor.shoppingapp.R.id.pifDescriptionTxt);
            TextView btnPifActive = rootView.findViewById(mx.com.mitedor.shoppingapp.R.id.pif_active);
            TextView btnPifInactive = rootView.findViewById(mx.com.mitedor.shoppingapp.R.id.pif_inactive);
            ImageButton btnPifInfoButton = rootView.findViewById(mx.com.mitedor.shoppingapp.R.id.tooltip_pif_btn);
            RelativeLayout lnOptionPIF = rootView.findViewById(mx.com.mitedor.shoppingapp.R.id.lnOptionPIF);

            //Prepare cookies for webview
            String finalCookies = cookies;
            lnOptionPIF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped view is disabled while the link is built and enabled again at the
                    // end of the handler.
                    lnOptionPIF.setEnabled(false);
                    view.setEnabled(false);
                    //ANALYTICS event depending on status
                    Bundle params = new Bundle();
                    //If the PIF is active
                    if (selectedCard.getInsurancePif().getStatus().equalsIgnoreCase("1")) {
                        //ANALYTICS
                        params.putString("screenName", AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.ManageCardsScreen));
                        params.putString("step", "Consulta los beneficios de tu PIF");
                        LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.event_pif), params, ShoppingAppApplication.getAppContext());

                    } else if (selectedCard.getInsurancePif().getStatus().equalsIgnoreCase("2")) {
                        //ANALYTICS
                        params.putString("screenName", AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.ManageCardsScreen));
                        params.putString("step", AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.pif_activate_now));
                        LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(mx.com.mitedor.shoppingapp.R.string.event_pif), params, ShoppingAppApplication.getAppContext());
                    }

                    ModalWebViewNavigationActivity modal = new ModalWebViewNavigationActivity();
                    Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);

                    byte[] encryptedKeySession;
                    byte[] encryptedKeyCardInfo;
                    String AES_KEY = "";

                    //Prepare session info
                    try {
                        AES_KEY = AppConstants.getAesKey();
                        encryptedKeySession = AesCipher.encrypt(finalCookies.getBytes(), AES_KEY);
                    } catch (Exception e) {
                        encryptedKeySession = new byte[0];
                        e.printStackTrace();
                    }
                    String sessionInfo = AesCipher.encodeBase64(encryptedKeySession);
                    try {
                        // UTF-8 support is required on every JVM, so this catch is not expected to
                        // run.
                        sessionInfo = URLEncoder.encode(sessionInfo, StandardCharsets.UTF_8.toString());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    //Prepare card info
                    try {
                        AES_KEY = AppConstants.getAesKey();
                        encryptedKeyCardInfo = AesCipher.encrypt(cardInfo.getBytes(), AES_KEY);
                    } catch (Exception e) {
                        encryptedKeyCardInfo = new byte[0];
                        e.printStackTrace();
                    }
                    String userInfo = AesCipher.encodeBase64(encryptedKeyCardInfo);
                    try {
                        userInfo = URLEncoder.encode(userInfo, StandardCharsets.UTF_8.toString());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    //Set required fields to open modal
                    String url = selectedCard.getInsurancePif().getLinkPif() + "?sessionInfo=" + sessionInfo + "&cardInfo=" + userInfo + "&c=" + "2";
                    // The bundle is reused, so clearing it keeps the analytics keys out of the
                    // activity extras.
                    params.clear();
                    params.putString("url", url);
                    params.putString("title", selectedCard.getInsurancePif().getTextLabelPif());
                    params.putBoolean("navigationBar", true);
                    intent.putExtras(params);
                    //Final Action
                    if (!showFirstTouchIfEligible("PIF")) {
                        AppSession.getInstance().getRemoteConfig().startActivity(intent);
                    }
                    flagOne = true;

                    lnOptionPIF.setEnabled(true);
                }
            });

            //Set basic fields for card view
            pifTitle.setText(selectedCard.getInsurancePif().getInsurancePif());
            pifText.setText(selectedCard.getInsurancePif().getTextLabelPif());
            //set visibility depending on card status
            if (selectedCard.getInsurancePif().getStatus().equalsIgnoreCase("1")) {
                btnPifActive.setVisibility(View.VISIBLE);
                btnPifInactive.setVisibility(View.GONE);
                btnPifInfoButton.setVisibility(View.GONE);
            } else if (selectedCard.getInsurancePif().getStatus().equalsIgnoreCase("2")) {
                btnPifActive.setVisibility(View.GONE);
                btnPifInactive.setVisibility(View.VISIBLE);
                btnPifInfoButton.setVisibility(View.VISIBLE);
                // The helper text is captured when the banner is built, so the tooltip shows that
                // value even if the card changes later.
                String finalHelperPif = selectedCard.getInsurancePif().getHelperPif();

                btnPifInfoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTooltipCustom(btnPifInfoButton, finalHelperPif, Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP, mx.com.mitedor.shoppingapp.R.layout.tooltip_custom_flexi, rootView);
                    }
                });

            } else {
                pifContainer.setVisibility(View.GONE);
            }

        }

    }

}
