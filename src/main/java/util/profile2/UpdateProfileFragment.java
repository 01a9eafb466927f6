/*
 * Shows a form for editing the signed-in user's personal data. It embeds a FormListFragment for
 * the UpdateProfile form, and once the form's sections are built it asks the presenter for the
 * current profile. The presenter returns the profile through populateForm, which fills fields by
 * field name. Tapping OK validates the e-mail and birth date, builds a ProfileData from the form
 * items by list position, and submits it. On success the presenter calls saveProfileToSession and
 * then showSuccessAlert, whose OK button goes to the home tab. The form items list is shared by
 * filling, validation and submission.
 */
package util.profile2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import mx.com.mitedor.atgadapterclient.params.FormParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.tabs.TabFragmentHost;
import util.userprofile.ProfileData;
import util.base2.BaseFragment2;
import util.form.FormsBo;
import util.form2.FormListFragment;
import util.form2.FormsAdapter;
import util.navigation2.ScreenManager;

/**
 * Acts as the view for UpdateProfilePresenter. The tab-host callbacks below are left empty.
 */
public class UpdateProfileFragment extends BaseFragment2 implements UpdateProfileView, TabFragmentHost.TabFragmentListener {

    private static final String TAG = AppConstants.AnalyticsScreen.UPDATE_PROFILE.getScreenName();

    private View rootView;
    private FrameLayout formContainer;
    private FormListFragment formFragment;

    /**
     * Set only when a valid form is submitted. saveProfileToSession reads it, so a successful
     * update must follow a submit from this instance.
     */
    private ProfileData profileData;
    private UpdateProfilePresenter presenter;
    /**
     * Copied from the inherited interactionListener in onCreateView and used to set up the header
     * and menu.
     */
    public FragmentInteractionListener hostListener;


    /**
     * Builds a ProfileData object with the captured form information
     *
     * @param formFields	The forms objects with the field name and its value
     * @return	An object with the information of the captured form fields
     */
    private ProfileData buildProfileData(List<FormsBo> formFields) {
        // Maps form items to the ProfileData constructor by position (0 to 5), not by field name
        // as populateForm does. The form's item order must therefore match the constructor's
        // parameter order. A list with fewer than six items throws IndexOutOfBoundsException.
        return new ProfileData(
                formFields.get(0).getValue(),
                formFields.get(1).getValue(),
                formFields.get(2).getValue(),
                formFields.get(3).getValue(),
                formFields.get(4).getValue(),
                formFields.get(5).getValue()
        );
    }


    /**
     * Adds the form fragment and requests the profile once its sections are complete
     */
    private void setupFormFragment() {
        formFragment = FormListFragment.newInstance(FormParams.SupportedForm.UpdateProfile);
        // The commit is scheduled, not run immediately. The form fragment's adapter is used in the
        // next statement.
        getChildFragmentManager().beginTransaction().add(formContainer.getId(), formFragment).commit();

        // Delays the profile request until the form has built its sections, so populateForm finds
        // the field views it fills.
        formFragment.adapter.getFormsAdapter().setSectionsListener(new FormsAdapter.SectionsDoneListener() {

            @Override
            public void onSectionsComplete() {
                presenter.requestProfile();
            }
        });
    }


