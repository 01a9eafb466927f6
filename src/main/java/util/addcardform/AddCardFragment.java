/*
 * Builds and runs a card-entry screen. The presenter fetches a form description and hands it to
 * fillForm, which turns each section into three blocks: a nickname block, a name and card-number
 * block, and a hidden expiry/CVV block. Every text input is registered in formFields. Card-number
 * callbacks set cardType and, depending on the checkout flag and the RUC presenter's readiness,
 * reveal and size the expiry and CVV inputs. On submit, validateForm checks the inputs,
 * onGetCardCheckoutModel copies them into a CreditCardForm, and the card is either sent through
 * the presenter with the checked saved address or passed to the address-entry fragment. onCreate
 * must run first so the flags and presenter exist, and presenter callbacks then report addresses,
 * errors, enrollment and success.
 */
package util.addcardform;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.AddCreditCardDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.atgadapterclient.dto.forms.Formulario;
import mx.com.mitedor.atgadapterclient.dto.forms.Section;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.auth0.LinkingAccountsFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.myaccount.managecards.newadd.addcardaddress.AddCardAddressFragment;
import mx.com.mitedor.shoppingapp.utils.AnalyticsBundleFactory;
import mx.com.mitedor.shoppingapp.utils.customviews.LiverpoolRadioGroup;
import mx.com.mitedor.uicomponents.Tooltips;

import util.tabs.TabFragmentHost;
import util.network.ApiClient;
import util.cardpayment2.CreditCardForm;
import util.cardpayment2.CreditCardView;
import util.cardform.ExpiryDateWatcher;
import util.cardform.FormField;
import util.cardform.FormViews;
import util.credit3.SecurityLevel;
import util.input.CardInputLayout;
import util.input.FieldCheckBox;
import util.airtime2.AirtimeData;
import util.airtime3.AirtimeCardSelectFragment;
import util.navigation2.ChannelChecker;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.otp2.AtcOtpSelector;
import util.tracking4.CheckoutPage;
import util.tracking4.ErrorMessage;
import util.authcode.RucPresenter;
import util.authcode.TouchEventCode;
import util.source.AppSource;
import util.base2.BaseFragment2;

/**
 * Implements the view contract the presenter calls back into (CreditCardView), a tab-host listener
 * whose hooks are empty here, and the listener that SimpleAddressDialog reports a chosen address
 * to.
 */
public class AddCardFragment extends BaseFragment2 implements CreditCardView, TabFragmentHost.TabFragmentListener, SimpleAddressDialog.AddressSelectedListener {

    /**
     * Tracking step passed to every AnalyticsManager call. It is OnePage unless the
     * "keyTrackingPhase" argument replaces it in onCreate.
     */
    private CheckoutPage trackingPhase = CheckoutPage.OnePage;

    private LinearLayout formContainer;
    private CardView shippingAddressCard;
    private LiverpoolRadioGroup addressRadioGroup;
    /**
     * Checkbox built from the SwitchSetAsDefault field. Its checked state becomes the card's
     * default flag in onGetCardCheckoutModel, and it stays null until fillForm has run.
     */
    private FieldCheckBox defaultSwitch;
    private RelativeLayout topLayout;
    ImageView backButton;
    private TextView addNewAddressText;
    /**
     * Card type reported by the card-number input's onCardType callback, and null until then. It
     * drives configureCardType, getCvvLength and the type stored in the submitted form.
     */
    private String cardType;
    /**
     * Risk level received in showFlowType and read by postEnrollment to choose the touch-event
     * code.
     */
    private String enrollmentRisk;
    /**
     * Every text input the form built, in creation order: nickname, first name, then card number
     * for each section. validateForm checks each one, and findFieldById returns the first match,
     * so with several sections the first section's inputs win.
     */
    private final List<CardInputLayout> formFields = new ArrayList<>();
    /**
     * Cached so that onCreateView inflates and wires the layout only once per fragment instance.
     */
    private View rootView;
    private AddCardPresenter presenter;
    /**
     * Read from the arguments in onCreate. When true, the standalone button row is hidden, and in
     * checkout a successful add goes to tab 1 instead of tab 2.
     */
    private boolean embedded = false;
    private boolean fromAirtime;
    /**
     * Model received with the airtime flow and passed back to AirtimeCardSelectFragment when
     * leaving this screen.
     */
    private AirtimeData airTimeModel;
    private boolean fromCheckout;
    /**
     * Fragment-owned copy of the addresses from showShippingAddresses. onAddressSelected reorders
     * it so the chosen address sits at index 0 and is drawn first and checked.
     */
    private final List<DeliveryAddress> shippingAddresses = new ArrayList<>();

    /**
     * Views of the expiry/CVV block. fillForm overwrites them for each section, so they always
     * refer to the last section built. expirationSpace is shown in place of the expiry input for
     * card types that do not use it.
     */
    private View cardFieldsView;
    private View expirationContainer;
    private Space expirationSpace;
    private TextInputLayout expirationInput;
    private TextInputLayout cvvInput;


    private View.OnClickListener getAddCardListener() {
        return v -> performAddCardClick(v);
    }

    /**
     * Click handler for the add-card button; the clicked view is not used.
     */
    private void performAddCardClick(View v) {
        performAddCard();
    }

