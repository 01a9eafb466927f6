/*
 * Screen where the user types a four-digit NIP twice for a card and submits it, driven by
 * NipCreatePresenter. onCreate reads the card and the create or change flag, builds the presenter
 * and starts loading configuration labels, while onCreateView binds the views and listeners. The
 * length, sequence and match checks share one attempt counter, and when it reaches the configured
 * maximum the screen locks and asks the presenter to report it. onConfigLoaded fills in the limits
 * and texts and starts a countdown that shows a notice sheet when it runs out. timerExpired stops
 * the countdown from being restarted once the screen has been saved, timed out or destroyed.
 */
package util.pin;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Objects;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.comprasnip.NoticeNoNipDialog;
import mx.com.mitedor.shoppingapp.utils.customviews.PinEntryEditText;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.navigation2.ScreenManager;
import util.nip2.NipFragment;
import util.pin2.PinEntryHelper;
import util.pin2.PinSequenceValidator;
import util.sheet.BottomSheetListener;

public class NipCreateFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, NipCreateView {

    /**
     * Every field starts at a neutral value because the real limits and texts arrive later through
     * onConfigLoaded, so maxAttempts stays 0 until the labels are loaded.
     */
    public NipCreateFragment() {
        reserved = false;
        placeholder = "";
        isUpdate = false;
        attempts = 0;
        timeoutMillis = 0;
        timeExceededTitle = "";
        timeExceededLock = "";
        backToTopLabel = "";
        maxAttempts = 0;
        exceededAlert = "";
        timerExpired = Boolean.FALSE;
        locked = false;
    }

    public static String TAG = NipCreateFragment.class.getName();

    private final boolean reserved;
    private TextView cardTitle;
    private TextView cardNumber;
    private ImageView cardImage;
    private PinEntryEditText pinEdit;
    private PinEntryEditText pinConfirmEdit;
    private Button nextButton;
    private View rootView;
    private final String placeholder;
    private NipCreatePresenter presenter;
    private boolean isUpdate;
    private ConstraintLayout pinConfirmLayout;
    private String timeExceededTitle;
    private String timeExceededLock;
    private String backToTopLabel;
    /**
     * Counts failed checks from all three validations that call checkAttemptsExhausted; nothing in
     * this class resets it, including onCreate.
     */
    private int attempts;
    private int maxAttempts;
    private String exceededAlert;
    /**
     * Countdown length in milliseconds, parsed from the NIP_TIMEOUT_FORM label.
     */
    private int timeoutMillis;
    private CountDownTimer timer;
    /**
     * Set to TRUE once the screen has ended by saving, timing out, closing the notice sheet or
     * destroying its view; onConfigLoaded checks it so that a late label load does not start a new
     * countdown.
     */
    private Boolean timerExpired;
    private CardModel card;
    /**
     * Becomes true when attempts reaches maxAttempts, and onConfirmClick then ignores taps;
     * onCreate clears it, but attempts keeps its count.
     */
    private boolean locked;

    /**
     * Both fields must hold exactly four characters, otherwise an attempt is counted and the
     * length error is shown. Equal trimmed texts go to the presenter and are saved, and a mismatch
     * counts an attempt and shows the mismatch error. Neither error message appears on the attempt
     * that reaches the limit, because checkAttemptsExhausted has already started the lockout flow.
     */
    private void onConfirmClick(View view) {
        if (locked) {
            return;
        }

        // Tracked on every tap that gets past the lock, before any validation runs.
        presenter.trackValidate(card);
        // requireNonNull throws if either field reports a null Editable, rather than treating it
        // as empty.
        if (Objects.requireNonNull(pinEdit.getText()).toString().length() == 4 && Objects.requireNonNull(pinConfirmEdit.getText()).toString().length() == 4) {
            if (pinConfirmEdit.getText().toString().trim().equalsIgnoreCase(pinEdit.getText().toString().trim())) {
                // setPin must come before saveNip, because saveNip sends whatever pin the
                // presenter holds at that moment.
                presenter.setPin(pinEdit.getText().toString().trim());
                presenter.saveNip();
            } else {
                if (!checkAttemptsExhausted()) {
                    AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(getString(R.string.error_nip_numbers_no_equals));
                }
            }
        } else {
            if (!checkAttemptsExhausted()) {
                AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(getString(R.string.error_nip_numbers_no_length));
                presenter.trackNoData(card);
            }
        }
    }

    /**
     * Ends the flow after the lockout alert. It marks the timer done so onConfigLoaded cannot
     * recreate it, stops the timer if one was started, and restores the main bar even when no
     * timer exists.
     */
    private void onTimeExpired() {
        if (timer != null) {
            timerExpired = Boolean.TRUE;
            timer.cancel();
        }
        ScreenManager.getInstance().showMainBar();
    }

