/*
 * Runs one step of a multi-step application form, a reference person's names and phone numbers,
 * shown as step 6 on the stepper. onCreate builds the presenter with this fragment as its view,
 * and onViewCreated keeps the root view and calls initViews. initViews registers validators, then
 * either fills the form from an AdditionalData passed in the arguments or reads folio, application
 * number and a back flag and asks the presenter to load the data, which comes back in
 * getSuccessful. Pressing next runs validateInfo; only when valid is true does
 * saveAdditionalDataReferences copy the fields into additionalData, publish an analytics event and
 * send the update, after which updateSuccessful opens the status screen.
 */
package util.references;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.controls.noticeprivacy.NoticePrivacy;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;
import mx.com.mitedor.shoppingapp.utils.CardApplyStep;
import mx.com.mitedor.shoppingapp.utils.FieldValidator;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.cardapply.CardApplyStatusFragment2;
import util.creditcard3.AdditionalDataPresenter;

/**
 * Acts as the presenter's view through ReferencesView and as the click listener for the next
 * button.
 */
public class AdditionalDataReferencesFragment2 extends BaseFragment2 implements ReferencesView, TabFragmentHost.TabFragmentListener {
    private View rootView;
    private AdditionalData additionalData;
    private EditText refNameEdit;
    private EditText refLastNameEdit;
    private EditText refSurnameEdit;
    private EditText refHomePhoneEdit;
    private EditText refCellphoneEdit;
    private EditText refSecondNameEdit;
    private String folio;
    private String applicationNumber;
    /**
     * Read from the arguments only when they lack DATA_REQUEST; decides whether goback navigates.
     */
    private boolean fromThreePoint = false;
    /**
     * Null until validateInfo first runs; onClick reads it only right after that call.
     */
    private Boolean valid;
    /**
     * Rebuilt by each getFields call; holds the five validators for the names and phones, and none
     * for the second name.
     */
    private List<FieldValidator> validators;
    private AdditionalDataPresenter presenter;

    /**
     * Copies each non-null reference value from additionalData into its field and leaves the rest
     * as they are; nothing happens when additionalData is null, and the second name is never
     * filled. Because getFields registers the validators first, these setText calls reach them as
     * text changes.
     */
    private void fillForm() {
        if (additionalData != null) {
            if (additionalData.getRefName() != null)
                refNameEdit.setText(additionalData.getRefName());
            if (additionalData.getRefLastNameFather() != null)
                refLastNameEdit.setText(additionalData.getRefLastNameFather());
            if (additionalData.getRefLastNameMother() != null)
                refSurnameEdit.setText(additionalData.getRefLastNameMother());
            if (additionalData.getRefPhoneNumber() != null)
                refHomePhoneEdit.setText(additionalData.getRefPhoneNumber());
            if (additionalData.getRefCellphoneNumber() != null)
                refCellphoneEdit.setText(additionalData.getRefCellphoneNumber());
        }
    }

