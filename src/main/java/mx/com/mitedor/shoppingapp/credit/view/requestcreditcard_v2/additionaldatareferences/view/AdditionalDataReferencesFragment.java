/*
 * Runs the personal-reference step of the card application, where the user enters a reference's
 * name, surnames, home phone and cell phone. Form data comes from the fragment arguments, or from
 * the presenter when none is passed. On the next button the fields are validated, an analytics
 * event is published, and the data is sent through RequestCardPresenterV2; a successful update
 * moves on to SelectCardFragment. The order of calls matters: onCreate builds the presenter, then
 * onViewCreated reads the error label and calls initViews, which binds the fields before fillForm
 * writes to them.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldatareferences.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtml;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.City;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.selectcard.view.SelectCardFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter.RequestCardPresenterV2;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.RequestCardPresenterView;
import mx.com.mitedor.shoppingapp.utils.FieldValidator2;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.network.ApiClient;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;

/**
 * Of the RequestCardPresenterView callbacks, only getSuccessfulAdditionalData,
 * updateSuccessUpdateAdditionalData, showError and enableButton do work here; the rest are empty.
 */
public class AdditionalDataReferencesFragment extends BaseFragment2 implements RequestCardPresenterView, TabFragmentHost.TabFragmentListener{

    public static final String TAG = "AdditionalDataReferencesFragment";
    /**
     * Sent as the continueProcess flag on every save.
     */
    private static final String TRUE =  "true";
    private static final int STEP_NUMBER = 6;

    private EditText name, lastName, surname, homePhoneNumber, cellPhoneNumber, secondName;
    TextInputLayout textInputLayoutName, textInputLayoutLastName, textInputLayoutSurname, textInputLayoutHomePhoneNumber, textInputLayoutCellPhoneNumber, textInputSecondName;
    private View view;
    private CardApply cardApply;
    private AdditionalData additionalData;
    private RequestCardPresenterV2 presenter;
    private List<FieldValidator2> inputList;
    /**
     * Set by validateInfo and read right after it in onClick; it stays null until the first
     * validation.
     */
    private Boolean completeInfo;
    private boolean updateData = false;
    private String applicationNumber, folioNumber;
    private LabelCreditDto labelCreditDto;
    /**
     * Starts empty and keeps that value unless a label with the matching key is found; showError
     * uses it as both the alert text and the analytics status.
     */
    private String errorReferencia="";

    public AdditionalDataReferencesFragment() {
    }

    public static AdditionalDataReferencesFragment newInstance() {
        AdditionalDataReferencesFragment fragment = new AdditionalDataReferencesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * These bundle keys must match the ones initViews reads back.
     */
    public static AdditionalDataReferencesFragment newInstance(AdditionalData additionalData, CardApply cardApply) {
        AdditionalDataReferencesFragment fragment = new AdditionalDataReferencesFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", additionalData);
        args.putParcelable("CARD_APPLY_ENABLE_MODULE", cardApply);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * With no AdditionalData argument, initViews fetches the data from the service.
     */
    public static AdditionalDataReferencesFragment newInstance( CardApply cardApply) {
        AdditionalDataReferencesFragment fragment = new AdditionalDataReferencesFragment();
        Bundle args = new Bundle();
        args.putParcelable("CARD_APPLY_ENABLE_MODULE", cardApply);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it already exists when onViewCreated calls initViews, which may call
        // presenter.getAdditionalData.
        presenter = new RequestCardPresenterV2(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the fragment already has a view, that view is returned instead of inflating a new
        // layout, so the existing form and its text are reused.
        return getView() == null ? inflater.inflate(R.layout.fragment_additional_data_references_step, container, false) : getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set again on every resume, so returning from a later step restores this
        // step's title.
        setToolbar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;

        showBottomNavigation(false);
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)) {
            // The labels are stored as a JSON string property and parsed with Gson; if the
            // property is absent, labelCreditDto stays null and the loop below is skipped.
            labelCreditDto = new Gson().fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2), LabelCreditDto.class);
        }

