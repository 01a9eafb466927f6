package util.credit4;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.regex.Pattern;
import mx.com.mitedor.atgadapterclient.dto.credit.IncreaseCreditLine;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.SessionManager;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;
import mx.com.mitedor.shoppingapp.credit.view.hub.ServicePaymentFragment;
import mx.com.mitedor.shoppingapp.credit.view.increasecreditline.IncreaseCreditLineActivity;
import mx.com.mitedor.shoppingapp.credit.wallet.modal.ModalWalletActivity;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard_v2;

import util.tabs.TabFragmentHost;
import util.callback.AccountStatusCallback;
import util.callback.CreditSwitchView;
import util.cardmodel.CreditOptions;
import util.carddata.CardModel;
import util.config.CreditStatementValueListener;
import util.config.FirebaseManager;
import util.credit2.CreditWebFragment;
import util.enrollment2.EnrollmentFragment;
import util.enrollment3.EnrollmentPresenter;
import util.enrollment3.EnrollmentView;
import util.walletcard.CardData;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.presenters.CreditCardPresenter;
import util.securepin.CreditWalletManager;
import util.base2.BaseFragment2;
import util.source.AppSource;

/**
 * Credit hub screen. It shows a carousel of credit cards with an on/off switch, a wallet button,
 * enrollment, payment hub and increase-credit-line entries. It also receives presenter, carousel,
 * dialog and tab callbacks.
 */
