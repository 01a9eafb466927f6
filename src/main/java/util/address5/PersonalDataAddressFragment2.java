/*
 * Drives the home-address step of a card application. It fills the form from a CardApply in the
 * arguments, offers state, municipality and suburb pickers, validates the input and saves it back
 * through CardApplyPresenter. Results come in through the AddressFormView methods it implements,
 * which attach picker listeners, set the phone mode or choose the next screen. The chooser and
 * selection classes in this package write directly into its package-private fields and presenter.
 * A five-digit postal code fills state, municipality and city from one lookup, while typing it
 * back down clears them and restores the state picker. After a save, updateSuccessful starts the
 * status check, and getLexisNexisResult picks the next fragment.
 */
package util.address5;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import com.dalsalio.TrustDefender.RL.c;
import com.dalsalio.TrustDefender.RL.d;
import com.dalsalio.TrustDefender.RL.h;
import com.dalsalio.TrustDefender.RL.j;
import com.dalsalio.TrustDefender.RL.k;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.City;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisObj;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.controls.noticeprivacy.NoticePrivacy;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;
import mx.com.mitedor.shoppingapp.controls.stepper.StepListener;
import mx.com.mitedor.shoppingapp.utils.CardApplyStep;
import mx.com.mitedor.shoppingapp.utils.FieldValidator;
import mx.com.mitedor.uicomponents.AdvertisementView;

import org.apache.http.util.TextUtils;

import util.base2.BaseFragment2;
import util.cardapply.CardApplyStatusFragment2;
import util.cardapply3.CardApplyPresenter;
import util.cardotp.PersonalDataBasicFragment2;
import util.credit5.FinancialDataFragment2;
import util.exec.Dispatcher;
import util.selectcard.SelectCardFragment2;
import util.tabs.TabFragmentHost;

public class PersonalDataAddressFragment2 extends BaseFragment2 implements AddressFormView, TabFragmentHost.TabFragmentListener {

    /**
     * Application data carried between steps. It is read from the arguments in onCreateView and
     * initViews, created by savePersonalAddress if absent, and passed to every navigation target.
     */
    private CardApply cardApply;

    private View rootView;

    TextInputLayout postalCodeLayout;
    TextInputLayout stateLayout;
    TextInputLayout municipalityLayout;
    TextInputLayout suburbLayout;
    TextInputLayout cityLayout;
    TextInputLayout streetLayout;
    TextInputLayout extNumLayout;
    TextInputLayout intNumLayout;
    TextInputLayout betweenStreetLayout;
    TextInputLayout afterStreetLayout;
    TextInputLayout ladaLayout;
    TextInputLayout telLayout;

    /**
     * These five fields are package-private because the selection listeners in this package set
     * and clear them directly.
     */
    EditText postalCodeField;
    EditText stateField;
    EditText municipalityField;
    EditText suburbField;
    EditText cityField;
    private EditText streetField;
    private EditText extNumField;
    private EditText intNumField;
    private EditText betweenStreetField;
    private EditText afterStreetField;
    private EditText ladaField;
    private EditText phoneField;

    private Button nextButton;

    /**
     * Rebuilt by getFields. fillTelephone appends the phone and area-code validators, and
     * validateInfo runs every entry.
     */
    private List<FieldValidator> validators;
    /**
     * Kept apart because postalCodeWatcher forwards one-character edits to it and then swaps in a
     * new instance. The validators list still holds the instance created in getFields.
     */
    private FieldValidator postalCodeValidator;

    /**
     * Result of the last validateInfo run, read by onClick right after it.
     */
    private Boolean formValid = Boolean.FALSE;

    private LinearLayout telephoneContainer;

    /**
     * Written only by StateSelectedListener and MunicipalitySelectedListener, which send them with
     * the municipality and suburb requests. A postal code lookup through setPostalCode leaves them
     * unchanged.
     */
    String selectedStateId = "";
    String selectedMunicipalityId = "";

    private boolean firstStatesLoad = true;
    private List<State> states = new ArrayList<>();

