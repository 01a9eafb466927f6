/*
 * Runs a one-time-passcode screen. It reads its settings from the launch extras, asks the
 * presenter to send a code by SMS or email, and hands the six-digit entry back to the presenter
 * for validation. The presenter answers through showOtpCodeResult and showValidationResult, which
 * turn response codes into a successful finish, an error message, a lock period or a
 * change-of-details modal. Two handlers run the screen's timers: one turns the resend button back
 * on after a delay, the other lifts the submit lock. A user-consent SMS receiver fills the input
 * from an incoming message, and for type 02-HP most steps also publish an analytics bundle about
 * the card.
 */
package mx.com.mitedor.shoppingapp.credit.view.OTP;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;

import mx.com.mitedor.atgadapterclient.dto.credit.otp.DataOtp;
import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetOtpCodeDTO;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.hub.ChangeNumberEmailModalServicesActivity;
import mx.com.mitedor.shoppingapp.utils.customviews.PinEntryEditText;

import org.apache.http.util.TextUtils;

import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.navigation2.ScreenManager;

/**
 * Implements OtpView so that the presenter built in onCreate can report send and validation
 * outcomes back to this screen.
 */
public class OtpActivity extends BaseActivity2 implements OtpView {


    /**
     * Extra keys written by launch and read back by onCreate. A key renamed on one side only makes
     * onCreate fall back to its default for that value.
     */
    static String ARG_TITLE_OTP = "ARG_TITLE_OTP";
    static String ARG_SUBTITLE_OTP = "ARG_SUBTITLE_OTP";
    static String ARG_TIME_OUT_TO_RESEND_OTP = "ARG_TIME_OUT_TO_RESEND_OTP";
    static String ARG_TIME_OUT_TO_LOCK_OTP = "ARG_TIME_OUT_TO_LOCK_OTP";
    static String ARG_MAX_RETRY_NUMBER_OTP = "ARG_MAX_RETRY_NUMBER_OTP";
    static String ARG_BY_PASS_OTP = "ARG_BY_PASS_OTP";
    static String ARG_ERROR_MESSAGE_OTP = "ARG_ERROR_MESSAGE_OTP";
    static String ARG_FINALLY_MESSAGE_OTP = "ARG_FINALLY_MESSAGE_OTP";
    static String ARG_TECHNICAL_MESSAGE_OTP = "ARG_TECHNICAL_MESSAGE_OTP";
    static String ARG_TITLE_BODY_OTP = "ARG_TITLE_BODY_OTP";
    static String ARG_MASK_BODY_OTP = "ARG_MASK_BODY_OTP";
    static String ARG_SHOW_CHANGE_OTP = "ARG_SHOW_CHANGE_OTP";
    static String ARG_TIPO_OTP = "ARG_TIPO_OTP";
    static String ARG_BODY_OTP = "ARG_BODY_OTP";
    static String ARG_CARD_ID = "ARG_CARD_ID";
    static String ARG_TITLE_MODAL_CEL = "ARG_TITLE_MODAL_CEL";
    static String ARG_SUBTITLE_MODAL_CEL = "ARG_SUBTITLE_MODAL_CEL";
    static String ARG_TITLE_MODAL_MAIL = "ARG_TITLE_MODAL_MAIL";
    static String ARG_SUBTITLE_MODAL_MAIL = "ARG_SUBTITLE_MODAL_MAIL";
    static String ARG_HAS_BOTH_VIEWS = "ARG_HAS_BOTH_VIEWS";
    static String ARG_DATA_OTP = "ARG_DATA_OTP";
    static String ARG_MAIL_VPL = "ARG_MAIL_VPL";

    /**
     * Values of the OTP type extra, always compared case-insensitively. 01-SL is used when the
     * extra is missing or empty. Only 02-HP and 04-CN use DataOtp for channel switching and the
     * change-details modal, and only 02-HP publishes analytics.
     */
    public static String OTP_TYPE_SL = "01-SL";
    public static String OTP_TYPE_CN = "04-CN";
    public static String OTP_TYPE_HP = "02-HP";

    /**
     * Created in onCreate before any listener can call it. Every send and validate request goes
     * through it.
     */
    private OtpResponseHandler presenter;

    /**
     * Response codes matched with equalsIgnoreCase against the DTO code. 200 is checked only on
     * validation and 1010 only on sending. 1008 is checked on both paths and leads to the lock.
     */
    private String successCode = "200";
    private String wrongCodeCode = "1003";
    private String blockedCode = "1005";
    private String maxAttemptsCode = "1008";
    private String changeInfoCode = "1010";


    /**
     * Read as a parcelable extra. Supplies titles, show flags and change-info texts for the phone
     * and email channels on the 02-HP and 04-CN paths.
     */
    private DataOtp dataOtp;

    private TextView titleText;
    private TextView subtitleText;
    private TextView bodyTitleText;
    private TextView bodyText;
    private TextView instructionsText;
    private TextView retryButton;
    private TextView changeButton;
    private ImageView closeButton;
    private PinEntryEditText codeInput;
    private Button finishButton;

    private String title = "";
    private String subtitle = "";
    /**
     * Defaults used when the extras leave these out. The resend delay is in seconds and the lock
     * is in minutes; both are turned into milliseconds by the timer methods.
     */
    private int resendDelaySeconds = 20;
    private int maxRetries = 5;
    private int lockMinutes = 1;
    /**
     * Number of failed validations counted locally when the server returns no code. It is reset to
     * 0 by startLockTimer and by each successful send in showOtpCodeResult.
     */
    private int retryCount = 0;
    private boolean byPass = false;
    private boolean maskBody = false;
    private boolean showChange = false;
    /**
     * False only while a lock is running. setFinishEnabled keeps the finish button disabled while
     * it is false, even when six digits are typed.
     */
    private boolean canSubmit = true;
    private String errorMessage = "";
    private String finalMessage = "";
    private String technicalMessage = "";
    private String bodyTitle = "";
    private String body = "";
    private String cardId = "";
    private CardModel cardData;
    /**
     * Phone number or email the code is sent to and shown in the body. It starts as the body extra
     * and switches to the email extra when that channel is chosen.
     */
    private String destination = "";
    private String otpType = OTP_TYPE_SL;