public class CreditCardFragment extends BaseFragment2 implements CreditSwitchView,
        AccountStatusCallback,
        CreditCardCarousel.CarouselListener, ModalActionListener, FirstTouchDialog.FirstTouchListener,
        TabFragmentHost.TabFragmentListener, PifActionListener, EnrollmentView {

    public static final String[] CARD_NAMES = new String[] {"Liverpool Premium Card", "Departamental Liverpool/Universitarios","Fabricas de Francia"};

    private TextInputLayout cardNumberLayout;
    private TextInputLayout cvvLayout;

    private LinearLayout creditLabelPayCard,creditLabelLastMovements,container;
    private CardView balanceCard;
    private View emptyView, lockView, contentView;
    private CreditOptions selectedCard;
    private FirebaseManager configManager;
    private CreditStatementValueListener blockStatementListener;
    private CardView blockCard;
    private TextView blockTitle;
    private TextView blockDescription1;
    private TextView blockDescription2;
    private TextView blockDescription0;
    private TextView amountText, descRequest;
    private RelativeLayout amountContainer;
    private CardView cardContainer,cardContainer2, cardContainer3;
    private Switch cardSwitch;
    private TextView titleApproved;
    private Stepper stepper;
    private StatusRequestCard statusRequestCard;
    private StatusRequestCard_v2 statusRequestCardV2;
    private CreditCardPresenter presenter;
    private SharedPreferences preferences;
    private EditText cvvInput, cardNumberEdit;
    private TextView insuranceTextView,addCashTitle,noteTextView,addCashSubtitle;
    private Button primaryButton;
    private Button addCardButton;
    private Button secondaryButton;
    private View walletView;
    private View cardAddContainer;
    private View cardListContainer;
    private TextView errorTextView,increaseLegalMessage;
    private CreditCardCarousel carousel;
    private View rootView;
    private Pattern namePattern;

    private final CreditWalletManager cardRepository = new CreditWalletManager();
    private boolean firstLoad = true;
    private static CreditCardFragment instance;

    PropertiesManager labelStore = null;

    private EnrollmentPresenter analyticsTracker;
    private boolean flagOne = false;
    private boolean flagThree = false,flagFour = false;

    private String balanceArg = "";


   /**
    * Shows the loading overlay only while attached and only when none is already up, so repeated
    * calls never stack overlays.
    */
   @Override
    public void showProgressDialog3() {
        if (isAdded() && !ScreenManager.getInstance().isLoadingShown()) {

            ScreenManager.getInstance().showLoading(CommonUtils.getString(R.string.loading_doting), R.id.fragment_container);
        }
    }

    /**
     * balanceCard is bound only in onCreateView, so it is touched only while attached.
     */
    @Override
    public void onPrimaryClick() {
        if(isAdded()){
            balanceCard.setVisibility(View.GONE);
        }
    }

    /**
     * The OK handler is empty because the alert only informs; dismissing it changes nothing.
     */
    @Override
    public void showSwitchMessage(String message) {
        if (isAdded()) {
            SessionManager.getInstance().getRemoteConfig().showAlert(false, "", message,
                    CommonUtils.getString(R.string.button_ok),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Everything below reads views and selectedCard, so a result arriving while detached is
        // dropped.
        if (!isAdded()) {
            return;
        }
        // Both RESULT_OK and RESULT_CANCELED flip the switch away from the stored status, but only
        // RESULT_OK records a pending action. For example, status "1" gives an unchecked switch
        // and pendingSwitchAction "OFF"; status "0" gives a checked switch and "ON".
        if (requestCode == 101) {
            if(resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED){
                String currentOnOff = selectedCard.getCardDetails().getOnOff().getStatus();
                cardContainer.setVisibility(View.VISIBLE);
                // Any status other than "1", including "0" and unknown values, counts as inactive
                // here.
                boolean isActive = currentOnOff.equals("1");
                if(resultCode == Activity.RESULT_OK){
                    // This is set before setChecked below. setChecked runs the listener from
                    // createCheckedChangeListener whenever the checked state changes, so that
                    // listener already sees the new action.
                    pendingSwitchAction = isActive ? "OFF" : "ON";
                }
                cardSwitch.setChecked(!isActive);
                // Hides both wallet and enrollment buttons when the stored status was not "1".
                if(!isActive){
                    primaryButton.setVisibility(View.GONE);
                    secondaryButton.setVisibility(View.GONE);
                }
            }else{
                // Result code 3 sets the pending action "W". Status "0" hides the switch card
                // entirely. Any other status shows it, flipped from the "1" state.
                if (resultCode == 3){
                    pendingSwitchAction = "W";
                    String currentOnOff = selectedCard.getCardDetails().getOnOff().getStatus();
                    if(currentOnOff.equals("0")){
                        cardContainer.setVisibility(View.GONE);
                    }else {
                        cardContainer.setVisibility(View.VISIBLE);
                        boolean  isActive = currentOnOff.equals("1");
                        cardSwitch.setChecked(!isActive);
                    }
                }
            }
        }else if(requestCode ==102){
            // Other results from the increase-line activity leave flagThree as it was.
            if(resultCode == Activity.RESULT_OK){
                flagThree = true;
            }
        }else if(requestCode == ScreenManager.Destination.TRANSFER.ordinal()){
            // The TRANSFER enum ordinal doubles as the request code, so reordering
            // ScreenManager.Destination changes which result lands here. On RESULT_OK the intent
            // data must be non-null. A null or empty balance leaves balanceArg and flagFour
            // unchanged.
            if(resultCode == Activity.RESULT_OK && data.getStringExtra("ARG_BALANCE") !=null && !data.getStringExtra("ARG_BALANCE").isEmpty()){
                balanceArg = data.getStringExtra("ARG_BALANCE");
                flagFour = true;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        final String logTag = "onAttach() called with: context = [" + context + "]";
        super.onAttach(context);
    }

    /**
     * Every fragment instance subscribes once here, and onDestroy passes blockStatementListener
     * back for the same key. Cards load only while flagOne is false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeBlockStatement();
        // onCreateView repeats this null check, so both paths share a single presenter per
        // fragment instance.
        if (presenter == null) {
            presenter = new CreditCardPresenter(this);
        }
        if (!flagOne) {
            presenter.loadCreditCards();
        }
        // analyticsTracker doubles as a run-once guard. The carousel analytics event and the
        // enrollment validation fire only the first time onCreate sees it null. The
        // validateEnrolls callback does nothing.
        if (analyticsTracker == null) {
            analyticsTracker = new EnrollmentPresenter(this, getActivity());
            final Bundle bundle1 = new Bundle();
            bundle1.putString("methodType", "get");
            bundle1.putString("class", "credit.view.carrousel.CardCarrouselFragment");
            bundle1.putString("methodView", "onCreate");
            bundle1.putString("process", "checkEnrolls - mi credito");
            bundle1.putString("statusResponse", "");
            bundle1.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsManager.CARD_CARROUSEL_EVENT, bundle1, ShoppingAppApplication.getAppContext());
            cardRepository.validateEnrolls(CommonUtils.getProfileId(), AppSource.Credit.getCode(), cardRepository.isWalletEmpty(), "credit", ()-> {
            });
        }
    }

    /**
     * Android calls this only while the options menu is enabled; onCreateView disables it with
     * setHasOptionsMenu(false).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.credit_menu, menu);
        showBottomNavigation(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private SharedPreferences myPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Resets firstLoad every time the view is rebuilt, not only on the first creation.
        firstLoad = true;
        // A logged-out user whose host is MainActivity is sent to tab 2 and the credit section. No
        // layout is inflated in that case, so every view field stays unset. Any other host falls
        // through and builds the screen as usual.
        if (!SessionManager.getInstance().isLoggedIn()) {
            if (SessionManager.getInstance().getRemoteConfig() instanceof MainActivity) {
                final MainActivity activity = (MainActivity) SessionManager.getInstance().getRemoteConfig();
                activity.selectTab(2);
                activity.openSection("credit");
                return null;
            }
        }
        // Two preference files are used: "Micredito" for preferences and "MyPrefs" for myPrefs.
        preferences = SessionManager.getInstance().getRemoteConfig().getSharedPreferences("Micredito", Context.MODE_PRIVATE);
        interactionListener.initCustomHeader(false, true, false, false, false, SessionManager.getInstance().getRemoteConfig().getString(R.string.credit_title), false);
        // RFC tax id: 3-4 letters, yymmdd date, optional 3-character suffix
        namePattern = Pattern.compile("^([A-ZÑ\\x26]{3,4}([0-9]{2})(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|3[0-1]))([A-Z\\d]{3})?$");
        // A mode of 0 is Context.MODE_PRIVATE, so both preference files are private to the app.
        myPrefs = SessionManager.getInstance().getRemoteConfig().getSharedPreferences("MyPrefs", 0);
        this.rootView = inflater.inflate(R.layout.fragment_blank, parent, false);
        cardListContainer = rootView.findViewById(R.id.container_card_list);
        cardAddContainer = rootView.findViewById(R.id.container_card_add);
        addCardButton = rootView.findViewById(R.id.btnAddCard);
        cardNumberEdit = (EditText) rootView.findViewById(R.id.txENumberCard);
        cvvInput = (EditText) rootView.findViewById(R.id.txERFC);
        carousel = (CreditCardCarousel) rootView.findViewById(R.id.custom_carousel_widget);
        cardNumberLayout = (TextInputLayout) rootView.findViewById(R.id.txINumberCard);
        cvvLayout = (TextInputLayout) rootView.findViewById(R.id.txIRFC);
        creditLabelLastMovements = rootView.findViewById(R.id.ln_credit_label_last_movements);
        cardContainer = rootView.findViewById(R.id.card_view_off_card);
        cardSwitch = (Switch)rootView.findViewById(R.id.switch_off_card);
        insuranceTextView = (TextView) rootView.findViewById(R.id.txt_switch_off_card);
        creditLabelPayCard = rootView.findViewById(R.id.ln_credit_label_pay_card);
        balanceCard = rootView.findViewById(R.id.status_account);
        walletView = rootView.findViewById(R.id.lyt_credit_card_details);
        contentView = rootView.findViewById(R.id.lyt_credit_card_new_registry);
        lockView = rootView.findViewById(R.id.ll_lock_view);
        emptyView = rootView.findViewById(R.id.lock_view_viewPayment);
        stepper = rootView.findViewById(R.id.header_request_steps);
        amountText = rootView.findViewById(R.id.approved_quantity);
        titleApproved = rootView.findViewById(R.id.title_approved);
        descRequest = rootView.findViewById(R.id.desc_request);
        statusRequestCard = (StatusRequestCard) rootView.findViewById(R.id.ly_status_request_card);
        statusRequestCard.setVisibility(View.GONE);
        statusRequestCardV2 = (StatusRequestCard_v2) rootView.findViewById(R.id.ly_status_request_card_v2);
        statusRequestCardV2.setVisibility(View.GONE);
        amountContainer = (RelativeLayout) rootView.findViewById(R.id.approved_credit);
        container = rootView.findViewById(R.id.linear_hub);
        // The listener is attached before setupCards so that callbacks raised during setup reach
        // this fragment. The carousel starts with an empty list.
        carousel.setCreditCardCarouselInteractionListener(this);
        carousel.setupCards(getChildFragmentManager(), new ArrayList<>());
        cardContainer3 = (CardView)rootView.findViewById(R.id.card_flexi_emp);
        blockCard = rootView.findViewById(R.id.card_block);
        blockTitle = rootView.findViewById(R.id.txt_title_card_block);
        blockDescription1 = rootView.findViewById(R.id.txt_description_card_block_1);
        blockDescription2 = rootView.findViewById(R.id.txt_description_card_block_2);
        blockDescription0 = rootView.findViewById(R.id.txt_description_card_block_0);
        errorTextView = (TextView)rootView.findViewById(R.id.txt_message_increase_total);
        increaseLegalMessage = (TextView) rootView.findViewById(R.id.txt_message_increase_legal);
        cardContainer2 = rootView.findViewById(R.id.spei_fragment);
        rootView.findViewById(R.id.btn_conoce_mas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundlePass = new Bundle();
                bundlePass.putString("title", SessionManager.getInstance().getRemoteConfig().getString(R.string.credit_action_menu_tarjetas_liverpool));
                bundlePass.putString("url", "HTML-SEO-TARJETAS");
                CreditWebFragment creditWebFragment = new CreditWebFragment();
                ScreenManager.getInstance().replaceFragment(creditWebFragment, "CreditCardManagerFragment", true, bundlePass);
            }
        });
        if(presenter ==null){
            presenter = new CreditCardPresenter(this);
        }
        labelStore = PropertiesManager.getInstance();
        // This runs before secondaryButton, primaryButton and the click listeners are assigned
        // below. On first creation those fields are still null at this point.
        reloadContent();
        secondaryButton = (Button) rootView.findViewById(R.id.button_enroll);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enrollment opens for whichever card is selected at tap time, so selectedCard
                // must be set by then.
                goToOtherFragment(EnrollmentFragment.newInstance(selectedCard), null, "EnrollmentHomeFragment", true);
                AnalyticsManager.getInstance().trackEnrollmentClick(getProfileId(),selectedCard.getCardType());
            }
        });
        addCashTitle = (TextView) rootView.findViewById(R.id.text_add_cash_to_wallet);
        noteTextView = (TextView)rootView.findViewById(R.id.txt_credit_label_points_balance);
        addCashSubtitle = (TextView) rootView.findViewById(R.id.text_add_cash_to_wallet_subtitle);
        // The three wallet labels are plain strings read from remote configuration.
        String cashButtonTitle = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonTitleInfo);
        addCashTitle.setText(cashButtonTitle);
        addCashSubtitle.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonSubtitleInfo));
        noteTextView.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletTitleLanding));
        addCashTitle.setOnClickListener(null);
        addCashTitle.setOnClickListener(null);
        primaryButton = (Button) rootView.findViewById(R.id.button_show_wallet);
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedCard must be a CardModel here. "MED" cards, compared without regard to
                // case, take the digital-wallet path. Every other type needs an enrolled wallet
                // card and shows an error alert when none is found.
                CardModel cardModel = (CardModel) selectedCard;
                boolean isMedCard = cardModel.getCardType().equalsIgnoreCase("MED");
                String rawPin = cardModel.getFooter();
                if (isMedCard) {
                    String monedero = decrypt(TextUtils.isEmpty(rawPin) ? "" : rawPin);
                    String cardNumber = SessionManager.getInstance().getCardNumber();
                    CardData digitalWallet = null;
                    // digitalWallet stays null when the profile has no wallet for the session card
                    // number. openWalletCard is still called in that case.
                    if(cardRepository.hasDigitalWallet(getProfileId(), cardNumber)) {
                        digitalWallet = cardRepository.findDigitalWallet(getProfileId(), cardNumber);
                    }
                    openWalletCard(digitalWallet);
                    Bundle data = new Bundle();
                    data.putString(SessionManager.getInstance().getRemoteConfig().getString(R.string.param_monedero), monedero);
                    data.putString(SessionManager.getInstance().getRemoteConfig().getString(R.string.param_wallet_balance), cardModel.getCardBalance());
                    LiverpoolAnalytics.publish(SessionManager.getInstance().getRemoteConfig().getString(R.string.event_digital_wallet_use_in_store), data,
                            ShoppingAppApplication.getAppContext());
                } else {
                    // The lookup uses card id, footer, card number and profile id together. A null
                    // result leads to the error alert instead of the modal.
                    CardData card = cardRepository.findCardAcrossIds(((CardModel) selectedCard).getCardId(), selectedCard.getFooter(), selectedCard.getCardNumber(), getProfileId());
                    if (card != null) {
                        AnalyticsManager.getInstance().trackWalletPurchase(getProfileId(), card.getCardType());
                        Bundle data = new Bundle();
                        data.putString(SessionManager.getInstance().getRemoteConfig().getString(R.string.event), SessionManager.getInstance().getRemoteConfig().getString(R.string.wallet_comprar_en_tienda));
                        data.putString(SessionManager.getInstance().getRemoteConfig().getString(R.string.user_id), getProfileId());
                        data.putString(SessionManager.getInstance().getRemoteConfig().getString(R.string.card_type), card.getCardType());
                        LiverpoolAnalytics.publish(SessionManager.getInstance().getRemoteConfig().getString(R.string.wallet_comprar_en_tienda), data,
                                ShoppingAppApplication.getAppContext());
                        final Intent intent = new Intent(getActivity(), ModalWalletActivity.class);
                        intent.putExtra("arg_enrolledCard", card);
                        startActivity(intent);
                    } else {
                        showErrorAlertNotification(SessionManager.getInstance().getRemoteConfig().getString(R.string.text_credit_error_get_wallet_card));
                    }
                }
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hub stays disabled for the rest of this synchronous click to absorb repeated
                // taps. It is re-enabled whether or not the first-touch dialog took over.
                container.setEnabled(false);
                // A first-touch dialog takes precedence; when it is shown, no analytics event is
                // sent and no navigation happens.
                if (!showFirstTouchIfEligible("HubPagos")) {
                    // Numbers longer than 4 characters send only their last 4, so "1234567890"
                    // sends "7890". A shorter number sends "" here, while the increase-line click
                    // below sends the whole short number.
                    String last4Digits = selectedCard.getCardNumber().length()>4 ?selectedCard.getCardNumber().substring(selectedCard.getCardNumber().length()-4) : "";
                    Bundle bundlePass = new Bundle();
                    bundlePass.putString("screenName",SessionManager.getInstance().getRemoteConfig().getString(R.string.ManageCardsScreen));
                    bundlePass.putString("step", "Pago de servicios");
                    bundlePass.putString("tarjetaTitular", selectedCard.getCardHolder());
                    bundlePass.putString("ult4Dig", last4Digits);
                    bundlePass.putString("tarjetaTipo", selectedCard.getCardType());
                    bundlePass.putString("flag", "n/a");
                    LiverpoolAnalytics.publish("hub_de_pagos", bundlePass, ShoppingAppApplication.getAppContext());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CARD",selectedCard);
                    goToOtherFragment(new ServicePaymentFragment(),bundle,"ServicePaymentFragment",true);
                }
                container.setEnabled(true);
            }
        });
        cardSwitch.setOnCheckedChangeListener(createCheckedChangeListener());

        cardContainer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardContainer3.setEnabled(false);
                if (!showFirstTouchIfEligible("Incremento de linea")) {
                    String last4Digits;
                    // A number of 4 characters or fewer is sent unchanged, so "123" stays "123".
                    if(selectedCard.getCardNumber().length()>4){
                        last4Digits = selectedCard.getCardNumber().substring(selectedCard.getCardNumber().length() - 4);
                    }else{
                        last4Digits = selectedCard.getCardNumber();
                    }
                    Bundle extras = new Bundle();
                    extras.putString(SessionManager.getInstance().getRemoteConfig().getString(R.string.screen_name), "CardCarrouselFragment");
                    extras.putString(SessionManager.getInstance().getRemoteConfig().getString(R.string.card_holder_tag), selectedCard.getCardHolder());
                    extras.putString(SessionManager.getInstance().getRemoteConfig().getString(R.string.ult4dig), last4Digits);
                    extras.putString(SessionManager.getInstance().getRemoteConfig().getString(R.string.card_type_tag), selectedCard.getCardType());
                    extras.putString(SessionManager.getInstance().getRemoteConfig().getString(R.string.option), "Promo click");
                    LiverpoolAnalytics.publish(SessionManager.getInstance().getRemoteConfig().getString(R.string.increaseCreditLine), extras,
                            ShoppingAppApplication.getAppContext());
                    final IncreaseCreditLine increaseCreditLine = selectedCard.getIncreaseCreditLine();
                    final Intent intent = new Intent(getActivity(), IncreaseCreditLineActivity.class);
                    intent.putExtra(IncreaseCreditLineActivity.CARD_DATA_EXTRA, increaseCreditLine);
                    intent.putExtra(IncreaseCreditLineActivity.CARD_ID_EXTRA, ((CardModel)selectedCard).getCardId());
                    intent.putExtra(IncreaseCreditLineActivity.CARD_TYPE_USER_EXTRA, selectedCard.getCardHolder());
                    intent.putExtra(IncreaseCreditLineActivity.CARD_TYPE_EXTRA, selectedCard.getCardType());
                    intent.putExtra(IncreaseCreditLineActivity.CARD_NUMBER_EXTRA, last4Digits);
                    // Request code 102 comes back to onActivityResult, where only RESULT_OK sets
                    // flagThree.
                    startActivityForResult(intent, 102);
                }
                cardContainer3.setEnabled(true);
            }
        });
        // The keyboard is hidden and the options menu turned off only after the whole view is
        // wired.
        hideKeyboard();
        setHasOptionsMenu(false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // This runs before super.onDestroy, and configManager must already be assigned by now, or
        // the call fails.
        configManager.getDatabaseReference().i("blockCreditCardStatement").g(blockStatementListener);
        super.onDestroy();
    }

    /**
     * Holds "" until onActivityResult sets "ON", "OFF" or "W" from a request 101 result.
     */
    private String pendingSwitchAction = "";
    private boolean autoEnrollAccepted = false;

}
