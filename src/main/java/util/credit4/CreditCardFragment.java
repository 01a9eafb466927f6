/*
 * Drives the credit section: a carousel of credit card and pending-application entries, where the
 * selected page decides which detail panels are shown. Creating the view starts a long chain of
 * label and HTML requests. Each step calls the next from both its success and error callbacks and
 * caches what it gets in the shared properties store. Presenter callbacks such as showSwitchList,
 * enrollmentSuccess and postEnrollment feed card data in. onCardPageSelected then routes each
 * entry by type and payment label to the wallet, flexible-payment, PIF, hub, lock or
 * pending-application views. One-shot alerts and analytics are queued in flags and pending strings
 * by onActivityResult and the enrollment callbacks, and showSwitchList flushes them; per-card
 * enrollment and modal markers live in SharedPreferences keys suffixed with the card subtitle or
 * footer.
 */
package util.credit4;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtmlDto;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard_v2;
import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.callback.AccountStatusCallback;
import util.callback.CreditSwitchView;
import util.carddata.CardModel;
import util.cardmodel.CreditOptions;
import util.config.CreditStatementValueListener;
import util.config.FirebaseManager;
import util.credit.CreditHelper;
import util.enrollment3.EnrollmentPresenter;
import util.enrollment3.EnrollmentView;
import util.navigation2.PropertiesManager;
import util.presenters.CreditCardPresenter;
import util.securepin.CreditWalletManager;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.util.ArrayList;
import java.util.Arrays;
import mx.com.mitedor.shoppingapp.R;
import util.logging.Logger2;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import androidx.appcompat.app.AlertDialog;
import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.credit.wallet.modal.ModalWalletActivity;
import util.card3.CardEnrollFragment;
import util.carddata.CardApplication;
import util.callback.AddCreditCardFragment;
import util.credit2.CreditWebFragment;
import util.crypto5.AesCipher;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.selectcard.SelectCardFragment2;
import util.cardcallback.CardApplyCallback;
import util.cardcallback.CardApplyResultCallback;
import android.text.Spannable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CurrentBalance;
import mx.com.mitedor.atgadapterclient.dto.credit.FlexPayments;
import mx.com.mitedor.uicomponents.Tooltips.TooltipAlignment;
import mx.com.mitedor.uicomponents.Tooltips.TooltipAnchor;
import util.network.ApiClient.Endpoint;
import util.network.AtgAdapterClient.ResponseListener;
import util.base2.BaseFragment2;
import android.text.TextUtils;
import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.params.credit.IncreaseCreditLineParams;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.PaymentOptionsFragment;
import mx.com.mitedor.shoppingapp.digitalwallet.transfer.TransferDigitalWalletActivity;
import mx.com.mitedor.uicomponents.AdvertisementView;
import util.card.CardType;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import util.navigation2.AtgRepository;
import util.navigation2.CardListener;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.wallet5.WalletCard;
import android.graphics.Color;
import android.text.style.AbsoluteSizeSpan;
import org.apache.commons.lang3.BooleanUtils;
import util.wallet.CardData;
import androidx.fragment.app.Fragment;
import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.events.EventManager;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldata.view.AdditionalDataFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldatatnohit.view.AdditionalDataNoHitFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.generaldata.view.GeneralDataStepFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view.PersonalDataAddressFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.selectcard.view.SelectCardFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.StartRequestCardFragment;
import mx.com.mitedor.shoppingapp.utils.CardApplyStep;
import util.additionaldata2.AdditionalDataFragment2;
import util.credit5.FinancialDataFragment2;
import util.flexipayment.FlexiPaymentPlanFragment;
import util.navigation2.PropertiesManager.PropertyKey;
import mx.com.mitedor.shoppingapp.credit.view.turnoncard.TurnOnCardActivity;
import util.pif.PifFlow;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import mx.com.mitedor.uicomponents.Tooltips;
import util.callback.AccountStatusFragment;
import util.callback.CreditMovementsFragment;
import util.auth.PersistentCookieStore;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import mx.com.mitedor.atgadapterclient.dto.credit.IncreaseCreditLine;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.hub.ServicePaymentFragment;
import mx.com.mitedor.shoppingapp.credit.view.increasecreditline.IncreaseCreditLineActivity;
import util.enrollment2.EnrollmentFragment;
import util.source.AppSource;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.AddCardFragment;
import util.authcode.TouchEventCode;

// Credit card screen: card carousel, card status, phone calls and the insurance enrollment check.
/**
 * Fragment that shows the selected credit card and its flexible payments card. It also receives
 * the carousel, modal, analytics, tab, account status and enrollment callbacks it implements.
 *
 * Fragment for the credit card screen. It fills the selected card's balance, points, on/off switch
 * and credit line offer, and preloads the HTML labels used by the credit screens.
 *
 * Screen for the card carousel; each page selection decides which of the wallet, lock, payment,
 * PIF and hub sections show, based on the selected card's fields.
 *
 * Fragment for the credit card carousel. It reacts to switch, enrollment and account-status
 * callbacks, and it posts the one-time alerts and analytics events that earlier steps queue
 * through flags and pending strings.
 *
 * Credit hub screen. It shows a carousel of credit cards with an on/off switch, a wallet button,
 * enrollment, payment hub and increase-credit-line entries. It also receives presenter, carousel,
 * dialog and tab callbacks.
 */
public class CreditCardFragment extends BaseFragment2 implements CreditSwitchView, AccountStatusCallback, CreditCardCarousel.CarouselListener, ModalActionListener, FirstTouchDialog.FirstTouchListener, TabFragmentHost.TabFragmentListener, PifActionListener, EnrollmentView {

    public static final String[] PREMIUM_CARD_CODES = {"LPC-ROSA", "DIL-LIV", "DIL-FF"};
    public static final String[] CARD_NAMES = {"Liverpool Premium Card", "Departamental Liverpool/Universitarios",
            "Fabricas de Francia"};
    public static String defaultValue = "10";
    /**
     * Card to reselect when the next card list arrives. setCard and onEnrollmentComplete set it,
     * cloneState carries it to the next instance, and showSwitchList reads it once to choose the
     * carousel page, then clears it to null.
     */
    private CardModel creditCard;
    /**
     * The fragment handed out by getInstance. Each later call replaces it with a fresh clone, so a
     * reference taken earlier stops being the shared instance.
     */
    private static CreditCardFragment instance;
    /**
     * Created lazily in both onCreate and onCreateView behind a null check, so whichever runs
     * first builds it. Every label request, card load and enrollment cancel then goes through this
     * one presenter.
     */
    private CreditCardPresenter presenter;
    private EditText cardNumberEdit;
    /**
     * Bound in onCreateView to the RFC input (txERFC). The watcher installed by clearInputErrors
     * uppercases and filters it, and the add button checks it against namePattern.
     */
    private EditText cvvInput;
    private TextInputLayout cardNumberLayout;
    private TextInputLayout cvvLayout;
    /**
     * Private "Micredito" preferences holding per-card flags. isAutoenrollment and
     * isShowedModalLock are suffixed with the card subtitle; isSeguros and setAutoEnrollment are
     * suffixed with the footer. It is assigned in onCreateView, so it is null until the view is
     * built.
     */
    private SharedPreferences preferences;
    /**
     * Set to true when clearInputErrors prepares the add-card form, and back to false when
     * showSwitchList delivers a card list.
     */
    private boolean awaitingCards = false;
    private int defaultStep;
    /**
     * Whether the presenter allows adding another card, as passed to showSwitchList. Together with
     * canShowBlock it decides whether the enroll button may show when no saved card exists.
     */
    private boolean canAddCard = false;
    private View rootView;
    private View cardAddContainer;
    private View cardListContainer;
    private View blockView;
    /**
     * Guards onResetRequested so the authentication screen opens at most once per view creation.
     * onCreateView sets it back to true, and so does onResume whenever it was false.
     */
    private boolean firstLoad = true;
    /**
     * Id of the card last reported by trackCardView. A page change back to the same id logs
     * nothing. The "-1" start means any card whose id is not "-1" is logged the first time.
     */
    private String cardId = "-1";
    /**
     * Set by setCard. The next showSwitchList publishes the ready-to-use analytics, shows the
     * matching alert once and clears the flag.
     */
    private boolean cardSet = false;
    private LinearLayout container;
    private LinearLayout detailContainer;
    private LinearLayout extraContainer;
    private CardView balanceCard;
    private CardView requestCard;
    private CardView walletCard;
    private CardView increaseCard;
    private View emptyView;
    private CreditCardCarousel carousel;
    /**
     * Entries delivered by showSwitchList, in carousel order. onCardPageSelected indexes it by
     * page position and treats an out-of-range position, or an empty list, as the wrap-around
     * page.
     */
    private List<CreditOptions> cardList;
    /**
     * Entry on the current carousel page. Most handlers cast it to CardModel and so assume a card
     * page rather than a CardApplication. It is null until the first page is selected.
     */
    private CreditOptions selectedCard;
    private String previousRfc;
    private FirebaseManager configManager;
    /**
     * Functionality switches received by showSwitchStatus; null until that callback arrives.
     * hasFunctionality checks the whole path down to the ft node, while updateHubVisibility and
     * setupPifBanner only check the DTO itself for null and let deeper nulls throw to their
     * callers.
     */
    private GetSwitchDTO switchDto;
    /**
     * Listener on the remote database node blockCreditCardStatement. It is added in onCreate and
     * removed in onDestroy, and bindClickListeners hides the balance card when its boolean value
     * is true.
     */
    private CreditStatementValueListener blockStatementListener;
    /**
     * Success texts for switching the card on or off. They are read from the CARDS_OFF_ON labels
     * in showSwitchList just before a queued outcome is shown.
     */
    private String cardOnText = "";
    private String cardOffText = "";
    private String cardType = "";
    private String cardStatus = "";
    /**
     * Details layout (lyt_credit_card_details) that holds the wallet card and the card panels.
     * Locked and pending-application pages hide it, and the wrap-around page hides it too.
     */
    private View walletView;
    /**
     * Card showing the lock category title and texts. Categories 1, 2, 4 and 8 fill and show it;
     * categories 5 and 9 and unknown ones keep it hidden.
     */
    private CardView blockCard;
    /**
     * Two status widgets for a pending application. renderCard shows one of them depending on the
     * SL switch and the version stored in MyPrefs; card pages hide both.
     */
    private StatusRequestCard statusRequestCard;
    private StatusRequestCard_v2 statusRequestCardV2;
    private Stepper stepper;
    private RelativeLayout headerLayout;
    private TextView blockDescription2;
    private TextView amountLabel;
    private TextView blockDescription1;
    private TextView blockDescription0;
    private TextView descRequest;
    private TextView blockTitle;
    private TextView addCashSubtitle;
    private TextView switchLabel;
    private TextView titleText;
    private TextView subtitleText;
    private TextView nameText;
    private TextView numberText;
    private TextView statusText;
    private Button requestButton;
    private Button addButton;
    private Button continueButton;
    /**
     * Compiled anew on each text change of the RFC input. It holds the allowed character set, not
     * the full RFC format, which is namePattern.
     */
    private Pattern inputPattern;
    /**
     * Current watcher of the RFC input. It is kept so clearInputErrors can remove it before adding
     * a new one, which leaves exactly one watcher after each call.
     */
    private TextWatcher cvvWatcher;
    private FirstTouchDialog firstTouchDialog;
    /**
     * Bottom-sheet modal reused for lock categories 5 and 9 and for onTextRequested. It is created
     * on first need, filled again before each show and dismissed in onPause.
     */
    private CardLockModalFragment actionDialog;
    /**
     * Queued switch outcome. It is "ON" or "OFF" after TurnOnCardActivity returns OK, and "W"
     * after result code 3. showSwitchList shows the matching alert, publishes analytics and resets
     * it to an empty string.
     */
    private String pendingSwitchAction = "";
    /**
     * On/off switch. Its checked state is the inverse of "lock status is 1", as set in
     * populateCardDetails and onActivityResult, and its listener is onSwitchToggled.
     */
    private Switch cardSwitch;
    /**
     * Flexible-payments customer type, copied from the plan entity when present and otherwise kept
     * from the previous card. "01" picks the worker tooltips and HTML; any other value picks the
     * employee ones.
     */
    private String customerType = "01";
    private boolean balanceLoaded = false;
    private String labelTitle = "";
    private String labelMessage = "";
    private String labelButton = "";
    private String labelNote = "";
    private boolean switchChanged = false;
    private boolean walletShown = false;
    private boolean blockShown = false;
    /**
     * CONF_ENABLE_USE_RUC labels. CreditHelper.isRucEnabled reads them to decide whether the
     * first-touch flow takes over and the enroll button is hidden. showSwitchList and
     * enrollmentSuccess reload them from the store before use.
     */
    private LabelCreditDto enableRucLabel = null;
    private LabelCreditDto increaseLabel = null;
    private LabelCreditDto stepLabel = null;
    private LabelCreditDto switchLabels;
    private DataLabelHtmlDto htmlLabel = null;
    private DataLabelHtmlDto detailHtmlLabel = null;
    private DataLabelHtmlDto footerHtmlLabel = null;
    /**
     * Shared properties store used as the label and HTML cache. It is the same singleton as
     * propertiesManager, and both are assigned in onCreateView before the label chain starts.
     */
    PropertiesManager labelStore = null;
    /**
     * Private "MyPrefs" preferences. renderCard reads the SWITCH_SL flag and the VERSION_SWITCH_SL
     * string from it to choose the status widget.
     */
    private SharedPreferences myPrefs;
    /**
     * Set when onEnrollmentComplete receives step 03-AC. The next showSwitchList publishes the
     * saved-card analytics, shows the saved-card alert and clears it; cloneState copies it to the
     * next instance.
     */
    private boolean autoEnrollAccepted = false;
    /**
     * EnrollmentPresenter built once in onCreate. applyLockCategory uses it to send enrollment
     * requests with a flow code such as 01-SL, and postEnrollment uses it to prepare the V3
     * enrollment with the chosen flow.
     */
    private EnrollmentPresenter analyticsTracker;
    /**
     * Error message queued by onEnrollmentFailed. showSwitchList shows it as an error alert and
     * empties it; cloneState also copies it to the next instance.
     */
    private String cardStep = "";
    /**
     * Card count last recorded by showSwitchList. It is used with cardCountChanged to notice that
     * the number of entries changed between two deliveries.
     */
    private int counter = 0;
    private View lockView;
    /**
     * Lets applyLockCategory start the insurance enrollment once. It is set false before the
     * request, and hideSwitchLoading, showSwitchEmpty, showCardDetailError and the bind/auto path
     * of enrollmentSuccess set it back to true. While it is false, enrollmentSuccess continues
     * into enrollCard instead of cancelling.
     */
    private boolean canEnroll = true;
    private boolean cardsLoaded = false;
    private boolean statusLoaded = false;
    private boolean labelsLoaded = false;
    private boolean switchLoaded = false;
    private boolean increaseRequested = false;
    private String increaseAmount = "";
    /**
     * FLEX labels, fetched or restored from cache by loadFlexLabels. refreshFlexPayment hides the
     * flexible-payments card while this field or its nested data is null.
     */
    private LabelCreditDto labelCredit = null;
    /**
     * CARD_APPLY_V2_SEGUROS_ENABLE labels. loadCardApplySegurosLabel sets them from the network,
     * and enrollCard reparses them from the store; both scan them for the enable flag.
     */
    private LabelCreditDto cardApplyLabel;
    /**
     * Insurance-enable flag taken from the CARD_APPLY_V2_SEGUROS_ENABLE label. It stays false
     * until a matching entry is read, and Boolean.valueOf then gives true only for "true" in any
     * letter case.
     */
    private Boolean pendingFlag = false;
    /**
     * Virtual card modal reused by onCardSelected and dismissed in onPause.
     */
    private VirtualCardModalFragment actionDialog2;
    /**
     * Wallet lookup used to decide whether a card still needs an enrollment request.
     *
     * A single repository is used for every saved card and wallet lookup in this fragment.
     */
    private final CreditWalletManager cardRepository = new CreditWalletManager();
    /**
     * This is read once, when the fragment is constructed, so it keeps the session's card number
     * from that moment.
     *
     * Read once when the fragment is constructed, so each clone from getInstance picks up the
     * session value current at that moment.
     */
    private final String sessionToken = AppSession.getInstance().getCardNumber();

    /**
     * Tap handler of the SPEI copy button. The view argument is ignored and the card's CLABE is
     * copied.
     */
    private void onCardOptionSelected(CardModel card, View view) {
        copyClabeToClipboard(card);
    }

    /**
     * Continue button of the permission alert. It asks for READ_PHONE_STATE again, which comes
     * back through onRequestPermissionsResult with code 255.
     */
    private void onPermissionDialogAccepted(DialogInterface dialog, int which) {
        requestPhonePermission();
    }

    /**
     * Leave button of the permission alert. It sends a back press to the hosting activity, so the
     * fragment must still be attached when it is tapped.
     */
    private void onExitDialogAccepted(DialogInterface dialog, int which) {
        getActivity().onBackPressed();
    }

    /**
     * Wraps onSwitchToggled as the switch listener. onCreateView installs it right after the
     * switch is looked up.
     */
    private CompoundButton.OnCheckedChangeListener createCheckedChangeListener() {
        return this::onSwitchToggled;
    }

