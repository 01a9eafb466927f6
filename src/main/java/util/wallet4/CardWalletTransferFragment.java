/*
 * Drives one step of a balance transfer from a wallet or card. The user chooses camera scanning or
 * manual entry, then fills number, serial, CVV or expiry inputs over a card mock-up that flips
 * between its front and back faces. The fragment is the view side of TransferWalletPresenter: text
 * watchers and pickers write each input into the presenter's selected WalletCard and ask it to
 * validate. The presenter calls back the Validator methods here to switch among the selection,
 * wallet-entry, card-data and balance panels, toggle buttons and report results. initViews must
 * run on the inflated layout before any callback, because it sets every view field and the
 * selected card. Several panel switches and outcomes also publish an analytics event whose keys
 * come from string resources.
 */
package util.wallet4;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import com.mitedor.card_scanner.LiverpoolMemberCard;
import com.mitedor.card_scanner.MemberCardScannerActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.uicomponents.Tooltips;

import util.network.ApiClient;
import util.card.CardType;
import util.credit3.SecurityLevel;
import util.otp2.AtcOtpSelector;
import util.authcode.TouchEventCode;
import util.wallet5.WalletCard;
import util.selector.SelectionListener;
import util.selector.SelectorDialog;
import util.base2.BaseFragment2;

/**
 * Implements the presenter's Validator callbacks; only one of selectionCard, walletCard,
 * cardDataCard and balanceCard is made visible by each panel-switching method.
 */
public class CardWalletTransferFragment extends BaseFragment2 implements Validator {

    private CardView cardDataCard, balanceCard;
    private TransferWalletPresenter presenter;
    private TextInputLayout expirationMonthLayout;
    private TextInputLayout expirationYearLayout;
    private CardView selectionCard, walletCard;
    private View rootView;
    private TextView balanceText;
    private TextView balanceWalletText,balanceCardText;
    private TextInputLayout cvvCardLayout;
    private TextView cvvLabelCard, cvvLabelWallet;
    private ConstraintLayout cvvCardContainer, dateCardContainer;

    /**
     * True while the back face is showing; flipCard reads it so repeated focus changes toward the
     * same face start no animation.
     */
    private boolean cardFlipped;
    private AnimatorSet flipRightOutAnimator;
    private AnimatorSet flipLeftOutAnimator;
    private AnimatorSet flipRightInAnimator;
    private AnimatorSet flipLeftInAnimator;
    private View frontView;
    private View backView;
    /**
     * Picker option lists filled by loadDateOptions; the picker callbacks index straight into
     * them, so they must not change while a dialog is open.
     */
    private final List<String> eventYears = new ArrayList<>();
    private final List<String> eventMonths = new ArrayList<>();
    /**
     * Security level received through showFlowType and read later by postEnrollment; it stays null
     * until the presenter reports a flow type.
     */
    private String firstTouch;

    private TextInputLayout walletLayout;
    private TextInputLayout serialLayout;
    private TextInputLayout cvvWalletLayout;
    private TextView legendText;
    private TextView frontText;
    private TextView serialText;
    private TextView backText;
    private TextView nameText;
    private TextView titleText;
    private AppCompatImageView frontImage;
    private AppCompatImageView backImage;
    private Button continueButton;
    private Button finalizeButton;
    private Button acceptButton;
    private TextView footerText;

    /**
     * Becomes true the first time either CVV field gets or loses focus, and never resets; until
     * then the CVV watchers never show the length error, so prefilled or programmatic text does
     * not flag an error early.
     */
    private boolean cvvError = false;
    private LinearLayout balanceView;

    /**
     * Builds a listener that anchors the CVV help tooltip to initView, the view it was created
     * for, rather than to whatever view the click event reports.
     */
    private View.OnClickListener cvvHelpClickListener(View initView) {
        return view -> onCvvHelpClick(initView, view);
    }

    /**
     * Always stores a card under the one argument key. When selectedWallet is null a blank card of
     * type "WALLET" is created and given the transferable flag; when a card is passed, the
     * transferable parameter is ignored.
     */
    public static CardWalletTransferFragment newInstance(WalletCard selectedWallet, boolean transferable) {
        CardWalletTransferFragment currentFragment = new CardWalletTransferFragment();
        Bundle parameters = new Bundle();

        if (selectedWallet != null) {
            parameters.putParcelable("ARG_CARD_WALLET_TRANSFER", selectedWallet);
        } else {
            WalletCard walletCard = new WalletCard();
            walletCard.setCardType(CardType.fromId("WALLET"));
            walletCard.setTransferable(transferable);
            parameters.putParcelable("ARG_CARD_WALLET_TRANSFER", walletCard);
        }
        currentFragment.setArguments(parameters);
        return currentFragment;
    }

