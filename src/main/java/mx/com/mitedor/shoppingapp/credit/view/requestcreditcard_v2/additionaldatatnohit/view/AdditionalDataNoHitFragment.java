/*
 * Collects the extra data of a credit card request that had no hit: number of dependents, years at
 * the current address, years and months at the current job, and education level. Each value is
 * picked from a list dialog. getFields builds a validator and a picker for each field. The
 * next-step button runs validateInfo and then saveAdditionalData, which sends a fresh CardApply to
 * RequestCardPresenterV2.updateData. When the presenter calls updateSuccessful, the returned
 * CardApply replaces the static one and is handed to AdditionalDataFragment. Most other view
 * callbacks are left empty.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldatatnohit.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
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
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldata.view.AdditionalDataFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter.RequestCardPresenterV2;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.RequestCardPresenterView;
import mx.com.mitedor.shoppingapp.utils.FieldValidator2;

import util.tabs.TabFragmentHost;
import util.network.ApiClient;
import util.dialog4.DialogHelper;
import util.navigation2.ScreenManager;
import util.base2.BaseFragment2;

/**
 * Acts both as the presenter's view callback target and as a tab fragment. Only updateSuccessful
 * among the presenter callbacks does any work here.
 */
public class AdditionalDataNoHitFragment extends BaseFragment2 implements RequestCardPresenterView, TabFragmentHost.TabFragmentListener {
    public static final String TAG = "AdditionalDataNoHitFragment";

    /**
     * Cached root view. onCreateView reuses it, so the layout is inflated at most once per
     * instance, and onViewCreated replaces it with whatever view it receives.
     */
    private View view;

    private static final String TRUE = "true";
    /**
     * Written by validateInfo and read straight afterwards in onClick to decide whether the
     * request is sent.
     */
    private Boolean completeInfo = Boolean.FALSE;

    private TextInputLayout textInputLayoutDependecies, textInputLayoutAddress,
            textInputLayoutYears, textInputLayoutMonths, textInputLayoutEscolaridad;
    private EditText edit_dependecies, edit_address, edit_years, edit_months, edit_escolaridad;

    //presenter
    private RequestCardPresenterV2 presenter;
    //VALIDATIONS FORM
    private List<FieldValidator2> inputList;
    private FieldValidator2 extensionValidator, positionValidator;

    private boolean isFirstTime = true, isFirstLoad = true;

    private static final int STEP_NUMBER = 5;
    /**
     * Static, so it is shared by every instance of this fragment. It is written by
     * newInstance(CardApply), by initViews from the arguments, by saveAdditionalData and by
     * updateSuccessful, so the last writer wins.
     */
    private static CardApply cardApply;
    private String folioNumber;
    private List<String> dependeciesList = new ArrayList<>();
    /**
     * monthList is fixed at "0" to "11". The order of escolaridadList matters because getPosition
     * turns a chosen entry into its 1-based index, which is what gets sent.
     */
    private List<String> yearsList = new ArrayList<>(), monthList = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"),
            escolaridadList = Arrays.asList("Preparatoria", "Técnica/Comercial", "Licenciatura", "Posgrado", "Otro");
    private AdditionalData additionalData;
    private String applicationNumber;