    /**
     * Binds the six edits and builds one validator per required field from the layout, a
     * required-field message, the input type, the shared invalid message and a length read from
     * integer resources. The second-name field gets none, so validateInfo never blocks on it.
     */
    private void getFields(View v) {
        validators = new ArrayList<>();
        TextInputLayout inputName = v.findViewById(R.id.input_name_reference);
        TextInputLayout inputLastName = v.findViewById(R.id.input_last_name_reference);
        TextInputLayout inputSurname = v.findViewById(R.id.input_surname_reference);
        TextInputLayout inputHomePhone = v.findViewById(R.id.input_home_number_reference);
        TextInputLayout inputCellphone = v.findViewById(R.id.input_cellphone_number_reference);
        TextInputLayout inputSecondName = v.findViewById(R.id.input_second_name_reference);

        refNameEdit = v.findViewById(R.id.edit_name_reference);
        refLastNameEdit = v.findViewById(R.id.edit_last_name_reference);
        refSurnameEdit = v.findViewById(R.id.edit_surname_reference);
        refHomePhoneEdit = v.findViewById(R.id.edit_home_number_reference);
        refCellphoneEdit = v.findViewById(R.id.edit_cellphone_number_reference);
        refSecondNameEdit = v.findViewById(R.id.edit_second_name_reference);
        String invalidMessage = getResources().getString(R.string.generic_invalid_message);

        FieldValidator nameValidator = new FieldValidator(inputName, getResources().getString(R.string.name_required), FieldValidator.InputType.TEXT,
                invalidMessage,
                getResources().getInteger(R.integer.name_characters_min));
        refNameEdit.addTextChangedListener(nameValidator);
        validators.add(nameValidator);

        FieldValidator lastNameValidator = new FieldValidator(inputLastName, getResources().getString(R.string.lastname_required), FieldValidator.InputType.TEXT,
                invalidMessage,
                getResources().getInteger(R.integer.lastname_characters_min));
        refLastNameEdit.addTextChangedListener(lastNameValidator);
        validators.add(lastNameValidator);

        FieldValidator surnameValidator = new FieldValidator(inputSurname, getResources().getString(R.string.surname_required), FieldValidator.InputType.TEXT,
                invalidMessage,
                getResources().getInteger(R.integer.surname_characters_min));
        refSurnameEdit.addTextChangedListener(surnameValidator);
        validators.add(surnameValidator);

        FieldValidator homePhoneValidator = new FieldValidator(inputHomePhone, getResources().getString(R.string.homephone_required), FieldValidator.InputType.NUMBER,
                invalidMessage,
                getResources().getInteger(R.integer.phone_digits_limit));
        refHomePhoneEdit.addTextChangedListener(homePhoneValidator);
        validators.add(homePhoneValidator);

        FieldValidator cellphone = new FieldValidator(inputCellphone, getResources().getString(R.string.cellphone_required), FieldValidator.InputType.NUMBER,
                invalidMessage,
                getResources().getInteger(R.integer.phone_digits_limit));

        refCellphoneEdit.addTextChangedListener(cellphone);
        validators.add(cellphone);
        // The fragment itself is the listener; onClick acts only when the id is button_next_step.
        v.findViewById(R.id.button_next_step).setOnClickListener(this);
    }

    /**
     * Needs additionalData to be non-null; its only caller, updateSuccessful, runs after
     * saveAdditionalDataReferences has set it.
     */
    private void goToNextStep() {
        goToOtherFragment(CardApplyStatusFragment2.newInstanceFromNumber(additionalData.getApplicationNumber(), additionalData.getCompanyTurn(), additionalData.getOccupation()),
                null,
                "CardApplyStatusFragment",
                true);
    }

    private void initViews() {
        // rootView is set in onViewCreated just before this call; without it there is nothing to
        // bind.
        if (rootView == null)
            return;
        ((Stepper)rootView.findViewById(R.id.header_request_steps)).setStep(6, null);
        ((NoticePrivacy)rootView.findViewById(R.id.text_privacy)).setupPrivacyLink();
        // Fields and validators must exist before fillForm writes into them.
        getFields(rootView);
        if (getArguments() != null) {
            // With DATA_REQUEST the data is shown as passed and nothing is loaded, so folio,
            // application number and fromThreePoint keep their defaults. With no arguments at all,
            // the form stays empty.
            if (getArguments().containsKey("DATA_REQUEST")) {
                AdditionalData forDisplay = getArguments().getParcelable("DATA_REQUEST");
                additionalData = forDisplay;
                fillForm();
            } else {
                if (getArguments().containsKey("DATA_FOLIO")) {
                    folio = getArguments().getString("DATA_FOLIO");
                }

                if (getArguments().containsKey("DATA_NUMBER")) {
                    applicationNumber = getArguments().getString("DATA_NUMBER");
                }

                if (getArguments().containsKey("FROM_3_POINT")) {
                    fromThreePoint = getArguments().getBoolean("FROM_3_POINT", false);
                }

                // presenter is created in onCreate, which runs before onViewCreated, so it is set
                // here; the loaded data comes back through getSuccessful.
                presenter.getAdditionalData();
            }
        }
    }