    /**
     * Sets a (max) 255 character limit to the input field
     *
     * @param formField	The form field to be limited fo length
     */
    private void limitFieldLength(FormsBo formField) {
        TextInputEditText inputText = formField.getView().findViewById(R.id.form_input);
        // setFilters replaces any filters already set on the input with this single 255-character
        // limit.
        inputText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(255)});
    }


    /**
     * Populates the forms with the user's profile information
     */
    private void fillField(FormsBo formField, String value) {
        // Chooses how to write the value from the field's view type. For a TextInputLayout, the
        // form_input child is used when present, and date_form otherwise. In every branch the
        // value is also stored with setValue, because validation and buildProfileData read
        // getValue rather than the views.
        if (formField.getView() instanceof TextInputLayout) {
            // Normal text field
            TextInputEditText inputText = formField.getView().findViewById(R.id.form_input);

            if (inputText != null) {
                inputText.setText(value);
                formField.setValue(value);
                ((TextInputLayout) formField.getView()).setError(null);
                ((TextInputLayout) formField.getView()).setEnabled(true);
                ((TextInputLayout) formField.getView()).setErrorEnabled(true);
            }
            else {
                TextView dateText = formField.getView().findViewById(R.id.date_form);
                dateText.setText(value);
                formField.setValue(value);
            }
        }
        else if (formField.getView() instanceof TextInputEditText) {
            ((TextInputEditText) formField.getView()).setText(value);
            formField.setValue(value);
        }
        else if (formField.getView() instanceof RadioGroup) {
            // Gender selector
            RadioButton btnMale, btnFemale;
            RadioGroup radioGroup = (RadioGroup) formField.getView();

            // Only "male" (radio_one) and "female" (radio_two) check a button. Any other value
            // checks nothing but is still stored as the field's value.
            if (value.equals("male")) {
                btnMale = radioGroup.findViewById(R.id.radio_one);
                btnMale.setChecked(true);
            }
            else if (value.equals("female")) {
                btnFemale = radioGroup.findViewById(R.id.radio_two);
                btnFemale.setChecked(true);
            }
            formField.setValue(value);
        }
        else if (formField.getView() instanceof AppCompatTextView) {
            ((AppCompatTextView) formField.getView()).setText(value);
            formField.setValue(value);
        }
    }


    /**
     * Validates the values of the captured form fields
     *
     * @param formFields	The forms objects with the field name and its value
     * @return	True if the captured data is valid or false otherwise
     */
    private boolean validateForm(List<FormsBo> formFields) {
        // Validation fails at once if there is no item list or the form adapter reports it is not
        // ready.
        if (formFields == null || !formFragment.adapter.isFormReady()) {
            return false;
        }

        try {
            // Item 3 is treated as the e-mail address and item 4 as the birth date, by position.
            if (formFields.get(3) != null) {
                // E-mail address
                FormsBo field = formFields.get(3);
                String fieldValue = field.getValue();
                // An empty value, or one that does not match Android's EMAIL_ADDRESS pattern,
                // shows the error on the layout and clears its hint so the two do not overlap.
                if (TextUtils.isEmpty(fieldValue) || !Patterns.EMAIL_ADDRESS.matcher(fieldValue).matches()) {
                    field.setErrorMessage(getString(R.string.update_profile_email_error));
                    ((TextInputLayout) field.getView()).setHint("");
                    ((TextInputLayout) field.getView()).setError(field.getErrorMessage());
                    return false;
                }
            }
            if (formFields.get(4) != null) {
                // Birth date
                FormsBo field = formFields.get(4);
                String fieldValue = field.getValue();
                // The birth date is parsed with AppConstants.dateFormat and must be strictly
                // before the current moment, so a future date fails. The error is drawn only when
                // the view is a TextInputEditText. Otherwise it is only stored on the field.
                Date date = AppConstants.dateFormat.parse(fieldValue);
                boolean isNotcurrentDate = date.before(new Date());
                if (!isNotcurrentDate) {
                    field.setErrorMessage(getString(R.string.update_profile_date_before_error));
                    if((field.getView() instanceof  TextInputEditText)){
                        ((TextInputEditText) field.getView()).setHint("");
                        ((TextInputEditText) field.getView()).setError(field.getErrorMessage());
                    }
                    return false;
                }
                }
            }
        catch (ParseException ex){
            // A birth date that does not parse shows a generic alert and blocks submission.
            DialogUtils.showSimpleAlert(getActivity(), "", getString(R.string.register_msg_error), R.string.alert_default_ok_text, null);
            return false;
        }
        return true;
    }


    @Override
    public void saveProfileToSession() {
        // The e-mail also serves as the session user id. The stored first name joins first name
        // and paternal last name with a space: first name X and last name Y become "X Y".
        AppSession.getInstance().setUserEmail(profileData.getEmail());
        AppSession.getInstance().setUserId(profileData.getEmail());
        AppSession.getInstance().setUserFirstName(profileData.getFirstName() + " " + profileData.getPaternalLastname());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_update_profile_ok:
                // This is the same item list that populateForm filled, so it holds both the loaded
                // values and the user's edits.
                List<FormsBo> formFields = formFragment.adapter.getFormsAdapter().formItems;

                if (validateForm(formFields)) {
                    profileData = buildProfileData(formFields);
                    presenter.submitProfile(profileData);
                    // The keyboard is hidden only when a valid form is submitted. A failed
                    // validation leaves it open for corrections.
                    hideKeyboard();
                }
                break;

            case R.id.txt_terms_label:
            	// Opens the terms URL with ACTION_VIEW, which the system routes to an app able to
            	// show it.
            	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.register_url_terms))));
            	break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the analytics screen name taken from AppConstants as this fragment's tag.
        setTAG(TAG);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_update_profile, container, false);
        showBottomNavigation(false);
        hostListener = interactionListener;
        // Configures the host header with a fixed title and turns the mega menu off while this
        // screen is shown.
        hostListener.initCustomHeader(false, false, false, false, false, "Actualizar datos personales", false);
        hostListener.enableMegaMenu(false);
        Button okButton = rootView.findViewById(R.id.btn_update_profile_ok);
        okButton.setOnClickListener(this);
        formContainer = rootView.findViewById(R.id.frl_update_profile);

        TextView termsText = rootView.findViewById(R.id.txt_terms_label);
        termsText.setOnClickListener(this);

        // The presenter must exist before setupFormFragment, because the sections listener calls
        // presenter.requestProfile.
        presenter = new UpdateProfilePresenter(this);
        setupFormFragment();

        return rootView;
    }


    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the same view for tab restoration. No state is written to outState, and
        // onRestoreTabFragmentInstance does nothing.
        return rootView;
    }


    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }


    @Override
    public void showErrorAlert(String message) {
        DialogUtils.showSimpleAlert(getActivity(), "", message, R.string.alert_default_ok_text, null);
    }


    @Override
    public void populateForm(ProfileData data) {
        List<FormsBo> formFields = formFragment.adapter.getFormsAdapter().formItems;

        // Matches fields by name. Both last-name fields get the 255-character limit before they
        // are filled. A field whose name matches no case keeps its value, but its error message is
        // still cleared.
        if (formFields != null) {
            for (FormsBo field : formFields) {
                String formFieldName = field.getFieldName();
                switch (formFieldName) {
                    case "firstName":
                        fillField(field, data.getFirstName());
                        break;

                    case "paternalLastname":
                        limitFieldLength(field);
                        fillField(field, data.getPaternalLastname());
                        break;

                    case "maternalLastname":
                        limitFieldLength(field);
                        fillField(field, data.getMaternalName());
                        break;

                    case "email":
                        fillField(field, data.getEmail());
                        break;

                    case "dateNacimiento":
                        fillField(field, data.getBirthDate());
                        break;

                    case "gender":
                        fillField(field, data.getGender());
                        break;
                }
                // Removes the error message
                field.setErrorMessage("");
            }
        }
    }


    @Override
    public void showSuccessAlert(String message) {
        DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing the success alert with OK navigates to the home tab.
                ScreenManager.getInstance().goToHomeTab();
            }
        };

        DialogUtils.showSimpleAlert(getActivity(), "", message, R.string.alert_default_ok_text, action);
    }


    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }


    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }
}