    /**
     * Creates the fragment with empty arguments, so initViews finds no DATA_REQUEST and the folio
     * and application numbers stay null.
     */
    public static AdditionalDataNoHitFragment newInstance() {
        AdditionalDataNoHitFragment fragment = new AdditionalDataNoHitFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the request both in the static field and as the parcelable DATA_REQUEST argument.
     * initViews later reads it back from the arguments.
     */
    public static AdditionalDataNoHitFragment newInstance(CardApply cardApplyData) {
        cardApply = cardApplyData;
        AdditionalDataNoHitFragment fragment = new AdditionalDataNoHitFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApplyData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is bound to this fragment as its view, so its responses come back through
        // the RequestCardPresenterView methods below.
        presenter = new RequestCardPresenterV2(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only when no view is cached. A fragment that is shown again gets the same view
        // and keeps the values already entered.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_additional_data_no_hit_step, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        showBottomNavigation(false);

        // The lists are fields, so they are cleared before refilling; otherwise each new view
        // creation would append another 100 entries. The loop yields "0" to "99", 100 items in
        // each list.
        yearsList.clear();
        dependeciesList.clear();
        for (int i = 0; i <= 99; i++) {
            yearsList.add(String.valueOf(i));
            dependeciesList.add(String.valueOf(i));
        }

        // The pickers wired in getFields hold references to these same list objects, which are
        // filled at this point.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the header on every resume, so returning to this step restores its title.
        setToolbar();
    }
    private void setToolbar() {
        if (null != interactionListener) {
            interactionListener.initCustomHeader(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE,
                    Boolean.FALSE, getString(R.string.header_request_creditcard_da), Boolean.FALSE);
            hideKeyboard();
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Validation runs first so that completeInfo reflects the current field text, not the
            // result of an earlier click.
            case R.id.button_next_step:
                validateInfo();
                if (completeInfo) {
                    saveAdditionalData();
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        // Without a view there are no fields to bind, so setup is skipped entirely.
        if(view==null){
            return;
        }
        view.findViewById(R.id.button_next_step).setOnClickListener(this);
        getFields(view);

        // Arguments take precedence over whatever the static cardApply held. Only the folio and
        // application numbers are kept from the incoming request.
        if (getArguments() != null && getArguments().containsKey("DATA_REQUEST")) {
            cardApply = getArguments().getParcelable("DATA_REQUEST");
            folioNumber = cardApply.getFolioNumber();
            applicationNumber = cardApply.getApplicationNumber();
        }
    }

    /* GET FIELDS - EDITTEXTS INIT */
    private void getFields(View rootView) {
        // A new list is made on each call, so validateInfo checks only the validators of the
        // current view.
        inputList = new ArrayList<>();
        textInputLayoutDependecies = rootView.findViewById(R.id.input_dependencies);
        textInputLayoutAddress = rootView.findViewById(R.id.input_address);
        textInputLayoutYears = rootView.findViewById(R.id.input_years);
        textInputLayoutMonths = rootView.findViewById(R.id.input_months);
        textInputLayoutEscolaridad = rootView.findViewById(R.id.input_escolaridad);


        edit_dependecies = rootView.findViewById(R.id.edit_dependencies);
        edit_address = rootView.findViewById(R.id.edit_address);
        edit_years = rootView.findViewById(R.id.edit_years);
        edit_months = rootView.findViewById(R.id.edit_months);
        edit_escolaridad = rootView.findViewById(R.id.edit_escolaridad);

        String errorGeneric = getResources().getString(R.string.generic_invalid_message);

        // Every validator uses the same required-field and generic error messages and the same
        // minimum length resource. The four numeric fields use NUMBER validation and the education
        // field uses TEXT.
        FieldValidator2 dependientesValidator = new FieldValidator2(textInputLayoutDependecies, getResources().getString(R.string.required_fields), FieldValidator2.ValidationType.NUMBER, errorGeneric, getResources().getInteger(R.integer.company_name_characters_min));
        edit_dependecies.addTextChangedListener(dependientesValidator);
        inputList.add(dependientesValidator);

        FieldValidator2 addressValidator = new FieldValidator2(textInputLayoutAddress, getResources().getString(R.string.required_fields), FieldValidator2.ValidationType.NUMBER, errorGeneric, getResources().getInteger(R.integer.company_name_characters_min));
        edit_address.addTextChangedListener(addressValidator);
        inputList.add(addressValidator);

        FieldValidator2 yearsValidator = new FieldValidator2(textInputLayoutYears, getResources().getString(R.string.required_fields), FieldValidator2.ValidationType.NUMBER, errorGeneric, getResources().getInteger(R.integer.company_name_characters_min));
        edit_years.addTextChangedListener(yearsValidator);
        inputList.add(yearsValidator);

        FieldValidator2 monthsValidator = new FieldValidator2(textInputLayoutMonths, getResources().getString(R.string.required_fields), FieldValidator2.ValidationType.NUMBER, errorGeneric, getResources().getInteger(R.integer.company_name_characters_min));
        edit_months.addTextChangedListener(monthsValidator);
        inputList.add(monthsValidator);

        FieldValidator2 escolaridadValidator = new FieldValidator2(textInputLayoutEscolaridad, getResources().getString(R.string.required_fields), FieldValidator2.ValidationType.TEXT, errorGeneric, getResources().getInteger(R.integer.company_name_characters_min));
        edit_escolaridad.addTextChangedListener(escolaridadValidator);
        inputList.add(escolaridadValidator);


        rootView.findViewById(R.id.button_next_step).setOnClickListener(this);


        // Each field opens a list dialog when tapped. The address field reuses the 0–99 years
        // list, as does the job-years field.
        edit_dependecies.setOnClickListener(pickerDependecies(dependeciesList));
        edit_address.setOnClickListener(pickerYearsLived(yearsList));
        edit_years.setOnClickListener(pickerYears(yearsList));
        edit_months.setOnClickListener(pickerMonths(monthList));
        edit_escolaridad.setOnClickListener(pickerEscolaridad(escolaridadList));



    }

    /**
     * The dialog reports the tapped row index, which indexes the same options list. For example,
     * tapping the fourth row of the dependents list writes "3" into the field.
     */
    private View.OnClickListener pickerDependecies(final List<String> options) {
        return view -> DialogHelper.showListDialog(getString(R.string.title_dependientes_eco), options, getActivity(), (dialogInterface, i) -> {
            String selected = options.get(i);
            edit_dependecies.setText(selected);
        });
    }


    private View.OnClickListener pickerYearsLived(final List<String> options) {
        return view -> DialogHelper.showListDialog(getString(R.string.title_domicilio_actual_tiempo), options, getActivity(), (dialogInterface, i) -> {
            String selected = options.get(i);
            edit_address.setText(selected);
        });
    }

    private View.OnClickListener pickerYears(final List<String> options) {
        return view -> DialogHelper.showListDialog(getString(R.string.title_empleo_actual_tiempo), options, getActivity(), (dialogInterface, i) -> {
            String selected = options.get(i);
            edit_years.setText(selected);
        });
    }

    private View.OnClickListener pickerMonths(final List<String> options) {
        return view -> DialogHelper.showListDialog(getString(R.string.cu_nto_tiempo_tienes_trabajando_en_tu_empleo_actual), options, getActivity(), (dialogInterface, i) -> {
            String selected = options.get(i);
            edit_months.setText(selected);
        });
    }

    private View.OnClickListener pickerEscolaridad(final List<String> options) {
        return view -> DialogHelper.showListDialog(getString(R.string.selecciona_tu_m_ximo_grado_de_estudios), options, getActivity(), (dialogInterface, i) -> {
            String selected = options.get(i);
            edit_escolaridad.setText(selected);
        });
    }

    /* PROCESS FORM - FIELDS VALIDATION */
    private void validateInfo() {
        // Starts as true and is turned false by any failing validator, so every field is checked
        // and all errors can show in one pass. A layout without an EditText is skipped and cannot
        // fail.
        completeInfo = Boolean.TRUE;
        for (int i = 0; i < inputList.size(); i++) {
            FieldValidator2 validator = inputList.get(i);
            if (validator.getInputLayout().getEditText() != null) {
                if (!validator.isValid(validator.getInputLayout().getEditText().getText().toString(), false, true)) {
                    completeInfo = Boolean.FALSE;
                }
            }
        }
    }

    private void saveAdditionalData(){
        // A loading dialog is shown before the request is built and sent to the presenter.
        ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load), R.id.fragment_container);
        // A new CardApply replaces the shared one, carrying only the folio number and this
        // screen's values. The application number read in initViews is not copied into it.
        cardApply = new CardApply();

        cardApply.setType("No Hit Data");
        cardApply.setFolioNumber(folioNumber);
        cardApply.setDependents(edit_dependecies.getText().toString());
        cardApply.setResidenceTimeYears(edit_address.getText().toString());
        cardApply.setCurrentJobTimeYears(edit_years.getText().toString());
        cardApply.setCurrentJobTimeMonths(edit_months.getText().toString());
        cardApply.setValidateScreenFlow("NH1");
        // Education is sent as its 1-based position in escolaridadList. For example,
        // "Licenciatura" becomes "3", and text that matches no entry becomes "0".
        cardApply.setEscolaridad(String.valueOf(getPosition(edit_escolaridad.getText().toString())));

        presenter.updateData(cardApply);
    }

    /**
     * Removes all fragments and, only when the current activity is MainActivity, returns to the
     * home screen.
     */
    public void goback(){
        deleteAllFragment();
        if (AppSession.getInstance().getCurrentActivity() instanceof MainActivity) {
            ((MainActivity)AppSession.getInstance().getCurrentActivity()).returnToHome();
        }
    }

    @Override
    public void updateSuccessful(CardApplyDto cardApplyDto) {
        // The server's version of the request becomes the shared cardApply, which goToNextStep
        // then passes on to the next screen.
        cardApply = cardApplyDto.getData();

        goToNextStep();

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    /**
     * Hands back the cached root view as the saved state for the tab host.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return view;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    /**
     * Like the other empty overrides here, this callback is unused by this step. Save errors and
     * catalog, address, phone and validation results are ignored.
     */
    @Override
    public void savedSuccessful(ApiClient.Endpoint endpoint, CardApplyDto cardApplyDto) {

    }

    @Override
    public void setAddressDefault(DeliveryAddressesDto deliveryAddressesDto) {

    }

    @Override
    public void setPostalCode(List<City> city) {

    }

    @Override
    public void setStates(List<State> states) {

    }

    @Override
    public void setMunicipalities(List<Municipality> municipalities) {

    }

    @Override
    public void setSuburbs(List<Suburb> suburbs) {

    }

    @Override
    public void showErrorPostalCode() {

    }

    @Override
    public void showError(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {

    }

    @Override
    public void getCards() {

    }

    @Override
    public void enableButton(boolean enable) {

    }

    @Override
    public void getGeolocation() {

    }

    @Override
    public void getHTML(DataLabelHtml htmlDataLabel) {

    }

    @Override
    public void getCatalogSuccessful(CatalogsType catalogsType) {

    }

    @Override
    public void getSuccessCardApply(CardApply cardApply) {

    }

    @Override
    public void getSuccessfulAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void updateSuccessUpdateAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void enablePhone(int iteration) {

    }

    @Override
    public void switchPhone(boolean resetIt) {

    }

    @Override
    public void getValidationCurp(String curpInfo) {

    }

    @Override
    public void getIneValidationSuccess(boolean isValidated) {

    }

    @Override
    public void getLexisNexisResult(LexisNexisDto lexisNexisDto) {

    }

    /**
     * Case-insensitive linear search. A match returns index plus one, so 0 is free to mean no
     * match; for example "otro" matches "Otro" at index 4 and returns 5.
     */
    private int getPosition(String title){
        for(int i=0; i<escolaridadList.size(); i++){
            if (escolaridadList.get(i).equalsIgnoreCase(title))
                return i+1;
        }
        return 0;
    }

    private void goToNextStep() {
        // Opens AdditionalDataFragment with the CardApply returned by the last update, under the
        // tag "PersonalDataBasicFragment".
        goToOtherFragment(AdditionalDataFragment.newInstance(cardApply), null, "PersonalDataBasicFragment", true);
    }
}
