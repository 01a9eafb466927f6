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

// Credit card screen: card carousel, card status, phone calls and the insurance enrollment check.
public class CreditCardFragment extends BaseFragment2 implements CreditSwitchView, AccountStatusCallback, CreditCardCarousel.CarouselListener, ModalActionListener, FirstTouchDialog.FirstTouchListener, TabFragmentHost.TabFragmentListener, PifActionListener, EnrollmentView {

    public static final String[] PREMIUM_CARD_CODES = {"LPC-ROSA", "DIL-LIV", "DIL-FF"};
    public static final String[] CARD_NAMES = {"Liverpool Premium Card", "Departamental Liverpool/Universitarios",
            "Fabricas de Francia"};
    public static String defaultValue = "10";
    private CardModel creditCard;
    private static CreditCardFragment instance;
    private CreditCardPresenter presenter;
    private EditText cardNumberEdit;
    private EditText cvvInput;
    private TextInputLayout cardNumberLayout;
    private TextInputLayout cvvLayout;
    private SharedPreferences preferences;
    private boolean awaitingCards = false;
    private int defaultStep;
    private boolean canAddCard = false;
    private View rootView;
    private View cardAddContainer;
    private View cardListContainer;
    private View blockView;
    private boolean firstLoad = true;
    private String cardId = "-1";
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
    private List<CreditOptions> cardList;
    private CreditOptions selectedCard;
    private String previousRfc;
    private FirebaseManager configManager;
    private GetSwitchDTO switchDto;
    private CreditStatementValueListener blockStatementListener;
    private String cardOnText = "";
    private String cardOffText = "";
    private String cardType = "";
    private String cardStatus = "";
    private View walletView;
    private CardView blockCard;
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
    private Pattern inputPattern;
    private FirstTouchDialog firstTouchDialog;
    private ActionBottomDialog actionDialog;
    private String pendingSwitchAction = "";
    private Switch cardSwitch;
    private String customerType = "01";
    private boolean balanceLoaded = false;
    private String labelTitle = "";
    private String labelMessage = "";
    private String labelButton = "";
    private String labelNote = "";
    private boolean switchChanged = false;
    private boolean walletShown = false;
    private boolean blockShown = false;
    private LabelCreditDto enableRucLabel = null;
    private LabelCreditDto increaseLabel = null;
    private LabelCreditDto stepLabel = null;
    private LabelCreditDto switchLabels;
    private DataLabelHtmlDto htmlLabel = null;
    private DataLabelHtmlDto detailHtmlLabel = null;
    private DataLabelHtmlDto footerHtmlLabel = null;
    PropertiesManager labelStore = null;
    private SharedPreferences myPrefs;
    private boolean autoEnrollAccepted = false;
    private EnrollmentPresenter analyticsTracker;
    private String cardStep = "";
    private int counter = 0;
    private View lockView;
    private boolean canEnroll = true;
    private boolean cardsLoaded = false;
    private boolean statusLoaded = false;
    private boolean labelsLoaded = false;
    private boolean switchLoaded = false;
    private boolean increaseRequested = false;
    private String increaseAmount = "";
    private LabelCreditDto labelCredit = null;
    private LabelCreditDto cardApplyLabel;
    private Boolean pendingFlag = false;
    private VirtualCardModalFragment actionDialog2;
    private final CreditWalletManager cardRepository = new CreditWalletManager();
    /**
     * This is read once, when the fragment is constructed, so it keeps the session's card number
     * from that moment.
     */
    private final String sessionToken = AppSession.getInstance().getCardNumber();

    private void onCardOptionSelected(CardModel card, View view) {
        copyClabeToClipboard(card);
    }

    private void onPermissionDialogAccepted(DialogInterface dialog, int which) {
        requestPhonePermission();
    }

    private void onExitDialogAccepted(DialogInterface dialog, int which) {
        getActivity().onBackPressed();
    }

    private CompoundButton.OnCheckedChangeListener createCheckedChangeListener() {
        return this::onSwitchToggled;
    }

    private void callPhone(String phone) {
        if (ContextCompat.checkSelfPermission(AppSession.getInstance().getRemoteConfig().getApplicationContext(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(callIntent);
            } else {
                // The number 200 is the request code passed back to the permission result callback
                // for this request.
                ActivityCompat.requestPermissions(AppSession.getInstance().getRemoteConfig(),
                        new String[]{Manifest.permission.CALL_PHONE}, 200);
            }
        } else {
            // With CALL_PHONE granted, the number is dialled directly rather than opened in the
            // dialer.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(callIntent);
        }
    }

    private boolean canShowBlock() {
        return CreditHelper.getInstance().isPropertyWalletAvailable();
    }

    private void enrollCard() {
        // When the property is missing, cardApplyLabel and pendingFlag keep their values from the
        // previous call. pendingFlag starts as false.
        if (labelStore != null && labelStore.hasProperty(PropertiesManager.PropertyKey.LabelsCardApplySeguros)) {
            Gson gson = new Gson();
            this.cardApplyLabel = gson.fromJson(labelStore.getProperty(PropertiesManager.PropertyKey.LabelsCardApplySeguros), LabelCreditDto.class);
        }
        if (cardApplyLabel != null && cardApplyLabel.getData() != null && cardApplyLabel.getData().getData() != null) {
            for (int i = 0; i < cardApplyLabel.getData().getData().size(); i++) {
                // Every entry is scanned, so if the key appears more than once, the last match
                // sets the flag. Boolean.valueOf yields true only for "true" in any letter case,
                // and false for any other value or null.
                if (cardApplyLabel.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SEGUROS_ENABLE"))
                    pendingFlag = Boolean.valueOf(cardApplyLabel.getData().getData().get(i).getLabelValue());
            }
        }
        // With insurance enrollment disabled, the selected application is cancelled with an empty
        // second argument.
        if (pendingFlag) {
            // selectedCard must be a CardModel at this point, or the cast throws.
            CreditOptions card = (CardModel) selectedCard;
            // Date is expected as ddMMyyyy
            String dateString = "01011900";
            // A null or empty note falls back to the default "01011900".
            if (card.getExtraNote() != null && !card.getExtraNote().equalsIgnoreCase(""))
                dateString = card.getExtraNote();

            // The note must hold at least four characters. Day and month take two each, and the
            // year takes whatever remains. For example, "15031958" becomes "15/03/1958".
            String day = dateString.substring(0, 2);
            String month = dateString.substring(2, 4);
            String year = dateString.substring(4);
            // The format is lenient by default, so an out-of-range day such as "31/02/1990" rolls
            // over into March instead of failing.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date pastDate = new Date();
            // If parsing fails, pastDate keeps the current time, so the difference is measured
            // from now.
            try {
                pastDate = sdf.parse(day + "/" + month + "/" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            CreditCardPresenter.DateDifference difference = CreditCardPresenter.dateDifference(pastDate);
            // Option 1 applies only when years is above 60 (61 or more) and days is at least 1.
            // Otherwise the product id decides between options 1 and 2.
            if (difference.years > 60 && difference.days >= 1) {
                showPifInsurance(1, difference);

            } else {
                // Currency formatting is stripped before parsing, so "$5,001" becomes 5001 and
                // takes option 1, while "$5,002" takes option 2. After stripping, the value must
                // be a plain integer or parseInt throws. A null product id also takes option 2.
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

}