    /**
     * Set by switchPhone. When true, validateInfo rejects a phone equal to the cellphone already
     * stored in cardApply.
     */
    private boolean phoneMatchCheck = true;
    /**
     * Set by enablePhone. 0 shows the phone fields and requires them, 1 shows them as optional,
     * and any other value hides them. The default 0 applies until enablePhone runs.
     */
    private int phoneMode = 0;

    /**
     * Filled by LexisNexisSessionListener's callback and sent by setLexisNexis after a successful
     * save.
     */
    private String lexisNexisSessionId = "";

    private String newAccountMessage = "Tu cuenta fue creada con éxito";
    private boolean newUserCreated = false;
    /**
     * Stops the new-account alert from repeating when initViews runs again on the same instance.
     */
    private boolean alertShown = false;

    /**
     * Created in onCreate, before any view work, because onViewCreated, getFields and the
     * selection listeners all call it.
     */
    CardApplyPresenter presenter;

    /**
     * With isNextView true and a nextViewValue other than PersonalDataAddressFragment,
     * onCreateView forwards the instance straight to the financial-data step instead of showing
     * this form.
     */
    public static PersonalDataAddressFragment2 newNextInstance(CardApply cardApply, Boolean isNextView, String nextViewValue){
        PersonalDataAddressFragment2 fragment = new PersonalDataAddressFragment2();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApply);
        args.putBoolean("NEXT_VIEW", isNextView);
        args.putString("NEXT_VIEW_VALUE", nextViewValue);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When newUserCreated is true, the instance shows the new-account alert once its views are set
     * up.
     */
    public static PersonalDataAddressFragment2 newNewUserInstance(CardApply cardApply, boolean newUserCreated){
        PersonalDataAddressFragment2 fragment = new PersonalDataAddressFragment2();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApply);
        args.putBoolean("NEW_USER_CREATED", newUserCreated);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CardApplyPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // cardApply is read before the forwarding check so it goes along to
        // FinancialDataFragment2.
        if (getArguments() != null && getArguments().containsKey("DATA_REQUEST") ) {
            cardApply = getArguments().getParcelable("DATA_REQUEST");
            if (getArguments() != null && getArguments().containsKey("NEXT_VIEW") && getArguments().getBoolean("NEXT_VIEW",false)){
                // The flag is cleared in the arguments before navigating, so a later onCreateView
                // on the same instance shows the form instead of forwarding again.
                getArguments().putBoolean("NEXT_VIEW", false);
                // The comparison ignores case. Only a value naming this fragment keeps the user on
                // this form.
                if(!getArguments().getString("NEXT_VIEW_VALUE", "").equalsIgnoreCase("PersonalDataAddressFragment")){
                    this.goToOtherFragment(FinancialDataFragment2.newInstanceWithNextView(cardApply, true, getArguments().getString("NEXT_VIEW_VALUE", "")), null, "FinancialDataFragment", false);
                    // No view is created, so the form is not set up on this pass.
                    return null;
                }
            }
        }

