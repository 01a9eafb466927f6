/*
 * Shows a change-password screen with the account email and old, new and confirm password fields,
 * and hands all validation and network work to a ChangePasswordPresenter created in onCreateView.
 * The save button and the keyboard Done action on the confirm field both call submitPasswordChange
 * with the isFacebook flag. The presenter then reads the fields back through getPasswordData and
 * answers through showFieldError, showAlert, showResultMessage or showPasswordResetDone. The
 * values userEmail, isMandatory and isFacebook come from the fragment arguments or from saved
 * state, and they decide what happens when a dialog is dismissed: finish the activity, or move to
 * another tab through ScreenManager.
 */
package util.changepassword;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost;
import util.details.Details;
import util.navigation2.ScreenManager;
import util.navigation2.SessionManager;

/**
 * Handles password changing operation.
 */
public class ChangePasswordFragment extends BaseFragment2 implements ChangePasswordView, TabFragmentHost.TabFragmentListener {

    /**
     * When true, the alert text is made visible and pressing OK on either dialog finishes the host
     * activity. This flag is checked before isFacebook in both dialog handlers.
     */
    private boolean isMandatory;
    /**
     * Swaps the old-password hint, is passed to the presenter on each submit, and picks the tab
     * action after a dialog closes when isMandatory is false.
     */
    private boolean isFacebook;

    private TextView mailText;
    private TextView alertText;
    private TextView forwardingLabel;
    private TextInputEditText oldPasswordInput;
    private TextInputEditText newPasswordInput;
    private TextInputEditText confirmPasswordInput;
    private TextInputLayout oldPasswordLayout;
    private TextInputLayout newPasswordLayout;
    private TextInputLayout confirmPasswordLayout;
    private Button saveButton;

    /**
     * Created in onCreateView before setupListeners, whose callbacks all call into it.
     */
    private ChangePasswordPresenter presenter;

    private String userEmail;
    /**
     * Kept so onSaveTabFragmentInstance can hand the same inflated view back to the tab host.
     */
    private View rootView;

    public ChangePasswordFragment() {
        setTAG("ChangePasswordFragment");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = inflater.inflate(R.layout.fragment_change_password, container, false);

        showBottomNavigation(false);
        interactionListener.initCustomHeader(false, false, false, false, false, getResources().getString(R.string.myaccount_title), false);
        interactionListener.enableMegaMenu(false);

        presenter = new ChangePasswordPresenter(this);
        // Arguments are read only on first creation. After recreation the values come from the
        // bundle written in onSaveInstanceState under the same three keys. If both bundles are
        // null the fields keep their defaults: a null email and both flags false.
        if (savedInstanceState == null && getArguments() != null) {
            userEmail = getArguments().getString("userEmailArg", "");
            isMandatory = getArguments().getBoolean("isMandatoryArg", false);
            isFacebook = getArguments().getBoolean("isFacebook", false);
        } else if (savedInstanceState != null) {
            userEmail = savedInstanceState.getString("userEmailArg", "");
            isMandatory = savedInstanceState.getBoolean("isMandatoryArg", false);
            isFacebook = savedInstanceState.getBoolean("isFacebook", false);
        }

        // initViews must run first because populateViews and setupListeners use the fields it
        // assigns.
        initViews(rootView);
        populateViews();
        setupListeners();
        return rootView;
    }

    /**
     * Binds widgets by id. The three TextInputLayout ids bound here are the ids the presenter
     * passes to showFieldError.
     */
    private void initViews(@NonNull View view) {
        mailText = view.findViewById(R.id.text_mail_change_password);
        oldPasswordInput = view.findViewById(R.id.edit_text_old_password_change_password);
        newPasswordInput = view.findViewById(R.id.edit_text_new_password_change_password);
        confirmPasswordInput = view.findViewById(R.id.edit_text_confirm_password_change_password);
        oldPasswordLayout = view.findViewById(R.id.text_old_password_change_password);
        newPasswordLayout = view.findViewById(R.id.text_new_password_change_password);
        confirmPasswordLayout = view.findViewById(R.id.text_confirm_password_change_password);
        alertText = view.findViewById(R.id.text_alert_change_password);
        saveButton = view.findViewById(R.id.button_save_change_password);
        forwardingLabel = view.findViewById(R.id.lbl_password_forwarding);
    }

