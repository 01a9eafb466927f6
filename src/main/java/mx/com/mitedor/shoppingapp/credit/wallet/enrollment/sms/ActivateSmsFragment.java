/*
 * Runs the final step of adding a credit card to the wallet. The user enters a six-digit SMS code,
 * and the presenter uses it to finish enrollment. The SMS User Consent API can fill the code in
 * from an incoming message. Arguments from newInstance supply the card, CVV, date and the
 * enrollment record, which holds the phone number to show. A resend link asks the presenter for a
 * new code; it is gated by READ_PHONE_STATE and a 30-second cooldown. The presenter answers
 * through the ActivateSmsView callbacks, and three provisioning errors switch the resend link off
 * until the view is created again.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.enrollment.sms;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.wallet.enrollment.wrongnumber.ModalWrongNumberActivity;
import mx.com.mitedor.shoppingapp.utils.customviews.PinEntryEditText;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.navigation2.AnalyticsManager;

/**
 * The class also listens to the tab host, but only onSaveTabFragmentInstance does any work, by
 * handing the current view back to the host.
 */
public class ActivateSmsFragment extends BaseFragment2 implements ActivateSmsView, TabFragmentHost.TabFragmentListener {

    /**
     * These argument keys are written by newInstance and read back in onCreate, where each value
     * is read only if its key is present.
     */
    private static final String ARG_CARD_MODEL = "arg_cardModel";
    private static final String ARG_CVV = "arg_cvv";
    private static final String ARG_DATE = "arg_date";
    private static final String ARG_ENROLL = "arg_enroll";

    /**
     * These request codes let the result callbacks tell the answers apart: the wrong-number modal
     * and the consent dialog come back to onActivityResult, and the permission prompt comes back
     * to onRequestPermissionsResult.
     */
    private static final int WRONG_NUMBER_REQUEST = 555;
    private static final int SMS_CONSENT_REQUEST = 2;
    private static final int PERMISSION_REQUEST_CODE = 255;

    private CardModel cardModel;
    private String cvv;
    private String date;
    private ActivateSmsPresenter presenter;
    private PinEntryEditText pinEntryEditText;
    private TextView numberMask;
    /**
     * Holds the enrollment record from the arguments, and is replaced by the presenter's response
     * after each resend. While it is null, the finish button does nothing.
     */
    private EnrollmentDto enrollment;
    private Button finishButton;

    /**
     * Counts the provisioning errors since the view was created. Once it reaches 3, the resend
     * link is disabled and no timed re-enable is scheduled.
     */
    private int attemptCount = 0;
    private TextView retrySendText;

