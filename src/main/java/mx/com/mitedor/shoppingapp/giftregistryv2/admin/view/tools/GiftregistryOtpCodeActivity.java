/*
 * Collects a six-digit one-time code for a gift registry action, checks it with the server and
 * closes the screen when the check succeeds. onCreate reads an optional token from the "BUNDLE"
 * extra, inflates the layout, wires the views and then attaches the pin watcher; the token goes
 * with both the validate and the resend requests. The watcher sends a validation request each time
 * the field holds exactly six characters, and enables or disables the resend link by that length.
 * A successful validation sets RESULT_OK before closing, so the caller can tell it apart from a
 * plain dismissal.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.customviews.PinEntryEditText;

import util.base2.BaseActivity2;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class GiftregistryOtpCodeActivity extends BaseActivity2 {

    private TextView emailLabel;
    private PinEntryEditText pinEntry;
    private ImageView closeButton;
    private TextView resendButton;
    /**
     * Stays empty when no bundle is passed; Bundle.getString returns null when the key is missing,
     * so it can also become null.
     */
    private String giftToken = "" ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("BUNDLE");
        if(args != null) {
            giftToken = args.getString("TOKEN_GIFT");
        }
        // The layout must be inflated before initViews, since findViewById finds nothing until
        // then.
        setContentView(R.layout.activity_giftregistry_otp_code);
        initViews();
        // Must follow initViews, because the watcher uses pinEntry and resendButton, which
        // initViews assigns.
        setupPinWatcher();
    }
    private void setupPinWatcher() {
        pinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so a request goes out each time the length becomes six
                // again; deleting the last digit and retyping it sends a second one. Five or seven
                // characters take the else branch.
                if (pinEntry.getText().toString().length() == 6) {
                    String profileID = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                    validateOtp(profileID,pinEntry.getText().toString());
                    resendButton.setEnabled(true);
                    resendButton.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.rosaLiverpool));
                } else {
                    resendButton.setEnabled(false);
                    resendButton.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.gray1));
                }
            }
        });
    }

    private View.OnClickListener createResendClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the resend request is pending so further taps send nothing; both
                // callbacks turn it back on, whatever the current pin length.
                resendButton.setEnabled(false);
                resendButton.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.gray1));
                String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                AtgRepository.getInstance().resendOtp(new AtgAdapterClient.ResponseListener() {
                    @Override
                    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                        resendButton.setEnabled(true);
                        resendButton.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.rosaLiverpool));
                    }

                    @Override
                    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                        resendButton.setEnabled(true);
                        resendButton.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.rosaLiverpool));
                    }
                }, profileId, giftToken);
            }
        };
    }
    private void initViews() {
        pinEntry = findViewById(R.id.pinEntryEditTextOtp);
        emailLabel = findViewById(R.id.labelCorreo);
        closeButton = findViewById(R.id.image_close_modal_pdp_promotions);
        resendButton = findViewById(R.id.labelForward);
        // Starts off; the pin watcher turns it on only while six characters are entered.
        resendButton.setEnabled(false);
        closeButton.setOnClickListener(createBackClickListener());
        resendButton.setOnClickListener(createResendClickListener());

        String emailUser = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
        emailLabel.setText(emailUser);
    }


    private View.OnClickListener createBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithAnimation();
            }
        };
    }

    /**
     * Hides the keyboard first, while a view can still hold focus, then finishes the activity
     * returned by AppSession's getRemoteConfig() and applies the hold and pop-down exit animations
     * to that finish.
     */
    private void closeWithAnimation() {
        hideKeyboard();
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    private void validateOtp(String id, String code){
        // Both callbacks hide this loading dialog before doing anything else.
        ScreenManager.getInstance().showMessageDialog(getString(R.string.loading),R.id.fragment_container);
        AtgRepository.getInstance().postValidateOtp(id, code,giftToken ,new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                ScreenManager.getInstance().hideLoading();
                // A null error response only hides the loading dialog, with no alert.
                if (response != null) {
                    AppSession.getInstance().getRemoteConfig().showAlert(false, "", 
                            getString(R.string.error_otp_gift));
                }
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                ScreenManager.getInstance().hideLoading();
                // Only PostValidateOtp is handled; a null or other endpoint just hides the loading
                // dialog.
                if (endpoint != null) {
                    switch (endpoint) {
                        case PostValidateOtp:
                            if (response != null) {
                                if(response.isSuccessful()){
                                    // The result is set before the close so it is delivered to the
                                    // caller when the activity finishes.
                                    setResult(RESULT_OK);
                                    closeWithAnimation();
                                }else {
                                    // A well-formed but unsuccessful response shows the server's
                                    // own error description.
                                    AppSession.getInstance().getRemoteConfig().showAlert(false, "", response.getStatus().getErrorDescription());
                                }
                            }
                            break;
                    }
                }
            }
        });
    }



    /**
     * Hides the keyboard by the focused view's window token; with no focused view a new View is
     * created so there is still a view to read a token from. Any exception is caught and dropped,
     * so a failure leaves the keyboard showing instead of crashing.
     */
    public void hideKeyboard() {
        try {
            Activity activity = AppSession.getInstance().getRemoteConfig();
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            //check if no view has focus:
            View currentFocusedView = activity.getCurrentFocus();
            if (currentFocusedView == null)
                currentFocusedView = new View(activity);
            inputManager.hideSoftInputFromWindow(
                    currentFocusedView.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    @Override
    public void bagAnimationUpdate() {

    }
}