    private void initPresenter() {
        Bundle parameters = getArguments();
        // A fragment created without arguments gets a blank card instead, and only that card is
        // typed "digitalWallet" just below, which differs from the "WALLET" id newInstance
        // assigns.
        WalletCard selectedCard = (parameters != null) ? parameters.getParcelable("ARG_CARD_WALLET_TRANSFER") : new WalletCard();
        if (parameters == null) {
            selectedCard.setCardType(CardType.fromId("digitalWallet"));
        }
        presenter.setSelectedCard(selectedCard);
    }

    /**
     * Hides the CVV and expiry containers and shows an enabled finalize button, leaving the user
     * only the final confirmation step.
     */
    private void showFinalizeState() {
        cvvCardContainer.setVisibility(GONE);
        dateCardContainer.setVisibility(GONE);
        finalizeButton.setEnabled(true);
        finalizeButton.setVisibility(VISIBLE);
    }

    private View.OnClickListener manualClickListener() {
        return this::onManualClick;
    }

    private View.OnClickListener cameraClickListener() {
        return this::onCameraClick;
    }

    /**
     * The passed view is unused; the camera button just enters the permission and scanner path.
     */
    private void onCameraClick(View initView) {
        requestCameraPermission();
    }

    private void onCvvHelpClick(View initView, View view) {
        showTooltip(initView, getString(R.string.step_1_air_time_cvv_help), Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP);
    }

    /**
     * Both focus gain and loss turn the card to its front; flipCard ignores the call when the
     * front already shows.
     */
    private void onWalletFocusChange(View view, boolean focused) {
        flipCard(true);
    }

    /**
     * Any focus change on the wallet CVV turns the card to its back and arms the CVV length error
     * for later edits.
     */
    private void onCvvWalletFocusChange(View view, boolean focused) {
        flipCard(false);
        cvvError = true;
    }

    private void onSerialFocusChange(View view, boolean focused) {
        flipCard(true);
    }

    /**
     * The continue button asks the presenter to confirm the transfer; the presenter then answers
     * through the callbacks below.
     */
    private void onContinueClick(View initView) {
        presenter.confirmTransfer();
    }

    private void onCvvCardFocusChange(View view, boolean focused) {
        flipCard(false);
        cvvError = true;
    }

    /**
     * Shows the front face, where the expiry is printed, then opens a selector over the twelve
     * month strings.
     */
    private void showMonthPicker(View view) {
        flipCard(true);
        SelectorDialog.show(getActivity(), "EventSelector", null, eventMonths, true, new SelectionListener() {
            @Override
            public void onSelected(int index) {
                // The chosen month string, for example "07" at index 6, is stored in the card's
                // reference field and then copied into the month input from there.
                presenter.getSelectedCard().setReference(eventMonths.get(index));
                expirationMonthLayout.getEditText().setText(presenter.getSelectedCard().getReference());
                presenter.validateCardFields();
            }
        });
    }

    private void showYearPicker(View view) {
        flipCard(true);
        SelectorDialog.show(getActivity(), "EventSelector", null, eventYears, true, new SelectionListener() {
            @Override
            public void onSelected(int position) {
                // The chosen year is stored in the card's code field, so the presenter finds the
                // expiry split between the reference and code fields.
                presenter.getSelectedCard().setCode(eventYears.get(position));
                expirationYearLayout.getEditText().setText(presenter.getSelectedCard().getCode());
                presenter.validateCardFields();
            }
        });
    }

    /**
     * Starts the transfer itself; it is reached through the finalize button made visible by
     * showFinalizeState, setContinueEnabled or showCard.
     */
    private void onFinalizeClick(View initView) {
        presenter.startTransfer();
    }

    /**
     * Opens the wallet-entry form on the presenter's current selected card, keeping any number or
     * serial it already holds.
     */
    private void onManualClick(View initView) {
        // Manual card input
        showWalletCard(presenter.getSelectedCard());
    }