    private void setupListeners() {
        // Each of the three watchers clears its layout's error as soon as the field has text,
        // because an empty message removes the error. The visibility toggle is shown only while
        // the field is non-empty.
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    newPasswordLayout.setError("");
                    newPasswordLayout.setPasswordVisibilityToggleEnabled(true);
                } else if (s.length() == 0)
                    newPasswordLayout.setPasswordVisibilityToggleEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        oldPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    oldPasswordLayout.setError("");
                    oldPasswordLayout.setPasswordVisibilityToggleEnabled(true);
                } else if (s.length() == 0) {
                    oldPasswordLayout.setPasswordVisibilityToggleEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    confirmPasswordLayout.setError("");
                    confirmPasswordLayout.setPasswordVisibilityToggleEnabled(true);
                } else if (s.length() == 0)
                    confirmPasswordLayout.setPasswordVisibilityToggleEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Done on the keyboard submits the same way as the save button but does not publish the
        // analytics event. Returning true marks the action as handled; any other action returns
        // false and gets default handling.
        confirmPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.submitPasswordChange(isFacebook);
                    return true;
                }

                return false;
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is published before submitting, so it is sent even when
                // validation then fails.
                Bundle params = new Bundle();
                params.putString(getString(R.string.event), "Cambio de contraseña");
                params.putString(getString(R.string.eventCategory), "ChangePasswordScreen");
                params.putString(getString(R.string.eventLabel), "Cambio de contraseña");

                LiverpoolAnalytics.publish(getString(R.string.cambio_de_contrasenia), params, ShoppingAppApplication.getAppContext());

                presenter.submitPasswordChange(isFacebook);
            }
        });

        forwardingLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter to send a password reset; completion comes back through
                // showPasswordResetDone.
                presenter.requestPasswordForwarding();
            }
        });
    }

    private void populateViews() {
        if (isMandatory)
            alertText.setVisibility(View.VISIBLE);

        mailText.setText(userEmail);
        // Focus starts on the old password field.
        oldPasswordInput.requestFocus();
        if (isFacebook)
            oldPasswordInput.setHint(getString(R.string.change_password_facebook));
        // Each password field accepts at most 255 characters, and only characters that
        // CommonUtils.allowedCharFilter lets through. The presenter separately requires at least
        // 8.
        oldPasswordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255), CommonUtils.allowedCharFilter});
        newPasswordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255), CommonUtils.allowedCharFilter});
        confirmPasswordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255), CommonUtils.allowedCharFilter});

        String text = getString(R.string.lbl_password_forwarding);

        SpannableString ss = new SpannableString(text);
        // Only the text from offset 38 to the end is underlined and coloured, so the resource
        // string must be at least 38 characters long or setSpan throws.
        ss.setSpan(new UnderlineSpan(), 38, text.length(), 0);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.liverpool)), 38, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        forwardingLabel.setText(ss);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keys match those read in onCreateView, so a recreated fragment restores the same email
        // and flags.
        super.onSaveInstanceState(outState);

        outState.putString("userEmailArg", userEmail);
        outState.putBoolean("isMandatoryArg", isMandatory);
        outState.putBoolean("isFacebook", isFacebook);
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard while the view and its window token still exist, before super
        // tears the view down.
        if (getActivity() != null && getView() != null)
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
        super.onDestroyView();
    }

    //<editor-fold desc="ShowViews">
    @Override
    public Details getPasswordData() {
        // Field order is the displayed email, then the old, new and confirm passwords; the
        // presenter reads them as getFirst through getFourth.
        return new Details(mailText.getText().toString(),
                oldPasswordInput.getText().toString(),
                newPasswordInput.getText().toString(),
                confirmPasswordInput.getText().toString());
    }

    @Override
    public void showFieldError(int messageStringRes, int viewId) {
        // viewId is a TextInputLayout id. Any other id falls to default and no error is shown.
        switch (viewId) {
            case R.id.text_old_password_change_password:
                oldPasswordLayout.setError(getString(messageStringRes));
                break;
            case R.id.text_new_password_change_password:
                newPasswordLayout.setError(getString(messageStringRes));
                break;
            case R.id.text_confirm_password_change_password:
                confirmPasswordLayout.setError(getString(messageStringRes));
                break;
            default:
                break;
        }
    }

    @Override
    public void showAlert(String message) {
        // Used for error text taken from the response. On OK, mandatory mode finishes the
        // activity. Otherwise the isFacebook case collapses the bottom bar, and in any other case
        // the screen stays open.
        DialogUtils.showSimpleAlert(getActivityContext(), "", message, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                    if (isMandatory) {
                        getActivity().finish();
                    } else if (isFacebook) {
                        ScreenManager.getInstance().collapseBottomBar();
                    }
                }
            }
        });
    }

    @Override
    public void showResultMessage(int messageStringRes) {
        // The presenter calls this for the success message and also for the generic error message.
        DialogUtils.showSimpleAlert(getActivity(), "", messageStringRes, R.string.alert_default_ok_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saves the current field values, including the new password, as credentials
                // before any navigation. This runs whichever of the presenter's messages was
                // shown.
                SessionManager.getInstance().saveCredentials(getPasswordData());
                dialog.dismiss();
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                    // Mandatory mode closes the activity. Otherwise the isFacebook case selects
                    // tab index 2 and the normal case returns to the home tab.
                    if (isMandatory) {
                        getActivity().finish();
                    } else if (isFacebook) {
                        ScreenManager.getInstance().selectTab(2);
                    } else {
                        ScreenManager.getInstance().goToHomeTab();
                    }
                }
            }
        });

    }

    @Override
    public void showPasswordResetDone() {
        // Shows the forwarding confirmation through showDoneAlertNotification instead of a dialog,
        // so no navigation follows.
        showDoneAlertNotification(getString(R.string.alert_password_forwarding), 0);
    }
    //</editor-fold>
}