    /**
     * The card travels as a Serializable under CARD and the flag under ARG_UPDATE; onCreate reads
     * the same keys, so both places must change together.
     */
    public static NipCreateFragment newInstance(CardModel card, boolean isChange) {

        NipCreateFragment fragment = new NipCreateFragment();

        Bundle args = new Bundle();

        args.putSerializable("CARD", card);
        args.putBoolean("ARG_UPDATE", isChange);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after bindViews, because each listener reads the view fields that bindViews
     * assigns.
     */
    private void bindListeners() {
        nextButton.setOnClickListener(view -> onConfirmClick(view));

        pinEdit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Acts only once the first field reaches four characters. With no sequence found,
                // the confirmation row appears and takes focus; a sequence counts as a failed
                // attempt, clears both fields and hides the confirmation row again.
                if (pinEdit.getText().toString().length() == 4) {
                    if (!PinSequenceValidator.getInstance().hasSequence(s.toString(), 2)) {
                        pinConfirmLayout.setVisibility(View.VISIBLE);
                        PinEntryHelper.getInstance().focusField(pinConfirmEdit);
                    } else {
                        // On the attempt that reaches the limit, the fields are left as typed and
                        // only the lockout flow runs.
                        if (!checkAttemptsExhausted()) {
                            PinEntryHelper.getInstance().showError(pinEdit);
                            AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(getString(R.string.error_nip_numbers_consecutives));
                            pinConfirmLayout.setVisibility(View.GONE);
                            // Clearing the fields fires this watcher again with empty text, which
                            // the four-character check ignores.
                            pinConfirmEdit.setText("");
                            pinEdit.setText("");

                            PinEntryHelper.getInstance().focusField(pinEdit);

                            presenter.trackNoConsecutive(card);
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });


        pinConfirmEdit.addTextChangedListener(new TextWatcher() {

            // Rejects a complete confirmation that differs from the first field as soon as it is
            // typed, and clears it. Unlike onConfirmClick, this path uses case-sensitive equals
            // and counts no attempt.
            public void afterTextChanged(Editable s) {
                if (pinConfirmEdit.getText().toString().length() == 4) {
                    if (!pinConfirmEdit.getText().toString().trim().equals(pinEdit.getText().toString().trim())) {
                        AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(getString(R.string.error_nip_numbers_no_equals));
                        // Clearing re-enters this watcher with length 0, which the check ignores.
                        pinConfirmEdit.setText("");
                        presenter.trackNoEquals(card);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


            }

        });

    }

    /**
     * Sets the header title to the update or create text according to isUpdate and turns the mega
     * menu off; it does nothing when no interaction listener is attached.
     */
    private void setupToolbar(boolean showButton) {
        if (getInteractionListener() != null) {
            getInteractionListener().initCustomHeader(Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, getString(isUpdate ? R.string.update_nip_title : R.string.create_nip_title), Boolean.FALSE);
            getInteractionListener().enableMegaMenu(Boolean.FALSE);
        }
    }

    /**
     * Runs when the countdown finishes. Every sheet callback, including the one fired when the
     * sheet is ready, marks the timer done and restores the main bar, so the screen counts as
     * ended as soon as the sheet appears. The time-expired event is tracked right after display.
     */
    private void showNoticeSheet() {
        NoticeNoNipDialog
                .getInstance2(AppSession.getInstance().getAppContext(), new BottomSheetListener() {
                    @Override
                    public void onSheetReady(BottomSheetDialog dialog) {
                        timerExpired = Boolean.TRUE;
                        ScreenManager.getInstance().showMainBar();
                    }

                    @Override
                    public void onSheetDismissed() {
                        timerExpired = Boolean.TRUE;
                        ScreenManager.getInstance().showMainBar();
                    }

                    @Override
                    public void onSheetConfirmed() {
                        timerExpired = Boolean.TRUE;
                        ScreenManager.getInstance().showMainBar();
                    }
                })
                .setContentLayout(R.layout.compras_nip_notice_activity, "")
                .setTitleText(timeExceededTitle)
                .setBodyText(timeExceededLock)
                .setButtonText(backToTopLabel)
                .display();
        presenter.trackTimeExpired(card);
    }

    /**
     * Counts one failure and reports whether the limit has been reached. With maxAttempts 3, the
     * first call gives attempts 1 and returns false, and the second gives 2 and returns false. The
     * third gives 3, which is at least 3, so it locks, calls submitConfirmation and returns true.
     * While maxAttempts is still 0, the first call already returns true.
     */
    private boolean checkAttemptsExhausted() {
        attempts++;
        boolean deleted = attempts >= maxAttempts;
        if (deleted) {
            locked = true;
            presenter.submitConfirmation();
        }
        return deleted;
    }

    /**
     * Needs the card set by onCreate, since it reads the card's icon, legal text and subtitle.
     */
    private void bindViews() {
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        cardImage = (ImageView) rootView.findViewById(R.id.imgCard);
        pinEdit = (PinEntryEditText) rootView.findViewById(R.id.pinEdit);
        cardTitle = rootView.findViewById(R.id.titleCard);
        pinConfirmEdit = rootView.findViewById(R.id.pinConfirm);
        cardNumber = rootView.findViewById(R.id.numberCard);
        pinConfirmLayout = rootView.findViewById(R.id.linear_pinviewConfirm);

        cardImage.setImageDrawable(getResources().getDrawable(card.getCard().getIconRes()));
        cardTitle.setText(card.getLegalText());
        // Keeps the last five characters of the subtitle and turns each X into a bullet, so
        // "XXXXXX1234" is shown as "•1234". A subtitle shorter than five characters makes
        // substring throw.
        String cadena = card.getSubtitle().substring(card.getSubtitle().length() - 5);
        cadena = cadena.replace("X", "\u2022");
        cardNumber.setText(cadena);

    }


    /**
     * The presenter calls this after the lockout report returns, whether it succeeded or failed.
     * It shows the configured alert text, then ends the flow through onTimeExpired 2500 ms later.
     */
    @Override
    public void onAttemptsExceeded() {
        showErrorAlertNotification(exceededAlert);

        Handler handler = new Handler();
        handler.postDelayed(() -> {
            onTimeExpired();
        }, 2500);
    }

    /**
     * Stops the countdown before navigating, so it cannot show the timeout sheet over the next
     * screen. The next fragment receives isUpdate and whether the card type contains "LPC". The
     * fields are cleared only when they have been bound.
     */
    @Override
    public void onNipSaved() {
        if (timer != null) {
            timerExpired = Boolean.TRUE;
            timer.cancel();
        }
        ScreenManager.getInstance().showFragment(NipFragment.newInstance(isUpdate, card.getCardType().contains("LPC")), NipFragment.TAG);

        presenter.trackSuccess(card);


        if (pinConfirmEdit != null && pinEdit != null) {
            pinConfirmEdit.setText("");
            pinEdit.setText("");
        }
    }

    /**
     * Reached when the save request failed or its status code was not 0; see the presenter's
     * response routing.
     */
    @Override
    public void onSecurityError() {
        showErrorAlertNotification(getString(R.string.error_nip_security));
        presenter.trackSystemError(card);
    }

    /**
     * Copies the six keys this screen uses into fields and ignores any other labels in the list.
     * Integer.parseInt throws NumberFormatException if the timeout or attempts value is not an
     * integer. The countdown starts only while timerExpired is false, and its 1000 ms interval
     * matters only for onTick, which is empty.
     */
    @Override
    public void onConfigLoaded(ArrayList<NipLabel> labels) {
        for (NipLabel label : labels) {
            switch (label.getKey()) {
                case "NIP_TIMEOUT_FORM":
                    timeoutMillis = Integer.parseInt(label.getValue());
                    break;
                case "NIP_TIME_EXCEEDED_TITLE":
                    timeExceededTitle = label.getValue();
                    break;
                case "NIP_TIME_EXCEEDED_LOCK":
                    timeExceededLock = label.getValue();
                    break;
                case "NIP_BTN_BACK_TO_TOP":
                    backToTopLabel = label.getValue();
                    break;
                case "NIP_CONFIRM_ATTEMPTS":
                    maxAttempts = Integer.parseInt(label.getValue());
                    break;
                case "NIP_ATTEMPTS_TO_CONFIRM_EXCEEDED_ALERT":
                    exceededAlert = label.getValue();
                    break;
                default:
                    break;
            }
        }

        if (!timerExpired) {
            timer = new CountDownTimer(timeoutMillis, 1000) { // adjust the milli seconds here

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    cancel();
                    showNoticeSheet();
                }
            }.start();
        }
    }

    /**
     * Reads the arguments written by newInstance. The presenter is built only once per instance
     * and needs a non-null card, because it reads the card id and footer. Label loading restarts
     * on every call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            card = (CardModel) getArguments().getSerializable("CARD");
            isUpdate = getArguments().getBoolean("ARG_UPDATE");
        }
        if (presenter == null) {
            presenter = new NipCreatePresenter(this);
            presenter.setChange(isUpdate);
            presenter.setCardKey(card.getCardId());
            presenter.setCardNumber(card.getFooter());
        }
        locked = false;
        presenter.startLabelLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the layout, then binds the views before their listeners, sets up the header and
        // tracks the start event.
        rootView = inflater.inflate(R.layout.compras_nip_fragment_create_nip, container, false);
        bindViews();
        bindListeners();
        setupToolbar(true);
        presenter.trackStart(card);
        return rootView;
    }

    /**
     * Marks the timer done and stops it, so a running countdown cannot show the sheet after the
     * view is gone, and a later onConfigLoaded will not start another one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timerExpired = Boolean.TRUE;
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {

    }

    /**
     * The tab host callbacks keep no state, and no view is returned for saving.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return null;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

}