    /**
     * Opens this app's system details page, identified by a package: URI, so the user can grant
     * the camera permission there.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        startActivity(settingsIntent);
    }

    /**
     * When the system says a rationale should be shown, only the dialog pointing to settings
     * appears; otherwise the scanner activity starts with request code 666, which onActivityResult
     * matches.
     */
    private void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.CAMERA")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.camera_rationale_permissions_message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> openAppSettings(dialog, which))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show();
        } else {
            startActivityForResult(new Intent(getActivity(), MemberCardScannerActivity.class), 666);
        }
    }

    /**
     * Builds the same settings intent as openAppSettings; used by the dialog shown from
     * onActivityResult.
     */
    private void openAppSettingsFromDialog(DialogInterface dialog, int which) {
        Intent scannerIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        scannerIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        startActivity(scannerIntent);
    }

    /**
     * Clears both lists first so a repeated onCreateView does not append duplicates. The years run
     * from the current calendar year Y through Y+9, ten entries, and the months are the
     * zero-padded strings "01" to "12".
     */
    private void loadDateOptions() {
        eventMonths.clear();
        eventYears.clear();

        // add the years in the range of 10 years of duration
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 10; i++) {
            eventYears.add(String.valueOf(currentYear + i));
        }
        eventMonths.add("01");
        eventMonths.add("02");
        eventMonths.add("03");
        eventMonths.add("04");
        eventMonths.add("05");
        eventMonths.add("06");
        eventMonths.add("07");
        eventMonths.add("08");
        eventMonths.add("09");
        eventMonths.add("10");
        eventMonths.add("11");
        eventMonths.add("12");

    }

    /**
     * Creates the presenter only if none exists, so a view recreated on the same fragment keeps
     * the presenter and its selected card. The calls run in layout order: look up views, attach
     * listeners, hide the result buttons, load the flip animators, and last bind the argument
     * card, which needs the presenter created first.
     */
    private void initViews() {
        if (presenter == null) {
            presenter = new TransferWalletPresenter(this, getContext());
        }
        frontView = rootView.findViewById(R.id.view_front);
        backView = rootView.findViewById(R.id.view_back);
        frontImage = frontView.findViewById(R.id.image_card_front);
        backImage = backView.findViewById(R.id.image_card_back);
        frontText = frontView.findViewById(R.id.text_card_front);
        serialText = frontView.findViewById(R.id.text_card_serial);
        backText = backView.findViewById(R.id.text_card_back);
        nameText = frontView.findViewById(R.id.text_card_name);
        titleText = rootView.findViewById(R.id.txt_card);

        selectionCard = rootView.findViewById(R.id.card_selection);
        // Of the two buttons on the selection panel, one launches the scanner path and the other
        // opens manual entry.
        Button button1 = selectionCard.findViewById(R.id.button_camera);
        button1.setOnClickListener(cameraClickListener());
        TextView button2 = selectionCard.findViewById(R.id.button_manual);
        button2.setOnClickListener(manualClickListener());

        walletCard = rootView.findViewById(R.id.card_data_wallet);
        walletLayout = walletCard.findViewById(R.id.layoutWallet);
        // Focus on the number input turns the card front-up so the typed number is seen on the
        // mock-up.
        walletLayout.getEditText().setOnFocusChangeListener((view, focused) -> onWalletFocusChange(view, focused));
        walletLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit, including a setText from showWalletCard, resolves the bank from the
                // trimmed text, stores the untrimmed text as the card number, revalidates and
                // mirrors it on the card front.
                presenter.resolveBankName(editable.toString().trim());
                presenter.getSelectedCard().setCardNumber(editable.toString());
                presenter.validateDigitalWalletFields();
                frontText.setText(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });

        cvvCardContainer = rootView.findViewById(R.id.view_card_item_cvv_card);
        dateCardContainer = rootView.findViewById(R.id.view_date_card);
        // The wallet CVV input and its label; the watcher swaps the label for an error message
        // while the length is wrong.
        cvvWalletLayout = walletCard.findViewById(R.id.edt_cvv);
        cvvLabelWallet = walletCard.findViewById(R.id.txt_mobile_recharge_label_secure_code);
        cvvWalletLayout.getEditText().setOnFocusChangeListener((view, focused) -> onCvvWalletFocusChange(view, focused));
        cvvWalletLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The CVV is kept in the card's subtitle field, shared with the card-form CVV
                // watcher below, so whichever input was edited last wins.
                presenter.getSelectedCard().setSubtitle(editable.toString());
                presenter.validateDigitalWalletFields();
                // Builds one asterisk per typed character, for example "123" becomes "***", so the
                // back face shows the CVV length without its digits.
                String dots = "";
                for (int i = 0; i < editable.toString().length(); i++) {
                    dots = dots + "*";
                }
                backText.setText(dots);

                // The error shows only after the field has had focus and when the length differs
                // from three, so an empty field after focus also counts as wrong.
                if (cvvError && (dots.length() != 3)) {
                    cvvWalletLayout.setError(getString(R.string.transfer_alert_error_cvv));
                    cvvLabelWallet.setVisibility(GONE);
                } else {
                    cvvWalletLayout.setError(null);
                    cvvLabelWallet.setVisibility(VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        serialLayout = walletCard.findViewById(R.id.layoutWalletSerial);
        serialLayout.getEditText().setOnFocusChangeListener((view, focused) -> onSerialFocusChange(view, focused));
        serialLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The serial is stored as the card's account number; showBankResult's setText also
                // passes through here and updates it.
                presenter.getSelectedCard().setAccountNumber(editable.toString());
                presenter.validateDigitalWalletFields();
                String serial = editable.toString();
                // Exactly four characters get nine X characters appended, for example "1234"
                // becomes "1234XXXXXXXXX"; any other length is shown as typed.
                serialText.setText(serial.length() == 4 ? serial + "XXXXXXXXX" : serial);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        legendText = walletCard.findViewById(R.id.txt_legend);
        // Balance row of the wallet panel; showPhysicalWallet shows it and showWalletCard hides
        // it.
        balanceView = walletCard.findViewById(R.id.view_balance_wallet);

        balanceWalletText = walletCard.findViewById(R.id.text_balance_wallet);
        TextView txtStp2CvvHelp = walletCard.findViewById(R.id.txt_stp2_cvv_help);
        ImageView imgStp2CvvHelp = walletCard.findViewById(R.id.img_stp2_cvv_help);
        // Tints the help icon with the gray1 color using MULTIPLY; both the icon and the text
        // beside it open the same tooltip.
        imgStp2CvvHelp.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray1), PorterDuff.Mode.MULTIPLY);
        txtStp2CvvHelp.setOnClickListener(cvvHelpClickListener(txtStp2CvvHelp));
        imgStp2CvvHelp.setOnClickListener(cvvHelpClickListener(imgStp2CvvHelp));

        continueButton = walletCard.findViewById(R.id.button_continue_wallet);
        // Whether this button is shown or enabled is set by the presenter through setSubmitEnabled
        // and setTransferAllowed.
        continueButton.setOnClickListener(view -> onContinueClick(view));

        // Card-data panel used by showFullCardForm and showCvvOnlyForm; it has its own balance
        // text, expiry inputs and CVV input.
        cardDataCard = rootView.findViewById(R.id.card_data_card);
        expirationMonthLayout = cardDataCard.findViewById(R.id.edt_card_expiration_month);
        expirationYearLayout = cardDataCard.findViewById(R.id.edt_card_expiration_year);
        balanceCardText = cardDataCard.findViewById(R.id.text_balance_card);

        TextView txtStp2CvvHelpCard = cardDataCard.findViewById(R.id.txt_stp2_cvv_help_card);
        ImageView imgStp2CvvHelpCard = cardDataCard.findViewById(R.id.img_stp2_cvv_help_card);
        imgStp2CvvHelpCard.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray1), PorterDuff.Mode.MULTIPLY);
        txtStp2CvvHelpCard.setOnClickListener(cvvHelpClickListener(txtStp2CvvHelpCard));
        imgStp2CvvHelpCard.setOnClickListener(cvvHelpClickListener(imgStp2CvvHelpCard));
        cvvCardLayout = cardDataCard.findViewById(R.id.edt_cvv_card);
        cvvLabelCard = cardDataCard.findViewById(R.id.txt_mobile_recharge_label_secure_code_card);
        // Same flip-to-back and error arming as the wallet CVV input, because both share the
        // cvvError flag.
        cvvCardLayout.getEditText().setOnFocusChangeListener((view, focused) -> onCvvCardFocusChange(view, focused));
        cvvCardLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the wallet CVV watcher but revalidates with the card-field rules instead
                // of the digital-wallet ones.
                presenter.getSelectedCard().setSubtitle(editable.toString());
                presenter.validateCardFields();
                String dots = "";
                for (int i = 0; i < editable.toString().length(); i++) {
                    dots = dots + "*";
                }
                backText.setText(dots);
                if (cvvError && (dots.length() != 3)) {
                    cvvCardLayout.setError(getString(R.string.transfer_alert_error_cvv));
                    cvvLabelCard.setVisibility(GONE);
                } else {
                    cvvCardLayout.setError(null);
                    cvvLabelCard.setVisibility(VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });

        // The expiry inputs open selector dialogs on click rather than taking typed text.
        expirationMonthLayout.getEditText().setOnClickListener(view -> showMonthPicker(view));
        expirationYearLayout.getEditText().setOnClickListener(view -> showYearPicker(view));

        balanceCard = rootView.findViewById(R.id.card_balance);
        balanceText = balanceCard.findViewById(R.id.text_balance);

        finalizeButton = rootView.findViewById(R.id.button_finalize);
        // The finalize and accept buttons and the footer start hidden; later callbacks such as
        // showCard and showFinalizeState reveal them.
        finalizeButton.setVisibility(GONE);
        finalizeButton.setOnClickListener(view -> onFinalizeClick(view));

        acceptButton = rootView.findViewById(R.id.button_accept);
        acceptButton.setVisibility(GONE);
        // Accept finishes the activity the session marks as current, with the hold and pop-down
        // transition, and sets no activity result.
        acceptButton.setOnClickListener(view -> {
            AppSession.getInstance().getCurrentActivity().finish();
            AppSession.getInstance().getCurrentActivity().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        });

        footerText = rootView.findViewById(R.id.tv_footer);
        footerText.setVisibility(GONE);

        // Loads four separate animator sets so each flip can target the front and back views with
        // its own in and out pair.
        flipRightOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_right_out);
        flipLeftOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_left_out);
        flipRightInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_right_in);
        flipLeftInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_left_in);

        initPresenter();
    }

    /**
     * Lets the host ask before leaving: if the wallet-entry form is visible and the selected card
     * is not marked selected, the panel goes back to selection and false is returned, so the first
     * back press leaves manual entry instead of the screen.
     */
    public boolean canLeaveScreen() {
        if (walletCard.getVisibility() == VISIBLE && !presenter.getSelectedCard().isSelected()) {
            showEmptyCardState();
            return false;
        }
        return true;
    }

    @Override
    public void showEmptyCardState() {
        // reset the view to wait for the manual input
        selectionCard.setVisibility(VISIBLE);
        walletCard.setVisibility(GONE);
        cardDataCard.setVisibility(GONE);
        balanceCard.setVisibility(GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_step3_transfer_wallet, container, false);
        initViews();
        loadDateOptions();
        return rootView;
    }

    @Override
    public void showFullCardForm(WalletCard selectedCard) {
        showCardImages(selectedCard);
        titleText.setText(getText(R.string.transfer_balance_digital_wallet_description_2));
        selectionCard.setVisibility(GONE);
        walletCard.setVisibility(GONE);
        cardDataCard.setVisibility(VISIBLE);
        balanceCard.setVisibility(GONE);
        nameText.setText(selectedCard.getDisplayName());
        nameText.setTextColor(CommonUtils.getColorCompat(R.color.white));
        // The balance string must parse as a decimal; Double.parseDouble throws on null or text
        // that is not a number.
        balanceCardText.setText(PriceUtils.formatPrice(Double.parseDouble(selectedCard.getBalance())));
        frontText.setTextColor(CommonUtils.getColorCompat(R.color.white));
        frontText.setGravity(Gravity.START);
        applyCardStyle(selectedCard.getCardType());
        serialText.setVisibility(GONE);
        if(!TextUtils.isEmpty(selectedCard.getCardNumber())){
            // Chooses the mask pattern by length: a 15-character number gets the pattern with a
            // three-character first group, any other length the four-group one; an empty number
            // leaves the front text unchanged.
            if(selectedCard.getCardNumber().length() == 15)
                frontText.setText(PriceUtils.maskCardNumber(selectedCard.getCardNumber(), "XXX XXXX XXXX ####"));
            else
                frontText.setText(PriceUtils.maskCardNumber(selectedCard.getCardNumber(), "XXXX XXXX XXXX ####"));
        }

        footerText.setVisibility(VISIBLE);
        footerText.setText(getString(R.string.transfer_footer_3));
        // track the card data view
        Bundle params = new Bundle();
        params.putString(getString(R.string.value_category), getString(R.string.value_category_wallet));
        // The action is the fixed literal for transferable cards and the wallet-transfer resource
        // string otherwise; the same rule recurs in the other tracking calls.
        params.putString(getString(R.string.value_action), presenter.getSelectedCard().isTransferable() ? "transferir desde credito" : getString(R.string.value_action_transfer_wallet));
        params.putString(getString(R.string.value_label), getString(R.string.value_label_transfer_since_digital_wallet));
        LiverpoolAnalytics.publish(getString(R.string.event_digital_wallet), params, ShoppingAppApplication.getAppContext());
        // show the finalize button if applicable
        if (presenter.isWalletEnabled() && presenter.hasAnyCardData())
            showFinalizeState();

    }

    @Override
    public void showCvvOnlyForm(WalletCard selectedCard) {
        showCardImages(selectedCard);
        titleText.setText(getText(R.string.transfer_balance_digital_wallet_description_2));
        selectionCard.setVisibility(GONE);
        walletCard.setVisibility(GONE);
        cardDataCard.setVisibility(VISIBLE);
        balanceCard.setVisibility(GONE);
        nameText.setText(selectedCard.getDisplayName());
        nameText.setTextColor(CommonUtils.getColorCompat(R.color.white));
        applyCardStyle(selectedCard.getCardType());
        serialText.setVisibility(GONE);
        balanceCardText.setText(PriceUtils.formatPrice(Double.valueOf(Double.parseDouble(selectedCard.getBalance()))));
        frontText.setTextColor(CommonUtils.getColorCompat(R.color.white));
        // The null check guards only the length test; a null number still goes to the four-group
        // mask.
        if (selectedCard.getCardNumber() != null && selectedCard.getCardNumber().length() == 15)
            frontText.setText(PriceUtils.maskCardNumber(selectedCard.getCardNumber(), "XXX XXXX XXXX ####"));
        else
            frontText.setText(PriceUtils.maskCardNumber(selectedCard.getCardNumber(), "XXXX XXXX XXXX ####"));
        expirationMonthLayout.setVisibility(GONE);
        expirationYearLayout.setVisibility(GONE);
        footerText.setVisibility(VISIBLE);
        footerText.setText(getString(R.string.transfer_footer_3));
        if (presenter.isWalletEnabled() && presenter.hasAnyCardData())
            showFinalizeState();
    }

    @Override
    public void showPhysicalWallet(WalletCard selectedCard) {
        showCardImages(selectedCard);
        titleText.setText(getText(R.string.transfer_balance_digital_wallet_description));
        selectionCard.setVisibility(GONE);
        walletCard.setVisibility(VISIBLE);
        cardDataCard.setVisibility(GONE);
        balanceCard.setVisibility(GONE);
        walletLayout.setVisibility(GONE);
        cvvWalletLayout.setVisibility(VISIBLE);
        balanceView.setVisibility(VISIBLE);
        balanceWalletText.setText(PriceUtils.formatPrice(Double.valueOf(selectedCard.getBalance())));

        nameText.setText(selectedCard.getDisplayName());
        nameText.setTextColor(CommonUtils.getColorCompat(net.quarerio.pif.R.color.black));
        frontText.setText(selectedCard.getCardNumber());
        frontText.setTextColor(CommonUtils.getColorCompat(net.quarerio.pif.R.color.black));

        // For card type ids containing this literal the serial input and legend are hidden and the
        // front text turns white instead of black.
        if (selectedCard.getCardType().getId().contains("DIL-GARANTIZADA")) {
            serialLayout.setVisibility(GONE);
            legendText.setVisibility(GONE);
            nameText.setTextColor(CommonUtils.getColorCompat(R.color.white));
            frontText.setTextColor(CommonUtils.getColorCompat(R.color.white));
        }
        frontText.setGravity(Gravity.START);
        applyCardStyle(selectedCard.getCardType());
        serialText.setVisibility(GONE);

        // track the physical card wallet view
        Bundle params = new Bundle();
        params.putString(getString(R.string.value_category), getString(R.string.value_category_wallet));
        params.putString(getString(R.string.value_action), presenter.getSelectedCard().isTransferable() ? "transferir desde credito" : getString(R.string.value_action_transfer_wallet));
        params.putString(getString(R.string.value_label), getString(R.string.value_label_transfer_since_digital_wallet));
        LiverpoolAnalytics.publish(getString(R.string.event_digital_wallet), params, ShoppingAppApplication.getAppContext());
    }

    /** Only the card-saving form shows the RUC notice or turns a field off for it; this form does neither. */
    @Override
    public void showRucNotice() {
    }

    @Override
    public void setRucEnabled(boolean disableEditText) {
    }

    /**
     * Only stores the type; postEnrollment maps it to a touch code later.
     */
    @Override
    public void showFlowType(String type) {
        this.firstTouch = type;
    }

    @Override
    public void setContinueEnabled(boolean enabled) {
        finalizeButton.setVisibility(enabled ? VISIBLE : GONE);
        footerText.setVisibility(enabled ? VISIBLE : GONE);
        finalizeButton.setText(getString(R.string.transfer_finalize_1));
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        continueButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public void showOtpDialog(AtcOtpSelector otpSelector) {
        otpSelector.show(getActivity());
    }

    @Override
    public void showCard(WalletCard selectedCard) {
        selectionCard.setVisibility(GONE);
        walletCard.setVisibility(GONE);
        cardDataCard.setVisibility(GONE);
        balanceCard.setVisibility(VISIBLE);

        Double balance = Double.parseDouble(selectedCard.getBalance());
        balanceText.setText(PriceUtils.formatPrice(balance));
        boolean continueEnabled = balance > 0D;
        finalizeButton.setText(getString(R.string.transfer_finalize_1));
        finalizeButton.setVisibility(continueEnabled ? VISIBLE : GONE);
        acceptButton.setVisibility(continueEnabled ? GONE : VISIBLE);
        footerText.setVisibility(VISIBLE);
        footerText.setText(getString(continueEnabled ? R.string.transfer_footer_1 : R.string.transfer_footer_2));
        if (!continueEnabled)
            showWarningAlertNotification(getString(R.string.transfer_alert_no_balance));
    }

    @Override
    public void setTransferAllowed(boolean allowed) {
        continueButton.setEnabled(allowed);
    }

    @Override
    public void showBankResult(boolean enabled, String serialNumber) {
        legendText.setVisibility(enabled ? GONE : VISIBLE);
        serialLayout.setVisibility(enabled ? GONE : VISIBLE);
        if (enabled)
            serialLayout.getEditText().setText(serialNumber);
    }

    @Override
    public void showAmountInfo(String amount, boolean fromPhysicalWallet) {
        // track the amount to transfer
        Bundle params = new Bundle();
        params.putString(getString(R.string.value_category), getString(R.string.value_category_wallet));
        String action = "transferir desde credito";
        if (!presenter.getSelectedCard().isTransferable())
            action = getString(fromPhysicalWallet ? R.string.value_action_transfer_wallet : R.string.value_action_transfer_wallet_card);
        params.putString(getString(R.string.value_action), action);
        params.putString(getString(R.string.value_label), getString(R.string.value_label_confirm_transfer));
        params.putString(getString(R.string.value_quantity_transfer), amount);
        params.putString(getString(R.string.value_wallet), AppSession.getInstance().getCardNumber());
        LiverpoolAnalytics.publish(getString(R.string.event_digital_wallet), params, ShoppingAppApplication.getAppContext());
    }

    @Override
    public void showTransferSuccess(String transferredAmount, String availableBalance, boolean isPhysicalWallet) {
        // track the transfer success
        String amountFormatted = PriceUtils.formatPrice(Double.valueOf(transferredAmount));
        String message = String.format(getContext().getString(R.string.transfer_success), amountFormatted);
        Bundle params = new Bundle();
        params.putString(getString(R.string.value_category), getString(R.string.value_category_wallet));

        String action = getString(R.string.value_action_transfer);
        params.putString(getString(R.string.value_action), action);
        String label = presenter.getSelectedCard().isTransferable() ? "transferir desde credito" : getString(R.string.value_label_success);
        params.putString(getString(R.string.value_label), label);
        params.putString(getString(R.string.value_status), message);
        params.putString(getString(R.string.value_wallet), AppSession.getInstance().getCardNumber());
        params.putString(getString(R.string.value_quantity_transfered), transferredAmount);
        params.putString(getString(R.string.value_balance_wallet), availableBalance);
        LiverpoolAnalytics.publish(getString(R.string.event_digital_wallet), params, ShoppingAppApplication.getAppContext());
        // close the fragment and return a message with success
        Bundle result = new Bundle();
        result.putString("ARG_BALANCE", message);
        Intent intent = new Intent();
        intent.putExtras(result);
        // The result is set on the fragment's own activity, while finish and the transition go to
        // the session's current activity.
        getActivity().setResult(Activity.RESULT_OK, intent);
        AppSession.getInstance().getCurrentActivity().finish();
        AppSession.getInstance().getCurrentActivity().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    public void postEnrollment(EnrollmentDto enrollmentResponse) {
        String touchFlow = TouchEventCode.FRICTION_FREE_FIRST_TOUCH.getCode();
        if (this.firstTouch != null) {
            touchFlow = this.firstTouch.equalsIgnoreCase(SecurityLevel.HARD.getValue()) ? TouchEventCode.HARD_FIRST_TOUCH.getCode() : TouchEventCode.SOFT_FIRST_TOUCH.getCode();
        }
        presenter.saveEnrollment(enrollmentResponse, touchFlow);
    }

    @Override
    public void showError3(String errorMessage, int method, boolean fromPhysicalWallet, String amount) {
        if (!TextUtils.isEmpty(errorMessage)) {
            // track the error message
            Bundle params = new Bundle();
            params.putString(getString(R.string.value_category), getString(R.string.value_category_wallet));
            String action = presenter.getSelectedCard().isTransferable() ? "transferir desde credito" : getString(fromPhysicalWallet ? R.string.value_action_transfer_wallet : R.string.value_action_transfer_wallet_card);
            params.putString(getString(R.string.value_action), action);
            params.putString(getString(R.string.value_label), getString(R.string.value_label_error));
            params.putString(getString(R.string.value_status), errorMessage);
            params.putString(getString(R.string.value_quantity_transfer), amount);
            params.putString(getString(R.string.value_wallet), AppSession.getInstance().getCardNumber());
            LiverpoolAnalytics.publish(getString(R.string.event_digital_wallet), params, ShoppingAppApplication.getAppContext());
            showErrorAlertNotification(errorMessage);
        } else {
            switch (method) {
                case 0:
                    showErrorAlertNotification(getString(R.string.error_med_transfer_1));
                    break;
                case 1:
                    showErrorAlertNotification(getString(R.string.error_med_transfer_2));
                    break;
                case 2:
                    showErrorAlertNotification(getString(R.string.error_med_transfer_3));
                    break;
                case 3:
                    showErrorAlertNotification(getString(R.string.error_med_transfer_4));
                    break;
                case 4:
                    showErrorAlertNotification(getString(R.string.error_med_transfer_3));
                    // track the error message
                    Bundle errorParams = new Bundle();
                    errorParams.putString(getString(R.string.value_category), getString(R.string.value_category_wallet));
                    String transferAction = presenter.getSelectedCard().isTransferable() ? "transferir desde credito" : getString(fromPhysicalWallet ? R.string.value_action_transfer_wallet : R.string.value_action_transfer_wallet_card);
                    errorParams.putString(getString(R.string.value_action), transferAction);
                    errorParams.putString(getString(R.string.value_label), getString(R.string.value_label_error));
                    errorParams.putString(getString(R.string.value_status), getString(R.string.error_med_transfer_3));
                    errorParams.putString(getString(R.string.value_quantity_transfer), amount);
                    errorParams.putString(getString(R.string.value_wallet), AppSession.getInstance().getCardNumber());
                    LiverpoolAnalytics.publish(getString(R.string.event_digital_wallet), errorParams, ShoppingAppApplication.getAppContext());
                    break;
            }
        }
    }

    @Override
    public void wrongNumberError() {
        hideProgressDialog();
        presenter.showCurrentBalance();
    }

    @Override
    public void showError(String errorMessage) {
        hideProgressDialog();
        presenter.showCurrentBalance();
    }

    @Override
    public void onShowError(ApiClient.Endpoint process, AtgAdapterDto data) {
        hideProgressDialog();
        presenter.showCurrentBalance();
    }

    @Override
    public void enrollmentSuccess() {
        hideProgressDialog();
        presenter.showCurrentBalance();
    }

    @Override
    public void postEnrollmentSMS(EnrollmentDto enrollmentResponse) {

    }

    /**
     * Manual-entry panel with all three wallet inputs, black text and the number aligned to the
     * end. The three setText calls fire the watchers, so the card's number, account number and
     * subtitle are written back, the bank is resolved and validation runs once per field.
     */
    public void showWalletCard(WalletCard selectedCard) {
        showCardImages(selectedCard);
        titleText.setText(getText(R.string.transfer_balance_digital_wallet_description));
        selectionCard.setVisibility(GONE);
        walletCard.setVisibility(VISIBLE);
        cardDataCard.setVisibility(GONE);
        balanceCard.setVisibility(GONE);
        walletLayout.setVisibility(VISIBLE);
        serialLayout.setVisibility(VISIBLE);
        cvvWalletLayout.setVisibility(VISIBLE);
        balanceView.setVisibility(GONE);
        frontText.setTextColor(CommonUtils.getColorCompat(net.quarerio.pif.R.color.black));
        frontText.setGravity(Gravity.END);
        nameText.setText("");
        nameText.setTextColor(CommonUtils.getColorCompat(net.quarerio.pif.R.color.black));
        applyCardStyle(selectedCard.getCardType());
        serialText.setVisibility(VISIBLE);

        walletLayout.getEditText().setText(!TextUtils.isEmpty(selectedCard.getCardNumber()) ? selectedCard.getCardNumber() : "");
        serialLayout.getEditText().setText(!TextUtils.isEmpty(selectedCard.getAccountNumber()) ? selectedCard.getAccountNumber() : "");
        cvvWalletLayout.getEditText().setText(!TextUtils.isEmpty(selectedCard.getSubtitle()) ? selectedCard.getSubtitle() : "");

        // track the physical card wallet view
        Bundle params = new Bundle();
        params.putString(getString(R.string.value_category), getString(R.string.value_category_wallet));
        params.putString(getString(R.string.value_action), presenter.getSelectedCard().isTransferable() ? "transferir desde credito" : getString(R.string.value_action_transfer_wallet));
        params.putString(getString(R.string.value_label), getString(R.string.value_label_transfer_since_digital_wallet));
        LiverpoolAnalytics.publish(getString(R.string.event_digital_wallet), params, ShoppingAppApplication.getAppContext());
    }

    /**
     * Both faces take their images from the card type, so a card without a type cannot be drawn.
     */
    private void showCardImages(WalletCard card) {
        // assign the images according to the card type
        frontImage.setImageDrawable(CommonUtils.getDrawableCompat(card.getCardType().getIconRes()));
        backImage.setImageDrawable(CommonUtils.getDrawableCompat(card.getCardType().getBackIconRes()));
    }

    /**
     * Positions the CVV text on the back face by card type id: the two wallet ids get right and
     * bottom margins of 50 and 20 pixels, the listed card ids 200 and 200 plus 20 pixels of bottom
     * padding, and any other id keeps its current params.
     */
    private void applyCardStyle(CardType cardType) {
        ConstraintLayout.LayoutParams cvvParams = (ConstraintLayout.LayoutParams) backText.getLayoutParams();
        switch (cardType.getId()) {
            case "WALLET":
            case "digitalWallet":
                cvvParams.setMargins(0, 0, 50, 20);
                break;
            case "liverpool":
            case "NONE":
            case "LPC-ROSA":
            case "LPC":
            case "LPC-NEGRA":
            case "DIL-LIVERT":
            case "DIL-FABRIC":
            case "DIL-FF":
            case "DIL-LIV":
            case "DIL-LIV-GRIS":
            case "fabricasDeFrancia":
                cvvParams.setMargins(0, 0, 200, 200);
                backText.setLayoutParams(cvvParams);
                backText.setPadding(0, 0, 0, 20);
                break;
        }
        backText.setLayoutParams(cvvParams);
    }

    /**
     * Plays an in animation on the face being revealed together with an out animation on the other
     * one, then records the new side; a request for the side already shown does nothing.
     */
    private void flipCard(boolean isFront) {
        // check the flip status
        if (cardFlipped && isFront) {
            // show the front side
            flipLeftInAnimator.setTarget(frontView);
            flipRightOutAnimator.setTarget(backView);

            flipLeftInAnimator.start();
            flipRightOutAnimator.start();
            cardFlipped = false;
        } else if (!cardFlipped && !isFront) {
            // show the back side
            flipRightInAnimator.setTarget(backView);
            flipLeftOutAnimator.setTarget(frontView);

            flipRightInAnimator.start();
            flipLeftOutAnimator.start();
            cardFlipped = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("member_card")) {
                // assign the card number
                LiverpoolMemberCard memberCard = data.getParcelableExtra("member_card");
                presenter.getSelectedCard().setCardNumber(memberCard.getCardNumber());
                presenter.getSelectedCard().setAccountNumber(memberCard.getSerialNumber());

                showWalletCard(presenter.getSelectedCard());
            } else if (resultCode == 1002) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(R.string.camera_rationale_permissions_message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> openAppSettingsFromDialog(dialog, which))
                        .setNegativeButton(android.R.string.cancel, null)
                        .create()
                        .show();
            }
        }
    }

}