        if(getArguments() != null && getArguments().containsKey("NEW_USER_CREATED")){
            newUserCreated = getArguments().getBoolean("NEW_USER_CREATED");
        }
        // rootView is inflated only the first time. Later calls, and onSaveTabFragmentInstance,
        // return the same hierarchy with whatever the fields already hold.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_personal_data_address, container, false);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setToolbar also builds the profiling configuration and starts a new doProfile request,
        // so both happen on every resume.
        setToolbar();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle state) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(view == null){
            return;
        }
        showBottomNavigation(false);

        // setStates reads postalCodeField, which initViews assigns. The states result must
        // therefore arrive after initViews has run.
        presenter.getStatesList();
        presenter.getDefaultAddress();
        initViews();

    }

    @Override
    public void setAddressDefault(DeliveryAddressesDto deliveryAddressesDto) {
        // Mandatorio
    }
    /**
     * Sets the header when a listener is attached, then configures h.M() with values from
     * cardApply and the activity and calls doProfile.
     */
    private void setToolbar(){
        if(interactionListener != null){
            interactionListener.initCustomHeader(true, false, false, false, false, getString(R.string.header_request_creditcard_dp), false);
            hideKeyboard();
        }
        // The dispatcher gets a 20-second timeout and 3 retries. The configuration below also
        // receives its own 20-second value through x.
        Dispatcher DISPATCHER = new Dispatcher().setTimeout(20, TimeUnit.SECONDS).setRetries(3);
        // cardApply must be non-null here, because its org id and URL are read without a check.
        c oConfig = new c()
                .w(cardApply.getLexisNexisOrgId())
                .v(cardApply.getLexisNexisurl())
                .u(getActivity())
                .y(DISPATCHER)
                .x(20, TimeUnit.SECONDS);
        h.M().G(oConfig);

        doProfile();
    }
    /**
     * Starts a request with a new k and a LexisNexisSessionListener. The session id arrives later
     * through that listener's callback into lexisNexisSessionId, not through this method's return.
     */
    void doProfile(){
        List<String> attributes = new ArrayList<>();
        attributes.add("attribute 1");
        attributes.add("attribute 2");
        k profileInfo = new k();
        String sessionID = h.M().H(profileInfo, new LexisNexisSessionListener()).a();
        String message = "Session Acme = " + sessionID;
    }
    /**
     * Finds every input and attaches a validator as the text listener of each address field. The
     * postal code gets postalCodeWatcher instead, which forwards to its validator. Must run before
     * fillTelephone, which appends to validators and uses telephoneContainer.
     */
    private void getFields(View view){
        // A new list on each call. Phone validators come back only when fillTelephone runs again.
        validators = new ArrayList<>();
        postalCodeLayout = view.findViewById(R.id.input_postal_code);
        stateLayout = view.findViewById(R.id.input_state);
        municipalityLayout = view.findViewById(R.id.input_municipality);
        suburbLayout = view.findViewById(R.id.input_suburb);
        cityLayout = view.findViewById(R.id.input_city);
        streetLayout = view.findViewById(R.id.input_street);
        extNumLayout = view.findViewById(R.id.input_ext_num);
        intNumLayout = view.findViewById(R.id.input_int_num);
        betweenStreetLayout = view.findViewById(R.id.input_between_street);
        afterStreetLayout = view.findViewById(R.id.input_after_street);
        ladaLayout = view.findViewById(R.id.input_lada);
        telLayout = view.findViewById(R.id.input_tel);

        postalCodeField = view.findViewById(R.id.edit_credit_postal_code);
        stateField = view.findViewById(R.id.edit_state);
        municipalityField = view.findViewById(R.id.edit_municipality);
        suburbField = view.findViewById(R.id.edit_suburb);
        cityField = view.findViewById(R.id.edit_city);
        streetField = view.findViewById(R.id.edit_street);
        extNumField = view.findViewById(R.id.edit_ext_num);
        intNumField = view.findViewById(R.id.edit_int_num);
        betweenStreetField = view.findViewById(R.id.edit_between_street);
        afterStreetField = view.findViewById(R.id.edit_after_street);
        ladaField = view.findViewById(R.id.edit_lada);
        phoneField = view.findViewById(R.id.edit_tel);
        telephoneContainer = view.findViewById(R.id.cl_telephone);

        String generalErrorMessage = getResources().getString(R.string.generic_invalid_message);

        postalCodeValidator = new FieldValidator(postalCodeLayout, getResources().getString(R.string.postal_code_required), FieldValidator.InputType.NUMBER, generalErrorMessage, getResources().getInteger(R.integer.cp_characters_limit));
        postalCodeField.addTextChangedListener(postalCodeWatcher);
        validators.add(postalCodeValidator);

        FieldValidator stateValidator = new FieldValidator(stateLayout, getResources().getString(R.string.state_required), FieldValidator.InputType.TEXT, generalErrorMessage, getResources().getInteger(R.integer.state_characters_min));
        stateField.addTextChangedListener(stateValidator);
        validators.add(stateValidator);

        FieldValidator municipalityValidator = new FieldValidator(municipalityLayout, getResources().getString(R.string.municipality_required));
        municipalityField.addTextChangedListener(municipalityValidator);
        validators.add(municipalityValidator);

        FieldValidator suburbValidator = new FieldValidator(suburbLayout, getResources().getString(R.string.suburb_required));
        suburbField.addTextChangedListener(suburbValidator);
        validators.add(suburbValidator);

        FieldValidator cityValidator = new FieldValidator(cityLayout, getResources().getString(R.string.city_required), FieldValidator.InputType.TEXT, generalErrorMessage, getResources().getInteger(R.integer.city_characters_min));
        cityField.addTextChangedListener(cityValidator);
        validators.add(cityValidator);

        FieldValidator streetValidator = new FieldValidator(streetLayout, getResources().getString(R.string.street_required), FieldValidator.InputType.TEXTNUMBER, generalErrorMessage, 0);
        streetField.addTextChangedListener(streetValidator);
        validators.add(streetValidator);

        FieldValidator extNumValidator = new FieldValidator(extNumLayout, getResources().getString(R.string.ext_num_required), FieldValidator.InputType.ADDRESSNUM, generalErrorMessage, 0);
        extNumField.addTextChangedListener(extNumValidator);
        validators.add(extNumValidator);
        // Phone validators are not built here. They depend on phoneMode, which enablePhone stores
        // before calling fillTelephone.
        presenter.verifyPhoneNumber();

        nextButton = view.findViewById(R.id.button_next_step);
        // The fragment's own onClick handles the tap.
        nextButton.setOnClickListener(this);
    }
    /**
     * Runs on each onViewCreated. It sets up the stepper and privacy link, finds the fields,
     * refills the form from the arguments and shows the new-account alert at most once per
     * instance.
     */
    private void initViews(){
        Stepper stepper = rootView.findViewById(R.id.header_request_steps);
        // This screen is step 3. Tapping 1, 2 or 4 navigates with the current cardApply, and any
        // other index does nothing.
        stepper.setStep(3, new StepListener() {
            @Override
            public void onStepSelected(int stepIndex) {
                if(stepIndex == 1){
                    goToOtherFragment(SelectCardFragment2.newWithCardApply(cardApply), null, "SelectCardFragment", false);
                }else if(stepIndex == 2){
                    goToOtherFragment(PersonalDataBasicFragment2.newInstance(cardApply), null, "PersonalDataBasicFragment", false);
                }else if(stepIndex == 4){
                    goToOtherFragment(FinancialDataFragment2.newInstance(cardApply), null, "FinancialDataFragment", false);
                }
            }
        });

        NoticePrivacy textPrivacy = rootView.findViewById(R.id.text_privacy);
        textPrivacy.setupPrivacyLink();

        // getFields must come before fillForm, which writes into the fields it finds.
        getFields(rootView);

        if(getArguments() != null && getArguments().containsKey("DATA_REQUEST")){
            cardApply = getArguments().getParcelable("DATA_REQUEST");
            fillForm();
        }
        newAccountMessage = getString(R.string.new_account_created);
        if(newUserCreated && !alertShown){
            alertShown = true;
            showAlertNotification(AdvertisementView.AlertType.DONE_CHECK, newAccountMessage, null);
        }

    }
    /**
     * Copies saved values into the fields and skips nulls. The phone and area code also skip empty
     * strings.
     */
    private void fillForm(){
        if(cardApply != null){
            if(cardApply.getHomePostalCode() != null){
                // setText replaces the whole text, so a five-digit code in an empty field changes
                // the length from 0 to 5. postalCodeWatcher ignores that change, which is why the
                // lookup is requested on the next line.
                postalCodeField.setText(cardApply.getHomePostalCode());
                presenter.getPostalCode(cardApply.getHomePostalCode());
            }
            if(cardApply.getHomeState() != null){
                stateField.setText(cardApply.getHomeState());
            }
            if(cardApply.getHomeCity() != null){
                cityField.setText(cardApply.getHomeCity());
            }
            if(cardApply.getHomeMunicipality() != null){
                municipalityField.setText(cardApply.getHomeMunicipality());
            }
            if(cardApply.getHomeNeighborhood() != null){
                suburbField.setText(cardApply.getHomeNeighborhood());
            }
            if(cardApply.getHomeStreet() != null){
                streetField.setText(cardApply.getHomeStreet());
            }
            if(cardApply.getHomeNumberExterior() != null){
                extNumField.setText(cardApply.getHomeNumberExterior());
            }
            if(cardApply.getHomeNumberInterior() != null){
                intNumField.setText(cardApply.getHomeNumberInterior());
            }
            if(cardApply.getHomeStreetBefore() != null){
                betweenStreetField.setText(cardApply.getHomeStreetBefore());
            }
            if(cardApply.getHomeStreetAfter() != null){
                afterStreetField.setText(cardApply.getHomeStreetAfter());
            }
            if(!TextUtils.isEmpty(cardApply.getPhoneNumber())){
                phoneField.setText(cardApply.getPhoneNumber());
            }
            if(!TextUtils.isEmpty(cardApply.getPhoneCode())){
                ladaField.setText(cardApply.getPhoneCode());
            }

        }
    }
    /**
     * Shows or hides the phone block by phoneMode. When it is shown, validators for the number and
     * area code are appended to the list. Runs each time enablePhone is called.
     */
    private void fillTelephone(){
        String generalErrorMessage = getString(R.string.generic_invalid_message);

        telephoneContainer.setVisibility(telephoneIsVisible() ? View.VISIBLE : View.GONE);

        if(telephoneIsVisible()){
            FieldValidator telValidator = new FieldValidator(telLayout, getResources().getString(R.string.phone_required_2), FieldValidator.InputType.CELLPHONE, generalErrorMessage, getResources().getInteger(R.integer.phone_digits_limit_7));
            phoneField.addTextChangedListener(telValidator);
            validators.add(telValidator);

            // The area code reuses the city_characters_min integer as its limit.
            FieldValidator ladaValidator = new FieldValidator(ladaLayout, getResources().getString(R.string.lada_required), FieldValidator.InputType.NUMBER, generalErrorMessage, getResources().getInteger(R.integer.city_characters_min));
            ladaField.addTextChangedListener(ladaValidator);
            validators.add(ladaValidator);
        }

        presenter.verifyPhoneSwitch();
    }
    /**
     * Writes every field into cardApply, tags the flow with the step-3 code, publishes an
     * analytics event and asks the presenter to save. Navigation waits for updateSuccessful and
     * the status check that follows.
     */
    private void savePersonalAddress(){

        // A missing cardApply is replaced by an empty one, so the save still has an object to
        // fill.
        if(cardApply == null){
            cardApply = new CardApply();
        }
        // Step id 3 matches the stepper position set in initViews.
        String apply = CardApplyStep.getCodeById(3);
        cardApply.setValidateScreenFlow(apply);
        String lada = "";
        String tel = "";
        if(!TextUtils.isEmpty(ladaField.getText().toString())){
            lada = ladaField.getText().toString();
        }
        if(!TextUtils.isEmpty(phoneField.getText().toString())){
            tel = phoneField.getText().toString();
        }

        cardApply.setHomePostalCode(postalCodeField.getText().toString());
        cardApply.setHomeState(stateField.getText().toString());
        cardApply.setHomeCity(cityField.getText().toString());
        cardApply.setHomeMunicipality(municipalityField.getText().toString());
        cardApply.setHomeNeighborhood(suburbField.getText().toString());
        cardApply.setHomeStreet(streetField.getText().toString());
        cardApply.setHomeNumberExterior(extNumField.getText().toString());
        cardApply.setHomeNumberInterior(intNumField.getText().toString());
        cardApply.setHomeStreetBefore(betweenStreetField.getText().toString());
        cardApply.setHomeStreetAfter(afterStreetField.getText().toString());
        cardApply.setPhoneCode(lada);
        cardApply.setPhoneNumber(tel);

        Bundle analytics = new Bundle();
        analytics.putString(getResources().getString(R.string.screen_name_tag), "PersonalDataAddressScreen");
        analytics.putString(getResources().getString(R.string.step_tag), "Datos Domicilio Nuevo");
        // Gender is read from cardApply, while the address values are read straight from the
        // fields.
        analytics.putString(getResources().getString(R.string.user_gender_tag), cardApply.getGender());
        analytics.putString(getResources().getString(R.string.user_zip_code_tag), postalCodeField.getText().toString());
        analytics.putString(getResources().getString(R.string.user_state_tag), stateField.getText().toString());
        analytics.putString(getResources().getString(R.string.user_city_tag), cityField.getText().toString());
        analytics.putString(getResources().getString(R.string.user_delegation_tag), municipalityField.getText().toString());
        analytics.putString(getResources().getString(R.string.user_colony), suburbField.getText().toString());

        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), analytics, ShoppingAppApplication.getAppContext());
        presenter.savePersonalAddress(cardApply);
    }

    /**
     * Called when the save succeeds. It starts the status check instead of navigating directly.
     */
    @Override
    public void updateSuccessful(){
        setLexisNexis();
    }
    private void setLexisNexis(){
        // Sends the id stored by LexisNexisSessionListener. If that callback has not fired yet,
        // the field still holds its initial value.
        presenter.getLexisNexisStatus(lexisNexisSessionId);
    }
    /**
     * Re-enables the button that onClick disabled, so it is usable when the user comes back to
     * this screen.
     */
    private void goToNextStep(){
        goToOtherFragment(FinancialDataFragment2.newInstance(cardApply), null, "FinancialDataFragment", true);
        nextButton.setEnabled(true);
    }
    @Override
    public void enableButton(boolean status){
        nextButton.setEnabled(status);
    }
    @Override
    public void setStates(List<State> stateList) {
        // Only the first non-null list delivered is cached in the states field; the local list below
        // shadows it. postalCodeWatcher hands this cached list back after clearing the form.
        if(firstStatesLoad && stateList != null){
            states = stateList;
            firstStatesLoad = false;
        }
        List<String> states = new ArrayList<>();
        if(stateList != null) {
            for (State state : stateList) {
                states.add(state.getState());
            }
        }
        // The state picker is attached only while the postal code is shorter than five characters;
        // otherwise the field keeps whatever listener it had. For example, setPostalCode calls
        // setStates(null) after a five-digit lookup, so the earlier picker stays.
        if(postalCodeField.getText().toString().isEmpty() || postalCodeField.getText().toString().length() < 5){
            stateField.setOnClickListener(new StateChooserListener(this, states, stateList));
        }
    }

    /**
     * Replaces the municipality picker on every call. A null list gives empty names and a null
     * municipalities list, so the dialog opens but MunicipalitySelectedListener ignores any pick.
     */
    @Override
    public void setMunicipalities(List<Municipality> municipalityList) {
        List<String> municipalities = new ArrayList<>();
        if(municipalityList != null) {
            for (Municipality municipality : municipalityList) {
                municipalities.add(municipality.getMunicipality());
            }
        }
        this.municipalityField.setOnClickListener(new MunicipalityChooserListener(this, municipalities, municipalityList));
    }

    /**
     * Same pattern as setMunicipalities. A null list yields a picker whose picks
     * SuburbSelectedListener ignores.
     */
    @Override
    public void setSuburbs(List<Suburb> suburbList){
        List<String> suburbs = new ArrayList<>();
        if(suburbList != null) {
            for (Suburb suburb : suburbList) {
                suburbs.add(suburb.getSuburb());
            }
        }
        this.suburbField.setOnClickListener(new SuburbChooserListener(this, suburbs, suburbList));
    }
    /**
     * Fills state, municipality and city from the first lookup entry, then rebuilds the suburb
     * picker. A non-null list must hold at least one entry, because get(0) is read without a size
     * check. A null list changes nothing.
     */
    @Override
    public void setPostalCode(List<City> cityList) {
        if(cityList != null){
            stateField.setText(cityList.get(0).getState());
            // The null list affects the state picker only when the postal code is under five
            // characters. After a lookup started by postalCodeWatcher it has five, so the picker
            // stays as it was.
            setStates(null);
            municipalityField.setText(cityList.get(0).getMunicipality());
            // Swaps in a municipality picker that ignores picks, since the municipality was just
            // set from the lookup.
            setMunicipalities(null);
            cityField.setText(cityList.get(0).getCity());
            List<Suburb> localSuburbList = null;
            // With more than one entry, each becomes a Suburb carrying the current postal code and
            // its city, so SuburbSelectedListener can write both back. For example, three entries
            // give a three-item picker, while one entry fills the suburb field directly.
            if(cityList.size() > 1){
                localSuburbList = new ArrayList<>();
                for (City city : cityList){
                    Suburb suburb = new Suburb();
                    suburb.setPostcode(postalCodeField.getText().toString());
                    suburb.setSuburbId(city.getSuburbId());
                    suburb.setSuburb(city.getSuburb());
                    suburb.setCity(city.getCity());
                    localSuburbList.add(suburb);
                }
            }else {
                suburbField.setText(cityList.get(0).getSuburb());
            }
            // With a single entry this passes null, so the suburb picker opens empty and ignores
            // picks.
            setSuburbs(localSuburbList);

        }
    }


    @Override
    public void switchPhone(boolean value) {
        this.phoneMatchCheck = value;
    }

    @Override
    public void enablePhone(int value) {
        // phoneMode must be stored before fillTelephone, which reads it for visibility and
        // validators.
        this.phoneMode = value;
        fillTelephone();
    }

    /**
     * result must be non-null, because getData is called on it directly. Only an object whose
     * status is not "pass" (ignoring case) leads to the status fragment. Missing data or a missing
     * object both go on to the next step.
     */
    @Override
    public void getLexisNexisResult(LexisNexisDto result) {
        if(result.getData() != null){
            LexisNexisObj lexisNexisObj = result.getData().getLexisNexisObj();
            if(lexisNexisObj != null){
                if(lexisNexisObj.getStatus().equalsIgnoreCase("pass")){
                    goToNextStep();
                }else {
                    CardApplyStatusFragment2 fragment = CardApplyStatusFragment2.newInstanceFromLexis(lexisNexisObj, cardApply);
                    goToOtherFragment(fragment, null, "CardApplyStatusFragment", true);
                }
            }else {
                goToNextStep();
            }
        }else {
            goToNextStep();
        }
    }

    /**
     * Listener passed in doProfile. Its callback stores the string from its argument's a() as the
     * session id that setLexisNexis sends.
     */
    private class LexisNexisSessionListener implements d {
        @Override
        public void a(j.a result) {
            lexisNexisSessionId = result.a();
        }
    }
    /**
     * Disables the next button while validating, so repeated taps do nothing until it is
     * re-enabled. That happens here on invalid input, or later through goToNextStep or
     * enableButton.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.button_next_step){
            nextButton.setEnabled(false);
            validateInfo();
            if(formValid){
                savePersonalAddress();
            }else {
                nextButton.setEnabled(true);
            }
        }
    }
    /**
     * Only mode 0 lets a phone failure block the form.
     */
    private boolean telephoneIsRequired(){
        return phoneMode == 0;
    }
    /**
     * Modes 0 and 1 show the phone fields. Any other value hides them.
     */
    private boolean telephoneIsVisible(){
        return (phoneMode == 0 || phoneMode == 1) ;
    }
    /**
     * Runs every validator, then checks the phone in an else-if chain, so only the first failing
     * rule sets an error. formValid is cleared by any failed validator and by the repeated-number
     * rule in any mode. Other phone failures clear it only when the phone is required.
     */
    private void validateInfo(){
        boolean phoneNumberValidation = true;
        formValid = true;
        for(int i = 0; i < validators.size(); i++){
            FieldValidator validator = validators.get(i);
            // Validators whose layout has no EditText are skipped rather than counted as failures.
            if(validator.getInputLayout().getEditText() != null && !validator.validate(validator.getInputLayout().getEditText().getText().toString(), false, true)){
                formValid = false;
            }
        }

        String phoneNumberString = ladaField.getText().toString().concat(phoneField.getText().toString());
        String previousNumber = "";
        String previousLada = "";
        String previousPhone;

        // The previous number is the cellphone code plus the number already stored in cardApply. A
        // missing part counts as empty.
        if(cardApply != null && !TextUtils.isEmpty(cardApply.getCellphoneNumber())){
            previousNumber = cardApply.getCellphoneNumber();
        }
        if(cardApply != null && !TextUtils.isEmpty(cardApply.getCellphoneCode())){
            previousLada = cardApply.getCellphoneCode();
        }

        previousPhone = previousLada + previousNumber;

        String fieldNumber = phoneField.getText().toString();
        String fieldLada = ladaField.getText().toString();

        String newCompleteNumber = fieldLada+fieldNumber;

        if(telephoneIsVisible() && ladaField.getText().toString().length() == 0){
            phoneNumberValidation = false;
            ladaLayout.setError(getResources().getString(R.string.lada_required));
        }else if(telephoneIsVisible() && phoneField.getText().toString().length() == 0){
            phoneNumberValidation = false;
            telLayout.setError(getResources().getString(R.string.phone_required_2));
        }else if(phoneNumberString.length() != 10){
            phoneNumberValidation = false;
            telLayout.setError(getResources().getString(R.string.phone_required_2));
        }else if(telephoneIsVisible() && !PersonalDataBasicFragment2.valConsecutive(phoneNumberString)){
            phoneNumberValidation = false;
            telLayout.setError(getResources().getString(R.string.phone_required_2));
        }else if(phoneMatchCheck && telephoneIsVisible() && !previousPhone.equalsIgnoreCase("") && newCompleteNumber.equalsIgnoreCase(previousPhone)){
            phoneNumberValidation = false;
            telLayout.setError(getResources().getString(R.string.phone_error_different));
            formValid = false;
        }

        if(!phoneNumberValidation && telephoneIsRequired()){
            formValid = false;
        }

    }

    /**
     * Reacts only to edits that change the length by exactly one, such as typing or deleting one
     * digit. A setText of a whole code or a paste of several digits is ignored.
     */
    private TextWatcher postalCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing the fifth digit after "1234" gives before 0 and count 1, a difference of 1.
            // The field then holds five characters, so the lookup runs. Pasting "12345" into an
            // empty field gives a difference of 5, and nothing happens.
            if(Math.abs(count - before) == 1){
                postalCodeValidator.onTextChanged(s, start, before, count);
                // The edit is forwarded first, then the target is replaced by a validator with a
                // different invalid-input message. The next one-character edit goes to the new
                // instance.
                postalCodeValidator = new FieldValidator(postalCodeLayout, getResources().getString(R.string.postal_code_required), FieldValidator.InputType.NUMBER, "El código postal no existe, intenta buscar seleccionando el estado, municipio y colonia", getResources().getInteger(R.integer.cp_characters_limit));
                if((postalCodeField != null) && (postalCodeField.length() == 5)){
                    presenter.getPostalCode(postalCodeField.getText().toString());
                }else if((postalCodeField != null) && (postalCodeField.length() > 0)){

                    if(!stateField.getText().toString().isEmpty()) {
                        stateField.setText(null);
                        // Restores the state picker from the cached first list. The postal code is
                        // now under five characters, so setStates attaches it.
                        setStates(states);
                    }
                    if(!municipalityField.getText().toString().isEmpty()) {
                        municipalityField.setText(null);
                        // The municipality and suburb pickers become empty ones that ignore picks
                        // until new lists are delivered.
                        setMunicipalities(null);
                    }
                    if(!suburbField.getText().toString().isEmpty()) {
                        suburbField.setText(null);
                        setSuburbs(null);
                    }
                    if(!cityField.getText().toString().isEmpty()) {
                        cityField.setText(null);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    @Override
    public void showErrorPostalCode() {
        showErrorAlertNotification(getResources().getString(R.string.error_get_postal_code));
    }

}
