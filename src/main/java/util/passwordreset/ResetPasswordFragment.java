/*
 * Collects an email address and submits a password reset through ResetPasswordPresenter. Both the
 * reset button and the keyboard action copy the trimmed input into the presenter's
 * ResetPasswordModel and call submitReset. submitReset returns a string resource id for an error
 * under the field, or zero when the email passes. The constructor gives the presenter its request
 * model, so the model exists before any input arrives.
 */
package util.passwordreset;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;

import util.base2.BaseFragment2;
import util.password.reset.ResetPasswordModel;
import util.resetpassword.ResetPasswordPresenter;

public class ResetPasswordFragment extends BaseFragment2
        implements View.OnClickListener, TextView.OnEditorActionListener {

    private static String tag = AppConstants.AnalyticsScreen.RESET_PASSWORD.getScreenName();

    EditText emailInput = null;
    private View resetButton;
    private TextInputLayout emailLayout;

    /**
     * Created at field initialisation, which happens before the constructor body sets the request
     * model.
     */
    private ResetPasswordPresenter presenter = new ResetPasswordPresenter();

    public ResetPasswordFragment() {
        presenter.setRequest(new ResetPasswordModel());
        this.setTAG(tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);

        resetButton = view.findViewById(R.id.reset_password_button);
        emailLayout = view.findViewById(R.id.email_input_layout);
        emailInput = view.findViewById(R.id.email_input);
        if (emailInput != null) {
            emailInput.setOnEditorActionListener(this);
        }

        resetButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getResources().getString(R.string.password_reset_toolbar_title);
        interactionListener.onFragmentInteraction("change_title", title);
    }

    private void showEmailError() {
        // Check e-mail
        int errorMessage = presenter.submitReset();
        if (errorMessage != 0) {
            // The error text stays on the layout until a later check passes.
            emailLayout.setError(getString(errorMessage));
        } else {
            emailLayout.setError(null);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the reset button submits; the trimmed text replaces any earlier email in the
        // request.
        if (view.equals(resetButton)) {
            presenter.getRequest().setEmail(emailInput.getText().toString().trim());
            showEmailError();
            // The keyboard is hidden only for the button path; the editor action path leaves it
            // open.
            hideKeyboard();
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {

        // Any IME action from email_input submits, whatever actionId it carries. It returns true
        // to consume the action; for other views it returns false so default handling continues.
        switch (view.getId()) {
            case R.id.email_input:
                presenter.getRequest().setEmail(emailInput.getText().toString().trim());
                showEmailError();
                return true;
        }
        return false;
    }
}