    /**
     * Dials the number when CALL_PHONE is granted. Otherwise it requests the permission with code
     * 200 and places no call; onRequestPermissionsResult only acts on code 255, so the user has to
     * tap the number again after granting. The check uses the application context, while the
     * request goes to the activity returned by getRemoteConfig.
     */
    private void callPhone(String phone) {
        if (ContextCompat.checkSelfPermission(AppSession.getInstance().getRemoteConfig().getApplicationContext(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(AppSession.getInstance().getRemoteConfig(),
                        new String[]{Manifest.permission.CALL_PHONE}, 200);
            } else {
                ActivityCompat.requestPermissions(AppSession.getInstance().getRemoteConfig(),
                        new String[]{Manifest.permission.CALL_PHONE}, 200);
            }
        } else {
            // ACTION_CALL with a tel: URI places the call directly instead of opening the dialer,
            // which is why the permission is needed. The phone text is used exactly as the label
            // provides it.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(callIntent);
        }
    }

    /**
     * Wallet-availability switch from CreditHelper. Every rule here that may show the show-wallet
     * or enroll button checks it first.
     */
    private boolean canShowBlock() {
        return CreditHelper.getInstance().isPropertyWalletAvailable();
    }

    /**
     * Decides what follows an insurance enrollment. It reads the insurance-enable label; when
     * enabled, it derives the holder's age from the card's extra note and opens the PIF screen at
     * position 1 or 2. When disabled, it calls the presenter's cancelSelectedApplication with an
     * empty type.
     */
    private void enrollCard() {
        // The cached label is parsed again on every call, so pendingFlag follows the stored label
        // even if this instance's own label chain has not reached that step yet.
        if (labelStore != null && labelStore.hasProperty(PropertiesManager.PropertyKey.LabelsCardApplySeguros)) {
            Gson gson = new Gson();
            this.cardApplyLabel = gson.fromJson(labelStore.getProperty(PropertiesManager.PropertyKey.LabelsCardApplySeguros), LabelCreditDto.class);
        }
        if (cardApplyLabel != null && cardApplyLabel.getData() != null && cardApplyLabel.getData().getData() != null) {
            for (int i = 0; i < cardApplyLabel.getData().getData().size(); i++) {
                // Every matching entry overwrites the flag, so the last match in the list wins. A
                // null label key would throw at equalsIgnoreCase.
                if (cardApplyLabel.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SEGUROS_ENABLE"))
                    pendingFlag = Boolean.valueOf(cardApplyLabel.getData().getData().get(i).getLabelValue());
            }
        }
        if (pendingFlag) {
            // Throws ClassCastException unless the selected page is a CardModel, so callers may
            // only reach here from a card page.
            CreditOptions card = (CardModel) selectedCard;
            // Date is expected as ddMMyyyy
            String dateString = "01011900";
            // A null or empty note keeps the 01011900 fallback, which is then split and parsed the
            // same way as a real date.
            if (card.getExtraNote() != null && !card.getExtraNote().equalsIgnoreCase(""))
                dateString = card.getExtraNote();

            // Fixed positions of ddMMyyyy. For "15031970", day is "15", month "03" and year
            // "1970", giving "15/03/1970". A note shorter than four characters throws
            // StringIndexOutOfBoundsException before parsing.
            String day = dateString.substring(0, 2);
            String month = dateString.substring(2, 4);
            String year = dateString.substring(4);
            // SimpleDateFormat is lenient by default, so an out-of-range part such as month 13
            // rolls into the next year instead of failing.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Starts as the current time. A ParseException therefore only prints its stack trace,
            // and today's date is what reaches dateDifference.
            Date pastDate = new Date();
            try {
                pastDate = sdf.parse(day + "/" + month + "/" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            CreditCardPresenter.DateDifference difference = CreditCardPresenter.dateDifference(pastDate);
            // More than 60 years plus at least one day selects position 1. For example, years 61
            // with days 3 gives 1, while years exactly 60 moves on to the product check.
            if (difference.years > 60 && difference.days >= 1) {
                showPifInsurance(1, difference);

            } else {
                // Strips "$" and "," before parsing. "$5,001" becomes 5001 and selects position 1,
                // and "$12,000" becomes 12000 and selects 2. A null product id selects 2, and a
                // decimal such as "5001.00" throws NumberFormatException.
                if (card.getProductId() != null && Integer.parseInt(card.getProductId().replace("$", "").replace(",", "")) <= 5001) {
                    showPifInsurance(1, difference);
                } else {
                    showPifInsurance(2, difference);
                }
            }
        } else {
            presenter.cancelSelectedApplication(selectedCard, "");
        }
    }

    /**
     * Enroll button (button_enroll). Its click opens EnrollmentFragment for the selected card and
     * records the click for the card type.
     */
    private Button secondaryButton;
    private TextView blockDescription3;
    /**
     * Increase-credit-line offer card. Only offer status "01" reveals it, and tapping it opens
     * IncreaseCreditLineActivity with request code 102.
     */
    private CardView cardContainer3;
    /**
     * SPEI instructions card. Only lock category 1 reveals it, and most page changes and the
     * wrap-around page hide it first.
     */
    private CardView cardContainer2;
    /**
     * CARD_LOCK_CAT labels, reparsed from the store at each applyLockCategory call. When the store
     * has no entry, the last parsed value stays in place.
     */
    private LabelCreditDto labelResponse = null;
    /**
     * Show-wallet button (button_show_wallet). Its click opens the wallet modal for the saved
     * card, or for MED cards goes through the MED wallet enrollment path.
     */
    private Button primaryButton;
    /**
     * Add-cash link under the points balance. It is shown when the points balance is positive and
     * wallet checkout is enabled.
     */
    private TextView addCashTitle;

    /**
     * Applies lock-category content and enrollment checks for a card. Cards with an insurance
     * status, or of type MED, go through the full logic. There, a non-blank lock category fills
     * the block card or shows a one-time modal from CARD_LOCK_CAT labels, and no category on a
     * non-MED card runs the auto-enrollment and insurance checks. Any other card gets insurance
     * status "false", so the next call takes the full path.
     */
    private void applyLockCategory(CardModel card) {
        // Assumes labelStore is set, which onCreateView does before any card page can be shown.
        if (labelStore.hasProperty(PropertiesManager.PropertyKey.LabelsCardLockCat)) {
            labelResponse = new Gson().fromJson(labelStore.getProperty(PropertiesManager.PropertyKey.LabelsCardLockCat), LabelCreditDto.class);
        }
        // The insurance status is tested first. For a card without one, a null card type would
        // throw at equals.
        if (null != card.getInsuranceStatus() || card.getCardType().equals("MED")) {
            cardContainer2.setVisibility(View.GONE);

            if (null != card.getLockCategory() && !card.getLockCategory().trim().equals("")) {
                String title1 = "";
                String title2 = "";
                String description1 = "";
                // The show-wallet button is hidden for every non-blank lock category, including
                // values the switch below does not recognise.
                primaryButton.setVisibility(View.GONE);
                // Each known category reads its own CARD_LOCK_CAT_n_* keys. A missing key leaves
                // its text empty rather than failing.
                switch (card.getLockCategory()){
                    case "1":{
                        String phone1 = "";
                        String phone3 = "";
                        if (null != labelResponse && null != labelResponse.getData() && null != labelResponse.getData().getData()) {
                            for (int x = 0; x < labelResponse.getData().getData().size(); x++) {
                                if (null != labelResponse.getData().getData().get(x) && null != labelResponse.getData().getData().get(x).getLabelKey()) {
                                    // Category 1: TITLE fills the block title, and TEXT_1 is a
                                    // template whose {0} receives the TEXT_1_NUMBER phone, which
                                    // becomes tappable. TITLE_2 becomes the SPEI card header.
                                    if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_1_TITLE")) {
                                        title1 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_1_TEXT_1")) {
                                        description1 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_1_TEXT_1_NUMBER")) {
                                        phone1 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_1_TITLE_2")) {
                                        phone3 = labelResponse.getData().getData().get(x).getLabelValue();
                                    }
                                }
                            }
                        }
                        blockCard.setVisibility(View.VISIBLE);
                        blockTitle.setText(title1);
                        blockDescription2.setVisibility(View.GONE);
                        refreshCardActions();
                        // Template fill. TEXT_1 "Call {0} now" with phone "800 123" gives "Call
                        // 800 123 now", and both spans then cover indexes 5 to 12.
                        String mensaje = description1.replace("{0}", phone1);
                        SpannableString styledMessage = new SpannableString(mensaje);
                        final String finalPhone1 = phone1;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(finalPhone1);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                                ds.setUnderlineText(true);
                            }
                        };
                        try {
                            // indexOf returns -1 when the phone is not in the message, and setSpan
                            // then throws. This try swallows that for the bold style only.
                            styledMessage.setSpan(new StyleSpan(Typeface.BOLD), mensaje.indexOf(phone1), mensaje.indexOf(phone1) + phone1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                        }
                        styledMessage.setSpan(clickableSpan, mensaje.indexOf(phone1), mensaje.indexOf(phone1) + phone1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // LinkMovementMethod lets the ClickableSpan receive taps; without it the
                        // number would only be styled.
                        blockDescription1.setMovementMethod(LinkMovementMethod.getInstance());
                        blockDescription1.setText(styledMessage);
                        cardContainer2.setVisibility(View.VISIBLE);
                        // Category 1 is the only one that reveals the SPEI card, and it passes the
                        // TITLE_2 label as its header.
                        showSpeiInstructions(card, phone3);
                        break;
                    }
                    case "2":{
                        String phone2 = "";
                        String phone3 = "";
                        String phone4 = "";
                        // Category 2: TEXT_1 goes in plain as the first text. TEXT_2 is a template
                        // whose {0} takes TEXT_2_NUMBER as a tappable phone in the second text,
                        // and TEXT_3 fills the top description.
                        if (null != labelResponse && null != labelResponse.getData() && null != labelResponse.getData().getData()) {
                            for (int x = 0; x < labelResponse.getData().getData().size(); x++) {
                                if (null != labelResponse.getData().getData().get(x) && null != labelResponse.getData().getData().get(x).getLabelKey()) {
                                    if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_2_TITLE")) {
                                        title2 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_2_TEXT_1")) {
                                        description1 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_2_TEXT_2")) {
                                        phone2 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_2_TEXT_2_NUMBER")) {
                                        phone3 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_2_TEXT_3")) {
                                        phone4 = labelResponse.getData().getData().get(x).getLabelValue();
                                    }
                                }
                            }
                        }
                        blockCard.setVisibility(View.VISIBLE);
                        blockTitle.setText(title2);
                        blockDescription1.setText(description1);
                        blockDescription2.setVisibility(View.VISIBLE);
                        blockDescription0.setText(phone4);
                        // Same fill as category 1, applied to the second description: TEXT_2 with
                        // its {0} replaced by the number.
                        String mensaje = phone2.replace("{0}", phone3);
                        SpannableString styledMessage = new SpannableString(mensaje);
                        final String finalPhone2 = phone3;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(finalPhone2);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                                ds.setUnderlineText(true);
                            }
                        };
                        try {
                            styledMessage.setSpan(new StyleSpan(Typeface.BOLD), mensaje.indexOf(phone3), mensaje.indexOf(phone3) + phone3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {

                        }
                        styledMessage.setSpan(clickableSpan, mensaje.indexOf(phone3), mensaje.indexOf(phone3) + phone3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        blockDescription2.setMovementMethod(LinkMovementMethod.getInstance());
                        blockDescription2.setText(styledMessage);
                        refreshCardActions();
                        break;
                    }
                    case "4":{
                        String phone4 = "";
                        String phone5 = "";
                        // Category 4: TEXT_1's {0} receives the card's current credit limit, which
                        // is bolded. TEXT_2 with TEXT_2_NUMBER becomes a tappable phone in the
                        // second description.
                        if (null != labelResponse && null != labelResponse.getData() && null != labelResponse.getData().getData()) {
                            for (int x = 0; x < labelResponse.getData().getData().size(); x++) {
                                if (null != labelResponse.getData().getData().get(x) && null != labelResponse.getData().getData().get(x).getLabelKey()) {
                                    if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_4_TITLE")) {
                                        title2 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_4_TEXT_1")) {
                                        description1 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_4_TEXT_2")) {
                                        phone4 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_4_TEXT_2_NUMBER")) {
                                        phone5 = labelResponse.getData().getData().get(x).getLabelValue();
                                    }
                                }
                            }
                        }
                        blockCard.setVisibility(View.VISIBLE);
                        blockTitle.setText(title2);
                        // A null credit limit throws in replace, before the try below can catch
                        // anything.
                        String mensaje = description1.replace("{0}", card.getCurrentCreditLimit());
                        SpannableString styledMessage = new SpannableString(mensaje);
                        try {
                            styledMessage.setSpan(new StyleSpan(Typeface.BOLD), mensaje.indexOf(card.getCurrentCreditLimit()), mensaje.indexOf(card.getCurrentCreditLimit()) + card.getCurrentCreditLimit().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                        }
                        blockDescription1.setText(styledMessage);
                        blockDescription2.setVisibility(View.VISIBLE);
                        mensaje = phone4.replace("{0}", phone5);
                        styledMessage = new SpannableString(mensaje);
                        String finalPhone5 = phone5;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(finalPhone5);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                                ds.setUnderlineText(true);
                            }
                        };
                        try {
                            styledMessage.setSpan(new StyleSpan(Typeface.BOLD), mensaje.indexOf(phone5), mensaje.indexOf(phone5) + phone5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                        }
                        styledMessage.setSpan(clickableSpan, mensaje.indexOf(phone5), mensaje.indexOf(phone5) + phone5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        blockDescription2.setText(styledMessage);
                        blockDescription2.setMovementMethod(LinkMovementMethod.getInstance());
                        refreshCardActions();
                        break;
                    }
                    case "5":{
                        // Category 5 shows no inline block card, only a modal, and only the first
                        // time for each card subtitle.
                        blockCard.setVisibility(View.GONE);
                        // The shown flag is written before the modal is built, so later visits
                        // skip it even if this display never appears.
                        if (!preferences.getBoolean("isShowedModalLock" + card.getSubtitle(), false)) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("isShowedModalLock" + card.getSubtitle(), true);
                            editor.apply();
                            if (actionDialog == null) {
                                actionDialog = new CardLockModalFragment();
                            }
                            String phone6 = "";
                            String phone7 = "";
                            String phone8 = "";
                            if (null != labelResponse && null != labelResponse.getData() && null != labelResponse.getData().getData()) {
                                for (int x = 0; x < labelResponse.getData().getData().size(); x++) {
                                    if (null != labelResponse.getData().getData().get(x) && null != labelResponse.getData().getData().get(x).getLabelKey()) {
                                        if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_5_TITLE")) {
                                            title2 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_5_TEXT_1")) {
                                            phone6 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_5_TEXT_2")) {
                                            phone7 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_5_TEXT_2_NUMBER")) {
                                            phone8 = labelResponse.getData().getData().get(x).getLabelValue();
                                        }
                                    }
                                }
                            }
                            actionDialog.setModalTitle(title2);
                            actionDialog.setFirstDescription(phone6);
                            actionDialog.setSecondDescription(phone7);
                            actionDialog.setNumberSecond(phone8);
                            FragmentManager fm = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            // The modal is added through a transaction committed with
                            // commitAllowingStateLoss, so it does not throw when the activity
                            // state was already saved. Category 9 uses show() instead.
                            ft.add(actionDialog, "ActionBottomDialog");
                            ft.commitAllowingStateLoss();
                        }
                        break;
                    }
                    case "8":{
                        String phone9 = "";
                        String phone10 = "";
                        String phone11 = "";
                        // Category 8: TEXT_1 with TEXT_1_NUMBER becomes a tappable phone in the
                        // first description, and TEXT_2 is plain second text.
                        if (null != labelResponse && null != labelResponse.getData() && null != labelResponse.getData().getData()) {
                            for (int x = 0; x < labelResponse.getData().getData().size(); x++) {
                                if (null != labelResponse.getData().getData().get(x) && null != labelResponse.getData().getData().get(x).getLabelKey()) {
                                    if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_8_TITLE")) {
                                        title2 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_8_TEXT_1")) {
                                        phone9 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_8_TEXT_1_NUMBER")) {
                                        phone10 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_8_TEXT_2")) {
                                        phone11 = labelResponse.getData().getData().get(x).getLabelValue();
                                    }
                                }
                            }
                        }
                        blockCard.setVisibility(View.VISIBLE);
                        blockTitle.setText(title2);
                        blockDescription2.setVisibility(View.VISIBLE);
                        String mensaje = phone9.replace("{0}", phone10);
                        SpannableString styledMessage = new SpannableString(mensaje);
                        final String finalPhone6 = phone10;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(finalPhone6);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                                ds.setUnderlineText(true);
                            }
                        };
                        try {
                            styledMessage.setSpan(new StyleSpan(Typeface.BOLD), mensaje.indexOf(phone10), mensaje.indexOf(phone10) + phone10.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                        }
                        styledMessage.setSpan(clickableSpan, mensaje.indexOf(phone10), mensaje.indexOf(phone10) + phone10.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        blockDescription1.setText(styledMessage);
                        blockDescription2.setText(phone11);
                        blockDescription1.setMovementMethod(LinkMovementMethod.getInstance());
                        refreshCardActions();
                        break;
                    }
                    case "9":{
                        blockCard.setVisibility(View.GONE);
                        // Category 9 works like 5 and shares the same isShowedModalLock key per
                        // subtitle. A card that already showed either modal therefore skips the
                        // other. Its modal carries a first number and one bullet line.
                        if (!preferences.getBoolean("isShowedModalLock" + card.getSubtitle(), false)) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("isShowedModalLock" + card.getSubtitle(), true);
                            editor.apply();
                            if (actionDialog == null) {
                                actionDialog = new CardLockModalFragment();
                            }
                            String phone12 = "";
                            String phone13 = "";
                            String phone22 = "";
                            String phone23 = "";
                            if (null != labelResponse && null != labelResponse.getData() && null != labelResponse.getData().getData()) {
                                for (int x = 0; x < labelResponse.getData().getData().size(); x++) {
                                    if (null != labelResponse.getData().getData().get(x) && null != labelResponse.getData().getData().get(x).getLabelKey()) {
                                        if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_TITLE")) {
                                            title2 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_TEXT_1")) {
                                            phone12 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_TEXT_1_NUMBER")) {
                                            phone13 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_BULLET_1")) {
                                            phone22 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_BULLET_1_TEXT_1")) {
                                            phone23 = labelResponse.getData().getData().get(x).getLabelValue();
                                        }
                                    }
                                }
                            }
                            actionDialog.setModalTitle(title2);
                            actionDialog.setFirstDescription(phone12);
                            actionDialog.setNumberFirst(phone13);
                            CardLockModalFragment.ModalLine modalLine = new CardLockModalFragment.ModalLine(phone22, phone23);
                            actionDialog.setElements(new ArrayList<>(Arrays.asList(modalLine)));
                            FragmentManager fm = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
                            // DialogFragment.show commits normally, so calling it after the
                            // activity saved its state throws IllegalStateException.
                            actionDialog.show(fm, "ActionBottomDialog");
                        }
                        break;
                    }
                    // Any other category value, such as "3", only hides the block card.
                    default:
                        blockCard.setVisibility(View.GONE);
                        break;
                }

            } else {
                // No lock category: MED cards skip the enrollment checks, and all cards here end
                // with the block card hidden.
                if (!card.getCardType().equals("MED")) {
                    // isAutoenrollment is keyed by subtitle and marks that a server-side
                    // auto-enrollment was handled. setAutoEnrollment is keyed by footer and marks
                    // that a bind was requested locally.
                    boolean isAutoEnrollment = preferences.getBoolean("isAutoenrollment" + card.getSubtitle(), false);
                    boolean setAutoEnrollment = preferences.getBoolean("setAutoEnrollment" + card.getFooter(), false);
                    // Bind requested but not done on the server. If the card is not yet saved in
                    // the wallet, an enrollment is sent with flow 01-AUTOENROLLMENT, and its
                    // outcome returns through postEnrollment and enrollmentSuccess.
                    if (!card.hasAutoEnrollment() && setAutoEnrollment) {
                        String decryptedAccount = decrypt(card.getFooter());
                        // Looks up the saved card by id, encrypted footer and decrypted footer for
                        // the current profile. Null means it is not in the wallet yet.
                        CardData currentCardInfo = cardRepository.findCardAcrossIds(card.getCardId(), card.getFooter(), decryptedAccount, this.getProfileId());
                        if (currentCardInfo == null) {
                            this.showProgressDialog3();
                            this.analyticsTracker.setCallback(card);
                            this.analyticsTracker.requestEnrollment(card.getCardId(), "", "", false, false, "", "", "01-AUTOENROLLMENT", "credit");
                        } else {
                            // Already saved: clears the bind request for the selected card's
                            // footer and runs the checks again. When card is the selected card,
                            // the second pass no longer takes this branch.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("setAutoEnrollment" + selectedCard.getFooter(), false);
                            editor.apply();
                            applyLockCategory(card);

                        }
                    } else if (card.hasAutoEnrollment() && !isAutoEnrollment) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isAutoenrollment" + card.getSubtitle(), true);
                        editor.apply();
                        String decryptedAccount = decrypt(card.getFooter());
                        CardData currentCardInfo = cardRepository.findCardAcrossIds(card.getCardId(), card.getFooter(), decryptedAccount, this.getProfileId());
                        if (currentCardInfo == null) {
                            this.showProgressDialog3();
                            this.analyticsTracker.setCallback(card);
                            this.analyticsTracker.requestEnrollment(card.getCardId(), "", "", false, false, "", "", "00-AUTOENROLLMENT", "credit");
                        } else {
                            editor = preferences.edit();
                            editor.remove("isAutoenrollment" + card.getSubtitle());
                            editor.apply();
                        }
                    } else {
                        // Reaching here requires a non-MED card, so the outer test guarantees a
                        // non-null insurance status. Status "true" with insurance type "1" starts
                        // the insurance enrollment.
                        if (canEnroll && card.getInsuranceStatus().equalsIgnoreCase("true") && card.getInsuranceType().equalsIgnoreCase("1")) {
                            SharedPreferences.Editor editor = preferences.edit();
                            // isSeguros marks the footer so enrollmentSuccess and postEnrollment
                            // take the insurance flow.
                            editor.putBoolean("isSeguros" + card.getFooter(), true);
                            editor.apply();
                            Logger2.log("Seguros 1");
                            String decryptedAccount = decrypt(card.getFooter());
                            CardData currentCardInfo = cardRepository.findCardAcrossIds(card.getCardId(), card.getFooter(), decryptedAccount, this.getProfileId());
                            // Cleared before the request, so repeated page changes do not send it
                            // again until a callback sets it back to true.
                            canEnroll = false;
                            if (currentCardInfo == null) {
                                this.showProgressDialog3();
                                this.analyticsTracker.setCallback(card);
                                // Sends the 01-SL enrollment. When the card is already saved,
                                // enrollCard runs directly instead.
                                this.analyticsTracker.requestEnrollment(card.getCardId(), "", "", false, false, "", "", "01-SL", "credit");
                            } else {
                                this.enrollCard();
                            }
                        }
                    }
                }
                blockCard.setVisibility(View.GONE);
            }
        } else {
            // Cards with neither an insurance status nor type MED get "false", so later calls
            // enter the full logic above.
            card.setInsuranceStatus("false");
        }
    }

    /**
     * Public and mutable. renderCard overwrites it from VERSION_SWITCH_SL each time it runs,
     * defaulting to "10".
     */
    public static String DEFAULT_STEP = "10";
    private TextView headerText;
    private TextView messageText;
    private Button addCardButton;
    private Pattern namePattern;
    /**
     * Virtual-card FAQ HTML. onCardDismissed of the v2 status widget opens it only once
     * loadVirtualCardFaqs has filled it.
     */
    private DataLabelHtmlDto htmlDtoTwo = null;
    /**
     * Set together with balanceArg when a transfer returns a balance. hideLoading shows that value
     * once and clears this flag, but keeps balanceArg.
     */
    private boolean flagFour = false;
    private String balanceArg = "";
    /**
     * Set when onEnrollmentComplete receives step 00-DEF. showSwitchList then shows the
     * card-updated alert with its analytics and clears it.
     */
    private boolean defaultFlowSelected = false;
    /**
     * Set by onEnrollmentFailed for error code 03-AC. It makes showSwitchList publish the
     * registration-error analytics along with the queued message.
     */
    private boolean flagThirteen = false;
    /**
     * Last step name passed to onEnrollmentComplete, kept across clones.
     */
    private String lastStep = "";

    /**
     * The first call creates the fragment. Each later call returns a new fragment that copies six
     * fields from the previous one through cloneState, so views, presenter and card list start
     * unset on every returned instance.
     */
    public static CreditCardFragment getInstance() {
        if (instance == null) {
            instance = new CreditCardFragment();
        } else {
            instance = instance.cloneState();
        }
        return instance;
    }

    /**
     * Acts only when MED credit is enabled. A remote flag decides whether READ_PHONE_STATE must be
     * granted, or requested, before the MED wallet enrollment runs.
     */
    private void checkPhonePermission() {
        if (isMedCreditEnabled()) {
            boolean phonePermissionRequired = FirebaseManager.getInstance().getPhonePermissionRequired();
            if (phonePermissionRequired) {
                boolean permissum = hasPhoneStatePermission();
                if (permissum) {
                    fetchWalletCard();
                } else {
                    requestPhonePermissionWithRationale();
                }
            } else {
                fetchWalletCard();
            }
        }
    }

    /**
     * Shows the transfer balance alert queued by onActivityResult, once, the next time the loader
     * is hidden.
     */
    private void hideLoading() {
        if (flagFour && !balanceArg.isEmpty()) {
            showDoneAlertNotification(balanceArg, 0);
            flagFour = false;
        }
    }

    /**
     * Publishes a step event, then opens the card authentication screen with the given
     * verification items and OTP flow under the AddCreditCardFragment tag.
     */
    private void openAuthenticationFragment(ArrayList<String> info, CreditOptions option, String otpType) {
        Bundle arguments = new Bundle();
        arguments.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.screen_name), AppSession.getInstance().getCurrentActivity().getString(R.string.ManageCardsScreen));
        arguments.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.step), AppSession.getInstance().getCurrentActivity().getString(R.string.seleccionar_tarjeta_credito));
        LiverpoolAnalytics.publish(AppSession.getInstance().getCurrentActivity().getString(R.string.mi_credito), arguments, ShoppingAppApplication.getAppContext());
        CardEnrollFragment enrollmentTwo = CardEnrollFragment.newInstance(this);
        enrollmentTwo.setOtpType(otpType);
        enrollmentTwo.setTitle(AppSession.getInstance().getCurrentActivity().getString(R.string.autenticacion_tarjeta));
        enrollmentTwo.setOptions(info);
        enrollmentTwo.setReferralService("Mi Crédito");
        ScreenManager.getInstance().showFragment(enrollmentTwo, "AddCreditCardFragment");
    }

    /**
     * Handles pending deep links from MainActivity. A pending credit request resumes the first
     * pending application at its step, or opens card selection. A pending cards-manager link opens
     * the cards web page. Both flags are cleared at the end.
     */
    private void openCreditCardOptions() {
        boolean flagCreditApp = false;
        boolean mb = false;
        // The credit-request flag is read only when the current activity is exactly MainActivity,
        // while the cards-manager flag below uses instanceof and so also accepts a subclass.
        flagCreditApp = AppSession.getInstance().getCurrentActivity().getClass().equals(MainActivity.class) ? ((MainActivity)AppSession.getInstance().getCurrentActivity()).hasPendingCreditRequest() : false;
        if (AppSession.getInstance().getCurrentActivity() instanceof MainActivity) {
            mb = ((MainActivity)AppSession.getInstance().getCurrentActivity()).hasPendingCardsManager();
            ((MainActivity)AppSession.getInstance().getCurrentActivity()).clearPendingDeepLinks();
        }
        if (flagCreditApp) {
            // setSwitchEnabled stores "true" or "false" here. Any value other than "true", in any
            // case, skips the request handling.
            String flag = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EnableRequestCreditCard);
            if (flag != null && flag.equalsIgnoreCase("true") && cardList != null && cardList.size() > 0) {
                CardApplication cardApplication = null;
                // The first CardApplication in list order is the one resumed; card entries are
                // skipped.
                for (CreditOptions option : cardList) {
                    if (option instanceof CardApplication) {
                        cardApplication = (CardApplication) option;
                        break;
                    }
                }
                if (cardApplication != null) {
                    // resolveApplyStep turns the stored status and screen code into a step number,
                    // and navigateByStatus maps that number to a screen.
                    navigateByStatus(resolveApplyStep(cardApplication.getCardApply()), cardApplication.getCardApply());
                } else {
                    ScreenManager.getInstance().setSuppressed(false);
                    SelectCardFragment2 selectCardFragment2 = new SelectCardFragment2();
                    ScreenManager.getInstance().showFragmentWithTag(selectCardFragment2, "SelectCardFragment", true, null);
                }
            }
        }
        if (mb) {
            Bundle bundle = new Bundle();
            bundle.putString("title", AppSession.getInstance().getCurrentActivity().getString(R.string.credit_action_menu_tarjetas_liverpool));
            bundle.putString("url", "HTML-SEO-TARJETAS");
            CreditWebFragment creditWebFragment = new CreditWebFragment();
            ScreenManager.getInstance().showFragmentWithTag(creditWebFragment, "CreditCardManagerFragment", true, bundle);
        }
        // Clears both pending flags whichever branch ran above, so each deep link is handled once.
        if(AppSession.getInstance().getCurrentActivity().getClass().equals(MainActivity.class)) {
            ((MainActivity)AppSession.getInstance().getCurrentActivity()).setPendingCreditRequest(false);
            ((MainActivity)AppSession.getInstance().getCurrentActivity()).setPendingCardsManager(false,"");
        }
    }

    /**
     * Opens the wallet modal only when a saved card exists and this device is enrolled. Otherwise
     * it goes through the phone-permission path, which may enroll the MED wallet.
     */
    private void openWalletCard(CardData enrolledCard) {
        if (enrolledCard != null && cardRepository.isCurrentDeviceEnrolled()) {
            Intent intent = new Intent(getActivity(), ModalWalletActivity.class);
            intent.putExtra("arg_enrolledCard", enrolledCard);
            startActivity(intent);
        } else {
            checkPhonePermission();
        }
    }

    /**
     * Colors only the amount. "Increase to " plus "$10,000.00" gives a span over indexes 12 to 22.
     * SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end take the color too.
     */
    private SpannableString buildColoredSpan(String staticText, String amount) {
        String fullText = staticText + amount;
        SpannableString spannableString = new SpannableString(fullText);
        int start = staticText.length();
        int end = fullText.length();
        int pinkColor = ContextCompat.getColor(AppSession.getInstance().getCurrentActivity(), R.color.rosaLiverpool);
        spannableString.setSpan(new ForegroundColorSpan(pinkColor), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Request code 255 is the one onRequestPermissionsResult handles.
     */
    private void requestPhonePermission() {
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 255);
    }

    // Creates a fresh fragment that carries over the retained state of the current instance.
    private CreditCardFragment cloneState() {
        // Fields are copied from the static instance, which is this same object when called from
        // getInstance.
        CreditCardFragment newInstance = new CreditCardFragment();
        newInstance.defaultFlowSelected = instance.defaultFlowSelected;
        newInstance.autoEnrollAccepted = instance.autoEnrollAccepted;
        newInstance.creditCard = instance.creditCard;
        newInstance.lastStep = instance.lastStep;
        newInstance.cardStep = instance.cardStep;
        newInstance.flagThirteen = instance.flagThirteen;
        return newInstance;
    }

    /**
     * Any failure, including a missing activity or clipboard, shows the copy-failed alert. Both
     * alerts go to the session's current fragment rather than to this one.
     */
    private void copyClabeToClipboard(CardModel card) {
        try {
            ClipboardManager clipboard = (ClipboardManager) this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("CLABE", card.getClabe());
            clipboard.setPrimaryClip(clip);
            AppSession.getInstance().getCurrentFragment().showDoneAlertNotification("Se ha copiado correctamente la CLABE SPEI al portapapeles", 0);
        } catch (Exception err) {
            AppSession.getInstance().getCurrentFragment().showErrorAlertNotification(AppSession.getInstance().getCurrentActivity().getString(R.string.text_msg_copy_clipboard_failed));
        }
    }

    /**
     * Base64-decodes the value and AES-decrypts it with the app key. A null input fails inside
     * decode, and malformed Base64 throws IllegalArgumentException.
     */
    private String decrypt(String base64) {
        String key = AppConstants.getAesKey();
        byte[] cipherText = Base64.decode(base64, Base64.DEFAULT);
        return AesCipher.decrypt(cipherText, key);
    }


    /**
     * Enrolls the MED wallet for the profile, the card number captured when this fragment was
     * built, and the device tracking id. It then looks up the new wallet entry and opens it, or
     * shows an error when the lookup finds nothing; an enrollment error shows the returned
     * message.
     */
    private void fetchWalletCard() {
        cardRepository.enrollMed(getProfileId(), sessionToken, CommonUtils.getDeviceTrackingId(), "credit", new CreditWalletManager.EnrollCallback() {
            @Override
            public void onSuccess() {
                CardData enrolled = cardRepository.findDigitalWallet(getProfileId(), sessionToken);
                if (enrolled != null) {
                    Intent intent = new Intent(getActivity(), ModalWalletActivity.class);
                    intent.putExtra("arg_enrolledCard", enrolled);
                    startActivity(intent);
                } else {
                    showErrorAlertNotification(AppSession.getInstance().getCurrentActivity().getString(R.string.text_credit_error_get_wallet_card));
                }
            }

            @Override
            public void onError(String mensaje) {
                showErrorAlertNotification(mensaje);
            }
        });
    }

    /**
     * Prepares the add-card form: marks that cards are awaited, replaces the RFC input watcher and
     * installs the add button's validation.
     */
    private void clearInputErrors() {
        awaitingCards = true;
        if (cvvWatcher != null) {
            // Removing the old watcher first keeps one active watcher, so repeated calls do not
            // stack handlers.
            cvvInput.removeTextChangedListener(cvvWatcher);
        }
        cvvWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Uppercases the text. The setText call triggers this watcher again, but the
                // second pass sees an all-uppercase value and stops.
                if (!value.equals(value.toUpperCase())) {
                    String smallLetter = value.toUpperCase();
                    cvvInput.setText(smallLetter);
                }
                cvvInput.setSelection(cvvInput.getText().length());
                previousRfc = cvvInput.getText().toString();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                cvvInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                previousRfc = s.toString();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Allowed characters are letters, accented vowels, ñ, digits and spaces. An empty
                // value is let through by the check below.
                inputPattern = Pattern.compile("^[A-Z0a-zÁÉÍÓÚÜáéíóúüñÑ0-9 ]+$");
                // On a disallowed character the last character is dropped. setText re-enters this
                // method, so a paste of "AB#CD" becomes "AB#C", then "AB#", then "AB" before it
                // matches.
                if (!inputPattern.matcher(s).matches() && !s.toString().equalsIgnoreCase("")) {
                    previousRfc = cvvInput.getText().toString();
                    if (previousRfc.length() > 1) {
                        previousRfc = previousRfc.substring(0, previousRfc.length() - 1);
                    } else {
                        previousRfc = "";
                    }
                    cvvInput.setText(previousRfc);
                    cvvInput.setSelection(cvvInput.getText().length());
                }
            }
        };
        cvvInput.addTextChangedListener(cvvWatcher);

        addCardButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                boolean applicationMessageValidation = true;

                String cardNumber = cardNumberEdit.getText().toString();
                String cvv = cvvInput.getText().toString();

                // Each check sets its own error and keeps going, so every failing field is marked
                // on a single tap.
                if (cardNumber.length() <= 0) {
                    applicationMessageValidation = false;
                    cardNumberLayout.setErrorEnabled(true);
                    cardNumberLayout.setError(AppSession.getInstance().getCurrentActivity().getString(R.string.card_error));
                }
                if (cvv.length() <= 0) {
                    applicationMessageValidation = false;
                    cvvLayout.setErrorEnabled(true);
                    cvvLayout.setError(AppSession.getInstance().getCurrentActivity().getString(R.string.rfc_error));
                }

                // The RFC must be exactly 10 characters and match namePattern. "ABCD850101"
                // passes, while a 13-character RFC with suffix fails the length test even though
                // the pattern allows it.
                if (cvv.length() != 10 || !matchesPattern(cvv)) {
                    applicationMessageValidation = false;
                    cvvLayout.setErrorEnabled(true);
                    cvvLayout.setError(AppSession.getInstance().getCurrentActivity().getString(R.string.rfc_error_two));
                }
                // The card number must be exactly 16 characters; its content is not checked
                // further here.
                if (cardNumber.length() != 16) {
                    applicationMessageValidation = false;
                    cardNumberLayout.setErrorEnabled(true);
                    cardNumberLayout.setError(AppSession.getInstance().getCurrentActivity().getString(R.string.card_error_two));
                }
                hideKeyboard();
                if (applicationMessageValidation) {
                    // The presenter stores the full number before the register call; the last two
                    // arguments are null on this path.
                    presenter.fullCardNumber = cardNumberEdit.getText().toString();
                    presenter.registerCreditCard(cardNumberEdit.getText().toString(), cvvInput.getText().toString(), null, null);
                }
            }
        });
    }


    /**
     * When the system says a rationale is due, the explanation alert comes first; otherwise the
     * permission is requested straight away.
     */
    private void requestPhonePermissionWithRationale() {
        boolean shouldShowRationale = shouldShowRequestPermissionRationale(
                Manifest.permission.READ_PHONE_STATE);

        if (shouldShowRationale) {
            showPermissionsAlert();
        } else {
            requestPhonePermission();
        }
    }

    /**
     * Stores the value against the current profile id in the analytics manager.
     */
    private void saveProfileValue(String profile) {
        AnalyticsManager.getInstance().storeProfileValue(getProfileId(), profile);
    }


    // Shows the pending card application with the status widget version selected by the SL switch.
    private void renderCard(CardApplication card) {
        // Skips everything when the view is not built, so a late callback changes nothing on
        // screen.
        if (getView() == null)
            return;
        walletView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        cardContainer2.setVisibility(View.GONE);
        lockView.setVisibility(View.GONE);
        cardContainer2.setVisibility(View.GONE);
        // With SWITCH_SL on, version 10 or above uses the v2 widget and lower versions the v1
        // widget; with it off, neither widget is touched. A non-numeric version throws
        // NumberFormatException.
        boolean switchSl = myPrefs.getBoolean("SWITCH_SL", false);
        DEFAULT_STEP = myPrefs.getString("VERSION_SWITCH_SL", "10");
        if (Integer.parseInt(DEFAULT_STEP) >= 10 && switchSl) {
            statusRequestCard.setVisibility(View.GONE);
            statusRequestCardV2.setVisibility(View.VISIBLE);
            statusRequestCardV2.setCard(card);
            statusRequestCardV2.setListener(new CardApplyResultCallback() {
                @Override
                public void onCardInfoLoaded(CardApplication card) {
                    // The v2 widget reports a loaded card here, and the presenter's
                    // cancelApplication is called for it.
                    presenter.cancelApplication(card);
                }

                @Override
                public void onCardInfoFailed(CardApplication card) {
                    // Asks for confirmation. The return button only records analytics, while the
                    // cancel button records analytics and then cancels the application.
                    CardApply stepCode = card.getCardApply();
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
                    alert.setMessage(R.string.title_cancelar_solicitud);
                    alert.setPositiveButton(R.string.return_, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.screen_name_tag), "CardCarrouselFragment");
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.step_tag), "Cancelar Retomar Solicitud Primeros Datos");
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.tipoTarjeta), stepCode != null && stepCode.getType() != null ?stepCode.getType():"");
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.option), "Regresar");
                            LiverpoolAnalytics.publish(AppSession.getInstance().getCurrentActivity().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());
                        }
                    });

                    alert.setNegativeButton(R.string.text_cancelar_solicitud, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.screen_name_tag), "CardCarrouselFragment");
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.step_tag), "Cancelar Retomar Solicitud Primeros Datos");
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.tipoTarjeta), stepCode != null && stepCode.getType() != null ?stepCode.getType():"");
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.option), "Cancelar solicitud");
                            LiverpoolAnalytics.publish(AppSession.getInstance().getCurrentActivity().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());
                            CreditCardFragment.this.presenter.cancelApplication(card);
                        }
                    });
                    alert.show();
                }

                @Override
                public void onCardApplied(String backStep, CardApply cardApply) {
                    // The widget passes a screen code such as V2CP or DA2, and
                    // validateStepFragment maps it to the next screen.
                    validateStepFragment(backStep, cardApply);
                }

                @Override
                public void onCardDismissed() {
                    // Opens the virtual-card FAQ only after its HTML has loaded; before that the
                    // tap does nothing.
                    if (htmlDtoTwo != null && htmlDtoTwo.getData() != null) {
                        ModalWebViewNavigationActivity modalView = new ModalWebViewNavigationActivity();
                        Intent intent = new Intent(AppSession.getInstance().getCurrentActivity(), ModalWebViewNavigationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "");
                        bundle.putString("title", "");
                        bundle.putString("html", htmlDtoTwo.getData().getHtmlValue());
                        bundle.putBoolean("navigationBar", true);
                        intent.putExtras(bundle);
                        AppSession.getInstance().getCurrentActivity().startActivity(intent);
                    }
                }
            });
        } else if (switchSl) {
            statusRequestCardV2.setVisibility(View.GONE);
            statusRequestCard.setVisibility(View.VISIBLE);
            statusRequestCard.setCard(card);
            // v1 widget: cancelling opens the add-card screen, and choosing a step goes through
            // navigateByStatus with its numeric step.
            statusRequestCard.setListener(new CardApplyCallback() {
                @Override
                public void onCardInfoLoaded(CardApplication card) {
                }

                @Override
                public void onCardCancelled() {
                    goToOtherFragment(new AddCreditCardFragment(), null, "", true);
                }

                @Override
                public void onCardApplyItem(int step, CardApply cardApply) {
                    navigateByStatus(step, cardApply);
                }
            });
        }
    }

    /**
     * Set when a flexible-payments or PIF web modal opens from this instance. onCreate then skips
     * loadCreditCards.
     */
    private boolean flagOne = false;

    /**
     * FAQ HTML for worker (customer type "01") and employee customers. The more-info links call
     * getData() on them without a null check, so they must be loaded before a tap.
     */
    private DataLabelHtmlDto htmlDataPrimary = null;
    private DataLabelHtmlDto htmlDataSecondary = null;

    private LinearLayout creditLblActiveAlert;

    private TextView labelView;


    /**
     * Fills the flexible-payments card for the selected card. It hides the card when there is no
     * plan data, the payment label is "92" or the FLEX labels are missing. Otherwise it stores
     * plan fields in preferences, shows a one-time completion alert, and lays out texts, amounts
     * and tooltips by plan status.
     */
    private void refreshFlexPayment(int c) {

        final FrameLayout flexiPayments = (CardView) rootView.findViewById(R.id.linear_flexpayment);
        final CreditOptions creditOptionItemFlexi = selectedCard;

        if(creditOptionItemFlexi != null )  {

            final FlexPayments entity = creditOptionItemFlexi.getFlexPayments();

            // Payment label "92" never shows the flexible payments card
            if (entity == null || "92".equalsIgnoreCase(selectedCard.getPaymentLabel())){
                flexiPayments.setVisibility(View.GONE);
                return;
            }
            // Each level of the label data is checked, because the status branches below loop over
            // labelCredit.getData().getData() without further checks.
            if(labelCredit == null) {
                flexiPayments.setVisibility(View.GONE);
                return;
            }
            if(labelCredit.getData() == null) {
                flexiPayments.setVisibility(View.GONE);
                return;
            }
            if(labelCredit.getData().getData() == null) {
                flexiPayments.setVisibility(View.GONE);
                return;
            }

            final CurrentBalance currentBalance = entity.getCurrentBalance();
            // Mode 0 is MODE_PRIVATE.
            final SharedPreferences sp = AppSession.getInstance().getRemoteConfig().getSharedPreferences("FlexiPaymentData",0);

            final SharedPreferences.Editor  flexisp = sp.edit();

            // Only non-null values are written, so a field missing for this card leaves the
            // previous card's value in place.
            if(entity.getStatus() != null)
                flexisp.putString("status", entity.getStatus());
            if(entity.getCardId() != null)
                flexisp.putString("cardId", entity.getCardId());
            if(entity.getCustomerId() != null)
                flexisp.putString("customerId", entity.getCustomerId());
            if(entity.getTypeRisk() != null)
                flexisp.putString("typeRisk" , entity.getTypeRisk());

            if(currentBalance != null) {
                if(currentBalance.getAmountToCreatePlan() != null)
                    flexisp.putString("amountToCreatePlan", currentBalance.getAmountToCreatePlan());
                if(currentBalance.getAmount() != null)
                    flexisp.putString("amount", currentBalance.getAmount());
                if(currentBalance.getPercentageToUnblock() != null)
                    flexisp.putString("percentageToUnblock",currentBalance.getPercentageToUnblock());
            }

            // Gson writes the string "null" when the months list is null.
            flexisp.putString("months", new Gson().toJson(entity.getMonths()));
            // commit writes synchronously, before the same preferences are read just below.
            flexisp.commit();


            // Empty unless an id is stored under cardIdFinish. The alert below runs only when that
            // id equals this card's plan id.
            String strActiveCardId =  sp.getString("cardIdFinish", "");

            String alertFlexiPayment = "";

            // A plan just finished for this card: show the completion alert once
            if(strActiveCardId.equalsIgnoreCase(selectedCard.getFlexPayments().getCardId())) {

                for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                    // Risk type "0" picks the low-risk text (CASE_4_LR) and any other value the
                    // high-risk one; a null risk type throws.
                    if (selectedCard.getFlexPayments().getTypeRisk().equalsIgnoreCase("0")) {
                        if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_ALERT_CASE_4_LR")) {
                            alertFlexiPayment = labelCredit.getData().getData().get(d).getLabelValue();
                        }
                    } else {
                        if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_ALERT_CASE_4_HR")) {
                            alertFlexiPayment = labelCredit.getData().getData().get(d).getLabelValue();
                        }
                    }
                }

                // For example, "{0}% paid" with percentage "30" becomes "30% paid".
                if(currentBalance != null && currentBalance.getPercentageToUnblock() != null)
                    alertFlexiPayment = alertFlexiPayment.replace("{0}", currentBalance.getPercentageToUnblock());

                showDoneAlertNotification(alertFlexiPayment, 1);
                // Removed right after the alert, so it shows once per finished plan.
                flexisp.remove("cardIdFinish");
                flexisp.commit();
            }

            String moreInfoFlexiText = "";
            String createPlanFlexiWork = "";
            String createPlanFlexiEmployees = "";

            final ImageButton buttonTooltip = rootView.findViewById(R.id.tooltip_flex_btn);
            Button buttonNext = rootView.findViewById(R.id.flex_next_btn);

            // The same views serve every card, so all amounts, labels and visibilities are reset
            // before the status branch sets them.
            TextView flexi_active = rootView.findViewById(R.id.flexi_active);
            flexi_active.setVisibility(View.VISIBLE);

            RelativeLayout flexi_froze = rootView.findViewById(R.id.flexipayment_amount);
            flexi_froze.setVisibility(View.GONE);
            RelativeLayout flexi_pay = rootView.findViewById(R.id.flexipayment_amount_use_card);
            flexi_pay.setVisibility(View.GONE);
            TextView flexi_txt_amount_us = rootView.findViewById(R.id.flexi_txt_amount_use_card);
            flexi_txt_amount_us.setText("");
            TextView flexi_txt_amount  = rootView.findViewById(R.id.flexi_txt_amount);
            flexi_txt_amount.setText("");
            TextView flexi_txt_amount_us_label = rootView.findViewById(R.id.flexi_txt_amount_use_card_label);
            flexi_txt_amount_us_label.setText("");
            TextView flexi_txt_amount_label = rootView.findViewById(R.id.flexi_txt_amount_label);
            flexi_txt_amount_label.setText("");

            flexiPayments.setVisibility(View.VISIBLE);

            TextView txt_trans_desc = rootView.findViewById(R.id.flexipayment_desc_txt);
            txt_trans_desc.setVisibility(View.VISIBLE);
            TextView txt_trans_desc2 = rootView.findViewById(R.id.flexipayment_desc_txt_2);
            txt_trans_desc2.setVisibility(View.GONE);

            if(entity.getCustomerType() != null)
                customerType = entity.getCustomerType();

            // The plan status decides which texts, amounts and links are shown
            if(entity.getStatus() != null && !entity.getStatus().equals("")){
                // Status codes: 0, 7, 8 and unknown values hide the card. 1 shows the create-plan
                // text with a more-info link, and 2 adds the next button. 3 shows the processing
                // text with a phone, 4 the frozen amount, 5 the frozen and unblock amounts, and 6
                // the finished state. A non-numeric status throws NumberFormatException.
                switch (Integer.parseInt(entity.getStatus())) {
                    case 0:
                        flexiPayments.setVisibility(View.GONE);
                        break;
                    case 1:
                        // Status 1 needs currentBalance; a null balance throws here.
                        String amountCreatePlanEx = currentBalance.getAmountToCreatePlan();
                        String cadenaFlexiInfo_1 = "";
                        String moreInfoFlexiTextEx = "";
                        createPlanFlexiEmployees = "";
                        createPlanFlexiWork = "";
                        for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEXT_BOX_INFO")) {
                                cadenaFlexiInfo_1=labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_LINK_MOREINFO")) {
                                moreInfoFlexiTextEx=labelCredit.getData().getData().get(d).getLabelValue();
                            }

                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_TO_CREATE_PLAN")) {
                                createPlanFlexiWork = labelCredit.getData().getData().get(d).getLabelValue();
                            }else if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_TO_CREATE_PLAN_EMPLOYES")) {
                                createPlanFlexiEmployees = labelCredit.getData().getData().get(d).getLabelValue();
                            }

                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_URL_INFO")) {

                                String urlInfoFlexiWorker=labelCredit.getData().getData().get(d).getLabelValue();
                            }else if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_URL_INFO_EMPLOYES")) {
                                String urlInfoFlexiEmployee=labelCredit.getData().getData().get(d).getLabelValue();
                            }
                        }
                        // The tooltip follows the customer type: "01" gets the worker text and
                        // anything else the employee text.
                        String textTooltipFlexiEx =(customerType.equals("01"))?createPlanFlexiWork:createPlanFlexiEmployees;

                        flexi_active.setVisibility(View.GONE);
                        buttonNext.setVisibility(View.GONE);

                        // For example, "Create a plan from {0}. " with amount "$500.00" and link
                        // "More info" gives "Create a plan from $500.00. More info". The bold
                        // covers the amount, and the link span covers exactly "More info".
                        cadenaFlexiInfo_1 = cadenaFlexiInfo_1.replace("{0}", amountCreatePlanEx);

                        String finalText = cadenaFlexiInfo_1 + moreInfoFlexiTextEx;
                        SpannableString spannableString = new SpannableString(finalText);

                        final String linkFlexiEx = moreInfoFlexiTextEx;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                ModalWebViewNavigationActivity mwna = new ModalWebViewNavigationActivity();
                                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("url","");
                                if(customerType.equals("01")){
                                    // Worker or employee FAQ HTML opens in a web modal, and
                                    // flagOne is set so onCreate will not reload cards.
                                    mBundle.putString("html", htmlDataPrimary.getData().getHtmlValue());
                                }else{
                                    mBundle.putString("html", htmlDataSecondary.getData().getHtmlValue());
                                }
                                mBundle.putString("title", linkFlexiEx);
                                mBundle.putBoolean("navigationBar", true);
                                intent.putExtras(mBundle);
                                AppSession.getInstance().getRemoteConfig().startActivity(intent);
                                flagOne = true;
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));

                                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                                ds.setTypeface(typeface);

                                ds.setUnderlineText(false);
                            }
                        };

                        try{
                            // The bold span is optional. When the amount is not found, indexOf
                            // gives -1, setSpan throws and the catch leaves the text plain.
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD),finalText.indexOf(amountCreatePlanEx),finalText.indexOf(amountCreatePlanEx) + amountCreatePlanEx.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }catch (Exception ex){

                        }
                        spannableString.setSpan(clickableSpan,cadenaFlexiInfo_1.length(),finalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        txt_trans_desc.setText(spannableString);
                        txt_trans_desc.setMovementMethod(LinkMovementMethod.getInstance());

                        final String txt_tooltipFlexi = textTooltipFlexiEx;

                        // setOnClickListener replaces the handler from any earlier refresh, so the
                        // tooltip always follows the latest status.
                        buttonTooltip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                showTooltipCustom(buttonTooltip, txt_tooltipFlexi, TooltipAlignment.CENTER, TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
                            }
                        });
                        break;
                    case 2:


                        ImageButton buttonTooltipAlertEx = buttonTooltip;
                        String txt_tooltipAlertFlexiEx = "";
                        String txt_tooltipInfoFlexiEx = "";
                        String txt_linkmoreInfoFlexiEx = "";
                        for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_LINK_MOREINFO")) {
                                txt_linkmoreInfoFlexiEx = labelCredit.getData().getData().get(d).getLabelValue();
                            }

                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_TO_CREATE_PLAN")) {
                                txt_tooltipAlertFlexiEx = labelCredit.getData().getData().get(d).getLabelValue();
                            }else if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_TO_CREATE_PLAN_EMPLOYES")) {
                                // The employee tooltip is kept in moreInfoFlexiText and used below
                                // for customers other than "01".
                                moreInfoFlexiText = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_INFO")) {
                                txt_tooltipInfoFlexiEx=labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_URL_INFO")) {

                                String urlInfoFlexiWorker=labelCredit.getData().getData().get(d).getLabelValue();
                            }else if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_URL_INFO_EMPLOYES")) {
                                String urlInfoFlexiEmployee=labelCredit.getData().getData().get(d).getLabelValue();
                            }

                        }

                        String textTooltipFlexiAlert = (customerType.equals("01"))?txt_tooltipAlertFlexiEx:moreInfoFlexiText;
                        flexi_active.setVisibility(View.GONE);
                        buttonNext.setVisibility(View.VISIBLE);

                        // Info text, a space, then the link. indexOf finds the first occurrence,
                        // so if the link words also appear in the info text, the earlier copy
                        // becomes tappable.
                        String txtFinal = txt_tooltipInfoFlexiEx + " " +txt_linkmoreInfoFlexiEx;

                        SpannableString spannableStringAlert = new SpannableString(txtFinal);
                        int linkStart = txtFinal.indexOf(txt_linkmoreInfoFlexiEx);

                        final String linkFlexiExAlert = txt_linkmoreInfoFlexiEx;
                        spannableStringAlert.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                ModalWebViewNavigationActivity mwna = new ModalWebViewNavigationActivity();
                                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("url","");
                                if(customerType.equals("01")){
                                    mBundle.putString("html", htmlDataPrimary.getData().getHtmlValue());
                                }else{
                                    mBundle.putString("html", htmlDataSecondary.getData().getHtmlValue());
                                }
                                mBundle.putString("title", linkFlexiExAlert);
                                mBundle.putBoolean("navigationBar", true);
                                intent.putExtras(mBundle);
                                AppSession.getInstance().getRemoteConfig().startActivity(intent);
                                flagOne = true;
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                                ds.setTypeface(typeface);
                                ds.setUnderlineText(false);
                            }
                        }, linkStart, txt_linkmoreInfoFlexiEx.length() + linkStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txt_trans_desc.setMovementMethod(LinkMovementMethod.getInstance());

                        txt_trans_desc.setText(spannableStringAlert);

                        final String txt_tooltipAlert = textTooltipFlexiAlert;
                        buttonTooltipAlertEx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                showTooltipCustom(buttonTooltip, txt_tooltipAlert, TooltipAlignment.CENTER, TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
                            }
                        });

                        break;
                    case 3:

                        ImageButton buttonTooltipAlertEx3 = buttonTooltip;
                        String txt_tooltipActive_3 = "";
                        String txt_tooltipActiveEx_3= "";
                        String txt_tooltipActiveIn_3 = "";
                        String tel_3 = "";
                        for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_ACTIVE_PLAN")) {
                                txt_tooltipActive_3 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_PROCESSING_PLAN")) {
                                txt_tooltipActiveEx_3 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_MORE_INFO_ACTIVE")) {
                                txt_tooltipActiveIn_3 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            // The phone is appended when its TELF label is met, so
                            // MORE_INFO_ACTIVE must come earlier in the list; a later
                            // MORE_INFO_ACTIVE assignment would replace the text and drop the
                            // phone.
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_TELF")) {
                                tel_3 = labelCredit.getData().getData().get(d).getLabelValue();
                                txt_tooltipActiveIn_3 += (" " + tel_3);
                            }
                        }

                        txt_trans_desc.setMovementMethod(LinkMovementMethod.getInstance());
                        txt_trans_desc.setText(txt_tooltipActiveEx_3);

                        txt_trans_desc2.setVisibility(View.VISIBLE);

                        // The clickable span covers the appended phone. If the phone is not in the
                        // text, indexOf gives -1 and setSpan throws.
                        SpannableString spannableStringActiveEx_3= new SpannableString(txt_tooltipActiveIn_3);

                        final String tel_ActiveEx_3 = tel_3;
                        spannableStringActiveEx_3.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(tel_ActiveEx_3);
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                                ds.setTypeface(typeface);
                                ds.setUnderlineText(false);
                            }
                        }, txt_tooltipActiveIn_3.indexOf(tel_3),txt_tooltipActiveIn_3.indexOf(tel_3) + tel_3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txt_trans_desc2.setMovementMethod(LinkMovementMethod.getInstance());

                        txt_trans_desc2.setText(spannableStringActiveEx_3);

                        buttonNext.setVisibility(View.GONE);

                        final String text_tootipActive_3 = txt_tooltipActive_3;
                        buttonTooltipAlertEx3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                showTooltipCustom(buttonTooltip, text_tootipActive_3, TooltipAlignment.CENTER, TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
                            }
                        });

                        break;
                    case 4:

                        // Status 4 shows the frozen-amount row with INFO_ACTIVE as its label and
                        // amountToPay as the value. The first description is hidden, and the
                        // second carries the phone line.
                        flexi_froze.setVisibility(View.VISIBLE);
                        String txt_amountus_label_ac4 = "";
                        String txt_tooltipActive_ac4 = "";
                        String tel4 = "";
                        String txt_trans_4 = "";

                        for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_INFO_ACTIVE")) {
                                txt_trans_4 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_ACTIVE_PLAN")) {
                                txt_tooltipActive_ac4=labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_MORE_INFO_ACTIVE")) {
                                txt_amountus_label_ac4=labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            // Same order rule as status 3: the phone is appended to the
                            // MORE_INFO_ACTIVE text at the moment its label is met.
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_TELF")) {
                                tel4=labelCredit.getData().getData().get(d).getLabelValue();
                                txt_amountus_label_ac4+=(" " + tel4);
                            }
                        }

                        flexi_txt_amount_label.setText(txt_trans_4);
                        flexi_txt_amount.setText(currentBalance.getAmountToPay());
                        txt_trans_desc.setVisibility(View.GONE);
                        txt_trans_desc2.setVisibility(View.VISIBLE);

                        SpannableString spannableStringAmountUs4= new SpannableString(txt_amountus_label_ac4);

                        final String tel_amountUs4 = tel4;
                        spannableStringAmountUs4.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(tel_amountUs4);
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                                ds.setTypeface(typeface);
                                ds.setUnderlineText(false);
                            }
                        }, txt_amountus_label_ac4.indexOf(tel4),txt_amountus_label_ac4.indexOf(tel4) + tel4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txt_trans_desc2.setMovementMethod(LinkMovementMethod.getInstance());

                        txt_trans_desc2.setText(spannableStringAmountUs4);

                        buttonNext.setVisibility(View.GONE);

                        final String txt_tooltipActive = txt_tooltipActive_ac4;
                        buttonTooltip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                showTooltipCustom(buttonTooltip, txt_tooltipActive, TooltipAlignment.CENTER, TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
                            }
                        });
                        break;
                    case 5:
                        // Status 5 shows both amount rows: amount to pay and amount to unblock.
                        txt_trans_desc.setVisibility(View.VISIBLE);
                        flexi_froze.setVisibility(View.VISIBLE);
                        flexi_pay.setVisibility(View.VISIBLE);

                        String alertTooltipFlexi5 = "";
                        String textAmountP_5 = "";
                        String txtAmUseCard_5 = "";
                        String moreInfo2_5 = "";

                        String alertFlexi5 = "";
                        String telFinal5 = "";
                        for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_INFO_ACTIVE")) {
                                txtAmUseCard_5 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_ACTIVE_PLAN")) {
                                alertTooltipFlexi5= labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_HRTXT_1")) {
                                textAmountP_5 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_AMOUNT_USE_CARD_BOLD")) {
                                // Appended to the HRTXT_1 text when met, so HRTXT_1 must come
                                // first. A null unblock percentage throws in replace.
                                moreInfo2_5 = labelCredit.getData().getData().get(d).getLabelValue().replace("{0}", currentBalance.getPercentageToUnblock());
                                textAmountP_5 += (" " + moreInfo2_5);
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_MORE_INFO_ACTIVE")) {
                                alertFlexi5 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_TELF")) {
                                telFinal5 = labelCredit.getData().getData().get(d).getLabelValue();
                                alertFlexi5 += (" " + telFinal5);
                            }
                        }

                        flexi_txt_amount_label.setText(txtAmUseCard_5);
                        flexi_txt_amount_us_label.setText(AppSession.getInstance().getRemoteConfig().getText(R.string.flexi_amount_use_card_text));
                        flexi_txt_amount.setText(currentBalance.getAmountToPay());
                        flexi_txt_amount_us.setText(currentBalance.getAmountToUnblock());

                        // Risk "0" shows the phone line and risk "1" the bolded unblock text. Any
                        // other value keeps the first description visible and the second hidden,
                        // as set earlier.
                        if(entity.getTypeRisk().equalsIgnoreCase("0")){
                            txt_trans_desc.setVisibility(View.GONE);
                            txt_trans_desc2.setVisibility(View.VISIBLE);
                        }else if(entity.getTypeRisk().equalsIgnoreCase("1")){
                            txt_trans_desc.setVisibility(View.VISIBLE);
                            txt_trans_desc2.setVisibility(View.GONE);
                        }

                        SpannableString spannableStringAmountPAY = new SpannableString(textAmountP_5);

                        try{
                            spannableStringAmountPAY.setSpan(new StyleSpan(Typeface.BOLD),
                                    textAmountP_5.indexOf(moreInfo2_5),textAmountP_5.indexOf(moreInfo2_5) + moreInfo2_5.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }catch(Exception ex){

                        }

                        txt_trans_desc.setMovementMethod(LinkMovementMethod.getInstance());
                        txt_trans_desc.setText(spannableStringAmountPAY);



                        SpannableString spannableStringTelp5= new SpannableString(alertFlexi5);
                        final String tel_Phone5 = telFinal5;
                        spannableStringTelp5.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(tel_Phone5);
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                                ds.setTypeface(typeface);
                                ds.setUnderlineText(false);
                            }
                        }, alertFlexi5.indexOf(telFinal5),alertFlexi5.indexOf(telFinal5) + telFinal5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txt_trans_desc2.setMovementMethod(LinkMovementMethod.getInstance());
                        txt_trans_desc2.setText(spannableStringTelp5);

                        buttonNext.setVisibility(View.GONE);

                        final String txt_tooltipPay = alertTooltipFlexi5;
                        buttonTooltip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                showTooltipCustom(buttonTooltip, txt_tooltipPay, TooltipAlignment.CENTER, TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
                            }
                        });
                        break;
                    case 6:
                        // Status 6: the required amount is covered. It shows the frozen row and
                        // the phone line.
                        flexi_froze.setVisibility(View.VISIBLE);

                        String textofrozenAmountUF6 = "";
                        String toltip_ac6 = "";
                        String textAmountFrozen6 = "";

                        String alert6 = "";
                        String telFinal_6 = "";

                        for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_INFO_ACTIVE")) {
                                textAmountFrozen6 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_ACTIVE_PLAN")) {
                                toltip_ac6 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_ALERT_CASE_6")) {
                                textofrozenAmountUF6 = labelCredit.getData().getData().get(d).getLabelValue();

                                // Last four characters of the subtitle; a subtitle shorter than
                                // four throws. The event is published every time this label is met
                                // during a refresh in status 6.
                                String cardIdSelectedCart = selectedCard.getSubtitle().substring(selectedCard.getSubtitle().length() - 4);
                                String tr = (selectedCard.getFlexPayments().getTypeRisk().equalsIgnoreCase("1")) ? "High Risk" : "Low Risk";


                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Habilitar Tarjeta");
                                bundle.putString("tipoUsuario", customerType);
                                bundle.putString("montoRestante", currentBalance.getAmountToPay());
                                bundle.putString("tipoTarjeta", selectedCard.getLegalText());
                                bundle.putString("tarjetaTitular", selectedCard.getPromoCode());
                                bundle.putString("tipoRiesgo", tr);
                                bundle.putString("ult4Digitos", cardIdSelectedCart);
                                bundle.putString("plazo", "");
                                bundle.putString("status", "Has Completado el Monto Puedes Usar tu Tarjeta");
                                LiverpoolAnalytics.publish("plan_de_pagos", bundle, ShoppingAppApplication.getAppContext());
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_MORE_INFO_ACTIVE")) {
                                alert6 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_TELF")) {
                                telFinal_6 = labelCredit.getData().getData().get(d).getLabelValue();
                                alert6 += (" " + telFinal_6);
                            }
                        }
                        flexi_txt_amount_label.setText(textAmountFrozen6);
                        flexi_txt_amount.setText(currentBalance.getAmountToPay());
                        txt_trans_desc.setVisibility(View.GONE);
                        txt_trans_desc2.setVisibility(View.VISIBLE);

                        SpannableString spannableStringFrazenPAY_6= new SpannableString(alert6);
                        final String tel_FrozePhone = telFinal_6;
                        spannableStringFrazenPAY_6.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(tel_FrozePhone);
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                                ds.setTypeface(typeface);
                                ds.setUnderlineText(false);
                            }
                        }, alert6.indexOf(telFinal_6),alert6.indexOf(telFinal_6) + telFinal_6.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txt_trans_desc2.setMovementMethod(LinkMovementMethod.getInstance());
                        txt_trans_desc2.setText(spannableStringFrazenPAY_6);

                        buttonNext.setVisibility(View.GONE);

                        final String txt_tooltipFrozen = toltip_ac6;
                        buttonTooltip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                showTooltipCustom(buttonTooltip, txt_tooltipFrozen, TooltipAlignment.CENTER, TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
                            }
                        });
                        // When the balance reports unblocked, it shows the percentage alert and
                        // tells the server through updateFlexPaymentFlag, ignoring both outcomes
                        // of that call.
                        if(currentBalance.isUnblock() == true){
                            showDoneAlertNotification(textofrozenAmountUF6.replace("{0}", currentBalance.getPercentageToUnblock()),0);
                            presenter.updateFlexPaymentFlag(entity.getCardId(), entity.getCustomerId(), new ResponseListener() {
                                @Override
                                public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto atgAdapterDto) {

                                }

                                @Override
                                public void onErrorResponse(Endpoint endpoint, AtgAdapterDto atgAdapterDto) {

                                }
                            });
                        }

                        break;
                    case 7:
                        flexiPayments.setVisibility(View.GONE);
                        break;
                    case 8:
                        flexiPayments.setVisibility(View.GONE);
                        break;
                    default:
                        flexiPayments.setVisibility(View.GONE);
                        break;
                }

            }else{
                flexiPayments.setVisibility(View.GONE);
            }

            // Set for every status that gets this far, though only status 2 makes the button
            // visible.
            buttonNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPaymentPlan(v);
                }
            });
        }
    }

    private LinearLayout creditLabelPayCard;
    private TextView amountText;
    private TextView amountDescription;
    private RelativeLayout amountContainer;
    private CardView cardContainer;
    private TextView insuranceTextView;
    private TextView errorTextView;
    private TextView increaseLegalMessage;
    private FirstTouchDialog firstTouchFragment;
    private TextView noteTextView;
    private LabelCreditDto increaseLineLabel = null;
    private LabelCreditDto cardLockLabel = null;

    /**
     * Texts from the INCREASE_CREDIT_LINE labels, refreshed by populateCardDetails whenever a card
     * carries an increase offer.
     */
    private String increaseButtonLabel = "";
    private String increaseNoteLabel = "";
    private String increaseApprovedAlert = "";
    private String increaseRequestAlert = "";

    /**
     * Resets the detail area for a card page, then fills it. A null card type gets the standard
     * details and returns before the lock handling. MED gets the wallet sections, and any other
     * type the standard details; typed cards then go through applyLockCategory.
     */
    private void updateCardView(CardModel card) {
        if (getView() != null){
            getView().findViewById(R.id.lyt_credit_card_details).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.ll_lock_view).setVisibility(View.GONE);
            statusRequestCard.setVisibility(View.GONE);
            statusRequestCardV2.setVisibility(View.GONE);
        }
        // The resets above run even for a null card; the fill below needs both the card and the
        // root view.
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

    /**
     * First step of the HTML chain: FAQs, employee FAQs, payment terms, hub info, then
     * virtual-card FAQs. The cached JSON is parsed into htmlDataPrimary inside the condition, and
     * the request runs only when the store has no entry or parsing gives null. Success and error
     * both move on.
     */
    private void loadFaqsCredit() {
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

    /**
     * Fills balance, due date, minimum payment, no-interest months, credit limit, points with
     * add-cash, the on/off switch and the increase-line offer for a card page.
     */
    private void populateCardDetails(CardModel card) {
        LinearLayout statements = rootView.findViewById(R.id.linear_statements);
        LinearLayout aboutYourPayments = rootView.findViewById(R.id.linear_about_payment);

        statements.setVisibility(View.VISIBLE);
        aboutYourPayments.setVisibility(View.VISIBLE);

        // MED cards get the balance card hidden here; later rules in this method and in
        // bindClickListeners set it again.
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

        // An empty no-interest value hides both its label and value rather than leaving a blank
        // row.
        if (TextUtils.isEmpty(card.getNoInterestMonthsPayment())) {
            rootView.findViewById(R.id.txt_credit_value_without_tax).setVisibility(View.GONE);
            rootView.findViewById(R.id.txt_credit_label_without_tax).setVisibility(View.GONE);
        } else {
            TextView txtCreditValuewithoutTax = rootView.findViewById(R.id.txt_credit_value_without_tax);
            txtCreditValuewithoutTax.setText(card.getNoInterestMonthsPayment());
        }

        TextView txtCreditValueCurrentCredit = rootView.findViewById(R.id.txt_credit_value_current_credit);
        txtCreditValueCurrentCredit.setText(card.getCurrentCreditLimit());

        addCashTitle.setVisibility(View.GONE);
        addCashSubtitle.setVisibility(View.GONE);

        View separator = rootView.findViewById(R.id.divider_add_cash_to_wallet);
        separator.setVisibility(View.GONE);

     // The points row needs both the card's applyPoints flag and RUC eligibility; otherwise it is
     // hidden.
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

            // Currency text is stripped before parsing, so "$1,234.50" becomes 1234.5. An empty
            // balance leaves 0.0, which keeps the add-cash link hidden.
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
                // An empty footer is passed as an empty string; the decrypted value becomes the
                // wallet card number.
                String decryptedFooter = decrypt(cardFooter);
                String cardDescription = !TextUtils.isEmpty(card.getDescription()) ? card.getDescription() : "";

             WalletCard walletCard = new WalletCard();
                // String.valueOf of the parsed double, so "$1,234.50" is passed on as "1234.5".
                walletCard.setBalance(String.valueOf(pointBalanceValue));
                walletCard.setCardId(card.getCardId());
                walletCard.setCardNumber(decryptedFooter);
                walletCard.setSelected(true);
                walletCard.setDisplayName(cardDescription);
                walletCard.setCardType(CardType.fromId(card.getCardType()));
                // Boolean.parseBoolean gives true only for "true" in any letter case, and false
                // for null.
                walletCard.setVirtualCard(Boolean.parseBoolean(card.getVirtualCard()));

                separator.setVisibility(View.VISIBLE);
                addCashTitle.setVisibility(View.VISIBLE);
                noteTextView.setVisibility(View.VISIBLE);
                addCashSubtitle.setVisibility(View.VISIBLE);

             final CreditCardFragment fragment = this;
                addCashTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled while the handler runs. When the first-touch dialog applies,
                        // the transfer is not started.
                        addCashTitle.setEnabled(false);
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
        // Any holder type other than "titular" hides the balance card; "titular" shows it unless
        // the selected card is MED.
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
        try {
            // Status "0" hides the switch card. Otherwise the switch is checked when the status is
            // not "1": status "1" leaves it unchecked and keeps the buttons, while status "2"
            // checks it and hides both wallet buttons. A missing status chain throws, and the
            // catch hides the card.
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

        // The increase card starts hidden, and only offer status "01" reveals it.
        if (card.getIncreaseCreditOffer() != null && card.getIncreaseCreditOffer().getOfferStatus() != null) {

            cardContainer3.setVisibility(View.GONE);

            PropertiesManager propertyIncreaseLine = PropertiesManager.getInstance();
            if(propertyIncreaseLine.hasProperty(PropertiesManager.PropertyKey.LabelsIncreaseLine)) {
                increaseLineLabel = new Gson().fromJson(propertyIncreaseLine.getProperty(PropertiesManager.PropertyKey.LabelsIncreaseLine), LabelCreditDto.class);
            }

            if(increaseLineLabel != null && increaseLineLabel.getData() != null && increaseLineLabel.getData().getData() !=null) {
                for (int i = 0; i < increaseLineLabel.getData().getData().size(); i++) {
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
                // The label followed by the formatted final credit line, with only the amount
                // colored by buildColoredSpan.
                errorTextView.setText(buildColoredSpan(increaseButtonLabel, ShoppingAppUtils.formatCurrencyString(card.getIncreaseCreditOffer().getFinalCreditLine())));
                increaseLegalMessage.setText(increaseNoteLabel);
            } else if (card.getIncreaseCreditOffer().getOfferStatus().equalsIgnoreCase("03")) {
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
                // Last four characters, or the whole subtitle when it has four or fewer:
                // "XXXX1234" gives "1234", and "12" stays "12".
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

    /**
     * Second step of the HTML chain. It follows the loadFaqsCredit pattern for the employee FAQ,
     * and every path continues to loadPaymentTerms.
     */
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
     * Returns true when the first-touch dialog is shown or already showing, and callers then skip
     * their own action. Returns false for non-card pages, for cards already saved in the wallet
     * (also hiding the enroll button), or when RUC or the ft switch with version "1" is off.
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
                    // Versions come as a comma-separated list. "1,2" contains "1", so the ft
                    // enabled flag is used; "2,3" leaves walletFt false.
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
                    // A lookup by tag keeps a second dialog from stacking. One dialog instance is
                    // reused and given the current card and referral each time.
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
     * Last step of the HTML chain. The cached JSON is parsed into htmlDtoTwo inside the condition,
     * and it is fetched only when missing or unparsable.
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

    /**
     * Fourth step of the chain. The cached value is parsed only to test it, and fetched HTML is
     * kept in the store rather than in a field.
     */
    private void loadPaymentHubInfo() {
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
     * Shows the payment tap area on card pages and hides it on locked ones; with no view it does
     * nothing.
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
                        // The cast happens at tap time, against whichever page is selected then.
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

    /**
     * Third step of the chain: single-payment terms HTML, then loadPaymentHubInfo on every path.
     */
    private void loadPaymentTerms() {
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

    /**
     * CARDS_OFF_ON labels, reloaded from the store in showSwitchList before reading the on, off
     * and retries texts.
     */
    private LabelCreditDto labelDtoTwo = null;
    /**
     * When true, trackCardView skips one event and clears it.
     */
    private boolean flagNine = false;
    private boolean pendingRefresh = false;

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
        if (isMedCreditEnabled()) {
            updateBottomButtons();
        } else {
            secondaryButton.setVisibility(View.GONE);
            primaryButton.setVisibility(View.GONE);
        }


        LinearLayout extraStatements = rootView.findViewById(R.id.linear_statements);
        LinearLayout aboutYourPayment = rootView.findViewById(R.id.linear_about_payment);
        CardView pifLayout = rootView.findViewById(R.id.linear_pif);
        // The wallet card is looked up inside walletView, not directly in the root view.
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
        transferTxt.setVisibility(View.GONE);

        if (isWalletCheckoutEnabled()) {
            transferTxt.setVisibility(View.VISIBLE);
            transferTxt.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("eventCategory", "monedero");
                bundle.putString("eventAction", "transferir desde credito");
                bundle.putString("eventLabel", "iniciar transferencia");
                LiverpoolAnalytics.publish("monedero_digital", bundle, ShoppingAppApplication.getAppContext());
                TransferDigitalWalletActivity.startWithFlags(CreditCardFragment.this, true, false);
            });
        }

        // Local cast that shadows the creditCard field; a null balance throws at isEmpty.
        CardModel creditCard = (CardModel) selectedCard;
        String balance = creditCard.getCardBalance().isEmpty() ? "--" : creditCard.getCardBalance();
        // Length of the MED title. It is the split point between title and balance for the spans
        // below.
        int index = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletTitleLandingMed).length();

        if (creditCard.getCardType().equalsIgnoreCase("MED")) {
            String amount = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletTitleLandingMed) + "\n" + balance;
            Spannable wordToSpan = new SpannableString(amount);
            AbsoluteSizeSpan subtitle = new AbsoluteSizeSpan(16, true);
            // The size span runs from index to the
            // end, so it covers the newline and the balance. For example, a 5-character title plus
            // "\n" plus "$100" gives a 10-character string, and the 16dp size applies to
            // characters 5 to 10.
            wordToSpan.setSpan(subtitle, index, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the gray color covers only the title part.
            wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.gray1)), 0, index, 33);

            titleTxt.setText(wordToSpan);

            String btnTitle = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonTitleInfoMed);
            String btnSubtitle = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonSubtitleInfoMed);
            transferTxt.setText(btnTitle);
            transferTitleTxt.setText(btnSubtitle);
        } else {
            String title = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletTitleLanding) + "\n" + balance;

            Spannable wordToSpan = new SpannableString(title);
            // The blue range is measured with the MED title's length, the same index used in the
            // MED branch.
            wordToSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletTitleLandingMed).length(), 33);
            titleTxt.setText(wordToSpan);

            String btnTitle = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonTitleInfo);
            String btnSubtitle = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonSubtitleInfo);
            transferTxt.setText(btnTitle);
            transferTitleTxt.setText(btnSubtitle);
        }

        if (creditCard.getCardBalance().isEmpty()) {
            String errorMessage = AppSession.getInstance().getRemoteConfig().getString(R.string.wallet_error);
            showErrorAlertNotification(errorMessage);
        }

        // Runs last, so any non-MED card or enabled MED card ends with the transfer row visible
        // even when checkout is off. Its click listener was set in this call only when checkout is
        // on.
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
        // Step after ADD_CREDIT_CARD in the label chain. Each label step calls the next from both
        // callbacks, so one failed request never stops the chain.
        presenter.requestLabel("INCREASE_CREDIT_LINE", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                loadEnableRucLabel();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    increaseLineLabel = (LabelCreditDto) response;
                    // Labels are applied only when CARD_LOCK_CAT loaded. That step runs earlier in
                    // the chain, so this holds whenever that request succeeded.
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
        // Requires insurance flag "true" and cardholder type "1". The type is read only after the
        // flag check, so a null type throws only for flagged cards.
        CardModel creditCard = (CardModel)selectedCard;
        if (creditCard.getInsuranceFlag() != null && creditCard.getInsuranceFlag().equalsIgnoreCase("true") && creditCard.getCardholderType().equalsIgnoreCase("1")) {
            PifFragment fragment = PifFragment.newInstance(selectedCard, position);
            fragment.setListener(this);
            fragment.setAgeRange(dates);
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
        // 0x22 is SPAN_EXCLUSIVE_INCLUSIVE. With stepNumber 3 on "1.- ", bold pink covers "1.-"
        // but not the trailing space. A stepNumber beyond the text length throws.
        if (stepLabel != null) {
            SpannableString text = new SpannableString(stepLabel);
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
        // Start of the label chain, launched by reloadContent. The order is SEGUROS,
        // NIP_BUTTON_ADMIN, CARDS_OFF_ON, CARD_APPLY_V2_FM2_ENABLE, OTP_ENABLE_MODULE,
        // CUSTOMER_MSG_ERR_UPDATE_500, CARD_LOCK_CAT, CARD_APPLY_V2,
        // CARDS_VALIDATOR_ENABLE_MODULE, ADD_CREDIT_CARD, INCREASE_CREDIT_LINE,
        // CONF_ENABLE_USE_RUC and CARDS_MSG_ERR_PAYMENTS. After those come the cached
        // PAYMENTS_HUB_ and FLEX groups and the HTML chain.
        presenter.requestLabel("CARD_APPLY_V2_SEGUROS_ENABLE", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                fetchNipButtonAdmin();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
                    cardApplyLabel = (LabelCreditDto) response;
                    CardListener.applyLabels(cardApplyLabel, "CARD_APPLY_V2_SEGUROS_ENABLE");

                    if (cardApplyLabel.getData() != null && cardApplyLabel.getData().getData() != null) {
                        for (int i = 0; i < cardApplyLabel.getData().getData().size(); i++) {
                            if (cardApplyLabel.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SEGUROS_ENABLE")) {
                                pendingFlag = Boolean.valueOf(cardApplyLabel.getData().getData().get(i).getLabelValue());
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
        // getString needs the fragment to be attached. Both buttons go through the small handlers
        // at the top of the class.
        AppSession.getInstance().getRemoteConfig().showAlert(false, "",
                getString(R.string.text_alert_enroll_error_permissions),
                getString(R.string.continuar),
                (dialog, which) -> {
                    onPermissionDialogAccepted(dialog, which);
                },
                getString(R.string.text_alert_leave),
                (dialog, which) -> {
                    onExitDialogAccepted(dialog, which);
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
        // The cast assumes a card page; onCardPageSelected calls this only for payment label "00".
        CardModel creditCard = (CardModel) selectedCard;
        boolean isMedCard = creditCard.getCardType().equalsIgnoreCase("MED");
        String creditCardFooter = creditCard.getFooter();

        CardData card;
        if (isMedCard) {
            decrypt(TextUtils.isEmpty(creditCardFooter) ? "" : creditCardFooter);
            String cardNumber = AppSession.getInstance().getCardNumber();
            card = cardRepository.hasDigitalWallet(getProfileId(), cardNumber)
                    ? cardRepository.findDigitalWallet(getProfileId(), cardNumber)
                    : null;
        } else {
            card = cardRepository.findCardAcrossIds(
                    creditCard.getCardId(),
                    creditCard.getFooter(),
                    creditCard.getSubtitle(),
                    getProfileId()
            );
        }

        if (card != null) {
            secondaryButton.setVisibility(View.GONE);
            primaryButton.setVisibility(canShowBlock() ? View.VISIBLE : View.GONE);
        } else {
            boolean hasFirstFt = false;
            // With no saved card, the enroll button depends on canShowBlock and canAddCard, and
            // the RUC plus ft rule can still hide it.
            secondaryButton.setVisibility(canShowBlock() && canAddCard ? View.VISIBLE : View.GONE);
            primaryButton.setVisibility(View.GONE);
            boolean rucEnabled = CreditHelper.getInstance().isRucEnabled(enableRucLabel);
            if (hasFunctionality()) {
                String[] functionalitiesList = switchDto.getData().getFunctionalities().getFt().getVersion().split(",");
                for (int j = 0; j < functionalitiesList.length; j++) {
                    if (functionalitiesList[j].equalsIgnoreCase("1")) {
                        hasFirstFt = true;
                        if (switchDto.getData().getFunctionalities().getFt() != null) {
                            hasFirstFt = switchDto.getData().getFunctionalities().getFt().getEnabled();
                        }
                        break;
                    }
                }
            }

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

    /** A locked card offers no wallet action: neither the block nor the add-card button. */
    private void refreshCardActions() {
        primaryButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
    }

    /**
     * Used for MED cards when MED credit is on. Unlike updateButtonVisibility, it does not check
     * whether a wallet entry exists.
     */
    private void updateBottomButtons(){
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
        // BooleanUtils.isTrue treats a null flag as false.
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
        presenter.requestLabel("CARDS_OFF_ON", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) { fetchCardApplyV2Enable(); }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (response instanceof LabelCreditDto) {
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
        // A null flag counts as false, as in isWalletCheckoutEnabled.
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
        // Logs a view event only for an id different from the last one logged, and only when the
        // subtitle is not empty.
        if (!flagNine) {
            if (!TextUtils.equals(cardId, this.cardId) && !TextUtils.isEmpty(selectedCard.getSubtitle())) {
                Bundle attrs = new Bundle();
                attrs.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name), AppSession.getInstance().getRemoteConfig().getString(R.string.ManageCardsScreen));
                attrs.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.step), AppSession.getInstance().getRemoteConfig().getString(R.string.tag_step_view_card));
                // Wallet cards, whose legal text contains "Monedero", report the last four
                // characters; others report the subtitle with X removed, so "XXXX1234" gives
                // "1234". A wallet subtitle shorter than four throws.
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
                // Updated only after logging, so coming back to the same card with no other card
                // logged in between logs nothing.
                this.cardId = cardId;
            }

        } else{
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
        return switchDto != null &&
                switchDto.getData() != null &&
                switchDto.getData().getFunctionalities() != null &&
                switchDto.getData().getFunctionalities().getFt() != null &&
                !TextUtils.isEmpty(switchDto.getData().getFunctionalities().getFt().getVersion());
    }

    /**
     * Opens the card authentication screen for a given card with its verification items, OTP flow
     * and referral service.
     */
    private void showCardAuthentication(ArrayList<String> codes, CreditOptions selectedCard, String type, String referralServiceResponse) {
        CardEnrollFragment cardEnroll = CardEnrollFragment.newInstance(this);
        cardEnroll.setOtpType(type);
        cardEnroll.setTitle(AppSession.getInstance().getRemoteConfig().getString(R.string.autenticacion_tarjeta));
        cardEnroll.setOptions(codes);
        cardEnroll.setCard(selectedCard);
        cardEnroll.setReferralService(referralServiceResponse);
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
                    LabelCreditDto labelTo = (LabelCreditDto)response;
                    CardListener.applyLabels(labelTo, "CUSTOMER_MSG_ERR_UPDATE_500");

                    Gson gson = new Gson();
                    labelStore.setProperty(PropertiesManager.PropertyKey.LabelsCustomerMsgError500, gson.toJson(labelTo));
                }
                loadCardLockCatLabel();
            }
        });
    }


    /**
     * New-registry layout shown on the wrap-around page and, for a single MED card, next to its
     * details.
     */
    private View contentView;

    /**
     * Same singleton as labelStore, assigned in onCreateView. The cached FLEX and PAYMENTS_HUB_
     * steps and the module steps write through it.
     */
    PropertiesManager propertiesManager = null;

    private void loadFlexLabels() {
        // Loads the FLEX labels used by the flexible-payments card. It uses the network when the
        // cache expiry is missing or past, and the stored JSON otherwise, then starts the HTML
        // chain.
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

                        for (int position = 0; position < labelCredit.getData().getData().size(); position++) {
                            if (labelCredit.getData().getData().get(position).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_CONFIG_APPS_LABELS_CACHE_TTL")) {
                                // The TTL is in hours: "24" stores now plus 86,400,000 ms as a
                                // decimal string, and a non-numeric TTL throws. When the TTL label
                                // is absent, the expiry is not updated, so the next call fetches
                                // again.
                                int ttl = Integer.parseInt(labelCredit.getData().getData().get(position).getLabelValue());
                                long hours = TimeUnit.HOURS.toMillis(ttl);
                                final long expires = System.currentTimeMillis() + hours;
                                propertiesManager.setProperty(PropertyKey.LabelsCreditCache, expires + "");
                            }
                        }
                        CardListener.cacheLabels(labelCredit, "FLEX");
                        propertiesManager.setProperty(PropertyKey.LabelsCredit, new Gson().toJson(labelCredit));
                    }
                    loadFaqsCredit();
                }
            });
        } else {
            if(propertiesManager.hasProperty(PropertyKey.LabelsCredit)) {
                // Cache hit: labelCredit is restored from the stored JSON. With no stored JSON,
                // the field keeps its current value.
                labelCredit = new Gson().fromJson(propertiesManager.getProperty(PropertyKey.LabelsCredit), LabelCreditDto.class);
            }

            loadFaqsCredit();
        }

    }

    /**
     * True only when income, ownership, mortgage and automotive fields are all non-empty. Null
     * fields count as empty, and a null request gives false.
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

    private void fetchCardApplyV2Enable() {
        // Module step after CARDS_OFF_ON. It stores the FM2 enable labels and continues to
        // OTP_ENABLE_MODULE either way.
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
     * Routes a numeric application step to its screen. Steps 2 and 3 go through card selection
     * with the next screen named. Step 4 opens financial data directly for status 4, 5 or 6, and
     * through card selection otherwise. Step 5 opens additional data, 0 shows a server warning,
     * and anything else opens additional data with a next view.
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

                // A null screen code throws here.
                if (cardApply.getValidateScreenFlow().equalsIgnoreCase(CardApplyStep.ADDITIONALDATA.getCode())) {
                    goToOtherFragment(AdditionalDataFragment2.newInstanceWithNextView(cardApply, false, true),
                            null, "AdditionalDataFragment", true);
                } else {
                    goToOtherFragment(
                            AdditionalDataFragment2.newInstance(cardApply), null,
                            "AdditionalDataFragment", true);
                }
                break;

            case 4:     //Financial Data
                // A null status code throws here.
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

    private void fetchNipButtonAdmin() {
        // Module step after SEGUROS. It stores the NIP_BUTTON_ADMIN labels and continues to
        // CARDS_OFF_ON either way.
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
     * Maps an application's status code and last screen code to the next step level. The checks
     * run in order and the first match wins. A null screen code gives 0, which navigateByStatus
     * shows as a warning.
     */
    private int resolveApplyStep(CardApply cardApply) {

        String appStatusCode = cardApply.getAppStatusCode();
        String currentPostScreenAvance = cardApply.getValidateScreenFlow();
        int nextLevel;
        String financialDataCode = CardApplyStep.FINANCIALDATA.getCode();
        String currentStatusCode = "";

        // currentStatusCode turns a null or empty code into "", but the later branches read
        // appStatusCode directly, so a null code that reaches them throws.
        if (!TextUtils.isEmpty(cardApply.getAppStatusCode())) {
            currentStatusCode = cardApply.getAppStatusCode();
        }


        if (currentPostScreenAvance != null) {

            // Status "4" with complete financial data stops here at the financial step. Status "4"
            // without complete data but on the financial screen is caught two branches down.
            if (currentStatusCode.equals("4") && hasCompleteFinancialData(cardApply)) {
                nextLevel = CardApplyStep.FINANCIALDATA.getLevel();
            } else if (currentStatusCode.equals("5")) {
                nextLevel = CardApplyStep.FINANCIALDATA.getLevel();
            } else if (currentStatusCode.equals("4") && currentPostScreenAvance.equalsIgnoreCase(financialDataCode)) {
                nextLevel = CardApplyStep.FINANCIALDATA.getLevel();
            } else if (currentStatusCode.equals(("7")) && currentPostScreenAvance.equalsIgnoreCase(financialDataCode)) {
                nextLevel = CardApplyStep.FINANCIALDATA.getLevel();
            } else if (currentStatusCode.equals(("0")) && currentPostScreenAvance.equalsIgnoreCase(financialDataCode)) {
                nextLevel = CardApplyStep.FINANCIALDATA.getLevel();
            } else if (currentPostScreenAvance.equalsIgnoreCase(financialDataCode) && hasCompleteFinancialData(cardApply)) { //Complete data
                nextLevel = CardApplyStep.ADDITIONALDATA.getLevel();
            } else if (currentPostScreenAvance.equalsIgnoreCase(financialDataCode)) {
                nextLevel = CardApplyStep.FINANCIALDATA.getLevel();
            } else if (appStatusCode.equals("1") || appStatusCode.equals("2") || appStatusCode.equals("3")) {
                nextLevel = CardApplyStep.CARDAPPLYSTATUS.getLevel();
            } else if ((appStatusCode.equals("4") || appStatusCode.equals("5")) && currentPostScreenAvance.equals(CardApplyStep.FINANCIALDATA.getCode())) {
                nextLevel = CardApplyStep.FINANCIALDATA.getLevel();
            } else if (appStatusCode.equals("5") && currentPostScreenAvance.equals(CardApplyStep.ADDITIONALDATAREFERENCES.getCode())) {
                nextLevel = CardApplyStep.ADDITIONALDATAREFERENCES.getLevel();
            } else if (appStatusCode.equals("6")) {
                nextLevel = CardApplyStep.ADDITIONALDATA.getLevel();
            } else {
                // Fallback: the level after the current screen's, so a screen at level 2 gives 3.
                int currentLevel = CardApplyStep.levelOf(currentPostScreenAvance);
                nextLevel = currentLevel + 1;
            }
        } else {
            nextLevel = 0;
        }

        return nextLevel;
    }

    private void fetchOtpEnable() {
        // Module step after CARD_APPLY_V2_FM2_ENABLE. It stores the OTP module labels and
        // continues to CUSTOMER_MSG_ERR_UPDATE_500 either way.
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
     * Loads the payments hub labels with their own expiry, then continues to loadFlexLabels on
     * every path.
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
                        // Local variable that shadows the labelCredit field, so hub labels never
                        // replace the FLEX labels.
                        LabelCreditDto labelCredit = (LabelCreditDto) response;
                        for (int position = 0; position < labelCredit.getData().getData().size(); position++) {
                            if ( labelCredit.getData().getData().get(position).getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_CONFIG_APPS_LABELS_CACHE_TTL")) {
                                int ttl = Integer.parseInt(labelCredit.getData().getData().get(position).getLabelValue());
                                // This TTL is in seconds: "3600" gives 3,600,000 ms, one hour,
                                // unlike the hours used for FLEX.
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
     * Starts the label chain from loadCardApplySegurosLabel. onCreateView calls it, so each view
     * creation walks the whole chain, with cached steps skipping their requests.
     */
    private void reloadContent() {
        loadCardApplySegurosLabel();
    }

    /**
     * Hides the wallet, show-wallet button, status widgets, new-registry content, SPEI and lock
     * views.
     */
    private void hideAllViews() {
        walletView.setVisibility(View.GONE);
        primaryButton.setVisibility(View.GONE);
        statusRequestCard.setVisibility(View.GONE);
        statusRequestCardV2.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        cardContainer2.setVisibility(View.GONE);

        if (getView() != null && getView().findViewById(R.id.ll_lock_view) != null) {
            getView().findViewById(R.id.ll_lock_view).setVisibility(View.GONE);
        }
        ((CardView) walletView.findViewById(R.id.card_wallet)).setVisibility(View.GONE);
    }

    /**
     * When in-app messages are enabled, tracks the homeCredit_ custom event; requireNonNull throws
     * if no event is built.
     */
    private void startInAppMessage( ) {
        boolean enableInAppMessages = FirebaseManager.getInstance( ).getEnableInAppMessagesMC( );

        if( enableInAppMessages ) {
            Event eventAtgUser = EventManager.customEvent("homeCredit_");
            Objects.requireNonNull(eventAtgUser).track( );
        }
    }

    /**
     * Listens to the blockCreditCardStatement node. It is called from onCreate and paired with the
     * removal in onDestroy.
     */
    private void subscribeBlockStatement() {

        configManager = FirebaseManager.getInstance();

        blockStatementListener = new CreditStatementValueListener(this,
                "blockCreditCardStatement", Boolean.class);
        configManager.getDatabaseReference().child("blockCreditCardStatement").addValueEventListener(blockStatementListener);
    }

    private boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Maps a v2 screen code to its fragment. V2CP opens card selection, V2DP1 the address,
     * CardApplyStatus the status, V2DF general data, and DA1 and DA2 additional data, with DA2
     * passing the code on. NOHIT opens the no-hit screen, and any other code restarts the request
     * for the application's card type.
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
    * Uses namePattern, which onCreateView compiles; it is null before that.
    */
   private boolean matchesPattern(CharSequence input) {
        Matcher matcher = namePattern.matcher(input);
        return matcher.matches();
    }

    /**
     * Opens the payment plan screen unless the first-touch dialog intercepts. Analytics are
     * published only when subtitle, plan and risk type are all present.
     */
    private void openPaymentPlan( View view ) {
        if (showFirstTouchIfEligible("Plan de pagos")) return;

        if( selectedCard != null && selectedCard.getSubtitle( ) != null && selectedCard.getFlexPayments( ) != null && selectedCard.getFlexPayments( ).getTypeRisk( ) != null ) {
            // Last four characters of the subtitle; a shorter subtitle throws.
            final String lastDigist = selectedCard.getSubtitle( ).substring( ( selectedCard.getSubtitle( ).length( ) - 4 ), selectedCard.getSubtitle( ).length( ) );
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

        // The card goes into both the fragment arguments and the extra bundle under MOV_CREDIT.
        args.putParcelable("MOV_CREDIT", selectedCard);

        Fragment fragment = new FlexiPaymentPlanFragment();
        fragment.setArguments(args);

        ScreenManager.getInstance().showFragmentWithTag(fragment, "FlexiPaymentPlanFragment", false, args);
    }

    private String currentId = "-1";

    private void onSwitchToggled(CompoundButton buttonView, boolean isChecked) {
        // Reacts to a flip of the on/off switch. It returns early for non-card pages and for cards
        // without lock-button data.
        if (!(selectedCard instanceof CardModel) ||
                selectedCard.getLockButton() == null ||
                selectedCard.getLockButton().getOnOff() == null) return;

        boolean isActive = selectedCard.getLockButton().getOnOff().getStatus().equals("1");
        // populateCardDetails sets checked to the inverse of "status is 1", so only a user flip
        // makes the two equal. With status "1" the switch starts unchecked; the user checks it,
        // isChecked true equals isActive true, and the flow runs. Programmatic resets keep them
        // unequal and are ignored.
        if (isActive == isChecked){
            // Disabled while handling so a second flip cannot start another flow; it is re-enabled
            // at the end.
            cardSwitch.setEnabled(false);
            if (showFirstTouchIfEligible("Prender/Apagar Tarjeta")) {
                // Puts the switch back. This fires the listener again, but with unequal values, so
                // nothing runs.
                cardSwitch.setChecked(!isActive);
            } else {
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

                Intent intent = new Intent(getActivity(), TurnOnCardActivity.class);
                // Extras are keyed with the card id appended, and TurnOnCardActivity reports back
                // with request code 101.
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
                startActivityForResult(intent, 101);
            }
            cardSwitch.setEnabled(true);
        }
    }
    @Override
    public void showSwitchStatus(GetSwitchDTO switchDTO) {
        // Stored for the ft, hub and PIF version checks; nothing is redrawn here.
        this.switchDto = switchDTO;
    }


    @Override
    public void hideSwitchStatus() {
        // Hides the loader and adds the phone support screen, only while attached.
        if (isAdded()) {
            ScreenManager.getInstance().hideLoading();
            ScreenManager.getInstance().addFragment(PhoneSupportFragment.getInstance());
        }
    }


    @Override
    public void onResetRequested() {
        // Runs once per firstLoad. It opens authentication with card number, CVV and OTP under
        // flow 03-AC, whose completion sets autoEnrollAccepted.
        if (isAdded() && firstLoad) {
            boolean isProviewEnable = CreditHelper.getInstance().isCreditPromoActive();
            if (isProviewEnable) {
                ArrayList <String> datosDesbloqueo = new ArrayList<>(Arrays.asList("NUMERO_TARJETA", "CVV","OTP"));
                openAuthenticationFragment(datosDesbloqueo, null, "03-AC");
                firstLoad = false;
            } else {
                CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
            }
        }
    }
    @Override
    public void onTextRequested(String labelKey) {
        if (isAdded()) {
            String firstDescription;
            String secondDescription;
            String number;
            String title = "";
            // Lock category "5" builds the category 5 modal and any other value builds the
            // category 9 modal. Texts come from cardLockLabel, filled by the label chain, so they
            // stay empty if that step failed.
            if (labelKey.equals("5")) {
                if (actionDialog == null)
                    actionDialog = new CardLockModalFragment();
                firstDescription = "";
                secondDescription = "";
                number = "";
                if (cardLockLabel != null  && cardLockLabel.getData() != null && cardLockLabel.getData().getData() != null) {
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
        // Delegates to the presenter with the given type.
        presenter.cancelSelectedApplication(option , type);
    }
    }

    @Override
    public void onAddCardRequested() {
        if (!isAdded()) {
            return;
        }

        CardModel card = (CardModel) selectedCard;
        CardData enrolledCard = null;

        // MED detection here reads getTermsUrl. MED cards look up the digital wallet by the
        // session card number; others look up by id, footer and subtitle.
        if (card.getTermsUrl().equalsIgnoreCase("MED")) {
            String footerValue = card.getFooter();
            if (TextUtils.isEmpty(footerValue))
                footerValue = "";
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
        // With no saved card the tap does nothing.
        if (enrolledCard != null) {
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
 * Queues a card to reselect and the ready-to-use alert for the next card list.
 */
public void setCard(CreditOptions card){
        this.creditCard = (CardModel) card;
        this.cardSet = true;
}

    /**
     * Fills the SPEI card with the header text, the CLABE and seven numbered steps, and wires the
     * copy button.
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

        copyClabe.setOnClickListener(view -> onCardOptionSelected(card ,view));
        // Bold pink covers the first three characters of each step number, such as "1.-".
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

    @Override
    public void showCardDetailError(String type, CreditOptions option) {

        // Resets the buttons, clears the summary and, for status ACTIVADO, starts the PIF flow;
        // other statuses show the ready-to-use alert. It then clears the insurance and
        // auto-enrollment markers for the card and re-enables enrollment.
        if (isAdded()) {
                secondaryButton.setVisibility(View.GONE);
                primaryButton.setVisibility(View.VISIBLE);
                ScreenManager.getInstance().hideLoading();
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
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove("isSeguros" + selectedCard.getFooter());
                editor.remove("isAutoenrollment" + selectedCard.getSubtitle());
                editor.apply();
                canEnroll = true;
        }
    }

    private LinearLayout creditLabelLastMovements;
    private TextView cardLabelText;
    private boolean bannerShown = false;
    private EnrollmentPresenter enrollmentPresenter;
    /**
     * Status passed to requestCardDetails when the PIF banner is declined.
     */
    private static final String REJECTED = "Rechazado";
    /**
     * Wires the movements, pay-card and balance-card taps, then applies the balance card
     * visibility rules in order; the last rule that applies wins.
     */
    public void bindClickListeners() {
        creditLabelLastMovements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditLabelLastMovements.setEnabled(false);
                if (!showFirstTouchIfEligible("Movimientos")) {
                    // Movements open only when CreditHelper.isCreditCardBlocked returns true;
                    // otherwise the credit alert shows.
                    if (CreditHelper.getInstance().isCreditCardBlocked()) {
                        Bundle bundle = new Bundle();
                        // Before the movements screen opens, the session receives the subtitle
                        // without X, the promo code and the legal text.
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
                        PaymentOptionsFragment fgm = PaymentOptionsFragment.newInstance((CardModel) selectedCard);
                        ScreenManager.getInstance().showFragment(fgm, "PaymentOptionsFragment");
                    } else {
                        CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
                    }
                }
            });
        } catch (Exception e) {
            // If wiring fails, the pay-card row is made invisible but keeps its space.
            creditLabelPayCard.setVisibility(View.INVISIBLE);
        }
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

        // blockStatementListener must already exist, and onCreate creates it. A true value hides
        // the balance card, though the holder rule below can show it again for a non-MED holder
        // card.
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

        // Applied last, so a non-holder card hides the balance card even when earlier rules showed
        // it.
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

        // Closes any tooltip left from the previous page.
        closeTooltip();

        // An out-of-range position or an empty list is treated as the wrap-around page.
        if (cardList != null && cardList.size() > 0 && position >= 0 && position < cardList.size()) {
            selectedCard = cardList.get(position);
            if (selectedCard instanceof CardModel) {

                // Tracking
                trackCardView(((CardModel) selectedCard).getCardId());

                // Handle card types
                if ("MED".equalsIgnoreCase(selectedCard.getTermsUrl())) {
                    updateCardView((CardModel) selectedCard);
                    if (cardList.size() == 1) {
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        contentView.setVisibility(View.GONE);
                    }
                } else if ("00".equalsIgnoreCase(selectedCard.getPaymentLabel())) {
                    refreshFlexPayment(position);
                    try {
                        // PIF banner failures are only logged.
                        setupPifBanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //update hub visibility, depending on version
                    try {
                        // A hub failure hides the hub rather than propagating.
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
                    // The disclaimer shows the card's front message.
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
                    // Applies the lock category and hides the payment tap area.
                    applyLockCategory((CardModel) selectedCard);
                    setPaymentOptionsVisible(false, ((CardModel) selectedCard).getMessageFront());
                }
            } else if (selectedCard instanceof CardApplication) {
                // Pending application
                renderCard((CardApplication) selectedCard);
                // Pending applications never show the wallet or enroll buttons.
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
        // A null hub or status "0" means no hub. A hub with a null status throws, which the
        // callers catch by hiding the container.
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
            // The hub needs version "2" in the hp list with its enabled flag set; with no switch
            // data it stays hidden.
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

    @Override
    public void onCancel2(CreditOptions card, boolean b) {
        if (!isAdded()) return;
        // The option text follows b: true records "En otro momento" and false "Cancelar". Card
        // details are then requested with the rejected status.
        showProgressDialog(null);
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
        // Shows the PIF banner when the PIF switch lists version "1" as enabled and the card's PIF
        // status is "1" or "2"; other cases hide it. Exceptions reach the caller, which logs them.
        CardView pifContainer = rootView.findViewById(mx.com.mitedor.shoppingapp.R.id.linear_pif);
        String cookies = "";
        pifContainer.setVisibility(View.VISIBLE);

        boolean pifActive = false;
        if (switchDto != null) {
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
        SharedPreferences settings = AppSession.getInstance().getRemoteConfig().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        List<HttpCookie> processCookies;
        processCookies = PersistentCookieStore.loadCookies(settings);

        // Cookies are joined as name=value pairs with "&", so cookies a=1 and b=2 give "a=1&b=2".
        // Values are not URL-encoded individually.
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
                    // Disabled during the tap and re-enabled at the end.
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
                        // Both payloads are AES-encrypted with the app key, Base64-encoded, then
                        // URL-encoded so they fit in query parameters. An encryption failure falls
                        // back to an empty byte array.
                        encryptedKeySession = AesCipher.encrypt(finalCookies.getBytes(), AES_KEY);
                    } catch (Exception e) {
                        encryptedKeySession = new byte[0];
                        e.printStackTrace();
                    }
                    String sessionInfo = AesCipher.encodeBase64(encryptedKeySession);
                    try {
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

    private TextView amountTitle;
    /**
     * Set when showSwitchList sees a new card count. Together with flagFive, it makes the next
     * list select the first page.
     */
    private boolean cardCountChanged = false;
    private String cardRetriesText = "";

    /**
     * Set when IncreaseCreditLineActivity returns OK on request 102. showSwitchList then shows the
     * request alert and publishes analytics.
     */
    private boolean flagThree = false;

    private boolean flagFive = false;

    @Override
    public void showSwitchLoading() {
        // Shows the add-card form when attached and visible: clears errors and inputs, installs
        // validation and, for an empty card list, sets the add-card header. Deep links are handled
        // either way.
        if (isAdded()) {
            hideProgressDialog();
            if (isAdded() && isVisible()) {
                cardAddContainer.setVisibility(View.VISIBLE);
                setHasOptionsMenu(true);
                try {
                    cardNumberLayout.setError(null);
                    cvvLayout.setError(null);
                    cardNumberEdit.setText(null);
                    cvvInput.setText(null);
                } catch (Exception e) {
                }
                clearInputErrors();
                if (cardList != null && cardList.size() == 0) {
                interactionListener.initCustomHeader(false, true, false, false, false, AppSession.getInstance().getRemoteConfig().getString(R.string.add_tarjeta), false);
                }
            }
            openCreditCardOptions();
        }
    }

    @Override
    public void hideSwitchLoading() {
        // Also re-enables insurance enrollment.
        ScreenManager.getInstance().hideLoading();
        canEnroll = true;
    }

    @Override
    public void enrollmentSuccess() {
        // Decides the follow-up after an enrollment. isAutoEnrollment defaults to true when the
        // subtitle key is missing and becomes false when the isSeguros key is true; bind comes
        // from setAutoEnrollment.
        if (isAdded() && selectedCard != null) {
            ScreenManager.getInstance().hideLoading();
            boolean isAutoEnrollment = true;
            if (preferences.contains("isAutoenrollment" + selectedCard.getSubtitle()))
                isAutoEnrollment = preferences.getBoolean("isAutoenrollment" + selectedCard.getSubtitle(), false);
            if (isAutoEnrollment) {
                if (preferences.contains("isSeguros" + selectedCard.getFooter()))
                    isAutoEnrollment = !preferences.getBoolean("isSeguros" + selectedCard.getFooter(), false);
            }
            boolean bind = false;
            if (preferences.contains("setAutoEnrollment" + selectedCard.getFooter()))
                bind = (preferences.getBoolean("setAutoEnrollment" + selectedCard.getFooter(), false));
            // Insurance path: with no isAutoenrollment key and isSeguros true, auto is false and
            // bind is false. canEnroll was cleared by applyLockCategory, so enrollCard runs. With
            // canEnroll still true, it cancels through the presenter instead.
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
                    String[] listVersions = switchDto.getData().getFunctionalities().getFt().getVersion().split(",");
                    for (String listVersion : listVersions) {
                        if (listVersion.equalsIgnoreCase("1")) {
                            hasFt = switchDto.getData().getFunctionalities().getFt() != null ? switchDto.getData().getFunctionalities().getFt().getEnabled() : true;
                            break;
                        }
                    }
                }
                // A completed bind clears all three per-card markers.
                if (bind) { // si es verdad es que hay bind
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.remove("setAutoEnrollment" + selectedCard.getFooter());
                    editor.remove("isSeguros" + selectedCard.getFooter());
                    editor.remove("isAutoenrollment" + selectedCard.getSubtitle());
                    editor.apply();
                }
                // With RUC and ft on, the show-wallet button shows and enroll hides; otherwise the
                // wallet lookup decides.
                if (enableRuc && hasFt) {
                    secondaryButton.setVisibility(View.GONE);
                    primaryButton.setVisibility(View.VISIBLE);
                } else {
                    CardModel card = (CardModel) selectedCard;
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
        // Hides the loader, re-enables enrollment and restarts the presenter.
        ScreenManager.getInstance().hideLoading();
        canEnroll = true;
        presenter.initialize();
    }

    @Override
    public void onEnrollmentFailed(String message, String errorCode, CardModel selectedCard) {
        if (isAdded()) {
            // The message is queued, not shown; showSwitchList displays it.
            cardStep = message;

            if (errorCode.equals("03-AC"))
                flagThirteen = true;
        }
    }

    @Override
    public String getProfileId() {
        // Profile id from the shared properties store; every wallet lookup in this class uses it.
        return PropertiesManager.getInstance().getProperty(PropertyKey.ProfileId);
    }

    @Override
    public void hideProgressDialog() {
        // Also shows any queued transfer alert through hideLoading.
        if (isAdded()) {
            ScreenManager.getInstance().hideLoading();
            hideLoading();
        }
    }

    @Override
    public void showSwitchList(List<CreditOptions> data, boolean canAddCard) {
        // Receives the card list. It updates the button rules and the carousel, shows badge
        // details of the first entry, selects a page, and flushes the alerts and analytics queued
        // by earlier steps.
        if (isAdded()) {
            this.awaitingCards = false;
            this.canAddCard = canAddCard;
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

            // The enroll button shows only with wallet availability and permission to add; the RUC
            // plus ft rule then hides it.
            secondaryButton.setVisibility(canShowBlock() && canAddCard ? View.VISIBLE : View.GONE);

            if (enableRuc && hasFile) {
                secondaryButton.setVisibility(View.GONE);
            }
            cardList = data;
            CreditOptions SelectedCard = selectedCard;
            // A card queued by setCard or onEnrollmentComplete wins over the current page.
            if (creditCard != null)
                SelectedCard = creditCard;
            carousel.updateCards(data);
            if (data.size() > 0) {
                // Badge of the first entry: "1" shows the approved amount at step 7, and "3" shows
                // the finished-request text; other badges change nothing.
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
                            DecimalFormat format = new DecimalFormat("$ #,###.00", dfs);
                            // The amount text is parsed as an int, so "15000" formats as "$
                            // 15,000.00"; a decimal or empty value throws NumberFormatException.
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
                // Records a changed count once; the flag stays set until flagFive consumes it.
                if (data.size() != counter && !cardCountChanged) {
                    counter = data.size();
                    cardCountChanged = true;
                }
                cardListContainer.setVisibility(View.VISIBLE);
                cardAddContainer.setVisibility(View.GONE);

                bindClickListeners();
                closeTooltip();
                // Refreshes the flexible-payments card for the current selection before the page
                // selection below refreshes it again.
                refreshFlexPayment(0);
            }
            // With flagFive and a changed count, the stored selection is dropped and the first
            // page is selected.
            if (flagFive && cardCountChanged) {
                flagFive = false;
                cardCountChanged = false;
                counter = data.size();
                SelectedCard = null;
            }
            if (SelectedCard != null) {
                // The carousel returns the matching card from the new list; when it is not found,
                // page 0 is used.
                CreditOptions updatedCard = carousel.selectCard(SelectedCard);
                int pos = data.indexOf(updatedCard);
                if (pos < 0)
                    pos = 0;
                onCardPageSelected(pos);
            } else {
                onCardPageSelected(0);
            }
            // The queued card is used only once.
            creditCard = null;
            setHasOptionsMenu(true);
            if (ScreenManager.getInstance().isLoadingVisible())
                hideProgressDialog();
            openCreditCardOptions();
            if (selectedCard != null) {
                String subtitle = "";
                if (!TextUtils.isEmpty(selectedCard.getSubtitle()))
                    if (selectedCard.getSubtitle().length() > 4)
                        subtitle = selectedCard.getSubtitle().substring(selectedCard.getSubtitle().length() - 4);
                    else
                        subtitle = selectedCard.getSubtitle();

                // Flushes a queued switch outcome. It reloads the on/off label texts, then W shows
                // the retries warning and ON or OFF the success alert, each with analytics.
                if (!pendingSwitchAction.equals("")) {
                    if (PropertiesManager.getInstance().hasProperty(PropertyKey.LabelsCardOn)) {
                        labelDtoTwo = new Gson().fromJson(PropertiesManager.getInstance().getProperty(PropertyKey.LabelsCardOn), LabelCreditDto.class);
                    }
                    if (labelDtoTwo != null && labelDtoTwo.getData() != null && labelDtoTwo.getData().getData() != null) {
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
                        // The option text follows the card's current status: "1" records the
                        // turn-off error, and anything else the turn-on error.
                        boolean isOn = selectedCard.getLockButton().getOnOff().getStatus().equals("1");
                        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.option), (isOn) ? "Error apagar tarjeta." : "Error prender tarjeta.");
                        LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig()
                                .getString(R.string.turnOnCard), bundle, ShoppingAppApplication
                                .getAppContext());
                        AppSession.getInstance().getAnalyticsTracker().showWarningAlertNotification(cardRetriesText);
                    } else {
                        String txtNotification = "";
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
                // Ready-to-use alert queued by setCard, shown once.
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
                if (autoEnrollAccepted) {
                    Bundle bundleForAnalytics = new Bundle();
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name),
                            "CardCarrouselFragment");
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.step), "Tarjeta Registrada Con Exito - Mi Credito");
                    bundleForAnalytics.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.tipoTarjeta), selectedCard.getTermsUrl());
                    String statusTarjeta = "";
                    // Status text for analytics: a non-empty details URL gives blocked, lock
                    // status "1" gives off, and anything else gives on.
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
                // The queued enrollment error is shown once; flagThirteen adds the
                // registration-error analytics.
                if (!cardStep.equalsIgnoreCase("")) {
                    showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, cardStep, null);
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
                // Queued increase-line request alert, shown once with its analytics; the offer
                // card is hidden.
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

    private TextView titleApproved;


   @Override
    public void showProgressDialog3() {
        // Avoids stacking loaders by checking whether one is already shown.
        if (isAdded() && !ScreenManager.getInstance().isLoadingShown()) {

            ScreenManager.getInstance().showLoading(CommonUtils.getString(R.string.loading_doting), R.id.fragment_container);
        }
    }

    @Override
    public void onPrimaryClick() {
        // Hides the balance card when attached.
        if(isAdded()){
            balanceCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSwitchMessage(String message) {
        if (isAdded()) {
            // Plain alert; the OK button only dismisses it.
            AppSession.getInstance().getRemoteConfig().showAlert(false, "", message,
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
        if (!isAdded()) {
            return;
        }
        // Request 101 comes from TurnOnCardActivity. OK or cancel re-syncs the switch from the
        // card status; on OK only, it queues "OFF" when the status was "1" and "ON" otherwise.
        if (requestCode == 101) {
            if(resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED){
                // Reads getCardDetails here, while onSwitchToggled reads getLockButton.
                String currentOnOff = selectedCard.getCardDetails().getOnOff().getStatus();
                cardContainer.setVisibility(View.VISIBLE);
                boolean isActive = currentOnOff.equals("1");
                if(resultCode == Activity.RESULT_OK){
                    pendingSwitchAction = isActive ? "OFF" : "ON";
                }
                cardSwitch.setChecked(!isActive);
                if(!isActive){
                    primaryButton.setVisibility(View.GONE);
                    secondaryButton.setVisibility(View.GONE);
                }
            }else{
                // Result code 3 queues the retries warning and re-syncs the switch, hiding the
                // container for status "0".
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
            // Request 102: an OK result queues the increase-line alert.
            if(resultCode == Activity.RESULT_OK){
                flagThree = true;
            }
        }else if(requestCode == ScreenManager.Destination.TRANSFER.ordinal()){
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the block-statement listener before anything else; onDestroy removes it.
        subscribeBlockStatement();
        if (presenter == null) {
            presenter = new CreditCardPresenter(this);
        }
        // Skipped once a web modal has opened from this instance.
        if (!flagOne) {
            presenter.loadCreditCards();
        }
        // Built once. The enrollment validation runs with an empty callback.
        if (analyticsTracker == null) {
            analyticsTracker = new EnrollmentPresenter(this, getActivity());
            final Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString("methodType", "get");
            analyticsBundle.putString("class", "credit.view.carrousel.CardCarrouselFragment");
            analyticsBundle.putString("methodView", "onCreate");
            analyticsBundle.putString("process", "checkEnrolls - mi credito");
            analyticsBundle.putString("statusResponse", "");
            analyticsBundle.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsManager.CARD_CARROUSEL_EVENT, analyticsBundle, ShoppingAppApplication.getAppContext());
            cardRepository.validateEnrolls(CommonUtils.getProfileId(), AppSource.Credit.getCode(), cardRepository.isWalletEmpty(), "credit", ()-> {
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the credit menu and keeps bottom navigation visible.
        inflater.inflate(R.menu.credit_menu, menu);
        showBottomNavigation(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        firstLoad = true;
        // Logged-out users are sent to tab 2 and the credit section. Returning null leaves no
        // view, so view-based methods must check getView.
        if (!AppSession.getInstance().isLoggedIn()) {
            if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
                final MainActivity activity = (MainActivity) AppSession.getInstance().getRemoteConfig();
                activity.selectTab(2);
                activity.openSection("credit");
                return null;
            }
        }
        // Per-card flag file needed by applyLockCategory and the enrollment callbacks.
        preferences = AppSession.getInstance().getRemoteConfig().getSharedPreferences("Micredito", Context.MODE_PRIVATE);
        interactionListener.initCustomHeader(false, true, false, false, false, AppSession.getInstance().getRemoteConfig().getString(R.string.credit_title), false);
        // RFC tax id: 3-4 letters, yymmdd date, optional 3-character suffix
        namePattern = Pattern.compile("^([A-ZÑ\\x26]{3,4}([0-9]{2})(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|3[0-1]))([A-Z\\d]{3})?$");
        // Both preference files are private to the app.
        myPrefs = AppSession.getInstance().getRemoteConfig().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Every view reference below comes from this inflated layout, so methods that use them
        // assume onCreateView ran.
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
        // The carousel starts empty, and showSwitchList fills it.
        carousel.setCreditCardCarouselInteractionListener(this);
        carousel.setCards(getChildFragmentManager(), new ArrayList<>());
        cardContainer3 = (CardView)rootView.findViewById(R.id.card_flexi_emp);
        blockCard = rootView.findViewById(R.id.card_block);
        blockTitle = rootView.findViewById(R.id.txt_title_card_block);
        blockDescription1 = rootView.findViewById(R.id.txt_description_card_block_1);
        blockDescription2 = rootView.findViewById(R.id.txt_description_card_block_2);
        blockDescription0 = rootView.findViewById(R.id.txt_description_card_block_0);
        errorTextView = (TextView)rootView.findViewById(R.id.txt_message_increase_total);
        increaseLegalMessage = (TextView) rootView.findViewById(R.id.txt_message_increase_legal);
        cardContainer2 = rootView.findViewById(R.id.spei_fragment);
        // The learn-more button opens the cards web page, replacing the current fragment.
        rootView.findViewById(R.id.btn_conoce_mas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundlePass = new Bundle();
                bundlePass.putString("title", AppSession.getInstance().getRemoteConfig().getString(R.string.credit_action_menu_tarjetas_liverpool));
                bundlePass.putString("url", "HTML-SEO-TARJETAS");
                CreditWebFragment creditWebFragment = new CreditWebFragment();
                ScreenManager.getInstance().replaceFragmentWithTag(creditWebFragment, "CreditCardManagerFragment", true, bundlePass);
            }
        });
        if(presenter ==null){
            presenter = new CreditCardPresenter(this);
        }
        labelStore = PropertiesManager.getInstance();
        propertiesManager = PropertiesManager.getInstance();
        // Starts the label chain before the buttons are looked up; the chain's callbacks do not
        // touch them.
        reloadContent();
        secondaryButton = (Button) rootView.findViewById(R.id.button_enroll);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToOtherFragment(EnrollmentFragment.newInstance(selectedCard), null, "EnrollmentHomeFragment", true);
                AnalyticsManager.getInstance().trackEnrollmentClick(getProfileId(),selectedCard.getCardType());
            }
        });
        addCashTitle = (TextView) rootView.findViewById(R.id.text_add_cash_to_wallet);
        noteTextView = (TextView)rootView.findViewById(R.id.txt_credit_label_points_balance);
        addCashSubtitle = (TextView) rootView.findViewById(R.id.text_add_cash_to_wallet_subtitle);
        String cashButtonTitle = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonTitleInfo);
        addCashTitle.setText(cashButtonTitle);
        addCashSubtitle.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonSubtitleInfo));
        noteTextView.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletTitleLanding));
        addCashTitle.setOnClickListener(null);
        addCashTitle.setOnClickListener(null);
        primaryButton = (Button) rootView.findViewById(R.id.button_show_wallet);
        // MED cards open the digital wallet found by the session card number, or go to enrollment
        // through the permission flow, and publish an event with the decrypted footer and balance.
        // Other cards open the saved card looked up by id, footer and card number, or show an
        // error.
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardModel cardModel = (CardModel) selectedCard;
                boolean isMedCard = cardModel.getCardType().equalsIgnoreCase("MED");
                String rawPin = cardModel.getFooter();
                if (isMedCard) {
                    String monedero = decrypt(TextUtils.isEmpty(rawPin) ? "" : rawPin);
                    String cardNumber = AppSession.getInstance().getCardNumber();
                    CardData digitalWallet = null;
                    if(cardRepository.hasDigitalWallet(getProfileId(), cardNumber)) {
                        digitalWallet = cardRepository.findDigitalWallet(getProfileId(), cardNumber);
                    }
                    openWalletCard(digitalWallet);
                    Bundle data = new Bundle();
                    data.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.param_monedero), monedero);
                    data.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.param_wallet_balance), cardModel.getCardBalance());
                    LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(R.string.event_digital_wallet_use_in_store), data,
                            ShoppingAppApplication.getAppContext());
                } else {
                    CardData card = cardRepository.findCardAcrossIds(((CardModel) selectedCard).getCardId(), selectedCard.getFooter(), selectedCard.getCardNumber(), getProfileId());
                    if (card != null) {
                        AnalyticsManager.getInstance().trackWalletPurchase(getProfileId(), card.getCardType());
                        Bundle data = new Bundle();
                        data.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.event), AppSession.getInstance().getRemoteConfig().getString(R.string.wallet_comprar_en_tienda));
                        data.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.user_id), getProfileId());
                        data.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_type), card.getCardType());
                        LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(R.string.wallet_comprar_en_tienda), data,
                                ShoppingAppApplication.getAppContext());
                        final Intent intent = new Intent(getActivity(), ModalWalletActivity.class);
                        intent.putExtra("arg_enrolledCard", card);
                        startActivity(intent);
                    } else {
                        showErrorAlertNotification(AppSession.getInstance().getRemoteConfig().getString(R.string.text_credit_error_get_wallet_card));
                    }
                }
            }
        });
        // Hub tap: the first-touch dialog may intercept. Otherwise it publishes the hub event with
        // the last four digits, or an empty string when the number has four or fewer, and opens
        // ServicePaymentFragment with the card.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                container.setEnabled(false);
                if (!showFirstTouchIfEligible("HubPagos")) {
                    String last4Digits = selectedCard.getCardNumber().length()>4 ?selectedCard.getCardNumber().substring(selectedCard.getCardNumber().length()-4) : "";
                    Bundle bundlePass = new Bundle();
                    bundlePass.putString("screenName",AppSession.getInstance().getRemoteConfig().getString(R.string.ManageCardsScreen));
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

        // The increase-offer tap opens IncreaseCreditLineActivity with request code 102, which
        // onActivityResult turns into flagThree.
        cardContainer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardContainer3.setEnabled(false);
                if (!showFirstTouchIfEligible("Incremento de linea")) {
                    String last4Digits;
                    if(selectedCard.getCardNumber().length()>4){
                        last4Digits = selectedCard.getCardNumber().substring(selectedCard.getCardNumber().length() - 4);
                    }else{
                        last4Digits = selectedCard.getCardNumber();
                    }
                    Bundle extras = new Bundle();
                    extras.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name), "CardCarrouselFragment");
                    extras.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_holder_tag), selectedCard.getCardHolder());
                    extras.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.ult4dig), last4Digits);
                    extras.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.card_type_tag), selectedCard.getCardType());
                    extras.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.option), "Promo click");
                    LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(R.string.increaseCreditLine), extras,
                            ShoppingAppApplication.getAppContext());
                    final IncreaseCreditLine increaseCreditLine = selectedCard.getIncreaseCreditLine();
                    final Intent intent = new Intent(getActivity(), IncreaseCreditLineActivity.class);
                    intent.putExtra(IncreaseCreditLineActivity.CARD_DATA_EXTRA, increaseCreditLine);
                    intent.putExtra(IncreaseCreditLineActivity.CARD_ID_EXTRA, ((CardModel)selectedCard).getCardId());
                    intent.putExtra(IncreaseCreditLineActivity.CARD_TYPE_USER_EXTRA, selectedCard.getCardHolder());
                    intent.putExtra(IncreaseCreditLineActivity.CARD_TYPE_EXTRA, selectedCard.getCardType());
                    intent.putExtra(IncreaseCreditLineActivity.CARD_NUMBER_EXTRA, last4Digits);
                    startActivityForResult(intent, 102);
                }
                cardContainer3.setEnabled(true);
            }
        });
        hideKeyboard();
        // The menu is enabled later, by showSwitchList or showSwitchLoading.
        setHasOptionsMenu(false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Removes the listener onCreate added. configManager is set there, so this assumes
        // onCreate ran.
        configManager.getDatabaseReference().child("blockCreditCardStatement").removeEventListener(blockStatementListener);
        super.onDestroy();
    }

    private boolean showAddCard = false;
    /**
     * Counts resumes so the detach and reattach in onResume happen once per instance.
     */
    private int resumeCount = 0;
    /**
     * When set, onResume re-enables the PIF option instead of reloading cards, then clears it.
     */
    private boolean returningFromPif = false;
    /**
     * Set in onResume when firstLoad was false.
     */
    private boolean reloadRequested = false;
    private boolean isPaused = false;


    @Override
    public void onPause() {
        // Open modals are dismissed so none outlives the pause.
        this.isPaused = true;
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
        if (actionDialog2 != null) {
            actionDialog2.dismiss();
        }
        if (firstTouchFragment != null) {
            firstTouchFragment.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request 255 (READ_PHONE_STATE) is handled, and any denied result shows the
        // explanation alert. An empty result array, as on a cancelled request, counts as granted
        // and fetches the wallet.
        if (requestCode == 255) {
            boolean permissionsNotGranted = false;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionsNotGranted = true;
                    break;
                }
            }

            if (permissionsNotGranted)
                showPermissionsAlert();
            else
                fetchWalletCard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showBottomNavigation(true);
        // Cards are reloaded on each resume except when returning from PIF.
        if (!returningFromPif)
            this.presenter.loadCards();

        else {
            rootView.findViewById(R.id.lnOptionPIF).setEnabled(true);
            returningFromPif = false;
        }
        // The header title depends on showAddCard.
        if (isAdded() && isVisible()) {
            if (!showAddCard) {
                interactionListener.initCustomHeader(false, true, false, false, false, AppSession.getInstance().getRemoteConfig().getString(R.string.credit_title), false);
            } else {
                interactionListener.initCustomHeader(false, true, false, false, false, AppSession.getInstance().getRemoteConfig().getString(R.string.add_tarjeta), false);
            }
        }
        // Re-arms firstLoad so onResetRequested can run again.
        if (!firstLoad) {
            reloadRequested = true;
            firstLoad = true;
        }
        // Re-attach once so the fragment's views are rebuilt on the first resume
        if (resumeCount == 0) {
            ++resumeCount;
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();
        }
        // Tracks the in-app message event on every resume.
        startInAppMessage();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // The tab host keeps the root view itself instead of a saved state bundle.
        return rootView;
    }

    @Override
    public void onShowError(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse) {
        // Hides the loader; no error message is shown here.
        if (isAdded()) {
            ScreenManager.getInstance().hideLoading();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onContinue(CreditOptions card, String optionSelected) {
        // Default verification with CVV and OTP under flow 00-DEF, whose completion sets
        // defaultFlowSelected.
        if (isAdded()) {
            ArrayList<String> listVerification = new ArrayList<>(Arrays.asList("CVV", "OTP"));
            showCardAuthentication(listVerification, card, "00-DEF", optionSelected);
        }
    }

    @Override
    public void postEnrollment(EnrollmentDto enrollmentDto) {
        if (isAdded()) {
            ScreenManager.getInstance().hideLoading();
            // Auto-enrollment marker for the subtitle, false when absent.
            boolean isAuto = preferences.contains("isAutoenrollment" + selectedCard.getSubtitle()) && preferences.getBoolean("isAutoenrollment" + selectedCard.getSubtitle(), false);
            // An auto-enrolled card takes the same flow as an insurance card
            boolean isSSeguros = !isAuto && preferences.contains("isSeguros" + selectedCard.getFooter()) ? preferences.getBoolean("isSeguros" + selectedCard.getFooter(), false) : isAuto;
            boolean showAutomaticEnrollmentModal = preferences.contains("setAutoEnrollment" + selectedCard.getFooter()) && preferences.getBoolean("setAutoEnrollment" + selectedCard.getFooter(), false);
            // Flow code: insurance or auto-enrollment gives "022", a requested bind gives the hard
            // first-touch code, and anything else "026".
            String flow = isSSeguros ? "022" : (showAutomaticEnrollmentModal) ? TouchEventCode.HARD_FIRST_TOUCH.getCode() : "026";
            showProgressDialog3();
            analyticsTracker.prepareEnrollmentV3(enrollmentDto, flow);

        }

    }


    @Override
    public void postEnrollmentSMS(EnrollmentDto enrollmentDto) {

    }

    @Override
    public void onEnrollmentComplete(String stepSelected, CardModel card, String lastStep) {
        // Stores the card to reselect and the last step; 03-AC and 00-DEF queue their success
        // alerts for showSwitchList.
        creditCard = card;
        this.lastStep = lastStep;
        if (stepSelected.equals("03-AC"))
            autoEnrollAccepted = true;
        else if (stepSelected.equals("00-DEF") || stepSelected.equals("00-DEF"))
            defaultFlowSelected = true;

    }


    /**
     * Opens the cards web page, keyed HTML-SEO-TARJETAS, over the current screen.
     */
    public void openCreditCardManager() {
        Bundle bundle = new Bundle();
        bundle.putString("title", AppSession.getInstance().getRemoteConfig().getString(R.string.credit_action_menu_tarjetas_liverpool));
        bundle.putString("url", "HTML-SEO-TARJETAS");
        CreditWebFragment webFragment = new CreditWebFragment();
        ScreenManager.getInstance().showFragmentWithTag(webFragment, "CreditCardManagerFragment", true, bundle);
    }

    @Override
    public void onCardSelected(CreditOptions selectedCard) {
        if (isAdded()) {
            // One VirtualCardModalFragment is reused and given the tapped card.
            if (actionDialog2 == null)
                actionDialog2 = new VirtualCardModalFragment();
            actionDialog2.setModel(selectedCard);

            actionDialog2.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "ActionBottomDialog");

        }
    }

    @Override
    public void showErrorAlert(String errorMessage) {
        if (isAdded()) {
            AppSession.getInstance().getRemoteConfig().showAlert(false, "", errorMessage, CommonUtils.getStringSafe(R.string.button_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK sends the user to the first bottom tab and the home section when
                            // the host is MainActivity.
                            if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
                                ((MainActivity) AppSession.getInstance().getRemoteConfig()).selectBottomNavigationItem(0);
                                ((MainActivity) AppSession.getInstance().getRemoteConfig()).showSection("home");
                            }
                        }
                    });
        }
    }

    @Override
    public void onAccept(CreditOptions selectedCard) {
        if (isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name_tag), "CardCarrouselFragment");
            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.step_tag), "Prueba PIF 30 Dias Banner");
            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.tipoTarjeta), selectedCard.getTermsUrl());
            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.option), "Comienza ahora");
            LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(R.string.event_pif), bundle, ShoppingAppApplication.getAppContext());
            bannerShown = false;
            // Accepting the PIF banner sets the status to Activado through the presenter.
            presenter.updatePifStatus(selectedCard, "Activado");
        }

    }

    @Override
    public void setSwitchEnabled(boolean value) {
        if (isAdded()) {
            // Stored as "true" or "false"; openCreditCardOptions reads it.
            PropertiesManager.getInstance().setProperty(PropertiesManager.PropertyKey.EnableRequestCreditCard, value ? "true" : "false");
        }

    }

    @Override
    public void onSecondaryClick() {
        if (isAdded()) {
            // Restores the balance card unless the card is MED.
            if (selectedCard != null && selectedCard instanceof CardModel && !TextUtils.isEmpty(selectedCard.getTermsUrl()) && selectedCard.getTermsUrl().equalsIgnoreCase("MED")) {
                balanceCard.setVisibility(View.GONE);
            } else {
                balanceCard.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void wrongNumberError() {
        if (isAdded()) {
            ScreenManager.getInstance().hideLoading();
            // Not an auto-enrollment: continues with enrollCard. Otherwise the marker is set to
            // false.
            if (!preferences.getBoolean("isAutoenrollment" + selectedCard.getSubtitle(), false))
                enrollCard();
            else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isAutoenrollment" + selectedCard.getSubtitle(), false);
                editor.apply();
            }

        }
    }

    @Override
    public void onWrapAround() {
        // Wrap-around or empty page: hides every card panel and shows the new-registry content; an
        // AddCardFragment page hides its arrows.
        if (isAdded()) {
            walletView.setVisibility(View.GONE);
            primaryButton.setVisibility(View.GONE);
            statusRequestCard.setVisibility(View.GONE);
            statusRequestCardV2.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            cardContainer2.setVisibility(View.GONE);
            lockView.setVisibility(View.GONE);
            if (getView() != null && getView().findViewById(R.id.ll_lock_view) != null)
                getView().findViewById(R.id.ll_lock_view).setVisibility(View.GONE);
            cardContainer2.setVisibility(View.GONE);
            CardView cardWallet = walletView.findViewById(R.id.card_wallet);
            cardWallet.setVisibility(View.GONE);
            blockCard.setVisibility(View.GONE);
            String message = "fragment: " + String.valueOf(carousel.getCurrentFragment());
            Fragment fragment = carousel.getCurrentFragment();
            boolean dashboardScreen = fragment != null ? true : false;
            // A non-short-circuit &, so both operands are evaluated; instanceof is already false
            // for null.
            if (fragment instanceof AddCardFragment & dashboardScreen) {
                AddCardFragment addCardFragment = (AddCardFragment) fragment;
                addCardFragment.hideArrows();
            }
        }

    }

    @Override
    public void onVerified(CreditOptions selectedCard, String lastStep) {

    }

    @Override
    public void onAdapterResponse(AtgAdapterDto royalResponse) {

    }

    @Override
    public void onRequestFinished() {

    }

}
