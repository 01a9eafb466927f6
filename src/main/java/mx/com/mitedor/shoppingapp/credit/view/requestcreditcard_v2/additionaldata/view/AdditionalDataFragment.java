/*
 * Shows one step of a card application form: company name, occupation, optional position, office
 * phone and extension. When the view is created it reads the CardApply from the arguments and may
 * fetch previously stored data. It also requests the occupation catalog and looks up an error
 * label from the app properties. The next button validates the fields, builds an AdditionalData,
 * publishes an analytics event and saves it through RequestCardPresenterV2. A fetch or update
 * success refills the form and pushes AdditionalDataReferencesFragment. Most other
 * RequestCardPresenterView callbacks are empty in this step.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldata.view;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import android.content.DialogInterface;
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
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.City;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldatareferences.view.AdditionalDataReferencesFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter.RequestCardPresenterV2;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.RequestCardPresenterView;
import mx.com.mitedor.shoppingapp.utils.FieldValidator2;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.dialog4.DialogHelper;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.navigation2.PropertiesManager;
import util.tabs.TabFragmentHost;

public class AdditionalDataFragment extends BaseFragment2
        implements RequestCardPresenterView, TabFragmentHost.TabFragmentListener {

    /**
     * Also sent as the screen-name value in every analytics bundle built here.
     */
    public static final String TAG = AdditionalDataFragment.class.getSimpleName();

    private static final String TRUE = "true";

    TextInputLayout textInputLayoutCompany;
    TextInputLayout textInputLayoutExtension;
    TextInputLayout textInputLayoutOccupation;
    TextInputLayout textInputLayoutOfficePhone;
    TextInputLayout textInputLayoutPosition;

    private View view;
    private RequestCardPresenterV2 presenter;
    private String folioNumber;
    private String applicationNumber;
    private EditText companyName;
    private EditText occupation;
    private EditText position;
    private EditText officePhone;
    private EditText extension;
    /**
     * Set by validateInfo and read right after it in onClick to decide whether to save.
     */
    private Boolean completeInfo = Boolean.FALSE;
    private static final int STEP_NUMBER = 5;
    /**
     * Holds only the validators checked on submit. It is rebuilt on each getFields call.
     */
    private List<FieldValidator2> inputList;
    private FieldValidator2 extensionValidator;
    private FieldValidator2 positionValidator;
    /**
     * Stays null until data is fetched or a first save builds it. Once it is non-null, the next
     * submit becomes an update.
     */
    private AdditionalData additionalData;
    private LabelCreditDto labelCreditDto;
    /**
     * Cleared in saveAdditionalData as soon as an AdditionalData already exists.
     */
    private boolean isFirstTime = true;
    /**
     * Static, so every instance shares it. The newInstance overloads and onViewCreated write it;
     * saving and navigation read it.
     */
    private static CardApply cardApply;
    private boolean isFirstLoad = true;
    /**
     * Set when moving forward, so a recreated view on return does not fetch the stored data again.
     */
    private boolean isback = false;
    /**
     * Label text shown on save or update errors. It stays empty when the properties lack the key.
     */
    private String errorReferencia = "";

    /**
     * Puts no CardApply in the arguments, so the static cardApply keeps whatever an earlier call
     * stored.
     */
    public static AdditionalDataFragment newInstance() {
        AdditionalDataFragment fragment = new AdditionalDataFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the CardApply twice: in the shared static field and in the arguments under
     * DATA_REQUEST.
     */
    public static AdditionalDataFragment newInstance(CardApply cardApply) {
        AdditionalDataFragment.cardApply = cardApply;
        AdditionalDataFragment additionalDataFragment = new AdditionalDataFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApply);
        additionalDataFragment.setArguments(args);
        return additionalDataFragment;
    }

    /**
     * Any non-empty step makes onViewCreated fetch the stored data before the user edits anything.
     */
    public static AdditionalDataFragment newInstance(CardApply cardApply, String step) {
        AdditionalDataFragment.cardApply = cardApply;
        AdditionalDataFragment additionalDataFragment = new AdditionalDataFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApply);
        args.putString("step", step);
        additionalDataFragment.setArguments(args);
        return additionalDataFragment;
    }

    /**
     * Does nothing before a view has been inflated.
     */
    private void initViews() {
        if (view == null) {
            return;
        }
        view.findViewById(R.id.button_next_step).setOnClickListener(this);
        getFields(view);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_next_step:
                // validateInfo must run first because it resets completeInfo before checking the
                // fields.
                validateInfo();
                if (completeInfo) {
                    saveAdditionalData();
                }
                break;
        }
    }

    /**
     * The view can be reused, so validators from an earlier call are detached first. Without this,
     * each field would stack duplicate text watchers. The position validator sits outside
     * inputList, so it is detached on its own.
     */
    private void getFields(View view) {
        if (inputList != null) {
            for (FieldValidator2 oldValidator : inputList) {
                EditText oldEdit = oldValidator.getInputLayout().getEditText();
                if (oldEdit != null) {
                    oldEdit.removeTextChangedListener(oldValidator);
                }
            }
            position.removeTextChangedListener(positionValidator);
        }
        inputList = new ArrayList<>();
        textInputLayoutCompany = view.findViewById(R.id.input_company_name);
        textInputLayoutOccupation = view.findViewById(R.id.input_occupation);
        textInputLayoutPosition = view.findViewById(R.id.input_position);
        textInputLayoutOfficePhone = view.findViewById(R.id.input_office_phone);
        textInputLayoutExtension = view.findViewById(R.id.input_extension);
        companyName = view.findViewById(R.id.edit_company_name);
        occupation = view.findViewById(R.id.edit_occupation);
        position = view.findViewById(R.id.edit_position);
        officePhone = view.findViewById(R.id.edit_office_phone);
        extension = view.findViewById(R.id.edit_extension);
        String invalid_message = getResources().getString(R.string.generic_invalid_message);
        FieldValidator2 companyNameValidator = new FieldValidator2(textInputLayoutCompany,
                getResources().getString(R.string.company_name_required),
                FieldValidator2.ValidationType.TEXTNUMBER, invalid_message,
                getResources().getInteger(R.integer.company_name_characters_min));
        companyName.addTextChangedListener(companyNameValidator);
        inputList.add(companyNameValidator);
        // Occupation gets only a required message, with no type or length rule.
        FieldValidator2 occupationValidator = new FieldValidator2(textInputLayoutOccupation,
                getResources().getString(R.string.occupation_required));
        occupation.addTextChangedListener(occupationValidator);
        inputList.add(occupationValidator);
        // Position is optional, so it is validated on submit instead of through inputList
        positionValidator = new FieldValidator2(textInputLayoutPosition, FieldValidator2.ValidationType.TEXT, invalid_message,
                getResources().getInteger(R.integer.position_characters_min));
        position.addTextChangedListener(positionValidator);
        // The office phone must be numeric, with the length taken from the phone_digits_limit
        // resource. The extension gets no validator and is sent as typed.
        FieldValidator2 officePhoneValidator = new FieldValidator2(textInputLayoutOfficePhone,
                getResources().getString(R.string.office_phone_required),
                FieldValidator2.ValidationType.NUMBER, invalid_message,
                getResources().getInteger(R.integer.phone_digits_limit));
        officePhone.addTextChangedListener(officePhoneValidator);
        inputList.add(officePhoneValidator);
        view.findViewById(R.id.button_next_step).setOnClickListener(this);
    }

    /**
     * Shows a loading dialog, fills the shared AdditionalData from the form and sends it. Whether
     * the call is a save or an update depends on whether the object already existed.
     */
    private void saveAdditionalData() {
        ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load),R.id.fragment_container);
        // First submit: a new object is built and isFirstTime stays true, giving a save. Any later
        // submit, or one after a fetch, reuses the object and sets isFirstTime to false, giving an
        // update.
        if (additionalData == null) {
            additionalData = new AdditionalData();
        } else {
            isFirstTime = false;
        }
        // Fixed values are sent on every submit, and all job address fields are blanked.
        additionalData.setValidateScreenFlow("DA1");
        additionalData.setFolioNumber(folioNumber==null?"":folioNumber);
        additionalData.setApplicationNumber(applicationNumber==null?"":applicationNumber);
        additionalData.setContinueProcess("true");
        additionalData.setCompanyName(companyName.getText().toString());
        additionalData.setCompanyTurn("");
        additionalData.setOccupation(occupation.getText().toString());
        additionalData.setJobPosition(position.getText().toString());
        additionalData.setJobPostalCode("");
        additionalData.setJobState("");
        additionalData.setJobMunicipality("");
        additionalData.setJobNeighborhood("");
        additionalData.setJobCity("");
        additionalData.setJobStreet("");
        additionalData.setJobExteriorNumber("");
        additionalData.setJobInteriorNumber("");
        additionalData.setJobExtension(extension.getText().toString());
        String numberOffice = officePhone.getText().toString();
        // The first two digits are sent as the area code
        additionalData.setJobPhoneCode(numberOffice.substring(0,2));
        additionalData.setJobPhoneNumber(numberOffice.substring(2));
        // The static cardApply must be non-null here.
        additionalData.setUserGender(cardApply.getGender());
        additionalData.setUserNationality(cardApply.getNationality());
        // Empty values are logged as "Campo vacio". Postal code, state, municipality and company
        // turn were just set to "", so those entries always carry that text.
        Bundle bundle = new Bundle();
        bundle.putString(getResources().getString(R.string.screen_name_tag), TAG);
        bundle.putString(getResources().getString(R.string.step_tag), "Agregar Datos Adicionales");
        bundle.putString(getResources().getString(R.string.user_zip_code_tag),
                !additionalData.getJobPostalCode().equalsIgnoreCase("")
                        ? additionalData.getJobPostalCode() : "Campo vacio");
        bundle.putString(getResources().getString(R.string.user_state_tag),
                !additionalData.getJobState().equalsIgnoreCase("")
                        ? additionalData.getJobState() : "Campo vacio");
        bundle.putString(getResources().getString(R.string.user_municipio_delegation_tag),
                !additionalData.getJobMunicipality().equalsIgnoreCase("")
                        ? additionalData.getJobMunicipality() : "Campo vacio");
        bundle.putString(getResources().getString(R.string.user_departamento_laboral_tag),
                !additionalData.getJobPosition().equalsIgnoreCase("")
                        ? additionalData.getJobPosition() : "Campo vacio");
        // This key is filled from companyTurn, so it is always "Campo vacio" as well.
        bundle.putString(getResources().getString(R.string.user_nombre_empresa),
                !additionalData.getCompanyTurn().equalsIgnoreCase("")
                        ? additionalData.getCompanyTurn() : "Campo vacio");
        bundle.putString(getResources().getString(R.string.user_usuario_ocupacion),
                !additionalData.getOccupation().equalsIgnoreCase("")
                        ? additionalData.getOccupation() : "Campo vacio");

        // Falls back to a fixed product label when the CardApply or its product is null or empty.
        String product = cardApply != null
                && cardApply.getProduct() != null
                && !cardApply.getProduct().equalsIgnoreCase("")
                        ? cardApply.getProduct() : "Liverpool VISA";

        bundle.putString(getResources().getString(R.string.tipoTarjeta), product);

    LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle,
                ShoppingAppApplication.getAppContext());

        presenter.saveAdditionalData(isFirstTime, additionalData);
    }

    /**
     * Keeps the catalog order, so a dialog index maps straight back to the same catalog entry.
     */
    private List<String> getList(List<CatalogType> source) {
        List<String> catalogTypes = new ArrayList<>();
        for (CatalogType catalogType : source) {
            catalogTypes.add(catalogType.getMapValue());
        }
        return catalogTypes;
    }

    /**
     * The address, postal code, card and validation callbacks from here down are left empty. This
     * step does not use them.
     */
    @Override
    public void setStates(List<State> states) {

    }

    @Override
    public void setSuburbs(List<Suburb> suburbs) {

    }

    @Override
    public void setMunicipalities(List<Municipality> municipalities) {

    }

    @Override
    public void setPostalCode(List<City> cities) {

    }

    @Override
    public void showErrorPostalCode() {

    }

    @Override
    public void enablePhone(int limit) {

    }

    @Override
    public void switchPhone(boolean phoneMobile) {

    }

    @Override
    public void getSuccessCardApply(CardApply cardApply) {

    }

    @Override
    public void savedSuccessful(ApiClient.Endpoint serviceName, CardApplyDto cardApplyDto) {

    }

    @Override
    public void updateSuccessful(CardApplyDto cardApplyDto) {

    }

    /** This step asks for no delivery address. */
    @Override
    public void setAddressDefault(DeliveryAddressesDto deliveryAddressesDto) {
    }

    @Override
    public void getValidationCurp(String data) {

    }

    @Override
    public void getLexisNexisResult(LexisNexisDto lexisNexis) {

    }

    @Override
    public void getGeolocation() {

    }

    @Override
    public void getHTML(DataLabelHtml dataLabelHtml) {

    }

    /**
     * Only hides the loading dialog; the flag passed in is ignored.
     */
    @Override
    public void enableButton(boolean enable) {
        ScreenManager.getInstance().hideLoading();
    }

    /**
     * A null catalog leaves occupation as plain text with no picker attached.
     */
    @Override
    public void getCatalogSuccessful(CatalogsType catalogsType) {
        if (catalogsType != null) {
            occupation.setOnClickListener(pickerOccupation(catalogsType.getOccupation()));
        }
    }

    private View.OnClickListener pickerOccupation(final List<CatalogType> occupation) {
        return new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Shows the display values in a list dialog, titled with the occupation resource
                // string.
                DialogHelper.showListDialog
                        ((getResources().getString(R.string.title_occupation_company)),
                                getList(occupation),
                                getActivity(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which indexes the same list that getList mapped, so the
                                        // chosen text matches the entry.
                                        CatalogType catalogType = occupation.get(which);
                                        AdditionalDataFragment.this.occupation.setText(catalogType.getMapValue());
                                    }
                                });
            }
        };
    }

    @Override
    public void getIneValidationSuccess(boolean isValid) {
        
    }

    @Override
    public void getCards() {
        
    }

    /**
     * Null fields are skipped, so the widgets keep their current text. The phone is rebuilt by
     * joining code and number, for example "55" + "12345678". Without a code, the number is shown
     * alone.
     */
    private void fillForm() {
        if (additionalData != null) {
            if (additionalData.getCompanyName() != null) {
                companyName.setText(additionalData.getCompanyName());
            }
            if (additionalData.getOccupation() != null) {
                occupation.setText(additionalData.getOccupation());
            }
            if (additionalData.getJobPosition() != null) {
                position.setText(additionalData.getJobPosition());
            }
            if (additionalData.getJobPhoneCode() != null && !additionalData.getJobPhoneCode().isEmpty()) {
                String phone = additionalData.getJobPhoneCode() + additionalData.getJobPhoneNumber();
                officePhone.setText(phone);
            } else {
                officePhone.setText(additionalData.getJobPhoneNumber());
            }
            if (additionalData.getJobExtension() !=  null) {
                extension.setText(additionalData.getJobExtension());
            }
        }
    }

    /**
     * Keeps the folio and application numbers and the data itself, so later submits become
     * updates. It then refills the form and moves straight on to the references step.
     */
    @Override
    public void getSuccessfulAdditionalData(AdditionalData additionalData) {
        if (additionalData != null) {
            folioNumber = additionalData.getFolioNumber();
            applicationNumber = additionalData.getApplicationNumber();
            this.additionalData = additionalData;
            fillForm();
            goToNextStep();
        }
    }

    /**
     * Moves forward without reading the returned data.
     */
    @Override
    public void updateSuccessUpdateAdditionalData(AdditionalData additionalDataDto) {
        goToNextStep();
    }

    private void goToNextStep() {
        // Marks the step as left, so coming back through the back stack skips the fetch in
        // onViewCreated.
        isback = true;
        addFragment(AdditionalDataReferencesFragment
                .newInstance(additionalData, cardApply), null, "AdditionalDataReferencesFragment",true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One presenter per fragment instance, and it lives until the fragment is destroyed.
        presenter = new RequestCardPresenterV2(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the inflated view keeps typed text when returning from the next step.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_additional_data_step, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        showBottomNavigation(false);
        String step = "";
        if (getArguments() != null){
            if (getArguments().containsKey("DATA_REQUEST")) {
                // The argument CardApply replaces the shared static one, and it supplies the folio
                // and application numbers.
                cardApply = getArguments().getParcelable("DATA_REQUEST");
                folioNumber = cardApply.getFolioNumber();
                applicationNumber = cardApply.getApplicationNumber();
            }
            if (getArguments().containsKey("step")){
                step = getArguments().getString("step");
            }
        }
        // Fetches only when a step was passed and this is not a return from the next step.
        if (!step.equals("") && !isback) {
            ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load),R.id.fragment_container);
            presenter.getAdditionalData();
        }
        // The catalog is requested on every view creation.
        presenter.getCatalog();

        LabelCreditDto originalLabelCreditDto;
        // The JSON property is parsed into labels. If the property is missing, labelCreditDto
        // keeps its earlier value or stays null.
        if (PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)) {
            originalLabelCreditDto = new Gson()
                    .fromJson(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2), LabelCreditDto.class);
            labelCreditDto = originalLabelCreditDto;
        }

        if (labelCreditDto != null
                && labelCreditDto.getData() != null
                && labelCreditDto.getData().getData() != null){

            // Keys are compared without case, and a later match overwrites an earlier one.
            for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {
                if (labelCreditDto.getData().getData().get(i) != null
                        && labelCreditDto.getData().getData().get(i).getLabelKey() != null
                        && labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("MSG_ERR_CARDREQ_SAME_PHONE_REFERENCE_RULE_ALERT")){
                    errorReferencia = labelCreditDto.getData().getData().get(i).getLabelValue();
                }
            }
        }
        initViews();
    }

    /**
     * Reacts only to save or update failures; other endpoints show nothing here.
     */
    @Override
    public void showError(ApiClient.Endpoint serviceName, AtgAdapterDto response) {
        if (serviceName == ApiClient.Endpoint.SaveAdditionalDataCardApplyV2) {
            // A failed save drops the object, so the next submit builds a new one. isFirstTime is
            // left as it was.
            additionalData = null;
        }
        if (serviceName == ApiClient.Endpoint.SaveAdditionalDataCardApplyV2
                || serviceName == ApiClient.Endpoint.UpdateAdditionalDataCardApplyV2){
            Bundle bundle = new Bundle();
            bundle.putString(getResources().getString(R.string.screen_name_tag), TAG);
            bundle.putString(getResources().getString(R.string.step_tag),
                    "Agregar Datos Adicionales Error");
            bundle.putString(getResources().getString(R.string.status_analytics),
                    errorReferencia.equalsIgnoreCase("") ? "Campo vacio" : errorReferencia);
            String product = cardApply != null
                    && cardApply.getProduct() != null
                    && !cardApply.getProduct().equalsIgnoreCase("")
                    ? cardApply.getProduct() : "Liverpool VISA";

            bundle.putString(getResources().getString(R.string.tipoTarjeta), product);

            LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle,
                    ShoppingAppApplication.getAppContext());
            // Shows the label found in onViewCreated, which may be empty.
            showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, errorReferencia, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set again on each resume, since another step may have changed it.
        setToolbar();
    }

    private void setToolbar() {
        // Without an attached listener, the header and keyboard are left untouched.
        if (interactionListener != null) {
            interactionListener.initCustomHeader(true, false, false, false,
                    false, getString(R.string.header_request_creditcard_da),
                    false);
            hideKeyboard();
        }
    }

    // Rejects phone numbers made of ascending, descending or repeated digits
    private Boolean valConsecutive(String myString) {
        List<String> badNumbers = Arrays.asList("1234567890", "2345678901",
                "3456789012", "4567890123", "5678901234", "6789012345",
                "7890123456", "8901234567", "9012345678", "0123456789",
                "0987654321", "9876543210", "8765432109", "7654321098",
                "6543210987", "5432109876", "4321098765", "3210987654",
                "2109876543", "1098765432", "1111111111", "2222222222",
                "3333333333", "4444444444", "5555555555", "6666666666",
                "7777777777", "8888888888", "9999999999", "0000000000");
        if (badNumbers.contains(myString)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks every required validator with no early exit, so each field can show its own error. An
     * empty position passes; a non-empty one must satisfy its text rule. The phone must also clear
     * the blocklist.
     */
    private void validateInfo() {
        completeInfo = Boolean.TRUE;
        for (int x = 0; x < inputList.size(); x++) {
            FieldValidator2 input = inputList.get(x);
            if (input.getInputLayout().getEditText() != null &&
                    !input.isValid(input.getInputLayout().getEditText().getText().toString(), false, true)) {
                completeInfo = Boolean.FALSE;
            }
        }
        boolean validPosition = true;
        if (!position.getText().toString().isEmpty()) {
            validPosition = positionValidator.isValidText(position.getText().toString());
        }
        boolean validPhone = false;
        if (!valConsecutive(officePhone.getText().toString())){
            // The blocklist error is set straight on the layout because FieldValidator2 does not
            // cover this rule.
            textInputLayoutOfficePhone.setError("Número no válido");
        } else {
            validPhone = true;
        }
        if (!validPosition || !validPhone) {
            completeInfo = Boolean.FALSE;
        }
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the kept view so the tab host can reuse it.
        return view;
    }


    /**
     * Clears the fragment stack. If AppSession's getRemoteConfig returns a MainActivity, its
     * closeRequestCardFlow is called. Always returns true.
     */
    public boolean goback(){
        deleteAllFragment();
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).closeRequestCardFlow();
        }
        return true;
    }

}