        if(labelCreditDto!=null && labelCreditDto.getData()!=null && labelCreditDto.getData().getData()!=null){
            // Every entry is scanned without a break, so if several entries carry the key, the
            // last one wins.
            for (int i=0; i<labelCreditDto.getData().getData().size(); i++ ){
                if(labelCreditDto.getData().getData().get(i)!=null && labelCreditDto.getData().getData().get(i).getLabelKey()!=null && labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("MSG_ERR_CARDREQ_SAME_PHONE_REFERENCE_RULE_ALERT")){
                    errorReferencia = labelCreditDto.getData().getData().get(i).getLabelValue();
                }
            }
        }
        initViews();
    }

    private void initViews() {
        if (view == null) {
            return;
        }
        getFields(view);
        if (getArguments() != null) {
            if (getArguments().containsKey("CARD_APPLY_ENABLE_MODULE")) {
                // When its key is present, the card apply parcel is expected to be non-null,
                // because its numbers are read at once.
                cardApply = getArguments().getParcelable("CARD_APPLY_ENABLE_MODULE");
                applicationNumber = cardApply.getApplicationNumber();
                folioNumber = cardApply.getFolioNumber();
            }
            if (getArguments().containsKey("DATA_REQUEST")) {
                additionalData = getArguments().getParcelable("DATA_REQUEST");
                // fillForm writes into the EditTexts, so getFields must have run first.
                fillForm();
            }
        }
        // Without data passed in, it is requested from the service
        if (additionalData == null) {
            // The fetched data comes back through getSuccessfulAdditionalData, which stores it and
            // fills the form.
            presenter.getAdditionalData();
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the retained root view to the tab host.
        return view;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabEvent) { }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabEvent) { }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) { }

    private void setToolbar() {
        if (interactionListener != null) {
            interactionListener.initCustomHeader(true, false, false, false, false, "Referencia personal", false);
            hideKeyboard();
        }
    }

    /**
     * Only name, last name, home phone and cell phone get a FieldValidator2, so surname and second
     * name are never checked by validateInfo. inputList is rebuilt on each call, so validators
     * from an earlier call are not kept.
     */
    private void getFields(View view) {
        // Obtener text input layout's
        inputList = new ArrayList<>();
        textInputLayoutName = view.findViewById(R.id.input_name_reference);
        textInputLayoutLastName = view.findViewById(R.id.input_last_name_reference);
        textInputLayoutSurname = view.findViewById(R.id.input_surname_reference);
        textInputLayoutHomePhoneNumber = view.findViewById(R.id.input_home_number_reference);
        textInputLayoutCellPhoneNumber = view.findViewById(R.id.input_cellphone_number_reference);
        textInputSecondName = view.findViewById(R.id.input_second_name_reference);

        // Obtener campos
        name = view.findViewById(R.id.edit_name_reference);
        lastName = view.findViewById(R.id.edit_last_name_reference);
        surname = view.findViewById(R.id.edit_surname_reference);
        homePhoneNumber = view.findViewById(R.id.edit_home_number_reference);
        cellPhoneNumber = view.findViewById(R.id.edit_cellphone_number_reference);
        secondName = view.findViewById(R.id.edit_second_name_reference);

        String generic_invalid_message = getResources().getString(R.string.generic_invalid_message);

        FieldValidator2 editNameFieldValidator = new FieldValidator2(textInputLayoutName, getResources().getString(R.string.name_required), FieldValidator2.ValidationType.TEXT, generic_invalid_message, getResources().getInteger(R.integer.name_characters_min));
        // The validator is also a text watcher, so it checks the field as the user types as well
        // as on submit.
        name.addTextChangedListener(editNameFieldValidator);
        inputList.add(editNameFieldValidator);

        FieldValidator2  editLastNameFieldValidator = new FieldValidator2(textInputLayoutLastName, getResources().getString(R.string.lastname_required), FieldValidator2.ValidationType.TEXT, generic_invalid_message, getResources().getInteger(R.integer.lastname_characters_min));
        lastName.addTextChangedListener(editLastNameFieldValidator);
        inputList.add(editLastNameFieldValidator);

        FieldValidator2 editHomePhoneNumberFieldValidator = new FieldValidator2(textInputLayoutHomePhoneNumber, getResources().getString(R.string.homephone_required), FieldValidator2.ValidationType.NUMBER, generic_invalid_message, getResources().getInteger(R.integer.phone_digits_limit));
        homePhoneNumber.addTextChangedListener(editHomePhoneNumberFieldValidator);
        inputList.add(editHomePhoneNumberFieldValidator);

        FieldValidator2 editCellNumberFieldValidator = new FieldValidator2(textInputLayoutCellPhoneNumber, getResources().getString(R.string.cellphone_required), FieldValidator2.ValidationType.NUMBER, generic_invalid_message, getResources().getInteger(R.integer.phone_digits_limit));
        cellPhoneNumber.addTextChangedListener(editCellNumberFieldValidator);
        inputList.add(editCellNumberFieldValidator);

        // The fragment itself is the click listener; onClick reacts only to this button's id.
        view.findViewById(R.id.button_next_step).setOnClickListener(this);
    }

    private void goToEndRequest() {
        goToOtherFragment(CardApplyStatusFragment.newInstance(applicationNumber,"","" ), null, "CardApplyStatusFragmentV2", true);
    }

    private void goToNextStep() {
        // The stored additionalData, holding the update result, and the cardApply are passed to
        // the next screen, which is added to the back stack.
        addFragment(SelectCardFragment.newInstance(additionalData, cardApply), null, "CardApplyStatusFragmentV2",  true);
    }

    /**
     * Only non-null values are written, so fields without a value keep whatever text they already
     * have; the second-name field is not touched here.
     */
    private void fillForm() {
        if (additionalData != null) {

            if (additionalData.getRefName() != null) {
                name.setText(additionalData.getRefName());
            }

            if (additionalData.getRefLastNameFather() != null) {
                lastName.setText(additionalData.getRefLastNameFather());
            }

            if (additionalData.getRefLastNameMother() != null) {
                surname.setText(additionalData.getRefLastNameMother());
            }

            if (additionalData.getRefPhoneNumber() != null) {
                homePhoneNumber.setText(additionalData.getRefPhoneNumber());
            }

            if (additionalData.getRefCellphoneNumber() != null) {
                cellPhoneNumber.setText(additionalData.getRefCellphoneNumber());
            }
        }
    }

    private void saveAdditionalDataReferences(){
        // Neither the arguments nor the service supplied data, so a new object collects the form
        // values.
        if (additionalData == null) {
            additionalData = new AdditionalData();
        }

        // Obtener campos de referencias
        additionalData.setFolioNumber(folioNumber);
        additionalData.setApplicationNumber(applicationNumber);
        additionalData.setContinueProcess(TRUE);
        additionalData.setValidateScreenFlow("DA2");
        additionalData.setRefName(name.getText().toString());
        additionalData.setRefSecondName(secondName.getText().toString());
        additionalData.setRefLastNameFather(lastName.getText().toString());
        additionalData.setRefLastNameMother(surname.getText().toString());
        additionalData.setRefPhoneNumber(homePhoneNumber.getText().toString());
        additionalData.setRefCellphoneNumber(cellPhoneNumber.getText().toString());

        additionalData.setContinueProcess(TRUE);

        Bundle bundle = new Bundle();
        bundle.putString(getResources().getString(R.string.screen_name_tag), "AdditionalDataReferences"); //Step 6
        bundle.putString(getResources().getString(R.string.step_tag), "Agregar Referencia Personal");

        // Empty or null job values are reported as a placeholder; for example, a job postal code
        // of "" or null is sent as "Campo Vacio", while "06600" is sent as "06600".
        bundle.putString(getResources().getString(R.string.user_zip_code_tag), additionalData.getJobPostalCode() == null || additionalData.getJobPostalCode().equals("") ? "Campo Vacio" : additionalData.getJobPostalCode() );
        bundle.putString(getResources().getString(R.string.user_state_tag), additionalData.getJobState() == null || additionalData.getJobState().equals("") ? "Campo Vacio" : additionalData.getJobState());
        bundle.putString(getResources().getString(R.string.user_municipio_delegation_tag), additionalData.getJobMunicipality() == null || additionalData.getJobMunicipality().equals("") ? "Campo Vacio" : additionalData.getJobMunicipality());
        bundle.putString(getResources().getString(R.string.user_departamento_laboral_tag), additionalData.getJobPosition() == null || additionalData.getJobPosition().equals("") ? "Campo Vacio" : additionalData.getJobPosition());
        bundle.putString(getResources().getString(R.string.user_nombre_empresa), additionalData.getCompanyTurn() == null || additionalData.getCompanyTurn().equals("") ? "Campo Vacio" :  additionalData.getCompanyTurn());
        bundle.putString(getResources().getString(R.string.user_usuario_ocupacion), additionalData.getOccupation() == null || additionalData.getOccupation().equals("") ? "Campo Vacio" :  additionalData.getOccupation());

        // Falls back to a fixed product name when there is no card apply, or its product is null
        // or empty.
        String tipoTarjeta = cardApply!=null && cardApply.getProduct()!=null && !cardApply.getProduct().equalsIgnoreCase("") ? cardApply.getProduct() : "Liverpool VISA";
        bundle.putString(getResources().getString(R.string.tipoTarjeta), tipoTarjeta);

        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());

        // The analytics event is published before the request, whatever its outcome. Success
        // returns in updateSuccessUpdateAdditionalData and failure in showError.
        presenter.updateAdditionalDataReferences(additionalData);
    }

    /**
     * Every validator runs, with no early exit, so all field errors are shown at once; the
     * sequence check below runs even if a validator has already failed.
     */
    private void validateInfo() {
        completeInfo = true;
        for (int i = 0; i < inputList.size(); i++) {
            FieldValidator2 inputValidator = inputList.get(i);
            if (inputValidator.getInputLayout().getEditText() != null) {
                if (!inputValidator.validate(inputValidator.getInputLayout().getEditText().getText().toString(), false, true)) {
                    completeInfo = false;
                }
            }
        }
        boolean validCell = true, validPhone = true;

        // setError replaces the message the validator put on the layout. For example, "1234567890"
        // has valid digits but is listed, so the cell field shows "Número no válido" and
        // completeInfo becomes false.
        if (!valConsecutive(cellPhoneNumber.getText().toString())) {
            textInputLayoutCellPhoneNumber.setError("Número no válido");
            validCell = false;
        }

        if (!valConsecutive(homePhoneNumber.getText().toString())) {
            textInputLayoutHomePhoneNumber.setError("Número no válido");
            validPhone = false;
        }

        if (!validCell || !validPhone)
            completeInfo = false;
    }

    /**
     * Returns false only on an exact match with one of these ten-digit strings: cyclic ascending
     * or descending runs, or one digit repeated ten times. Any other string passes, including
     * empty, shorter or longer ones; for example, "0123456789" fails, while "123456789" with nine
     * digits passes.
     */
    private Boolean valConsecutive(String number) {
        List<String> invalidnumeros = Arrays.asList(
            "1234567890",
            "2345678901",
            "3456789012",
            "4567890123",
            "5678901234",
            "6789012345",
            "7890123456",
            "8901234567",
            "9012345678",
            "0123456789",
            "0987654321",
            "9876543210",
            "8765432109",
            "7654321098",
            "6543210987",
            "5432109876",
            "4321098765",
            "3210987654",
            "2109876543",
            "1098765432",
            "1111111111",
            "2222222222",
            "3333333333",
            "4444444444",
            "5555555555",
            "6666666666",
            "7777777777",
            "8888888888",
            "9999999999",
            "0000000000"
        );

        if (invalidnumeros.contains(number))
            return false;

        return true;
    }

    @Override
    public void showError(ApiClient.Endpoint service, AtgAdapterDto error) {
        // Only failures of the save or update V2 endpoints are handled, and errors from other
        // endpoints are ignored here. The alert always shows errorReferencia, whatever the server
        // said; with no label loaded, the alert text is empty and the analytics status is "Campo
        // vacio".
        if (service == ApiClient.Endpoint.SaveAdditionalDataCardApplyV2 || service == ApiClient.Endpoint.UpdateAdditionalDataCardApplyV2) {
            Bundle bundle = new Bundle();
            bundle.putString(getResources().getString(R.string.screen_name_tag), "AdditionalDataReferences"); //Step 6
            bundle.putString(getResources().getString(R.string.step_tag), "Agregar Referencia Personal Error");
            bundle.putString(getResources().getString(R.string.status_analytics), (errorReferencia.equalsIgnoreCase("") ? "Campo vacio" : errorReferencia));
            LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());

            showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, errorReferencia, null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.button_next_step) {
            //validar información
            validateInfo();
            // On failure nothing is sent, and the errors stay on the fields.
            if (completeInfo)
                saveAdditionalDataReferences();
        }
    }

    /**
     * The empty overrides below satisfy RequestCardPresenterView and do nothing on this step.
     */
    @Override
    public void updateSuccessful(CardApplyDto response) { }

    @Override
    public void getCards() { }

    public void goback() { }

    @Override
    public void savedSuccessful(ApiClient.Endpoint service, CardApplyDto response) { }

    @Override
    public void getSuccessfulAdditionalData(AdditionalData additionalData) {
        // A null result is ignored, leaving the form as it was. The application number from the
        // card apply is set again on the fetched object, so the next save and step carry it.
        if (additionalData != null) {
            this.additionalData = additionalData;
            this.additionalData.setApplicationNumber(applicationNumber);
            fillForm();
        }
    }

    @Override
    public void updateSuccessUpdateAdditionalData(AdditionalData additionalData) {
        // The object returned by the update replaces the local data before it is passed on to the
        // next step.
        this.additionalData = additionalData;
        goToNextStep();
    }

    /**
     * These address, CURP, phone and catalog callbacks belong to other steps of the shared
     * presenter and are empty here.
     */
    @Override
    public void setStates(List<State> states) { }

    @Override
    public void setMunicipalities(List<Municipality> municipalities) { }

    @Override
    public void setPostalCode(List<City> cities) { }

    @Override
    public void setAddressDefault(DeliveryAddressesDto addresses) { }

    @Override
    public void getValidationCurp(String curpValidated) { }

    @Override
    public void switchPhone(boolean showCellPhone) { }

    @Override
    public void enablePhone(int visibility) { }

    @Override
    public void getLexisNexisResult(LexisNexisDto lexisNexisDto) { }

    @Override
    public void getGeolocation() { }

    @Override
    public void getCatalogSuccessful(CatalogsType catalogs) { }

    @Override
    public void getSuccessCardApply(CardApply cardApply) { }

    @Override
    public void getIneValidationSuccess(boolean isValid) { }

    @Override
    public void getHTML(DataLabelHtml dataLabelHtml) { }

    @Override
    public void showErrorPostalCode() { }

    @Override
    public void setSuburbs(List<Suburb> suburbs) { }

    /**
     * The enable flag is ignored; the call only hides the shared loading indicator.
     */
    @Override
    public void enableButton(boolean enable) {
        ScreenManager.getInstance().hideLoading();
    }
}