    /**
     * Identifier returned by the last successful send. validateOtp passes it along with the typed
     * code, and it stays "" until a send reply carries one.
     */
    private String identifier = "";
    String email = "";

    String phoneModalTitle = "";
    String phoneModalSubtitle = "";
    String emailModalTitle = "";
    String emailModalSubtitle = "";
    Boolean hasBothViews = false;
    /**
     * With hasBothViews set, usePhone starts true. The first tap on the change button flips it to
     * false, which makes requestOtp use the email request.
     */
    Boolean usePhone = true;

    /**
     * Built on the main thread when the activity is created, so posted runnables already run
     * there. The runOnUiThread inside them then runs its body at once.
     */
    private Handler handler = new Handler();
    /**
     * Turns the resend button back on. It is posted by both the resend timer and the lock timer,
     * which share this handler so either can cancel a pending one.
     */
    private Runnable enableRetryRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    retryButton.setEnabled(true);
                    retryButton.setAlpha(1f);
                    retryButton.setTextColor( getResources().getColor(R.color.colorPrimary));
                }
            });
        }
    };
    private Handler lockHandler = new Handler();
    /**
     * Ends a lock. The finish button comes back only if the input already holds exactly six
     * characters, since setFinishEnabled also checks canSubmit, which is now true again.
     */
    private Runnable unlockRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    canSubmit = true;
                    setFinishEnabled(codeInput.getText().length() == 6);
                }
            });
        }
    };

    /**
     * Handles the SMS User Consent broadcast. Status code 0 is success, and the consent intent is
     * then started with request code 2, so the approved message arrives in onActivityResult. If no
     * activity can handle the intent, the message is skipped.
     */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status.getStatusCode() == 0) {
                    Intent consentIntent = (Intent) extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    try {
                        startActivityForResult(consentIntent, 2);
                    } catch (ActivityNotFoundException e) {
                        // Ignored
                    }
                }
            }
        }
    };

    /**
     * Starts listening for a consent message from any sender, because the sender argument is null.
     * The receiver is registered with SmsRetriever.SEND_PERMISSION so that only senders holding
     * that permission can deliver the broadcast. onActivityResult calls this again after each
     * handled message so later codes can also be caught.
     */
    private void startSmsRetriever() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsUserConsent(null);
        task.addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
            }
        });
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
    }

    /**
     * Clearing the input makes the TextWatcher see length 0, which disables the finish button
     * until six digits are typed again.
     */
    private void showInvalidCodeError() {
        showErrorAlertNotification(errorMessage);
        codeInput.setText("");
    }

    /**
     * Closes through the activity returned by the session's getRemoteConfig() rather than calling
     * finish on this instance directly, and plays the slide-down exit animation.
     */
    private View.OnClickListener createCloseListener() {
        View.OnClickListener listener = null;
        listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                   AppSession.getInstance().getRemoteConfig().finish();
                           AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
            }
        };
        return listener;
    }

    /**
     * Shows the final message and then starts the lock. Called from both the validation and
     * request paths whenever the attempt limit or a blocking code is reached.
     */
    private void showLockedMessage() {
        showErrorAlertNotification(finalMessage);
        startLockTimer();
    }

    /**
     * Resets the local failure count, blocks submission and the resend button, and clears the
     * input. Both are released after the same lock time; with lockMinutes = 1 that is 60,000 ms.
     */
    private void startLockTimer() {
        retryCount = 0;
        canSubmit = false;
        setFinishEnabled(false);

        // The 60L and 1000L literals make the product a long, so a large minute count cannot
        // overflow an int.
        long lockMillis = lockMinutes * 60L * 1000L;
        retryButton.setEnabled(false);
        retryButton.setTextColor(getResources().getColor(R.color.gray3));
        retryButton.setAlpha(0.6f);
        codeInput.setText("");

        // Drops any pending resend re-enable so that a shorter resend timer already running cannot
        // turn the button back on before the lock ends.
        handler.removeCallbacks(enableRetryRunnable);
        lockHandler.postDelayed(unlockRunnable, lockMillis);
        handler.postDelayed(enableRetryRunnable, lockMillis);
    }

    /**
     * Greys out the resend button for resendDelaySeconds; the default of 20 gives 20,000 ms.
     * Unlike the lock, it leaves canSubmit untouched, so a new code can be entered at once.
     */
    private void startResendTimer() {
        long resendMillis = resendDelaySeconds * 1000L;
        retryButton.setEnabled(false);
        retryButton.setTextColor(getResources().getColor(R.color.gray3));
        retryButton.setAlpha(0.6f);
        codeInput.setText("");

        // Cancelling first keeps only one pending re-enable, so the delay always counts from the
        // latest send.
        handler.removeCallbacks(enableRetryRunnable);
        handler.postDelayed(enableRetryRunnable, resendMillis);
    }

    /**
     * The enabled look and click state depend on both the caller's flag and canSubmit. Either one
     * being false gives the disabled colour.
     */
    private void setFinishEnabled(boolean enabled) {
        if (enabled && canSubmit) {
            finishButton.setEnabled(true);
            finishButton.setBackgroundResource(R.color.rosaLiverpool);
        } else {
            finishButton.setEnabled(false);
            finishButton.setBackgroundResource(R.color.rosaLiverpoolDisable);
        }
    }

    /**
     * Fills the texts from the current destination and channel. It is called from onCreate and
     * again after switching to email, so it must run after destination and usePhone are set.
     */
    private void populateViews() {
        titleText.setText(title);
        // The subtitle's {{channel}} placeholder is chosen from the destination, so it changes to
        // the email wording when the destination switches.
        subtitleText.setText(buildChannelMessage(subtitle, destination));
        bodyTitleText.setText(bodyTitle);
        // For 02-HP and 04-CN the destination is shown as is. Other types go through
        // formatDestination, which masks only when maskBody is set.
        if(otpType.equalsIgnoreCase(OTP_TYPE_HP) || otpType.equalsIgnoreCase(OTP_TYPE_CN)) {
             bodyText.setText(destination);
        } else {
            bodyText.setText(formatDestination(destination, maskBody));
        }
        // For 02-HP the body title extra is replaced by the title of the channel in use from
        // DataOtp.
        if(otpType.equalsIgnoreCase(OTP_TYPE_HP)) {
            if(usePhone){
                bodyTitleText.setText(dataOtp.getPhoneNumber().getTitle());
            }else {
                bodyTitleText.setText(dataOtp.getEmail().getTitle());
            }
        }
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters enable submission and hide the keyboard. Any other
                // length, including after a clear, disables it.
                setFinishEnabled(s.length() == 6);
                if(s.length() == 6) {
                    hideKeyboard();
                }
            }
        });
    }

    /**
     * Emails are returned unchanged even when masking is asked for; other values go through
     * maskText. With masking on, 5512345678 becomes ********78.
     */
    private String formatDestination(String value, boolean masked) {
        if (!masked) return value;
        if (isValidEmail(value)) {
            return identity(value);
        } else {
            return maskText(value);
        }
    }

    private String identity(String value) { return value; }
    private void showTechnicalError() {
        showErrorAlertNotification(technicalMessage);
    }
    /**
     * Null or empty input is rejected before the platform email pattern is applied to the whole
     * value.
     */
    private boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Packs every setting into extras for onCreate and starts the screen from the given fragment.
     * Using the OTP destination ordinal as the request code sends the result back to that
     * fragment.
     */
    public static void launch(BaseFragment2 invoker,
                              Activity activity,
                              String title,
                              String subtitle,
                              int resendDelaySeconds,
                              int maxRetries,
                              int lockMinutes,
                              boolean byPass,
                              String errorMessage,
                              String finallyMessage,
                              String technicalMessage,
                              String bodyTitle,
                              boolean maskBody,
                              boolean showChange,
                              String tipoOtp,
                              String body,
                              String cardId,
                              String titleModalCel,
                              String subtitleModalCel,
                              String titleModalMail,
                              String subtitleModalMail,
                              Boolean hasBothViews,
                              DataOtp dataOtp,
                              String email,
                              CardModel modelo
    ) {


        Intent intent = new Intent(activity, OtpActivity.class);
        intent.putExtra(ARG_TITLE_OTP, title);
        intent.putExtra(ARG_SUBTITLE_OTP, subtitle);
        intent.putExtra(ARG_TIME_OUT_TO_RESEND_OTP, resendDelaySeconds);
        intent.putExtra(ARG_MAX_RETRY_NUMBER_OTP, maxRetries);
        intent.putExtra(ARG_TIME_OUT_TO_LOCK_OTP, lockMinutes);
        intent.putExtra(ARG_BY_PASS_OTP, byPass);
        intent.putExtra(ARG_ERROR_MESSAGE_OTP, errorMessage);
        intent.putExtra(ARG_FINALLY_MESSAGE_OTP, finallyMessage);
        intent.putExtra(ARG_TECHNICAL_MESSAGE_OTP, technicalMessage);
        intent.putExtra(ARG_TITLE_BODY_OTP, bodyTitle);
        intent.putExtra(ARG_MASK_BODY_OTP, maskBody);
        intent.putExtra(ARG_SHOW_CHANGE_OTP, showChange);
        intent.putExtra(ARG_TIPO_OTP, tipoOtp);
        intent.putExtra(ARG_BODY_OTP, body);
        intent.putExtra(ARG_CARD_ID, cardId);
        intent.putExtra(ARG_TITLE_MODAL_CEL, titleModalCel);
        intent.putExtra(ARG_SUBTITLE_MODAL_CEL, subtitleModalCel);
        intent.putExtra(ARG_TITLE_MODAL_MAIL, titleModalMail);
        intent.putExtra(ARG_SUBTITLE_MODAL_MAIL, subtitleModalMail);
        intent.putExtra(ARG_HAS_BOTH_VIEWS, hasBothViews);
        intent.putExtra(ARG_DATA_OTP, dataOtp);
        intent.putExtra(ARG_MAIL_VPL, email);

        // The card model travels in a nested bundle under "MODELO" with key "CARD", which is the
        // layout onCreate unpacks. With no model the key is left out and cardData stays null.
        if(modelo!=null){
            Bundle tuBundle=new Bundle();
            tuBundle.putParcelable("CARD",modelo);
            intent.putExtra("MODELO",tuBundle);
        }

        invoker.startActivityForResult(intent, ScreenManager.Destination.OTP.ordinal());
        // The enter animation is applied to the activity held by the session's getRemoteConfig(),
        // not to the activity argument.
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);

    }

    /**
     * Splits on whitespace, strips commas and periods, and returns the first token that is exactly
     * six digits. For example "Code: 123456." yields "123456". If no token matches, "" is returned
     * and the input ends up empty.
     */
    private String extractOtpFromSms(String sms) {
        String[] words = sms.split("\\s+");
        for (String w : words) {
            w = w.replace(",", "").replace(".", "");
            if (w.length() == 6 && w.matches("[0-9]+")) {
                return w;
            }
        }
        return "";
    }

    /**
     * Result of a send request. A false flag shows the technical message. Code 1008 starts the
     * lock, code 1010 opens the change-details modal with request code 3, and any other code
     * counts as a successful send.
     */
    @Override
    public void showOtpCodeResult(boolean shouldNavigate, GetOtpCodeDTO otpDto) {
        if (shouldNavigate) {
            // The null-safe isEmpty check lets a reply without a code skip the comparisons and
            // reach the success branch.
            if (!TextUtils.isEmpty(otpDto.getCode()) && otpDto.getCode().equalsIgnoreCase(maxAttemptsCode)) {
                showLockedMessage();
            } else {
                if (!TextUtils.isEmpty(otpDto.getCode()) && otpDto.getCode().equalsIgnoreCase(changeInfoCode)) {
                    new ChangeNumberEmailModalServicesActivity();
                    Intent intent = new Intent(
                            AppSession.getInstance().getRemoteConfig(), ChangeNumberEmailModalServicesActivity.class);
                    intent.putExtra("titleModal", "No puedes autenticarte");
                    intent.putExtra("subtitleModal", "Si tus datos no son correctos y no puedes autenticarte:");
                    Bundle tuBundle = new Bundle();
                    tuBundle.putParcelable("CARD", cardData);
                    intent.putExtra("MODELO", tuBundle);
                    startActivityForResult(intent, 3);
                    overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                } else {
                    // A successful send starts a new attempt cycle: the failure count resets, the
                    // identifier for validation is stored and the resend delay starts.
                    retryCount = 0;
                    // A reply without data or with an empty identifier leaves identifier as "",
                    // which is what validateOtp then receives.
                    identifier = (otpDto.getData() != null && !TextUtils.isEmpty(otpDto.getData().getIdentifier()) ? otpDto.getData().getIdentifier() : "");
                    startResendTimer();
                }
            }
        } else {
            showTechnicalError();
        }
    }

    /**
     * Validation result. Code 200 finishes with success. Any other non-null code is mapped by
     * value to a lock or an invalid-code message. A null DTO or null code falls through to
     * counting failures locally against maxRetries.
     */
    @Override
    public void showValidationResult(GetOtpCodeDTO validateOtpDTO) {
        if (validateOtpDTO != null && successCode.equalsIgnoreCase(validateOtpDTO.getCode())) {
            finishWithSuccess();
        } else {
            if (validateOtpDTO != null && validateOtpDTO.getCode() != null ) {
                if (validateOtpDTO.getCode().equalsIgnoreCase(maxAttemptsCode)) {

                    if(otpType.equalsIgnoreCase(OTP_TYPE_HP)) {

                        String last4Digits = "";
                        // The last four characters are sent for subtitles of at least four
                        // characters. A shorter subtitle gives "".
                        if(cardData.getSubtitle().length() >= 4 ) {
                            String data = cardData.getSubtitle();
                            last4Digits = data.substring(data.length() -4);
                        }

                        // Analytics event for 02-HP; the bundles built below follow the same
                        // layout. The flag is "c" when CreditHelper reports a pending state and
                        // "x" otherwise.
                        Bundle bundleA = new Bundle();
                        bundleA.putString("screenName", "OTPScreen");
                        bundleA.putString("step", "Ingreso OTP");
                        bundleA.putString("status", "Error ingreso codigo");
                        bundleA.putString("mensajeError", finalMessage);
                        bundleA.putString("codStatus", maxAttemptsCode);
                        bundleA.putString("tarjetaTitular", cardData.getPromoCode());
                        bundleA.putString("ult4Dig", last4Digits);
                        bundleA.putString("tarjetaTipo", cardData.getCardType());
                        if(CreditHelper.getInstance().isPending())
                            bundleA.putString("flag","c");
                        else
                            bundleA.putString("flag","x");
                        LiverpoolAnalytics.publish("hub_de_pagos", bundleA, ShoppingAppApplication.getAppContext());
                    }

                    // The server says the attempts are used up. The lock also resets the local
                    // count to 0.
                    showLockedMessage();
                } else if (validateOtpDTO.getCode().equalsIgnoreCase(wrongCodeCode)) {
                    // Wrong code: only the input is cleared and the error shown. The local
                    // retryCount is not changed on this path.
                    if(otpType.equalsIgnoreCase(OTP_TYPE_HP)) {

                        String last4Digits = "";
                        if(cardData.getSubtitle().length() >= 4 ) {
                            String data = cardData.getSubtitle();
                            last4Digits = data.substring(data.length() -4);
                        }

                        Bundle bundleA = new Bundle();
                        bundleA.putString("screenName", "OTPScreen");
                        bundleA.putString("step", "Ingreso OTP");
                        bundleA.putString("status", "Error ingreso codigo");
                        bundleA.putString("mensajeError", errorMessage);
                        bundleA.putString("codStatus", wrongCodeCode);
                        bundleA.putString("tarjetaTitular", cardData.getPromoCode());
                        bundleA.putString("ult4Dig", last4Digits);
                        bundleA.putString("tarjetaTipo", cardData.getCardType());
                        if(CreditHelper.getInstance().isPending())
                            bundleA.putString("flag","c");
                        else
                            bundleA.putString("flag","x");
                        LiverpoolAnalytics.publish("hub_de_pagos", bundleA, ShoppingAppApplication.getAppContext());
                    }
                    showInvalidCodeError();
                } else if (validateOtpDTO.getCode().equalsIgnoreCase(blockedCode)) {

                    // Blocked is handled like the attempt limit: final message in analytics, then
                    // the lock.
                    if(otpType.equalsIgnoreCase(OTP_TYPE_HP)) {

                        String last4Digits = "";
                        if(cardData.getSubtitle().length() >= 4 ) {
                            String data = cardData.getSubtitle();
                            last4Digits = data.substring(data.length() -4);
                        }

                        Bundle bundleA = new Bundle();
                        bundleA.putString("screenName", "OTPScreen");
                        bundleA.putString("step", "Ingreso OTP");
                        bundleA.putString("status", "Error ingreso codigo");
                        bundleA.putString("mensajeError", finalMessage);
                        bundleA.putString("codStatus", blockedCode);
                        bundleA.putString("tarjetaTitular", cardData.getPromoCode());
                        bundleA.putString("ult4Dig", last4Digits);
                        bundleA.putString("tarjetaTipo", cardData.getCardType());
                        if(CreditHelper.getInstance().isPending())
                            bundleA.putString("flag","c");
                        else
                            bundleA.putString("flag","x");
                        LiverpoolAnalytics.publish("hub_de_pagos", bundleA, ShoppingAppApplication.getAppContext());
                    }

                    showLockedMessage();
                } else {

                    // Any other server code is treated as an invalid entry without a lock. The
                    // analytics carry the final message and an empty status code.
                    if(otpType.equalsIgnoreCase(OTP_TYPE_HP)) {

                        String last4Digits = "";
                        if(cardData.getSubtitle().length() >= 4 ) {
                            String data = cardData.getSubtitle();
                            last4Digits = data.substring(data.length() -4);
                        }

                        Bundle bundleA = new Bundle();
                        bundleA.putString("screenName", "OTPScreen");
                        bundleA.putString("step", "Ingreso OTP");
                        bundleA.putString("status", "Error ingreso codigo");
                        bundleA.putString("mensajeError", finalMessage);
                        bundleA.putString("codStatus", "");
                        bundleA.putString("tarjetaTitular", cardData.getPromoCode());
                        bundleA.putString("ult4Dig", last4Digits);
                        bundleA.putString("tarjetaTipo", cardData.getCardType());
                        if(CreditHelper.getInstance().isPending())
                            bundleA.putString("flag","c");
                        else
                            bundleA.putString("flag","x");
                        LiverpoolAnalytics.publish("hub_de_pagos", bundleA, ShoppingAppApplication.getAppContext());
                    }
                    showInvalidCodeError();
                }
            } else {
                // Counting without a server code. With maxRetries = 5, the first four failures
                // move retryCount from 0 to 4, and the fifth sees 4 >= 4 and locks, so five
                // failures in a row trigger the lock.
                if (retryCount >= (maxRetries - 1)) {
                    // The lock runs before the analytics are published, so the event is sent even
                    // though the screen is already locked.
                    showLockedMessage();
                    if(otpType.equalsIgnoreCase(OTP_TYPE_HP)) {

                        String last4Digits = "";
                        if(cardData.getSubtitle().length() >= 4 ) {
                            String data = cardData.getSubtitle();
                            last4Digits = data.substring(data.length() -4);
                        }

                        Bundle bundleA = new Bundle();
                        bundleA.putString("screenName", "OTPScreen");
                        bundleA.putString("step", "Ingreso OTP");
                        bundleA.putString("status", "Error ingreso codigo");
                        bundleA.putString("mensajeError", finalMessage);
                        bundleA.putString("codStatus", "");
                        bundleA.putString("tarjetaTitular", cardData.getPromoCode());
                        bundleA.putString("ult4Dig", last4Digits);
                        bundleA.putString("tarjetaTipo", cardData.getCardType());
                        if(CreditHelper.getInstance().isPending())
                            bundleA.putString("flag","c");
                        else
                            bundleA.putString("flag","x");
                        LiverpoolAnalytics.publish("hub_de_pagos", bundleA, ShoppingAppApplication.getAppContext());
                    }
                } else {
                    // Counted before the message so that the next failure sees the updated value.
                    retryCount++;
                    showInvalidCodeError();
                    if(otpType.equalsIgnoreCase(OTP_TYPE_HP)) {

                        String last4Digits = "";
                        if(cardData.getSubtitle().length() >= 4 ) {
                            String data = cardData.getSubtitle();
                            last4Digits = data.substring(data.length() -4);
                        }

                        Bundle bundleA = new Bundle();
                        bundleA.putString("screenName", "OTPScreen");
                        bundleA.putString("step", "Ingreso OTP");
                        bundleA.putString("status", "Error ingreso codigo");
                        bundleA.putString("mensajeError", errorMessage);
                        bundleA.putString("codStatus", "");
                        bundleA.putString("tarjetaTitular", cardData.getPromoCode());
                        bundleA.putString("ult4Dig", last4Digits);
                        bundleA.putString("tarjetaTipo", cardData.getCardType());
                        if(CreditHelper.getInstance().isPending())
                            bundleA.putString("flag","c");
                        else
                            bundleA.putString("flag","x");
                        LiverpoolAnalytics.publish("hub_de_pagos", bundleA, ShoppingAppApplication.getAppContext());
                    }
                }
            }
        }
    }


    /**
     * Devuelve RESULT_OK y cierra la pantalla actual.
     */
    public void finishWithSuccess() {
        // The result is set on this instance with an empty extras bundle, while finish and the
        // exit animation go through the activity returned by getRemoteConfig().
        Bundle tuBundle = new Bundle();
        Intent intent = new Intent();
        intent.putExtras(tuBundle);
        setResult(RESULT_OK, intent);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }


    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        // With no focused view there is no window token to use, so the keyboard is left alone.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void hideProgressDialog() {
        // Loading is shown and hidden through the ScreenManager singleton, not through a dialog
        // owned by this activity.
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void bagAnimationUpdate() {

    }

    /**
     * Request code 2 is the SMS consent screen and 3 is the change-details modal. Other request
     * codes, and result codes not listed here, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The approved message text is parsed for a six-digit token. Setting it on the
                // input fires the TextWatcher, which enables finish when six digits are found.
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                String otp = extractOtpFromSms(message);
                codeInput.setText(otp);
                // Listening starts again so that a resent code can also be read.
                startSmsRetriever();
            }
        }else if(requestCode == 3) {// MODAL para CAMBIAR DATOS
            if (resultCode == Activity.RESULT_OK){
                // The modal confirmed a change: the caller receives result 99 with no data, and
                // this screen closes.
                setResult(99, null);
                finish();
                overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
            }else if(resultCode == 1) {
                finish();
                overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
            }
        }


    }

    /**
     * The order matters: the extras are read, the views bound and the listeners set, then the
     * destination is resolved before populateViews and requestOtp use it. The finish button is
     * disabled last, until six digits are typed.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        presenter = new OtpResponseHandler(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Each string extra falls back to "" when the key is missing or its value is null or
            // empty.
            title = getIntent().getExtras().containsKey(ARG_TITLE_OTP) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_TITLE_OTP)) ? getIntent().getExtras().getString(ARG_TITLE_OTP) : "";
            subtitle = getIntent().getExtras().containsKey(ARG_SUBTITLE_OTP) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_SUBTITLE_OTP)) ? getIntent().getExtras().getString(ARG_SUBTITLE_OTP) : "";
            resendDelaySeconds = getIntent().getExtras().containsKey(ARG_TIME_OUT_TO_RESEND_OTP) ? getIntent().getExtras().getInt(ARG_TIME_OUT_TO_RESEND_OTP, 20) : 20;
            maxRetries = getIntent().getExtras().containsKey(ARG_MAX_RETRY_NUMBER_OTP) ? getIntent().getExtras().getInt(ARG_MAX_RETRY_NUMBER_OTP, 5) : 5;
            // The one-minute default applies only when the key is absent. A present key is read
            // without a fallback value.
            lockMinutes = getIntent().getExtras().containsKey(ARG_TIME_OUT_TO_LOCK_OTP) ? getIntent().getExtras().getInt(ARG_TIME_OUT_TO_LOCK_OTP) : 1;
            byPass = getIntent().getExtras().containsKey(ARG_BY_PASS_OTP) && getIntent().getExtras().getBoolean(ARG_BY_PASS_OTP, false);
            errorMessage = getIntent().getExtras().containsKey(ARG_ERROR_MESSAGE_OTP) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_ERROR_MESSAGE_OTP)) ? getIntent().getExtras().getString(ARG_ERROR_MESSAGE_OTP) : "";
            finalMessage = getIntent().getExtras().containsKey(ARG_FINALLY_MESSAGE_OTP) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_FINALLY_MESSAGE_OTP)) ? getIntent().getExtras().getString(ARG_FINALLY_MESSAGE_OTP) : "";
            technicalMessage = getIntent().getExtras().containsKey(ARG_TECHNICAL_MESSAGE_OTP) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_TECHNICAL_MESSAGE_OTP)) ? getIntent().getExtras().getString(ARG_TECHNICAL_MESSAGE_OTP) : "";
            bodyTitle = getIntent().getExtras().containsKey(ARG_TITLE_BODY_OTP) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_TITLE_BODY_OTP)) ? getIntent().getExtras().getString(ARG_TITLE_BODY_OTP) : "";
            maskBody = getIntent().getExtras().containsKey(ARG_MASK_BODY_OTP) && getIntent().getExtras().getBoolean(ARG_MASK_BODY_OTP, false);
            showChange = getIntent().getExtras().containsKey(ARG_SHOW_CHANGE_OTP) && getIntent().getExtras().getBoolean(ARG_SHOW_CHANGE_OTP, false);
            // A missing or empty type falls back to 01-SL, which takes the plain phone path
            // everywhere.
            otpType = getIntent().getExtras().containsKey(ARG_TIPO_OTP) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_TIPO_OTP)) ? getIntent().getExtras().getString(ARG_TIPO_OTP) : OTP_TYPE_SL;
            body = getIntent().getExtras().containsKey(ARG_BODY_OTP) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_BODY_OTP)) ? getIntent().getExtras().getString(ARG_BODY_OTP) : "";
            email = getIntent().getExtras().containsKey(ARG_MAIL_VPL) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_MAIL_VPL)) ? getIntent().getExtras().getString(ARG_MAIL_VPL) : "";
            cardId = getIntent().getExtras().containsKey(ARG_CARD_ID) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_CARD_ID)) ? getIntent().getExtras().getString(ARG_CARD_ID) : "";
            phoneModalTitle = getIntent().getExtras().containsKey(ARG_TITLE_MODAL_CEL) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_TITLE_MODAL_CEL)) ? getIntent().getExtras().getString(ARG_TITLE_MODAL_CEL) : "";
            phoneModalSubtitle = getIntent().getExtras().containsKey(ARG_SUBTITLE_MODAL_CEL) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_SUBTITLE_MODAL_CEL)) ? getIntent().getExtras().getString(ARG_SUBTITLE_MODAL_CEL) : "";
            emailModalTitle = getIntent().getExtras().containsKey(ARG_TITLE_MODAL_MAIL) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_TITLE_MODAL_MAIL)) ? getIntent().getExtras().getString(ARG_TITLE_MODAL_MAIL) : "";
            emailModalSubtitle = getIntent().getExtras().containsKey(ARG_SUBTITLE_MODAL_MAIL) && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_SUBTITLE_MODAL_MAIL)) ? getIntent().getExtras().getString(ARG_SUBTITLE_MODAL_MAIL) : "";
            // Read without containsKey; getBoolean returns false when the key is absent.
            hasBothViews = getIntent().getExtras().getBoolean(ARG_HAS_BOTH_VIEWS,false);
            dataOtp = (DataOtp) getIntent().getExtras().getParcelable(ARG_DATA_OTP);
            // cardData is set only when launch received a card model. The 02-HP analytics read its
            // subtitle, promo code and card type.
            if (getIntent().hasExtra("MODELO")) {
                Bundle mBundle = getIntent().getBundleExtra("MODELO");
                cardData=mBundle.getParcelable("CARD");
            }
        }

        titleText = findViewById(R.id.text_title_otp);
        subtitleText = findViewById(R.id.text_subtitle_otp);
        bodyTitleText = findViewById(R.id.text_body_titulo_otp);
        bodyText = findViewById(R.id.text_body_otp);
        instructionsText = findViewById(R.id.text_instructions_otp);
        retryButton = findViewById(R.id.btn_retry_send_sms);
        changeButton = findViewById(R.id.change_body_otp);
        // Adds the underline flag to the existing paint flags instead of replacing them, so the
        // link-style text keeps its other settings.
        changeButton.setPaintFlags(changeButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        codeInput = findViewById(R.id.edit_ok);

        closeButton = findViewById(R.id.image_close_modal_pdp_promotions);
        closeButton.setOnClickListener(createCloseListener());
        finishButton = findViewById(R.id.button_finish_enroll);

        // 02-HP always shows the change button. Other types show it only when the show-change
        // extra is true.
        if(otpType.equalsIgnoreCase(OTP_TYPE_HP)) {
            changeButton.setVisibility(View.VISIBLE);
        } else {
            changeButton.setVisibility(showChange ? View.VISIBLE : View.GONE);
        }
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is checked again at click time. A tap without six characters shows
                // the error message through the session's getRemoteConfig() activity.
                if (!TextUtils.isEmpty(codeInput.getText().toString()) && codeInput.getText().toString().length() == 6) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends the typed code with the identifier from the last successful
                            // send and the current type. The reply comes back through
                            // showValidationResult.
                            presenter.validateOtp(codeInput.getText().toString(), identifier, otpType);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(errorMessage);
                        }
                    });
                }

            }
        });

        // Asks for a new code. For 02-HP this publishes a "send again" analytics event on top of
        // the event that requestOtp itself publishes, so two events are sent per tap.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestOtp();
                        if (otpType.equalsIgnoreCase(OTP_TYPE_HP)) {

                            String last4Digits = "";
                            if(cardData.getSubtitle().length() >= 4 ) {
                                String data = cardData.getSubtitle();
                                last4Digits = data.substring(data.length() -4);
                            }
                            //analytics
                            Bundle bundleA = new Bundle();
                            bundleA.putString("screenName", "OTPScreen");
                            bundleA.putString("step", "Ingreso OTP");
                            bundleA.putString("option", "Enviar nuevamente");
                            bundleA.putString("tarjetaTitular", cardData.getPromoCode());
                            bundleA.putString("ult4Dig", last4Digits);
                            bundleA.putString("tarjetaTipo", cardData.getCardType());
                            if(CreditHelper.getInstance().isPending())
                                bundleA.putString("flag","c");
                            else
                                bundleA.putString("flag","x");
                            LiverpoolAnalytics.publish("hub_de_pagos", bundleA, ShoppingAppApplication.getAppContext());
                        }
                    }
                });
            }
        });

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 02-HP and 04-CN use DataOtp texts and may switch channels. Other types open the
                // modal with fixed texts.
                if(otpType.equalsIgnoreCase(OTP_TYPE_HP) || otpType.equalsIgnoreCase(OTP_TYPE_CN)) {
                    String modalTitle = "";
                    String modalSubtitle = "";
                    if (hasBothViews) {
                        // Each tap on this branch lowers retryCount by one before anything else.
                        // From 0 it becomes -1, which leaves one more failure before requestOtp's
                        // limit check.
                        retryCount = retryCount - 1;
                        if (usePhone){
                            // The first tap with both channels available switches to email in
                            // place. It relabels the button, refreshes the texts, asks for a new
                            // code and returns before any modal opens.
                            usePhone = false;
                            destination = email;
                            changeButton.setText("¿No puedes autenticarte?");
                            populateViews();
                            requestOtp();
                            setFinishEnabled(false);
                            return;
                        } else {
                            // A later tap, already on email, opens the modal with the email
                            // change-info title and message.
                            modalTitle = dataOtp.getEmail().getChangeInfo().getModalTitle();
                            modalSubtitle = dataOtp.getEmail().getChangeInfo().getModalMessage();
                        }
                    } else {
                        // With one channel, email wins when it is shown and the address is valid;
                        // otherwise the phone is used if it is shown and the body is non-empty. If
                        // neither applies, the modal opens with empty texts.
                        if (dataOtp.getEmail().isShow() && isValidEmail(email)) {
                            usePhone = false;
                            modalTitle = dataOtp.getEmail().getChangeInfo().getLabel();
                            modalSubtitle = dataOtp.getEmail().getChangeInfo().getModalMessage();
                        } else if(dataOtp.getPhoneNumber().isShow() && !TextUtils.isEmpty(body)) {
                            usePhone = true;
                            modalTitle = dataOtp.getPhoneNumber().getChangeInfo().getLabel();
                            modalSubtitle = dataOtp.getPhoneNumber().getChangeInfo().getModalMessage();
                        }
                    }
                    new ChangeNumberEmailModalServicesActivity();
                    Intent intent = new Intent(
                            AppSession.getInstance().getRemoteConfig(), ChangeNumberEmailModalServicesActivity.class);
                    intent.putExtra("titleModal", modalTitle);
                    intent.putExtra("subtitleModal", modalSubtitle);
                    Bundle tuBundle = new Bundle();
                    tuBundle.putParcelable("CARD", cardData);
                    intent.putExtra("MODELO", tuBundle);
                    // Launched from the session's getRemoteConfig() activity with request code 3,
                    // the code that onActivityResult handles for this modal.
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, 3);
                    AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                } else {
                    // Other types open the modal with fixed texts and no card bundle.
                    new ChangeNumberEmailModalServicesActivity();
                    Intent intent = new Intent(
                            AppSession.getInstance().getRemoteConfig(), ChangeNumberEmailModalServicesActivity.class);
                    intent.putExtra("titleModal", "No puedes autenticarte");
                    intent.putExtra("subtitleModal", "Si tus datos no son correctos y no puedes autenticarte:");
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, 3);
                    AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);

                }
            }
        });
         // The body extra is the default destination. The branch below may replace it with the
         // email.
         destination = body;

        // Chooses the initial channel and button label: both channels start on the phone, then the
        // phone if it is shown and non-empty, then the email if it is shown and non-empty.
        if(otpType.equalsIgnoreCase(OTP_TYPE_HP) || otpType.equalsIgnoreCase(OTP_TYPE_CN)) {
            if(hasBothViews){
                changeButton.setText("Autenticarte por correo electrónico");
                destination = body;
                usePhone = true;
            } else if(dataOtp.getPhoneNumber().isShow() && !TextUtils.isEmpty(body)){
                changeButton.setText("¿Tu número cambio?");
                destination = body;
                usePhone = true;
            } else if(dataOtp.getEmail().isShow() && !TextUtils.isEmpty(email)) {
                changeButton.setText("¿Tu correo cambio?");
                destination = email;
            }
        } else {
            usePhone=true;
        }
        // The receiver is registered before the first code is requested, so the SMS for this first
        // request can be caught.
        startSmsRetriever();
        populateViews();
        requestOtp();
        setFinishEnabled(false);
    }

    /**
     * Cancels both timers so neither touches views after destruction. Exceptions from
     * unregistering the receiver are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        lockHandler.removeCallbacks(unlockRunnable);
        try {
            unregisterReceiver(smsReceiver);
            handler.removeCallbacks(enableRetryRunnable);
        } catch (Exception ignore) { }
    }

    /**
     * Asks for a code on the current channel unless the local limit is reached, in which case it
     * locks instead. For 02-HP it then publishes which channel was used.
     */
    private void requestOtp() {
        String serviceType = "";

        // With maxRetries = 5, a retryCount of 4 or more shows the lock here instead of sending.
        if (retryCount >= (maxRetries - 1)) {
            showLockedMessage();
        } else {
            if(otpType.equalsIgnoreCase(OTP_TYPE_HP)) {
                if(usePhone){
                    presenter.requestOtpByPhone(cardId, destination,otpType);
                    serviceType = getResources().getString(R.string.code_send_phone);
                }else {
                    // The email request passes an empty destination and sends the email as a
                    // separate argument.
                    presenter.requestOtpCode(cardId, "", otpType, email);
                    serviceType = getResources().getString(R.string.code_send_mail);
                }
            } else {
                presenter.requestOtpByPhone(cardId, destination,otpType);
                serviceType = getResources().getString(R.string.code_send_phone);
            }
        }
        // The event is published even when the lock branch ran. In that case serviceType is still
        // "" and the option is sent empty.
        if(otpType.equalsIgnoreCase(OTP_TYPE_HP)) {

            String last4Digits = "";
            if(cardData.getSubtitle().length() >= 4 ) {
                String data = cardData.getSubtitle();
                last4Digits = data.substring(data.length() -4);
            }
            //analytics
            Bundle bundle = new Bundle();
            bundle.putString("screenName", "OTPScreen");
            bundle.putString("step", "Ingreso OTP");
            bundle.putString("option", serviceType);
            bundle.putString("tarjetaTitular", cardData.getPromoCode());
            bundle.putString("ult4Dig", last4Digits);
            bundle.putString("tarjetaTipo", cardData.getCardType());
            if(CreditHelper.getInstance().isPending())
                bundle.putString("flag","c");
            else
                bundle.putString("flag","x");
            LiverpoolAnalytics.publish("hub_de_pagos", bundle, ShoppingAppApplication.getAppContext());
        }
    }

    /**
     * Fills the {{channel}} placeholder from the destination: a destination with "@" gets the
     * email wording, anything else the SMS wording. For example "Sent by {{channel}}" with a phone
     * number becomes "Sent by SMS".
     */
    private String buildChannelMessage(String up, String destination) {
        if (destination.contains("@")) {
            return up.replace("{{channel}}", "correo electrónico");
        } else {
            return up.replace("{{channel}}", "SMS");
        }
    }

    /**
     * Replaces every character except the last two with "*". For example 5512345678 becomes
     * ********78. Values of two characters or fewer come back unchanged.
     */
    private String maskText(String destination) {
        StringBuilder masked = new StringBuilder("");
        int len = destination.length();
        for (int i = 0; i < len; i++) {
            char currentDigit = destination.charAt(i);
            masked.append(i < destination.length() - 2 ? "*" : currentDigit);
        }
        return masked.toString();
    }


    @Override
    public void showProgressDialog(@Nullable String msg) {


        // Falls back to the standard loading text when msg is null or empty, then shows it through
        // ScreenManager in the fragment_container view.
        String message = android.text.TextUtils.isEmpty(msg) ? getString(R.string.loading_doting) : msg;
        ScreenManager.getInstance().showMessageDialog(message, R.id.fragment_container);
    }

}