    /**
     * Stores the keys initViews reads for loading; FROM_3_POINT is not set, so fromThreePoint
     * stays false for fragments built here.
     */
    public static AdditionalDataReferencesFragment2 newInstanceWithFolio(String folio, String applicationNumber) {
        Bundle args = new Bundle();
        args.putString("DATA_FOLIO", folio);
        args.putString("DATA_NUMBER", applicationNumber);
        AdditionalDataReferencesFragment2 employmentFragment = new AdditionalDataReferencesFragment2();
        employmentFragment.setArguments(args);
        return employmentFragment;
    }

    /**
     * Passes the data itself, so initViews fills the form at once instead of loading it.
     */
    public static AdditionalDataReferencesFragment2 newInstanceWithRequest(AdditionalData data) {
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", data);
        AdditionalDataReferencesFragment2 employmentFragment = new AdditionalDataReferencesFragment2();
        employmentFragment.setArguments(args);
        return employmentFragment;
    }

    private void saveAdditionalDataReferences() {
        // With nothing loaded or passed in, starts a new record from the argument values folio and
        // applicationNumber.
        if(additionalData == null) {
            additionalData = new AdditionalData();
            additionalData.setFolioNumber(folio);
            additionalData.setApplicationNumber(applicationNumber);
            additionalData.setContinueProcess("true");
        }
        // Step code for id 6, the same step the stepper shows.
        String step = CardApplyStep.getCodeById(6);
        additionalData.setValidateScreenFlow(step);
        additionalData.setRefName(refNameEdit.getText().toString());
        // The second name is saved even though fillForm never shows it and no validator checks it.
        additionalData.setRefSecondName(refSecondNameEdit.getText().toString());
        additionalData.setRefLastNameFather(refLastNameEdit.getText().toString());
        additionalData.setRefLastNameMother(refSurnameEdit.getText().toString());
        additionalData.setRefPhoneNumber(refHomePhoneEdit.getText().toString());
        additionalData.setRefCellphoneNumber(refCellphoneEdit.getText().toString());
        // Set again so that data which was loaded or passed in is also marked to continue.
        additionalData.setContinueProcess("true");

        // Event keys come from string resources and values from additionalData; the event is
        // published before the update is sent, so it fires whatever the update's outcome.
        Bundle anBundle = new Bundle();
        anBundle.putString(getResources().getString(R.string.screen_name_tag), "AdditionalDataReferencesScreen");
        anBundle.putString(getResources().getString(R.string.step_tag), "Datos Referencia Personal");
        anBundle.putString(getResources().getString(R.string.user_gender_tag), additionalData.getUserGender());
        anBundle.putString(getResources().getString(R.string.user_zip_code_tag), additionalData.getJobPostalCode());
        anBundle.putString(getResources().getString(R.string.user_state_tag), additionalData.getJobState());
        anBundle.putString(getResources().getString(R.string.user_city_tag), additionalData.getJobCity());
        anBundle.putString(getResources().getString(R.string.user_delegation_tag), additionalData.getJobMunicipality());
        anBundle.putString(getResources().getString(R.string.user_colony), additionalData.getJobNeighborhood());
        anBundle.putString(getResources().getString(R.string.user_nationality), additionalData.getUserNationality());
        anBundle.putString(getResources().getString(R.string.user_enterprise_g_tag), additionalData.getCompanyTurn());
        anBundle.putString(getResources().getString(R.string.user_ent_ocupation), additionalData.getOccupation());
        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), anBundle, ShoppingAppApplication.getAppContext());

        presenter.updateAdditionalDataReferences(additionalData);
    }

    private void setToolbar() {
        // Runs on each onResume and does nothing while no interaction listener is attached.
        if (interactionListener != null) {
            interactionListener.initCustomHeader(true, false, false, false, false, getString(R.string.header_request_creditcard_da), false);
            hideKeyboard();
        }
    }

    // Rejects ascending, descending and repeated-digit phone numbers
    private Boolean valConsecutive(String phone){
        List<String> consecutives = Arrays.asList("1234567890", "2345678901", "3456789012", "4567890123", "5678901234", "6789012345", "7890123456", "8901234567", "9012345678", "0123456789",
                "0987654321", "9876543210", "8765432109", "7654321098", "6543210987", "5432109876", "4321098765", "3210987654", "2109876543", "1098765432", "1111111111",
                "2222222222", "3333333333", "4444444444", "5555555555", "6666666666", "7777777777", "8888888888", "9999999999", "0000000000");
        // Exact whole-string match: "1234567890" returns false, while "5512345678", or any string
        // of another length including the empty one, returns true.
        if(consecutives.contains(phone))
            return false;
        return true;

    }

    private void validateInfo() {
        // Reset first so that a failure from an earlier press does not stick.
        valid = true;
        for (int i = 0; i < validators.size(); i++) {
            FieldValidator f = validators.get(i);
            // Every validator runs, without stopping at the first failure, so each bad field shows
            // its message; layouts without an EditText are skipped.
            if (f.getInputLayout().getEditText() != null && !f.validate(f.getInputLayout().getEditText().getText().toString(), false, true)) {
                valid = false;
            }
        }
        boolean  celularOk = false;
        boolean  telCasaOk = false;
        // Runs even when the validators have already failed. Example: a cellphone of "9876543210"
        // with everything else valid sets the cellphone error and celularOk false, and valid ends
        // false.
        if(!valConsecutive(refCellphoneEdit.getText().toString())){
            refCellphoneEdit.setError("Número no válido");
            celularOk = false;
        }else{
            celularOk = true;
        }

        if(!valConsecutive(refHomePhoneEdit.getText().toString())){
            refHomePhoneEdit.setError("Número no válido");
            telCasaOk = false;
        }else{
            telCasaOk = true;
        }

        if(!telCasaOk || !celularOk){
            valid = false;
        }
    }

    @Override
    public void getSuccessful(AdditionalData response) {
        // Replaces the record with the loaded one but restores applicationNumber from the
        // arguments, which is null when DATA_NUMBER was absent.
        additionalData = response;
        additionalData.setApplicationNumber(applicationNumber);
        fillForm();
    }

    public boolean goback() {
        // The cast needs the current activity to be a MainActivity.
        MainActivity activity = (MainActivity) AppSession.getInstance().getCurrentActivity();
        if (fromThreePoint) {
            activity.navigateBack();
        }
        // Reports whether this fragment handled the back action by navigating.
        return fromThreePoint;
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the next button validates, and only a valid
        // form is saved.
        super.onClick(v);
        if (v.getId() == R.id.button_next_step) {
            validateInfo();
            if(valid) {
                saveAdditionalDataReferences();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists so that initViews can call it, passing this fragment as
        // its view.
        presenter = new AdditionalDataPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses a view the fragment already holds, otherwise inflates a new one without attaching
        // it to container.
        if(getView() == null) {
            return inflater.inflate(R.layout.fragment_additional_data_references, container, false);
        } else {
            return getView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbar();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the kept root view; outState is left untouched.
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before initViews, which returns early while rootView is null.
        rootView = view;
        showBottomNavigation(false);
        initViews();
    }

    @Override
    public void showAlertWarning(String errorMessage) {
        // errorMessage is ignored; the warning always shows the fixed string resource.
        String error = getString(R.string.numero_referencia_igual_personal);
        showAlertNotification(AdvertisementView.AlertType.WARNING_LEFT, error, null);
    }

    @Override
    public void showErrorAlert(String errorMessage) {
        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, errorMessage, null);
    }

    @Override
    public void updateSuccessful(AdditionalData response) {
        // Relies on additionalData being set, as saveAdditionalDataReferences does before it sends
        // the update.
        additionalData.setApplicationNumber(response.getApplicationNumber());
        String mStatus = response.getAppStatusCode();
        if(mStatus != null) {
            // Status "1", "2" or "3" moves on to the status screen; "4", for example, shows the
            // unknown-error warning, and a null status shows nothing.
            switch (mStatus) {
                case "1": case "2": case "3":
                    goToNextStep();
                    break;
                default:
                    showWarningAlertNotification(getResources().getString(R.string.unknown_error));
                    break;
            }
        }
    }

    /**
     * Tab presentation and dismissal events need no handling here.
     */
    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {}

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {}

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedFragment) {}
}
