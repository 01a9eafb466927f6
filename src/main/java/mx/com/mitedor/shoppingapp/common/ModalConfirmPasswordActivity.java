/*
 * Modal that re-authenticates the signed-in user before a sensitive step. The login field is
 * prefilled from the stored UserEmail property. validateAndSubmit rejects an empty login or
 * password and otherwise calls AtgRepository.reAuthenticateUser behind a loading dialog. A
 * successful PostReAuthenticateUser response sets RESULT_OK and closes the screen; failures show
 * an alert. The reset-password link swaps ResetPasswordFragment into confirmContainer. Close
 * returns RESULT_CANCELED, while back pops the fragment back stack of the activity held by
 * AppSession.
 */
package mx.com.mitedor.shoppingapp.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.passwordreset.ResetPasswordFragment;

public class ModalConfirmPasswordActivity extends BaseActivity2 {

    LinearLayout closeButton = null;
    private Button loginButton = null;
    private TextView resetPasswordLabel = null;
    private TextInputLayout loginLayout;
    private TextInputLayout passwordLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_password_early);

        loginButton = findViewById(R.id.login_button);
        closeButton = findViewById(R.id.btnClose);
        resetPasswordLabel = findViewById(R.id.reset_password_label);
        loginLayout = findViewById(R.id.textInputLogin);
        passwordLayout = findViewById(R.id.textInputPassword);
        // Prefilled so the user normally only types the password; an empty stored value fails
        // validation on submit.
        loginLayout.getEditText().setText(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail));

        closeButton.setOnClickListener(closeListener);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
        resetPasswordLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
                // Shown inside this screen's confirmContainer through ScreenManager, not as a new
                // activity.
                ScreenManager.getInstance().showFragmentInContainer(R.id.confirmContainer,resetPasswordFragment);
            }
        });
    }

    private void submitCredentials(String login, String password) {
        // The loading dialog opens before the request, and each callback hides it first so it
        // never stays on screen after a reply.
        ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().reAuthenticateUser(login, password, new AtgAdapterClient.ResponseListener(){
            @Override
            public void onErrorResponse(ApiClient.Endpoint endopoint, AtgAdapterDto response){
                ScreenManager.getInstance().hideLoading();
                // A null error response only hides the loading dialog; no alert is shown.
                if (response != null) {
                    String message = response.getStatus().getErrorDescription();
                    // Falls back to the generic error text when the server gives no description.
                    if (message == null) {
                        message = getString(R.string.generic_error);
                    }
                    AppSession.getInstance().getRemoteConfig().showAlert(false, "", message);
                }
            }
            @Override
            public void onSuccessResponse(final ApiClient.Endpoint endopoint, AtgAdapterDto response){
                ScreenManager.getInstance().hideLoading();
                // Only PostReAuthenticateUser is handled; for any other endpoint, success just
                // hides the loading dialog.
                if (endopoint != null) {
                    switch (endopoint) {
                        case PostReAuthenticateUser:
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    // RESULT_OK is set before closeScreen so the caller sees
                                    // success once the activity finishes.
                                    setResult(RESULT_OK);
                                    closeScreen();
                                } else {
                                    // An unsuccessful response keeps the screen open and shows the
                                    // status description as returned.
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
     * Login is checked before password, and the first empty field sets its error and stops, so
     * only one error appears per attempt.
     */
    private void validateAndSubmit() {
        if (loginLayout != null && passwordLayout != null) {
            String login = loginLayout.getEditText().getText().toString();
            String password = passwordLayout.getEditText().getText().toString();

            if (TextUtils.isEmpty(login)) {
                loginLayout.setError(getString(R.string.msg_empty_edittext));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                passwordLayout.setError(getString(R.string.msg_empty_edittext));
                return;
            }
            submitCredentials(login, password);
        }
    }

    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_CANCELED, null);
            closeScreen();
        }
    };

    private void closeScreen() {
        // The keyboard is hidden first, then the activity held by AppSession is finished with the
        // hold/pop_down_out transition.
        hideKeyboard();
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    public void hideKeyboard() {
        try {
            // Works on the activity held by AppSession, not on this instance.
            Activity activity = AppSession.getInstance().getRemoteConfig();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();

            // When nothing has focus, a new unattached View is created so getWindowToken still has
            // a view to be called on.
            if (view == null) {
                view = new View(activity);
            }

            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        catch (Exception e) { }
    }

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void onBackPressed () {
        setResult(RESULT_CANCELED, null);
        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().popBackStackImmediate();
    }

}