    /**
     * Only an underline span is applied here, over the whole text. The pink color is set on the
     * TextView in getTextSeeMore.
     */
    private SpannableString getSpannablePinkUnderlineText(String text) {
        SpannableString spanString = new SpannableString(text);
        spanString.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Builds a header, the nickname input and a checkbox that fills the first-name input with the
     * account holder's name.
     */
    private View buildNicknameSection(String title, String subtitle, Field inputNickname, Field switchName) {
        LinearLayout container = FormViews.createFormHeaderAlt(AppSession.getInstance().getRemoteConfig(),
                title, subtitle);
        CardInputLayout nickname = FormViews.createOutlinedInput(AppSession.getInstance().getRemoteConfig(),
                inputNickname, false);
        // setFilters replaces the input's whole filter array with the name filter. The nickname
        // then accepts only letters, digits and spaces, and stops growing past twenty characters
        // when typed at the end.
        nickname.getEditText().setFilters(new InputFilter[]{createNameFilter()});
        nickname.setHelperText(AppSession.getInstance().getRemoteConfig().getString(R.string.lbl_help_nickname));
        // Registered before the first-name and card-number inputs, so it is validated and found by
        // findFieldById like them.
        formFields.add(nickname);
        container.addView(nickname);
        CheckBox setNames = FormViews.createLabelView(AppSession.getInstance().getRemoteConfig(),
                switchName);
        setNames.setLayoutParams(FormViews.createMarginParams(FormViews.getLargeMargin(),
                FormViews.getLargeMargin(), FormViews.getLargeMargin(), 0));
        // Checking this box copies the default name into the first-name input; see
        // onSetDefaultNames.
        setNames.setOnCheckedChangeListener(getSetDefaultNamesListener());
        container.addView(setNames);
        return container;
    }

    private View.OnClickListener getOnClickSeeMore(List<DeliveryAddress> addresses) {
        return v -> showMoreAddresses(addresses, v);
    }

    /**
     * Tracks the tap first, then opens a dialog with the full address list. The dialog reports the
     * pick back through onAddressSelected on this fragment.
     */
    private void showMoreAddresses(List<DeliveryAddress> addresses, View v) {
        doTrackSeeMoreAddresses();
        SimpleAddressDialog dialog = SimpleAddressDialog.newInstance(addresses, this);
        dialog.show(getFragmentManager(), "CardAddressModalFragment");
    }

    /**
     * Link added below the third address, with the large-margin dimension on all four sides.
     */
    private TextView getTextSeeMore(List<DeliveryAddress> addresses) {
        TextView textSeeMore = new TextView(AppSession.getInstance().getRemoteConfig());
        int margin = AppSession.getInstance().getRemoteConfig().getResources().getDimensionPixelSize(R.dimen.dimen_margin_large);
        LinearLayout.LayoutParams paramsTextSeeMore =
                FormViews.createMarginParams(margin, margin, margin, margin);
        textSeeMore.setLayoutParams(paramsTextSeeMore);
        textSeeMore.setTextColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.rosaLiverpool));
        textSeeMore.setText(getSpannablePinkUnderlineText(getString(R.string.text_see_more_address)));
        textSeeMore.setOnClickListener(getOnClickSeeMore(addresses));
        return textSeeMore;
    }

    @Override
    public void showShippingAddresses(List<DeliveryAddress> addressDto) {
        // Clearing and then copying keeps a list owned by the fragment, so reordering in
        // onAddressSelected does not touch the caller's list.
        shippingAddresses.clear();
        shippingAddresses.addAll(addressDto);
        buildAddressListView();

    }

    /**
     * Draws the radio list from shippingAddresses. It runs on first delivery and again after each
     * reorder.
     */
    private void buildAddressListView() {
        if (shippingAddresses.size() > 0) {
            shippingAddressCard.setVisibility(View.VISIBLE);
            // Old radios are removed first so a redraw after a reorder does not duplicate entries.
            addressRadioGroup.removeAllViews();

            // At most three radios are drawn, and only the one at index 0 is created checked. For
            // example, five addresses show the first three, with the first checked, plus the
            // see-more link because 5 > 3.
            int size = Math.min(shippingAddresses.size(), 3);
            for (int i = 0; i < size; i++) {
                DeliveryAddress address = shippingAddresses.get(i);
                addressRadioGroup.addView(createAddressRadioView(addressRadioGroup, AppSession.getInstance()
                        .getRemoteConfig(), address, i == 0));
            }

            if (shippingAddresses.size() > 3) {   // Hay más de tres direcciones
                addressRadioGroup.addView(getTextSeeMore(shippingAddresses));
            }
        } else {
            // With no addresses, the whole address card is hidden.
            shippingAddressCard.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the session user name with the mother-last-name property when that property exists.
     * Name N and surname S give "N S", and with no surname the result is just "N".
     */
    private String buildDefaultName() {
        String userlastName = PropertiesManager.getInstance()
                .getProperty(PropertiesManager.PropertyKey.UserMotherLastName);
        String userName = AppSession.getInstance().getUserName();
        return userName + (userlastName != null ? " " + userlastName : "");
    }

    /**
     * Returning "" rejects the whole insertion, while null keeps it as typed. A single disallowed
     * character rejects everything pasted with it.
     */
    private InputFilter createNameFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A deletion has start == end, so the loop does not run and deletions are always
                // accepted. Appending to 19 characters has dend 19, which passes and gives 20
                // characters. The next append has dend 20 and is rejected.
                for (int index = start; index < end; index++) {
                    if (dend > 19) return "";
                    if (!Character.isDigit(source.charAt(index)) && !Character.isLetter(
                            source.charAt(index)
                    ) && !Character.isSpaceChar(source.charAt(index))) {
                        return "";
                    }

                }
                return null;
            }
        };
    }

    /**
     * Checkout takes priority over airtime when both flags are set; with neither flag, the account
     * label is used. The result feeds the analytics "step" strings.
     */
    private String getFlowLabel() {
        return fromCheckout ? "Checkout" : fromAirtime ? "Tiempo Aire" : "Mi Cuenta";
    }

    /**
     * Expected CVV length for validateForm: 4 for americanExpress in any letter case, otherwise 3,
     * including when no type has been detected yet.
     */
    private int getCvvLength() {
        if (cardType != null && cardType.equalsIgnoreCase("americanExpress")) {
            return 4;
        }
        return 3;
    }

    @Override
    public void showRucNotice() {
        // RUC analytics are published only when a RUC presenter exists, its configuration is ready
        // and the presenter's card type is one it recognizes. The same three-part check guards the
        // other RUC analytics blocks below.
        if (presenter.getRucPresenter() != null && presenter.getRucPresenter().awaitConfig() && presenter.getRucPresenter().isKnownCardType(presenter.getCardType())) {
            Bundle analytics = new Bundle();
            analytics.putString("screenName", "AddCardScreen");
            analytics.putString("step", String.format("Agregar Tarjeta - %s", getFlowLabel()));
            analytics.putString("tipoTarjeta", presenter.getCardType());
            analytics.putString("tipoRuc", presenter.getRucPresenter().getFlowTypeName());
            presenter.getRucPresenter().publishAnalytics(analytics);
        }
    }

    @Override
    public void showFlowType(String type) {
        // Only stored here; postEnrollment reads it later.
        enrollmentRisk = type;
    }

    @Override
    public void showAddCardResult(AddCreditCardDto dto) {
        // Invita a vincular cuentas con Auth0
        if (dto != null && (dto.getEligibletoLink() != null && dto.getEligibletoLink()) &&
                (PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaId) != null && !PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaId).equalsIgnoreCase("")
                )) {
            AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.link_creditcard_checkout),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Tapping the invitation publishes the linking event first. It then
                            // opens LinkingAccountsFragment with the user's email, the
                            // social-media id and a flag marking that the link starts from a card.
                            final AnalyticsBundleFactory.ExtendedTrackingEvent extendedTrackingEvent = new AnalyticsBundleFactory.ExtendedTrackingEvent();
                            extendedTrackingEvent.setLabel(getString(R.string.linking_label_name));
                            extendedTrackingEvent.setCategory(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaName));
                            extendedTrackingEvent.setAction(getString(R.string.linking_action_name));
                            extendedTrackingEvent.setOs(getString(R.string.linking_so_name));
                            extendedTrackingEvent.setSource(getString(R.string.linking_source_name));
                            LiverpoolAnalytics.publish(getString(R.string.linking_event), AnalyticsBundleFactory.getInstance().buildExtendedTrackingBundle(extendedTrackingEvent), ShoppingAppApplication.getAppContext());

                            LinkingAccountsFragment fragment = new LinkingAccountsFragment();
                            Bundle args = new Bundle();
                            args.putString("demail", PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail));
                            args.putString("socialMedia", PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaId));
                            args.putBoolean("cardVinculate", true);
                            fragment.setArguments(args);
                            AppSession.getInstance().getRemoteConfig().displayFragment(fragment);
                        }
                    });


        }
        // Runs whether or not the invitation was shown.
        if (presenter.getRucPresenter() != null && presenter.getRucPresenter().awaitConfig() && presenter.getRucPresenter().isKnownCardType(presenter.getCardType())) {
            Bundle analytics = new Bundle();
            analytics.putString("screenName", "AddCardScreen");
            analytics.putString("step", String.format("Agregar Tarjeta - %s", getFlowLabel()));
            analytics.putString("status", "Vinculacion de cuenta");
            analytics.putString("tipoTarjeta", presenter.getCardType());
            analytics.putString("tarjetaTitular", "Titular");
            analytics.putString("tipoRuc", presenter.getRucPresenter().getFlowTypeName());
            presenter.getRucPresenter().publishAnalytics(analytics);
        }

    }

    @Override
    public void showOtpDialog(AtcOtpSelector dialog) {
        // The selector is attached to the object returned by getRemoteConfig(), which acts as the
        // host here.
        dialog.attachActivity(AppSession.getInstance().getRemoteConfig());
    }

    /**
     * Each tracking helper sends the session customer id together with trackingPhase; they differ
     * only in the event sent.
     */
    private void doTrackAddNewCardAddress() {
        AnalyticsManager.getInstance().trackAddCardAddress(AppSession.getInstance().getCustomerId(), trackingPhase);
    }

    private void doTrackScanFailed() {
        AnalyticsManager.getInstance().trackScanFailed(AppSession.getInstance().getCustomerId(), trackingPhase);
    }

    private void doTrackSeeMoreAddresses() {
        AnalyticsManager.getInstance().trackSeeMoreAddresses(AppSession.getInstance().getCustomerId(), trackingPhase);
    }

    private void doTrackSetAsDefault() {
        AnalyticsManager.getInstance().trackSetAsDefault(AppSession.getInstance().getCustomerId(), trackingPhase);

    }

    private void doTrackSetDefaultName() {
        AnalyticsManager.getInstance().trackSetDefaultName(AppSession.getInstance().getCustomerId(), trackingPhase);
    }

    @Override
    public void showFieldError(String message) {

        // Only the duplicate-card message, compared ignoring case, is tracked, and only while
        // ChannelChecker is enabled. Nothing is displayed here, and every other message is
        // ignored.
        if ("La tarjeta ya ha sido registrada.".equalsIgnoreCase(message)) {
            if (ChannelChecker.isEnabled()) {
                AnalyticsManager.getInstance().trackCardAdded(trackingPhase.toString(), ErrorMessage.CardAdded.toString(), AppSession.getInstance().getLoggedCustomerId());
            }
        }

    }

    private void navigateToTab(int tabNumber) {
        // Does nothing unless the host from getRemoteConfig() is a MainActivity. The animate flag
        // passed to selectTab is always true here.
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            MainActivity activity = (MainActivity) AppSession.getInstance().getRemoteConfig();
            activity.tabNavigator.selectTab(tabNumber, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the request code startCardScanner uses. A cancelled scan or a result without the
        // card.io extra counts as a failed scan. Otherwise only the card number is copied, because
        // the scanner is not asked for expiry or CVV.
        if (requestCode == 666) {
            if (data == null || !data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                doTrackScanFailed();
            } else {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                setValueById(FormField.InputCardNumber, scanResult.cardNumber);
            }
        }
    }

    /**
     * Does nothing for a null value, or when no input with that id has been built yet.
     */
    private void setValueById(FormField fieldId, String value) {
        if (value == null) {
            return;
        }
        TextInputLayout editText = findFieldById(fieldId);
        if (editText != null) {
            editText.getEditText().setText(value);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags are read from the arguments; a missing key leaves the field at its current value.
        if (getArguments() != null) {
            if (getArguments().containsKey("arg_Embedded"))
                embedded = getArguments().getBoolean("arg_Embedded");
            if (getArguments().containsKey("arg_FromCheckout"))
                fromCheckout = getArguments().getBoolean("arg_FromCheckout");
            if (getArguments().containsKey("arg_FromAirtime")) {
                fromAirtime = getArguments().getBoolean("arg_FromAirtime");
                // The airtime flow needs its model. Without the model and with the airtime flag
                // true, the user is sent to the home tab instead.
                if (getArguments().containsKey("airTimeModel")) {
                    airTimeModel = getArguments().getParcelable("airTimeModel");
                } else {
                    if (AppSession.getInstance().getRemoteConfig() != null && fromAirtime) {
                        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
                        ScreenManager.getInstance().goToHomeTab();
                    }
                }
            }
            if (getArguments().containsKey("keyTrackingPhase")) {
                // Overrides the default OnePage phase for every tracking call on this screen.
                trackingPhase = (CheckoutPage) getArguments().getSerializable("keyTrackingPhase");
            }
        }
        // The presenter is created only if absent, so a repeated onCreate on the same instance
        // keeps the existing presenter and its state.
        if (presenter == null) {
            presenter = new AddCardPresenter(this, AppSession.getInstance().getRemoteConfig());
        }
    }

    private View.OnClickListener openCardScannerListener() {

        return (v) -> startCardScanner(v);
    }

    private void startCardScanner(View v) {
        Intent scanIntent = new Intent(AppSession.getInstance().getRemoteConfig(), CardIOActivity.class);

        // The scanner is asked for the number only. Expiry, CVV and postal code are not required,
        // the logo is hidden and manual entry inside the scanner is turned off.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);

        // The result comes back to onActivityResult under the same request code. Tracking is sent
        // right after launching.
        startActivityForResult(scanIntent, 666);
        doTrackScanCard();
    }

    private void doTrackScanCard() {
        // Scan start is always tracked. The RUC event needs only a ready configuration and not a
        // known card type, since none may have been detected yet.
        AnalyticsManager.getInstance().trackScanCard(AppSession.getInstance().getCustomerId(), trackingPhase);

        if (presenter.getRucPresenter() != null && presenter.getRucPresenter().awaitConfig()) {
            Bundle analytics = new Bundle();
            analytics.putString("screenName", "AddCardScreen");
            analytics.putString("step", String.format("Iniciar Escanear Tarjeta - %s", getFlowLabel()));
            presenter.getRucPresenter().publishAnalytics(analytics);
        }

    }

    private View buildCardFieldsSection(Field marker) {
        LinearLayout contenedor = new LinearLayout(AppSession.getInstance().getRemoteConfig());
        contenedor.setLayoutParams(FormViews.createMatchWrapParams());
        contenedor.setOrientation(LinearLayout.VERTICAL);

        // Inflated with formContainer as parent only for layout parameters and not attached. It is
        // added to the local container below.
        cardFieldsView = LayoutInflater.from(AppSession.getInstance().getRemoteConfig())
                .inflate(R.layout.layout_card_fields, formContainer, false);
        expirationContainer = cardFieldsView.findViewById(R.id.constraint_input_date);
        expirationSpace = cardFieldsView.findViewById(R.id.space_expiration_gone);
        cardFieldsView.setLayoutParams(FormViews.createMatchWrapParams());

        expirationInput = cardFieldsView.findViewById(R.id.input_card_date);
        cvvInput = cardFieldsView.findViewById(R.id.input_cvv_card);
        // The expiry input gets ExpiryDateWatcher; the CVV input gets cvvWatcher, which clears its
        // error once something is typed.
        expirationInput.getEditText().addTextChangedListener(new ExpiryDateWatcher());
        cvvInput.getEditText().addTextChangedListener(cvvWatcher);

        // Hidden until configureCardType reveals it. onCardNumber hides it again when the number
        // is emptied, and setRucEnabled(true) hides it too.
        cardFieldsView.setVisibility(View.GONE);
        contenedor.addView(cardFieldsView);

        // The default checkbox sits outside cardFieldsView, so it stays visible while the
        // expiry/CVV block is hidden.
        defaultSwitch = FormViews.createLabelView(AppSession.getInstance().getRemoteConfig(),
                marker);
        defaultSwitch.setLayoutParams(FormViews.createMarginParams(FormViews.getLargeMargin(),
                FormViews.getLargeMargin(), FormViews.getLargeMargin(), FormViews.getLargeMargin()));
        defaultSwitch.setOnCheckedChangeListener(createCardTypeListener());
        // Tapping the CVV help text opens a tooltip anchored to that text.
        cardFieldsView.findViewById(R.id.text_message_cvv)
                .setOnClickListener(this::showCvvTooltip);


        contenedor.addView(defaultSwitch);

        return contenedor;
    }

    private void initViews(View v) {
        formContainer = v.findViewById(R.id.linear_form_container);
        shippingAddressCard = v.findViewById(R.id.card__shipping_address);
        addressRadioGroup = v.findViewById(R.id.radio_group_address);
        addNewAddressText = v.findViewById(R.id.text_add_new_delivery_address);
        backButton = v.findViewById(R.id.imgBack);
        topLayout = v.findViewById(R.id.rlTop);
        // Scanner and add-card buttons are wired here. The add-new-address text is wired later in
        // onCreateView, after this method has assigned it.
        v.findViewById(R.id.button_scanner).setOnClickListener(openCardScannerListener());
        v.findViewById(R.id.btn_add_card).setOnClickListener(getAddCardListener());
        // Embedded screens hide this button row.
        v.findViewById(R.id.linear_button_not_embebbed).setVisibility(embedded ? View.GONE : View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the airtime flow, Back returns to airtime card selection; elsewhere it
                // selects tab 1.
                if (fromAirtime) {
                    openAirTimeFragment();
                } else {
                    navigateToTab(1);
                }
            }
        });
    }

    private void openAirTimeFragment() {
        // Hands the stored airtime model back to the card-selection step. If onCreate received no
        // model, null is passed.
        Bundle args = new Bundle();
        args.putParcelable("airTimeModel", airTimeModel);
        AirtimeCardSelectFragment fragment = new AirtimeCardSelectFragment();
        fragment.setArguments(args);
        goToNewFragment(fragment, args,
                "Step1SelectCardAirTimeF", false, true);
    }

    private void updateHeader(boolean visible) {
        // The airtime flow hides the action bar and shows the screen's own top bar with its back
        // button. Other flows set up the shared custom header and show the action bar.
        if (fromAirtime) {
            AppSession.getInstance().getRemoteConfig().getSupportActionBar().hide();
            topLayout.setVisibility(View.VISIBLE);
        } else {
            interactionListener.initCustomHeader(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE,
                    getString(R.string.forma_de_pago_label), Boolean.FALSE, Boolean.FALSE, "");
            AppSession.getInstance().getRemoteConfig().getSupportActionBar().show();
            topLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the first-name and card-number inputs, registers both in formFields and attaches the
     * card-number callbacks that drive the expiry/CVV block.
     */
    private LinearLayout buildBodyOfForm(Field firstNameMarker,
                                         Field creditCardNumberMarker) {

        // Contenedor de campos
        LinearLayout box = new LinearLayout(AppSession.getInstance().getRemoteConfig());
        box.setLayoutParams(FormViews.createMatchWrapParams());
        box.setOrientation(LinearLayout.VERTICAL);

        // Campo de nombre
        CardInputLayout firstName = FormViews.createOutlinedInput(AppSession.getInstance()
                .getRemoteConfig(), firstNameMarker, false);

        // Campo de número de tarjeta de crédito
        CardInputLayout creditCardNumber = FormViews.createOutlinedInput(AppSession.getInstance()
                .getRemoteConfig(), creditCardNumberMarker, !fromCheckout);

        firstName.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
        creditCardNumber.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);

        creditCardNumber.setCardTypeListener(new CardInputLayout.CardNumberListener() {
            @Override
            public void onCardType(String type) {
                cardType = type;

             // Checkout always configures the fields for the detected type. Other flows do so only
             // when RUC configuration is ready and the type is known; otherwise the block keeps
             // its current state.
             if (fromCheckout || (
                presenter.getRucPresenter().awaitConfig() && presenter.getRucPresenter().isKnownCardType(cardType))
             ) {
                    configureCardType();
                }
            }

            @Override
            public void onCardCleared() {
                // Clearing the number restores the default 3-digit CVV and 19-character number
                // limits, under the same RUC check.
                if (presenter.getRucPresenter().awaitConfig() && presenter.getRucPresenter().isKnownCardType(cardType)) {
                    setupDefaultCardConfiguration();
                }
            }

            @Override
            public void onCardNumber(String number) {
                // Length is counted on the trimmed text before inner spaces are removed, so the 19
                // characters include any spaces. The presenter receives digits only.
                if (number.trim().length() == 19 &&  presenter.getRucPresenter().awaitConfig() && presenter.getRucPresenter().isKnownCardType(cardType)) {
                    String cardNumber = number.trim().replace(" ", "");
                    presenter.onCardNumberEntered(cardNumber);
                }

                // Emptying the number hides the expiry/CVV block regardless of the RUC state.
                if (number.trim().length() < 1) {

                    cardFieldsView.setVisibility(View.GONE);
                }
            }
        });
        formFields.add(firstName);
        formFields.add(creditCardNumber);
        box.addView(firstName);
        box.addView(creditCardNumber);

        return box;
    }

    private boolean isCvvVisible() {
        // An input counts as visible only when both it and its whole block are visible, so inputs
        // in a hidden block are skipped by validateForm.
        return cardFieldsView.getVisibility() == View.VISIBLE && cvvInput.getVisibility() == View.VISIBLE;
    }

    private boolean isExpirationVisible() {
        return cardFieldsView.getVisibility() == View.VISIBLE && expirationInput.getVisibility() == View.VISIBLE;
    }

    private boolean validateForm() {
        boolean isValid = true;

        // Every input is checked without stopping at the first failure, so all errors appear
        // together. For example, a blank name and a short CVV are both marked, and the result is
        // false.
        for (CardInputLayout field : formFields) {
            if (!field.isValid()) {
                field.showValidationError();
                isValid = false;
            }
        }
        if (isExpirationVisible() && !isExpirationValid(expirationInput.getEditText().getText().toString())) {
            expirationInput.setError(getString(R.string.text_error_expiration_date));
            isValid = false;
        }

        // The CVV must have exactly getCvvLength characters. An americanExpress card with three
        // digits fails, and so does any other card with four.
        if (isCvvVisible() && cvvInput.getEditText().getText().toString().length() != getCvvLength()) {
            cvvInput.setError(getString(R.string.text_error_cvv));
            isValid = false;
        }

        return isValid;
    }

    /**
     * The length filter counts every character in the field text. This also shows the expiry input
     * and hides its spacer; the null checks cover calls made before the block exists.
     */
    private void applyCardNumberLength(int digitLength) {
        limitFieldLength(findFieldById(FormField.InputCardNumber), digitLength);
        if (expirationContainer != null) {
            expirationContainer.setVisibility(View.VISIBLE);
            expirationInput.setVisibility(View.VISIBLE);
        }
        if (expirationSpace != null) {
            expirationSpace.setVisibility(View.GONE);
        }
    }

    /**
     * americanExpress gets a 4-digit CVV and an 18-character card number, with expiry shown.
     */
    private void setupAmericanExpressConfiguration() {
        limitInputLength(cvvInput, 4);
        applyCardNumberLength(18);
    }

    /**
     * The types routed here get a 3-digit CVV and 19 characters with no expiry. The hidden input
     * is skipped by validateForm, and its empty text leaves month and year unset in
     * onGetCardCheckoutModel.
     */
    private void setupExpirationNotRequiredConfiguration() {
        limitInputLength(cvvInput, 3);
        limitFieldLength(findFieldById(FormField.InputCardNumber), 19);
        if (expirationContainer != null) {
            expirationContainer.setVisibility(View.GONE);
            expirationInput.setVisibility(View.GONE);
        }
        if (expirationSpace != null) {
            expirationSpace.setVisibility(View.VISIBLE);
        }
    }

    private void setupDefaultCardConfiguration() {
        limitInputLength(cvvInput, 3);
        applyCardNumberLength(19);
    }

    private void configureCardType() {
        // Matches the exact type strings, so any other value, including a different letter case,
        // gets the default setup. The block is made visible whichever case ran.
        switch (cardType) {
            case "americanExpress":
                setupAmericanExpressConfiguration();
                break;
            case "liverpool":
            case "sb_deptal":
            case "fabricasDeFrancia":
                setupExpirationNotRequiredConfiguration();
                break;
            default:
                setupDefaultCardConfiguration();
                break;
        }
        cardFieldsView.setVisibility(View.VISIBLE);
    }

    /**
     * Each call replaces the input's whole filter array with one length filter, so earlier filters
     * on that input are dropped. A null input is ignored.
     */
    private void limitInputLength(TextInputLayout input, int maxLength) {
        if (input != null) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(maxLength);
            input.getEditText().setFilters(filterArray);
        }
    }

    /**
     * Same as limitInputLength, for the card input type returned by findFieldById.
     */
    private void limitFieldLength(CardInputLayout input, int maxLength) {
        if (input != null) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(maxLength);
            input.getEditText().setFilters(filterArray);
        }
    }

    private void onSetDefaultNames(CompoundButton button, boolean isChecked) {
        // Only checking the box acts. It tracks the event, writes the default name into the
        // first-name input, then attaches a listener that unchecks the box once the user enters
        // text there. Unchecking leaves the text as it is.
        if (isChecked) {
            doTrackSetDefaultName();
            CardInputLayout firstName = findFieldById(FormField.InputNombres);
            if (firstName != null) {
                firstName.getEditText().getText().clear();
                firstName.getEditText().setText(buildDefaultName());
                firstName.setTextListener(new CardInputLayout.CardTextListener() {

                    @Override
                    public void onTextEntered(String text) {
                        if (button.isChecked()) {
                            button.setChecked(false);
                        }

                    }
                });
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener createCardTypeListener() {
        return (button, isChecked) -> onDefaultChecked(button, isChecked);
    }

    /**
     * Only tracks the event; the checked state itself is read later by onGetCardCheckoutModel.
     */
    private void onDefaultChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            doTrackSetAsDefault();
        }
    }

    @Override
    public void enrollmentSuccess() {
        onSuccessAddCard();
    }

    @Override
    public void postEnrollment(EnrollmentDto enrollmentDto) {
        // A null risk gives the friction-free code, a risk equal to HARD (ignoring case) gives the
        // hard code, and any other value gives the soft code. The first assignment is always
        // replaced by one of these branches.
        String touchEvent = TouchEventCode.FRICTION_FREE_ADD_CARD.getCode();
        if (enrollmentRisk == null) {
            touchEvent = TouchEventCode.FRICTION_FREE_ADD_CARD.getCode();
        } else if (enrollmentRisk.equalsIgnoreCase(SecurityLevel.HARD.getValue())) {
            touchEvent = TouchEventCode.HARD_ADD_CARD.getCode();
        } else {
            touchEvent = TouchEventCode.SOFT_ADD_CARD.getCode();
        }
        presenter.registerEnrollment(enrollmentDto, touchEvent);
    }

    private void onAddAddressClick(View v) {
        addAddress();
    }

    private void addAddress() {
        // Runs the same validation as performAddCard but always goes to address entry, passing a
        // copy of the current form values so that fragment can complete the card.
        if (!validateForm()) return;
        doTrackAddNewCardAddress();
        CreditCardForm checkoutForm = onGetCardCheckoutModel();
        goToOtherFragment(AddCardAddressFragment.newInstance(fromCheckout, fromAirtime, embedded, checkoutForm, trackingPhase), null,
                "AddCardAddressFragment", true);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedbundle) {
        // Returns no view, so nothing is saved for the tab host.
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedBundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent rootEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent rootEvent) {

    }

    @Override
    public void showErrorAlertNotification(String error) {
        // The base fragment shows the alert first; RUC error analytics then carry the error text
        // as status.
        super.showErrorAlertNotification(error);
        if (presenter.getRucPresenter() != null && presenter.getRucPresenter().awaitConfig() && presenter.getRucPresenter().isKnownCardType(presenter.getCardType())) {
            Bundle analytics = new Bundle();
            analytics.putString("screenName", "AddCardScreen");
            analytics.putString("step", String.format("Agregar Tarjeta - %s Error", getFlowLabel()));
            analytics.putString("status", error);
            analytics.putString("tipoTarjeta", presenter.getCardType());
            analytics.putString("tarjetaTitular", "Titular");
            analytics.putString("tipoRuc", presenter.getRucPresenter().getFlowTypeName());
            presenter.getRucPresenter().publishAnalytics(analytics);
        }
    }

    @Override
    public String getPlaceholderNumber() {
        return getString(R.string.text_place_holder_number);
    }

    @Override
    public void fillForm(Formulario form) {
        // Previous views and formFields are cleared, so inputs from an earlier form are neither
        // validated nor found by id.
        formContainer.removeAllViews();
        formFields.clear();

        // Each section adds its three blocks in order. Field definitions are looked up in that
        // section's own fields through the presenter.
        for (Section section : form.getSections()) {
            View topView = buildNicknameSection(section.getTitulo(), section.getSubtitulo(), presenter.findFieldById(section.getFields(), FormField.InputNickname), presenter.findFieldById(section.getFields(), FormField.SwitchSetNames));
            formContainer.addView(topView);
            View middleView = buildBodyOfForm(presenter.findFieldById(section.getFields(), FormField.InputNombres), presenter.findFieldById(section.getFields(), FormField.InputCardNumber));
            formContainer.addView(middleView);
            View bottomView = buildCardFieldsSection(presenter.findFieldById(section.getFields(), FormField.SwitchSetAsDefault));
            formContainer.addView(bottomView);
        }
    }

    private CompoundButton.OnCheckedChangeListener getSetDefaultNamesListener() {
        return (button, isChecked) -> onSetDefaultNames(button, isChecked);
    }

    private void showCvvTooltip(View anchor) {
        // Tooltip text comes from the airtime CVV help string and is aligned to the start, above
        // the anchor.
        showTooltip(anchor,
                getString(R.string.step_1_air_time_cvv_help),
                Tooltips.TooltipAlignment.START,
                Tooltips.TooltipAnchor.TOP);
    }

    @Override
    public void hideShippingAddressView() {
        shippingAddressCard.setVisibility(View.GONE);
    }

    @Override
    public void wrongNumberError() {
        // Hides progress, then marks the card-number input invalid if it exists.
        hideProgressDialog();
        CardInputLayout cardNumber = findFieldById(FormField.InputCardNumber);
        if (cardNumber != null) {
            cardNumber.showValidationError();
        }
    }

    @Override
    public void onSuccessAddCard() {
        // Hides progress, confirms the add, sends RUC success analytics under the usual check,
        // then navigates.
        hideProgressDialog();
        showDoneAlertNotification(null, R.string.text_alert_success_add_card);
        RucPresenter rucPresenter = presenter.getRucPresenter();

        if (rucPresenter != null && presenter.getRucPresenter().awaitConfig() && presenter.getRucPresenter().isKnownCardType(presenter.getCardType())) {
            Bundle analytics = new Bundle();
            analytics.putString("screenName", "AddCardScreen");
            analytics.putString("step", String.format("Tarjeta Agregada - %s", getFlowLabel()));
            analytics.putString("tipoTarjeta", presenter.getCardType());
            analytics.putString("tarjetaTitular", "Titular");
            analytics.putString("tipoRuc", presenter.getRucPresenter().getFlowTypeName());
            analytics.putString("statusTarjeta", "Tarjeta Prendida");
            presenter.getRucPresenter().publishAnalytics(analytics);

        }
        if (fromCheckout) {
            // The session flag is set only on the checkout path, before navigating.
            AppSession.getInstance().getSessionParams().put("secureElementsSetted", true);
        }
        // Checkout and embedded gives tab 1, checkout alone gives tab 2, and any other flow gives
        // tab 1. The airtime flow ignores this value and returns to card selection.
        int destinationTabNumber = fromCheckout && embedded ? 1 : fromCheckout ? 2 : 1;
        if (fromAirtime) {
            openAirTimeFragment();
        } else {
            navigateToTab(destinationTabNumber);
        }
    }

    @Override
    public void onShowError(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
        // Only hides progress; no message is shown for endpoint errors here.
        hideProgressDialog();
    }

    @Override
    public void showError(String error) {
        hideProgressDialog();
        showErrorAlertNotification(error);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, wired and the form requested only on the first call. Later calls
        // return the cached view without a new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_add_card, container, false);
            initViews(rootView);
            updateHeader(true);
            // Progress is shown before the form request starts.
            showProgressDialog(null);
            presenter.getFormAddCard();
            addNewAddressText.setOnClickListener(this::onAddAddressClick);
        }
        return rootView;
    }



    // Limpia el error del CVV en cuanto se escribe algo
    private TextWatcher cvvWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // No hacemos nada aquí
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears the CVV error as soon as the field holds any text; emptying it leaves the
            // error as it was.
            if (s != null && !s.toString().isEmpty()) {
                cvvInput.setError("");
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // No hacemos nada aquí
        }
    };

    // Validar si la fecha es válida y no anterior al mes actual
    private boolean isExpirationValid(@NonNull String dateText) {

        // Text that fails the MM/yy pattern is rejected without parsing.
        if (matchesExpiration(dateText)) {

            // Obtener la fecha actual
            Calendar calendar = Calendar.getInstance();
            // Truncating today to the first of the month at midnight makes an entry for the
            // current month compare equal, so it passes until the month ends.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date currentDate = calendar.getTime();

            // The parsed value is the first day of the entered month at midnight in the default
            // time zone, and it is compared with the first day of the current month at midnight. For example "04/27" becomes
            // "04/2027", read as 1 April 2027 00:00.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yyyy", Locale.getDefault());

            try {
                // Parsear la fecha ingresada (MM/yy → MM/yyyy)
                Date inputDate = dateFormat.parse(toFullYearFormat(dateText));

                // Validar que la fecha no sea anterior a la actual
                if (inputDate != null && inputDate.compareTo(currentDate) >= 0) {
                    // Any month from the current one onward passes. A parse failure falls through to false.
                    return true; // La fecha es válida
                }
            } catch (Exception e) {

            }
        }
        return false; // Formato incorrecto, fecha vencida o error al parsear
    }


    /**
     * "04/27" gives ("04", "2027"). Text without a slash, including the empty text of a hidden
     * expiry input, fails on dateParts[1] and yields null.
     */
    private Pair<String, String> splitExpiration(String rawExpiration) {
        try {
            // 1. Dividir el string
            String[] dateParts = rawExpiration.split("/");

            // 2. Formatear el mes y el año
            String month = dateParts[0];        // mes
            String year = "20" + dateParts[1];  // año completo

            // 3. Retornar en un Pair
            return new Pair<>(month, year);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The whole input must match, so "4/27" and "04/2027" fail. "13/25" fails on the month and
     * "04/19" on the year range.
     */
    private boolean matchesExpiration(String input) {
        // Patrón para validar MM/yy:
        // MM debe estar entre 01-12 y yy debe ser un número entre 20-49
        String pattern = "(0[1-9]|1[0-2])/([2-4][0-9])";

        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(input);

        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces every slash. Matching input has exactly one, so "04/27" becomes "04/2027".
     */
    private String toFullYearFormat(String mmYY) {
        // Cambiar / por /20
        return mmYY.replace("/", "/20");
    }

    @Override
    public void setRucEnabled(boolean enable) {
        // Enabling RUC hides the expiry/CVV block; disabling it configures the block for the
        // current cardType immediately.
        if (enable) {
            cardFieldsView.setVisibility(View.GONE);
        } else {
            configureCardType();
        }
    }

    /**
     * Needs fillForm to have built the nickname, name and number inputs. Card-number spaces are
     * removed, month and year are set only when the expiry text splits, and the device tracking id
     * fills both the enrolled and device-id values.
     */
    public CreditCardForm onGetCardCheckoutModel() {
        CreditCardForm checkoutForm = new CreditCardForm();

        checkoutForm.setNickname(findFieldById(FormField.InputNickname).getEditText().getText().toString());
        checkoutForm.setFirstName(findFieldById(FormField.InputNombres).getEditText().getText().toString());
        checkoutForm.setCreditCardNumber(findFieldById(FormField.InputCardNumber).getEditText().getText().toString().replaceAll(" ", ""));
        Pair<String, String> expiration = splitExpiration(expirationInput.getEditText().getText().toString());
        if (expiration != null) {
            checkoutForm.setMonth(expiration.first);
            checkoutForm.setYear(expiration.second);
        }
        checkoutForm.setCvv(cvvInput.getEditText().getText().toString());
        checkoutForm.setDefault(defaultSwitch != null && defaultSwitch.isChecked());
        checkoutForm.setCreditCardType(cardType);
        checkoutForm.setEnrolled(CommonUtils.getDeviceTrackingId());
        checkoutForm.setSource(AppSource.Shapp.getValue());
        checkoutForm.setDeviceId(CommonUtils.getDeviceTrackingId());
        return checkoutForm;
    }

    private CardInputLayout findFieldById(FormField formField) {
        // Ids are compared ignoring case, in formFields order. The result is null when no input
        // has that id.
        for (CardInputLayout item : formFields) {
            if (item.getFieldId().equalsIgnoreCase(formField.getId())) {
                return item;
            }
        }
        return null;
    }

    public void performAddCard() {
        if (!validateForm()) return;

        // With saved addresses, the checked one is sent; if none is checked, nothing happens.
        // Without saved addresses, the form values go to the address-entry fragment.
        if (presenter.hasAddressToPick()) {
            String addressId = addressRadioGroup.getChecked();
            if (addressId != null) {
                presenter.doAddCard(addressId, fromCheckout, onGetCardCheckoutModel());
            }
        } else {
            goToOtherFragment(AddCardAddressFragment.newInstance(fromCheckout, fromAirtime, embedded, onGetCardCheckoutModel(), trackingPhase), null,
                    "AddCardAddressFragment", true);
        }
    }

    @Override
    public void onAddressSelected(String addressId) {
        // Moves the chosen address to the front and redraws. For example, [A, B, C, D, E] with D
        // chosen becomes [D, A, B, C, E], showing D checked. An unknown id, or one already first,
        // leaves the index at 0 and changes nothing.
        if (addressId != null) {

            int selectedIndex = 0;

            for (int index = 0; index < shippingAddresses.size(); index++) {
                if (shippingAddresses.get(index).getAddressId().equalsIgnoreCase(addressId)) {
                    selectedIndex = index;
                    break;
                }

            }

            if (selectedIndex > 0) {
                DeliveryAddress selected = shippingAddresses.get(selectedIndex);
                shippingAddresses.remove(selectedIndex);
                shippingAddresses.add(0, selected);
                buildAddressListView();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is applied again on every resume, restoring this flow's action-bar state
        // after returning from another screen.
        updateHeader(true);
    }

    @Override
    public void postEnrollmentSMS(EnrollmentDto enrollmentDto) {

    }

    public static AddCardFragment newInstance(Bundle b, boolean embedded, boolean fromCheckout, boolean fromAirtime) {

        // A given bundle is reused rather than copied, so the three flags are written into the
        // caller's bundle. Other keys, such as the airtime model or tracking phase, can travel in
        // it.
        Bundle args = b != null ? b : new Bundle();

        args.putBoolean("arg_Embedded", embedded);
        args.putBoolean("arg_FromCheckout", fromCheckout);
        args.putBoolean("arg_FromAirtime", fromAirtime);

        AddCardFragment fragment = new AddCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static View createAddressRadioView(LiverpoolRadioGroup radioGroup, Context context, DeliveryAddress addressDto, boolean isChecked) {
        LinearLayout contenedorAddress = new LinearLayout(context);
        contenedorAddress.setLayoutParams(FormViews.createMatchWrapParams());
        contenedorAddress.setOrientation(LinearLayout.VERTICAL);

        RadioButton radio = FormViews.createRadioButton(context, addressDto.getNickName());
        // A generated id gives each radio its own view id, while the address id is stored in the
        // tag.
        radio.setId(View.generateViewId());
        radio.setTag(addressDto.getAddressId());

        radio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        radio.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_medium), Typeface.NORMAL);
        radio.setLayoutParams(FormViews.createMarginParams(FormViews.getLargeMargin(),
                FormViews.getLargeMargin(), FormViews.getLargeMargin(), 0));
        if (isChecked) {
            radio.setChecked(true);
        }

        TextView txvAddress = new TextView(context);
        TextViewCompat.setTextAppearance(txvAddress, R.style.NormalTextCardView);
        int padingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.dimen_margin_xl);
        txvAddress.setLayoutParams(FormViews.createMarginParams(padingHorizontal,
                0, padingHorizontal, FormViews.getLargeMargin()));
        // Builds one line from the address parts. replaceLiteral is called on street and city with
        // the given literals and an empty replacement before joining.
        txvAddress.setText(
                CommonUtils.replaceLiteral(addressDto.getAddress1(), "guatemala", "") + " " +
                        addressDto.getExteriorNumber() + " " + addressDto.getInteriorNumber() + ", " +
                        addressDto.getNeighbourhood() + ", " + addressDto.getDelegationMunicipality() + CommonUtils.getStringSafe(R.string.cp_aviso) + addressDto.getPostalCode()
                        + ", " + CommonUtils.replaceLiteral(addressDto.getCity(), "guatemalaciudad", ""));

        contenedorAddress.addView(radio);
        contenedorAddress.addView(txvAddress);

        return contenedorAddress;
    }

}