    /**
     * Handles the SMS User Consent broadcast. On a SUCCESS status it launches the bundled consent
     * intent so the user can let the app read the message, and the answer returns to
     * onActivityResult under SMS_CONSENT_REQUEST.
     */
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())){
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                if(status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    // Get Consent intent
                    Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    try {
                        // Start activity to show consent dialog to user
                        startActivityForResult(consentIntent, SMS_CONSENT_REQUEST);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        }
    };

    /**
     * Used only to schedule resendEnableTask and to cancel it.
     */
    private Handler handler = new Handler();

    /**
     * Reverses setResendDisabled by enabling the link, restoring full opacity and setting the
     * primary colour. It is posted 30 000 ms after each disable that does not come from the
     * attempt limit.
     */
    private Runnable resendEnableTask = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(retrySendText != null) {
                        retrySendText.setEnabled(true);
                        retrySendText.setAlpha(1.0f);
                        retrySendText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                    }
                }
            });
        }
    };

    /**
     * The card model is stored as a Parcelable and the enrollment as a Serializable, so onCreate
     * has to read them back with the matching getters.
     */
    public static ActivateSmsFragment newInstance(CardModel cardModel, String cvv, String date, EnrollmentDto enrollment) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CARD_MODEL, cardModel);
        args.putString(ARG_CVV, cvv);
        args.putString(ARG_DATE, date);
        args.putSerializable(ARG_ENROLL, enrollment);
        ActivateSmsFragment fragment = new ActivateSmsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Consent listening starts once each time the fragment is created, and onActivityResult
        // starts it again after each message it consumes.
        registerSmsReceiver();
        // The card model must reach the presenter here, because enrollCard reads the card id from
        // it; resendCode reads the same model's id and med flag in this class.
        presenter = new ActivateSmsPresenter(this);
        if(getArguments() != null) {
            if(getArguments().containsKey(ARG_CARD_MODEL)) {
                cardModel = getArguments().getParcelable(ARG_CARD_MODEL);
                presenter.setCardModel(cardModel);
            }
            if(getArguments().containsKey(ARG_CVV)) {
                cvv = getArguments().getString(ARG_CVV);
            }
            if(getArguments().containsKey(ARG_DATE)) {
                date = getArguments().getString(ARG_DATE);
            }
            if(getArguments().containsKey(ARG_ENROLL)) {
                enrollment = (EnrollmentDto)getArguments().getSerializable(ARG_ENROLL);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the tab host has kept this fragment's view through onSaveTabFragmentInstance, that
        // view is returned instead of inflating a new one.
        if(getView() == null) {
            return inflater.inflate(R.layout.fragment_activate_sms, container, false);
        }
        else {
            return getView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws for a receiver that was never registered, which happens when
        // registerSmsReceiver returned early because no activity was attached; the empty catch
        // absorbs that. After the unregister, the pending resendEnableTask is removed from the
        // handler.
        try {
            getActivity().unregisterReceiver(smsReceiver);
            handler.removeCallbacks(resendEnableTask);
        }catch (Exception e){}
    }

    @Override
    public void onEnrollmentSuccess() {
        // The work is posted to the UI thread because the presenter calls this from the wallet
        // enrollment callback, not from a UI event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AnalyticsManager.getInstance().trackWalletStep(getProfileId(), 6);
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.event), "wallet_activar_compras");
                bundle.putString(getString(R.string.user_id), getProfileId());
                bundle.putString(getString(R.string.step), "6");
                bundle.putString(getString(R.string.step_name), "finalizar");
                LiverpoolAnalytics.publish(getString(R.string.wallet_activar_compras), bundle, ShoppingAppApplication.getAppContext());

                hideProgressDialog();
                // navigateBack switches tabs only when the host is MainActivity, and the success
                // alert is shown in every case.
                navigateBack();
                showDoneAlertNotification(null, R.string.text_alert_enroll_success);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If any result is not granted, the rationale dialog is shown; if all are granted, the
        // resend that requestResend could not start goes ahead. An empty grantResults array, as
        // returned when the prompt is cancelled, contains no denial and also leads to a resend.
        if(requestCode == PERMISSION_REQUEST_CODE && permissions != null) {
            boolean denied = false;
            for(int res : grantResults) {
                if(res != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                    break;
                }
            }
            if(denied) {
                showPermissionRationale();
            }
            else {
                resendCode();
            }
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returning the live view lets the tab host keep it, and onCreateView then hands that same
        // view back.
        return this.getView();
    }

    @Override
    public void onShowError(String message) {
        hideProgressDialog();
        showErrorAlertNotification(message);

        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.event), "wallet_activar_compras");
        bundle.putString(getString(R.string.user_id), getProfileId());
        bundle.putString(getString(R.string.step), "4");
        bundle.putString(getString(R.string.step_name), "codigo_sms");
        bundle.putString(getString(R.string.event_error), message);
        LiverpoolAnalytics.publish(getString(R.string.wallet_activar_compras), bundle, ShoppingAppApplication.getAppContext());
    }

    @Override
    public void onShowProvisioningError(@StringRes int messageResId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();

                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.event), "wallet_activar_compras");
                bundle.putString(getString(R.string.user_id), getProfileId());
                bundle.putString(getString(R.string.step), "4");
                bundle.putString(getString(R.string.step_name), "codigo_sms");
                bundle.putString(getString(R.string.event_error), getString(messageResId));
                LiverpoolAnalytics.publish(getString(R.string.wallet_activar_compras), bundle, ShoppingAppApplication.getAppContext());

                showErrorAlertNotification(getString(messageResId));

                pinEntryEditText.setText("");
                attemptCount++;
                checkAttemptLimit();
            }
        });
    }

    @Override
    public void onSmsCodeSent(EnrollmentDto response) {
        // The fresh response replaces the stored enrollment, so the next finish attempt combines
        // the entered code with the new record's partial code.
        enrollment = response;
        hideProgressDialog();

        // Clean pin
        pinEntryEditText.setText("");
        showDoneAlertNotification(null, R.string.text_alert_sms_success);
        // Passing false starts a new 30-second cooldown before the link can be used again.
        setResendDisabled(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pinEntryEditText = view.findViewById(R.id.edit_ok);

        numberMask = view.findViewById(R.id.text_number_mask);
        // The enrollment may be missing from the arguments, and the mask label then keeps its
        // layout text.
        if(enrollment != null) {
            numberMask.setText(maskPhoneNumber(enrollment.getCellphone()));
        }
        finishButton = view.findViewById(R.id.button_finish_enroll);
        // Each newly created view starts with a full allowance of three attempts.
        attemptCount = 0;
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String entry = pinEntryEditText.getText().toString();

                if (entry != null) {

                    AnalyticsManager.getInstance().trackWalletStep(getProfileId(), 4);

                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.event), "wallet_activar_compras");
                    bundle.putString(getString(R.string.user_id), getProfileId());
                    bundle.putString(getString(R.string.step), "4");
                    bundle.putString(getString(R.string.step_name), "codigo_sms");
                    LiverpoolAnalytics.publish(getString(R.string.wallet_activar_compras), bundle, ShoppingAppApplication.getAppContext());

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // With no enrollment record there is no partial code to join the entry
                            // to, so the click stops here, after its analytics event has already
                            // been sent.
                            if(enrollment == null) {
                                return;
                            }

                            // Lock screen
                            showProgressDialog(null);

                            // Hide keyboard
                            hideKeyboard();

                            // Set code
                            enrollment.setRegistrationCode(pinEntryEditText.getText().toString());

                            // Finalize enrollment
                            presenter.enrollCard(enrollment);
                        }
                    });
                }
            }
        });
        pinEntryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The finish button is visible only when the entry has exactly six characters; any
                // other length hides it.
                if (s.length() == 6) {
                    finishButton.setVisibility(View.VISIBLE);
                } else {
                    finishButton.setVisibility(View.GONE);
                }
            }
        });

        // If the modal confirms a wrong number by returning RESULT_OK, onActivityResult leaves
        // this screen through navigateBack.
        view.findViewById(R.id.btn_number_changed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent modalWrong = new Intent(getActivity(), ModalWrongNumberActivity.class);
                startActivityForResult(modalWrong, WRONG_NUMBER_REQUEST);
            }
        });

        retrySendText = view.findViewById(R.id.btn_retry_send_sms);
        retrySendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hidden again by onSmsCodeSent or onShowError.
                showProgressDialog(null);
                requestResend();
            }
        });

        // The link starts disabled and becomes usable 30 seconds after the view is created.
        setResendDisabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == WRONG_NUMBER_REQUEST) {
            if(resultCode == Activity.RESULT_OK) {
                navigateBack();
            }
        }
        else if(requestCode == SMS_CONSENT_REQUEST) {
            if(resultCode == Activity.RESULT_OK) {
                // The extra holds the whole message body, and extractSmsCode reduces it to the
                // code or to an empty string. Setting the text fires the text watcher, so a
                // six-digit code reveals the finish button. Listening is then restarted so that a
                // later code message can also be picked up.
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

                // Get code
                message = extractSmsCode(message);

                // Set code
                pinEntryEditText.setText(message);

                // Hide Keyboard
                hideKeyboard();

                // Register again
                registerSmsReceiver();
            }
        }
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstance) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Sends the device's Android ID as the lock token and passes false for includesCvv. The
     * outcome arrives through onSmsCodeSent or onShowError, and step 5 is logged first.
     */
    private void resendCode() {
        AnalyticsManager.getInstance().trackWalletStep(getProfileId(), 5);
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.event), "wallet_activar_compras");
        bundle.putString(getString(R.string.user_id), getProfileId());
        bundle.putString(getString(R.string.step), "5");
        bundle.putString(getString(R.string.step_name), "reenviar_codigo_sms");
        LiverpoolAnalytics.publish(getString(R.string.wallet_activar_compras), bundle, ShoppingAppApplication.getAppContext());

        presenter.saveEnrollToken(getAndroidId(getActivity()),
                cardModel.getCardId(),
                cvv,
                date,
                cardModel.isMed(),
                false);
    }

    /**
     * Acts only when the host is MainActivity, where it hides the keyboard and selects tab 3 of
     * that activity's navigator.
     */
    private void navigateBack() {
        if(getActivity() != null && getActivity() instanceof MainActivity) {
            hideKeyboard();
            ((MainActivity) getActivity()).tabNavigator.selectTab(3, false);
        }
    }

    // Returns the first six-digit word of the message, or an empty string
    private String extractSmsCode(String message) {
        String code = "";
        // Splits on single whitespace characters and drops commas and periods, so a code next to
        // punctuation still matches. For example, "Your code is 123456." produces the token
        // "123456.", which becomes "123456" and is returned.
        for(String item : message.split("\\s")) {
            item = item.replace(",", "").replace(".", "");
            if(item.length() == 6 && item.matches("[0-9]+")) {
                code = item;
                break;
            }
        }
        return code;
    }

    /**
     * Passing null to startSmsUserConsent accepts a message from any sender. Because the receiver
     * is registered with SmsRetriever.SEND_PERMISSION, only a broadcaster holding that permission
     * can deliver to it.
     */
    private void registerSmsReceiver() {
        if(getActivity() == null) {
            return;
        }

        SmsRetriever.getClient(ShoppingAppApplication.getAppContext()).startSmsUserConsent(null);
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        getActivity().registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
    }

    /**
     * A resend needs READ_PHONE_STATE. Without it the permission flow runs, and
     * onRequestPermissionsResult resumes the resend once the permission is granted.
     */
    private void requestResend() {
        if(hasPhonePermission()) {
            resendCode();
        }
        else {
            handlePermissionDenied();
        }
    }

    /**
     * Only provisioning errors raise attemptCount. At three or more, the link is disabled without
     * a re-enable, and any re-enable already posted is removed.
     */
    private void checkAttemptLimit () {
        if (attemptCount >= 3) {
            setResendDisabled(true);
            handler.removeCallbacks(resendEnableTask);
        }
    }

    /**
     * Greys out the link whenever both the view and the activity exist. Passing false schedules
     * resendEnableTask after 30 000 ms, and passing true leaves the link disabled.
     */
    private void setResendDisabled(boolean removeHandlers) {
        if(retrySendText != null && getActivity() != null) {
            retrySendText.setEnabled(false);
            retrySendText.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray3));
            retrySendText.setAlpha(0.6f);
            if(!removeHandlers) {
                handler.postDelayed(resendEnableTask, 30000);
            }
        }
    }

    /**
     * Inserts a space after the second and the sixth characters and turns each asterisk into a
     * bullet; for example, "55****1234" becomes "55 •••• 1234". A null or empty input returns
     * null.
     */
    private String maskPhoneNumber(String phone) {
        if(phone != null && !phone.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            char[] phoneArray = phone.toCharArray();
            for(int i = 0; i < phoneArray.length; i++) {
                builder.append(phoneArray[i]);
                if(i == 1) {
                    builder.append(' ');
                }
                if(i == 5) {
                    builder.append(' ');
                }
            }
            return builder.toString().replace("*", "\u2022");
        }
        return null;
    }

    /**
     * shouldShowRequestPermissionRationale returns true after an earlier refusal, so the
     * explanation is shown first; otherwise the system prompt opens directly.
     */
    private void handlePermissionDenied() {
        if(shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
            showPermissionRationale();
        }
        else {
            requestPhonePermission();
        }
    }

    private void requestPhonePermission() {
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Continue asks for the permission again, while leave exits through navigateBack.
     */
    private void showPermissionRationale() {
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.text_alert_enroll_error_permissions),
                getString(R.string.continuar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPhonePermission();
                    }
                }, getString(R.string.text_alert_leave), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigateBack();
                    }
                });
    }

    /**
     * resendCode sends this value as the lock token.
     */
    private String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private boolean hasPhonePermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
