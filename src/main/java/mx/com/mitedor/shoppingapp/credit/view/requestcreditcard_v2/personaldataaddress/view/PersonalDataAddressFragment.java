/*
 * Runs the address step of a card application: fields are prefilled from a CardApply, and state,
 * municipality and suburb are picked through listeners that write into this fragment's
 * package-private fields. Lists and postal code lookups arrive through callbacks such as setStates
 * and setPostalCode, each installing a fresh picker listener. The next button runs validateInfo
 * and, if it passes, savePersonalAddress calls updateData, and updateSuccessful opens
 * IdentifyWaitingValidationFragment. A later goToOther either moves straight to a
 * CardApplyStatusFragment or first requests a status with the session id from profiling started in
 * onResume, after which getLexisNexisResult picks the stored target or a status screen.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import com.dalsalio.TrustDefender.RL.h;
import com.dalsalio.TrustDefender.RL.j;
import com.dalsalio.TrustDefender.RL.k;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtml;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.City;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisObj;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter.RequestCardPresenterV2;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.RequestCardPresenterView;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.waitingverification.IdentifyWaitingValidationFragment;
import mx.com.mitedor.shoppingapp.utils.FieldValidator2;
import mx.com.mitedor.uicomponents.AdvertisementView;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.util.TextUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.cardotp.PersonalDataBasicFragment2;
import util.exec.Dispatcher;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

/**
 * The picker listeners in this package read and write several fields of this class directly, so
 * those fields must stay package-private.
 */
public class PersonalDataAddressFragment extends BaseFragment2
        implements
        RequestCardPresenterView,
        TabFragmentHost.TabFragmentListener,
        IdentifyWaitingValidationFragment.RequestPresenterWaiting {
    private static final int STEP_NUMBER = 3;
    private Button buttonNextStep;
    /**
     * Validators checked by validateInfo, filled in getFields and possibly extended by
     * fillTelephone; interior number and the two street references have no validator, so they
     * never block saving.
     */
    private List<FieldValidator2> inputList;

    /**
     * These fields are set and cleared by the state, municipality and suburb item listeners as
     * well as by this class.
     */
    EditText postalCode;
    EditText state;
    EditText municipality;
    EditText city;
    EditText suburb;
    private EditText street;
    private EditText extNum;
    private EditText intNum;
    private EditText betweenStreet;
    private EditText afterStreet;
    private EditText telephone;
    private ConstraintLayout clTelephone;
    /**
     * Receives postal code edits only through postalCodeTextWatcher, which forwards
     * single-character changes to whichever instance this field holds at that moment.
     */
    private FieldValidator2 postalCodeValidator;
    TextInputLayout textInputLayoutPostalCode;
    TextInputLayout textInputLayoutState;
    TextInputLayout textInputLayoutMunicipality;
    TextInputLayout textInputLayoutSuburb;
    TextInputLayout textInputLayoutCity;
    TextInputLayout textInputLayoutStreet;
    TextInputLayout textInputLayoutExtNum;
    TextInputLayout textInputLayoutIntNum;
    TextInputLayout textInputLayoutBetween;
    TextInputLayout textInputLayoutAfter;
    TextInputLayout textInputLayoutTelephone;
    /**
     * Written by validateInfo and read right after it by onClick to choose between saving and
     * re-enabling the button.
     */
    private Boolean completeInfo = false;

    /**
     * Inflated once and reused by later onCreateView calls, and handed to the tab host by
     * onSaveTabFragmentInstance.
     */
    private View view;

    /**
     * Set by the state and municipality pickers; stateId is sent again together with
     * municipalityId when suburbs are requested.
     */
    String stateId = "";
    String municipalityId = "";
    /**
     * Only the first non-empty list given to setStates is kept in completeListStates. Later calls with a
     * filtered or null list do not replace it, so shortening the postal code can restore every
     * state.
     */
    private boolean isFirstLoad = true;
    private List<State> completeListStates = new ArrayList<>();
    /**
     * Target and tag stored by goToOther; goToNextStep relies on goToOther having stored them
     * first.
     */
    private Fragment baseFragment;
    private String tag;
    /**
     * Set by switchPhone; when true, validateInfo rejects a phone equal to the cellphone code plus
     * number on cardApply.
     */
    private boolean differentsPhones = false;
    /**
     * 0 means the phone is shown and required, 1 shown but optional, any other value hides it; it
     * stays 0 until enablePhone runs.
     */
    private int statusTelephone = 0;
    /**
     * Profiling session id stored by SessionIdListener and sent by setLexisNexis.
     */
    private String m_sessionID = "";
    private String interviewID = "";
    /**
     * Postal code from the arguments, used by fillForm only when cardApply has no postal code of
     * its own.
     */
    private String postalCodeText = "";
    private String token = "";
    private String cardType = "";

    public PersonalDataAddressFragment() {
    }

    /**
     * Package-private so the item listeners can request municipality and suburb lists through it.
     */
    RequestCardPresenterV2 requestCardPresenterV2;
    /**
     * Replaced by a new object in savePersonalAddress and again by the server's copy in
     * updateSuccessful.
     */
    private CardApply cardApply;

    public static final String TAG = "PersonalDataAddressFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so it exists before onViewCreated and getFields call into it.
        requestCardPresenterV2 = new RequestCardPresenterV2(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Address", "Creating instance from Parcelable");
        // Every argument is optional; a missing key leaves the field at its initial value, for
        // example an empty postalCodeText, so fillForm skips the fallback lookup.
        if (getArguments() != null && getArguments().containsKey("DATA_REQUEST")) {
            cardApply = getArguments().getParcelable("DATA_REQUEST");
        }

        Log.e("Address", "Card is: " + cardApply);
        if (getArguments() != null && getArguments().containsKey("token")) {
            token = getArguments().getString("token");
        }

        if (getArguments() != null && getArguments().containsKey("interviewID")) {
            interviewID = getArguments().getString("interviewID");
        }

        if (getArguments() != null && getArguments().containsKey("postalCode")) {
            postalCodeText = getArguments().getString("postalCode");
        }

        // Inflated only on the first call; returning to this fragment hands back the same view
        // with the text already in it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_personal_data_address_v2, container, false);
        }
        return view;
    }


    @Override
    public View onSaveTabFragmentInstance(Bundle hostState) {
        return view;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle hostState) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showBottomNavigation(false);
        // Loads the state catalog whose first non-empty answer setStates keeps as the full list.
        requestCardPresenterV2.getStatesList();
        initViews();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_next_step:
                // Disabled first so a second tap cannot start another save; on success it stays
                // disabled until goToNextStepWaiting or enableButton turns it back on.
                buttonNextStep.setEnabled(false);
                validateInfo();

                if (completeInfo) {
                    savePersonalAddress();
                } else{
                    buttonNextStep.setEnabled(true);
                }
                break;
        }
    }


    private void initViews() {
        getFields(view);

    }

    /**
     * inputList has to exist before verifyPhoneNumber below, because enablePhone may later add the
     * telephone validator to it.
     */
    private void getFields(View view) {
        inputList = new ArrayList<>();
        textInputLayoutPostalCode = view.findViewById(R.id.input_postal_code);
        textInputLayoutState = view.findViewById(R.id.input_state);
        textInputLayoutMunicipality = view.findViewById(R.id.input_municipality);
        textInputLayoutSuburb = view.findViewById(R.id.input_suburb);
        textInputLayoutCity = view.findViewById(R.id.input_city);
        textInputLayoutStreet = view.findViewById(R.id.input_street);
        textInputLayoutExtNum = view.findViewById(R.id.input_ext_num);
        textInputLayoutIntNum = view.findViewById(R.id.input_int_num);
        textInputLayoutBetween = view.findViewById(R.id.input_between_street);
        textInputLayoutAfter = view.findViewById(R.id.input_after_street);
        textInputLayoutTelephone = view.findViewById(R.id.input_tel);

        postalCode = view.findViewById(R.id.edit_credit_postal_code);
        state = view.findViewById(R.id.edit_state);
        municipality = view.findViewById(R.id.edit_municipality);
        suburb = view.findViewById(R.id.edit_suburb);
        city = view.findViewById(R.id.edit_city);
        street = view.findViewById(R.id.edit_street);
        extNum = view.findViewById(R.id.edit_ext_num);
        intNum = view.findViewById(R.id.edit_int_num);
        betweenStreet = view.findViewById(R.id.edit_between_street);
        afterStreet = view.findViewById(R.id.edit_after_street);
        telephone = view.findViewById(R.id.edit_tel);

        clTelephone = view.findViewById(R.id.cl_telephone);

        // One invalid message is shared by every validator here that takes one.
        String invalidMessage = getResources().getString(R.string.generic_invalid_message);

        postalCodeValidator = new FieldValidator2(
                textInputLayoutPostalCode,
                getResources().getString(R.string.postal_code_required),
                FieldValidator2.ValidationType.NUMBER,
                invalidMessage,
                getResources().getInteger(R.integer.cp_characters_limit));

        // The field gets the custom watcher instead of the validator, because that watcher also
        // drives lookups and the clearing of dependent fields.
        postalCode.addTextChangedListener(postalCodeTextWatcher);
        inputList.add(postalCodeValidator);

        FieldValidator2 stateValidator = new FieldValidator2(
                textInputLayoutState,
                getResources().getString(R.string.state_required),
                FieldValidator2.ValidationType.TEXT,
                invalidMessage,
                getResources().getInteger(R.integer.state_characters_min));

        state.addTextChangedListener(stateValidator);
        inputList.add(stateValidator);

        FieldValidator2 municipalityValidator = new FieldValidator2(
                textInputLayoutMunicipality,
                getResources().getString(R.string.municipality_required));

        municipality.addTextChangedListener(municipalityValidator);
        inputList.add(municipalityValidator);

        FieldValidator2 suburbValidator = new FieldValidator2(
                textInputLayoutSuburb,
                getResources().getString(R.string.suburb_required));

        suburb.addTextChangedListener(suburbValidator);
        inputList.add(suburbValidator);

        FieldValidator2 cityValidator = new FieldValidator2(
                textInputLayoutCity,
                getResources().getString(R.string.city_required),
                FieldValidator2.ValidationType.TEXT,
                invalidMessage,
                getResources().getInteger(R.integer.city_characters_min));

        city.addTextChangedListener(cityValidator);
        inputList.add(cityValidator);

        FieldValidator2 streetValidator = new FieldValidator2(
                textInputLayoutStreet,
                getResources().getString(R.string.street_required),
                FieldValidator2.ValidationType.TEXTNUMBER,
                invalidMessage,
                0);

        street.addTextChangedListener(streetValidator);
        inputList.add(streetValidator);

        FieldValidator2 extNumValidator = new FieldValidator2(
                textInputLayoutExtNum,
                getResources().getString(R.string.num_required),
                FieldValidator2.ValidationType.ADDRESSNUM,
                invalidMessage,
                0);

        extNum.addTextChangedListener(extNumValidator);
        inputList.add(extNumValidator);

        // Requests the phone mode that arrives in enablePhone; until then statusTelephone is 0, so
        // validateInfo treats the phone as shown and required.
        requestCardPresenterV2.verifyPhoneNumber();

        buttonNextStep = view.findViewById(R.id.button_next_step);
        buttonNextStep.setOnClickListener(this);

        // Runs last so every watcher and validator is already attached when prefilled text is set.
        fillForm();
    }

    /**
     * Prefills from cardApply, preferring its postal code over the postalCode argument.
     * getPostalCode is called directly because setting a whole code changes more than one
     * character, which the postal code watcher ignores: five digits into an empty field give count
     * 5 and before 0.
     */
    private void fillForm() {
        Log.e("Address", "Checking data " + (cardApply != null));
        if (cardApply != null) {
            Log.e("Address", "CardType is " + cardApply.getProduct());
            if (cardApply.getHomePostalCode() != null) {
                postalCode.setText(cardApply.getHomePostalCode());
                requestCardPresenterV2.getPostalCode(cardApply.getHomePostalCode());
            } else if (!postalCodeText.equalsIgnoreCase(""))  {
                postalCode.setText(postalCodeText);
                requestCardPresenterV2.getPostalCode(postalCodeText);
            }
            // A null value leaves its field untouched, while any non-null value, even an empty
            // one, overwrites it.
            if (cardApply.getHomeState() != null) {
                state.setText(cardApply.getHomeState());
            }
            if (cardApply.getHomeCity() != null) {
                city.setText(cardApply.getHomeCity());
            }
            if (cardApply.getHomeMunicipality() != null) {
                municipality.setText(cardApply.getHomeMunicipality());
            }
            if (cardApply.getHomeNeighborhood() != null) {
                suburb.setText(cardApply.getHomeNeighborhood());
            }

            if (cardApply.getHomeStreet() != null) {
                street.setText(cardApply.getHomeStreet());
            }

            if (cardApply.getHomeNumberExterior() != null) {
                extNum.setText(cardApply.getHomeNumberExterior());
            }

            if (cardApply.getHomeNumberInterior() != null) {
                intNum.setText(cardApply.getHomeNumberInterior());
            }

            if (cardApply.getHomeStreetBefore() != null) {
                betweenStreet.setText(cardApply.getHomeStreetBefore());
            }

            if (cardApply.getHomeStreetAfter() != null) {
                afterStreet.setText(cardApply.getHomeStreetAfter());
            }
        } else if (!postalCodeText.equalsIgnoreCase(""))  {
            postalCode.setText(postalCodeText);
            requestCardPresenterV2.getPostalCode(postalCodeText);
        }
    }

    /**
     * Built as a field initializer, so it exists before getFields attaches it. Because only
     * changes of exactly one character count, setting a whole code, clearing a full code or
     * replacing one code with another of equal length all pass through without effect.
     */
    private TextWatcher postalCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Only react when a single character was typed or deleted
            boolean removedOrAdded = (Math.abs(count - before) == 1);
            if (removedOrAdded) {
                // The current validator checks this edit; it is then swapped for one with a
                // different invalid message, which checks the next single-character edit.
                postalCodeValidator.onTextChanged(charSequence, start, before, count);
                postalCodeValidator = new FieldValidator2(
                        textInputLayoutPostalCode,
                        getResources().getString(R.string.postal_code_required),
                        FieldValidator2.ValidationType.NUMBER,
                        "El código postal no existe, intenta buscar seleccionando el estado, municipio y colonia",
                        getResources().getInteger(R.integer.cp_characters_limit));
                // Five digits start a lookup answered in setPostalCode; for example, typing the
                // fifth digit takes the length from 4 to 5.
                if (postalCode != null && postalCode.length() == 5) {
                    requestCardPresenterV2.getPostalCode(postalCode.getText().toString());
                } else if (postalCode != null && postalCode.length() > 0) {
                    if (!state.getText().toString().isEmpty()) {
                        // Each field is reset only if it has text, so further deletions do not
                        // rebuild the pickers again.
                        state.setText(null);
                        setStates(completeListStates);
                    }
                    if (!municipality.getText().toString().isEmpty()) {
                        municipality.setText(null);
                        setMunicipalities(null);
                    }
                    if (!suburb.getText().toString().isEmpty()) {
                        suburb.setText(null);
                        setSuburbs(null);
                    }
                    if (!city.getText().toString().isEmpty()) {
                        city.setText(null);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void setStates(List<State> states) {
        if (isFirstLoad && states != null && !states.isEmpty()) {
            completeListStates = states;
            isFirstLoad = false;
        }
        List<String> statesList = new ArrayList<>();
        if (states != null) {
            for (int i = 0; i < states.size(); i++) {
                statesList.add(states.get(i).getState());
            }
        }

        StateClickListener stateClickListener = new StateClickListener(this, statesList, states);

        state.setOnClickListener(stateClickListener);
    }

    @Override
    public void setMunicipalities(final List<Municipality> municipalities) {
        final List<String> municipalityList = new ArrayList<>();
        if (municipalities != null) {
            for (int i = 0; i < municipalities.size(); i++) {
                municipalityList.add(municipalities.get(i).getMunicipality());
            }
        }

        MunicipalityClickListener municipalityClickListener = new MunicipalityClickListener(this, municipalityList, municipalities);

        municipality.setOnClickListener(municipalityClickListener);

    }

    @Override
    public void setSuburbs(final List<Suburb> suburbs) {

        List<String> suburbList = new ArrayList<>();
        if (suburbs != null) {
            for (int i = 0; i < suburbs.size(); i++) {
                suburbList.add(suburbs.get(i).getSuburb());
            }
        }

        SuburbClickListener suburbClickListener = new SuburbClickListener(this, suburbList, suburbs);
        suburb.setOnClickListener(suburbClickListener);
    }

    @Override
    public void setPostalCode(List<City> cities) {
        if (cities != null) {
            int indexOfState = -1;
            // Restores the full state picker first; below it is replaced by a null list when the
            // looked-up state is not found in completeListStates.
            setStates(completeListStates);
            for (int i = 0; i < completeListStates.size(); i++) {
                // Matching is an exact comparison of state names against the first lookup entry.
                if (completeListStates.get(i).getState().equals(cities.get(0).getState())) {
                    indexOfState = i;
                    break;
                }
            }
            if (indexOfState >= 0) {
                state.setText(completeListStates.get(indexOfState).getState());
            } else {
                state.setText(cities.get(0).getState());
                setStates(null);
            }
            municipality.setText(cities.get(0).getMunicipality());
            // After a lookup the municipality picker has no list, so picks in it do nothing until
            // a state is chosen or the code is shortened and typed again.
            setMunicipalities(null);
            city.setText(cities.get(0).getCity());
            List<Suburb> suburbList = null;
            // Several entries mean one code covers several suburbs; each becomes a Suburb carrying
            // the current postal code, so picking one rewrites the same code. For example, 3
            // entries give a 3-item picker and leave the suburb field as it was.
            if (cities.size() > 1) {
                suburbList = new ArrayList<>();
                // Inside this loop city and suburb are local variables that shadow the fields, so
                // no EditText is changed here.
                for (City city : cities) {
                    Suburb suburb = new Suburb();
                    suburb.setPostcode(postalCode.getText().toString());
                    suburb.setSuburbId(city.getSuburbId());
                    suburb.setSuburb(city.getSuburb());
                    suburb.setCity(city.getCity());
                    suburbList.add(suburb);
                }
            } else {
                // A single entry fills the suburb field directly, and the picker then gets null.
                suburb.setText(cities.get(0).getSuburb());
            }
            setSuburbs(suburbList);
        }
    }

    @Override
    public void goToOther(BaseFragment2 fragment, Bundle extras, String fragmentTag, boolean addToBackStack) {
        baseFragment = fragment;
        tag = fragmentTag;
        if (!(fragment instanceof CardApplyStatusFragment)) {
            ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.msg_loader_loading), R.id.fragment_container);
            setLexisNexis();
        } else {
            goToNextStep();
        }
    }

    /**
     * Uses the fragment and tag from the latest goToOther call.
     */
    public void goToNextStep() {
        replaceFragment(baseFragment, tag);
    }

    @Override
    public void savedSuccessful(ApiClient.Endpoint endpoint, CardApplyDto data) {
    }

    @Override
    public void updateSuccessful(CardApplyDto data) {
        cardApply = data.getData();

        goToNextStepWaiting();
    }

    /**
     * Re-enables the button disabled in onClick and opens the waiting dialog, which cannot be
     * cancelled and reports back through this fragment as its listener.
     */
    private void goToNextStepWaiting() {
        buttonNextStep.setEnabled(true);


        IdentifyWaitingValidationFragment identifyWaitingValidationFragment =
                IdentifyWaitingValidationFragment.newInstance(
                        interviewID,
                        cardApply.getProduct(),
                        token,
                        "generalData");

        identifyWaitingValidationFragment.setCardApply(cardApply);
        identifyWaitingValidationFragment.setCancelable(false);
        identifyWaitingValidationFragment.setInteractionListener(this);
        identifyWaitingValidationFragment.show(AppSession.getInstance().getCurrentActivity().getSupportFragmentManager(), "IdentifyWaitingValidationFragment");
    }

    @Override
    public void getLexisNexisResult(LexisNexisDto lexisNexisDto) {
        ScreenManager.getInstance().hideLoading();
        if (lexisNexisDto != null) {
            LexisNexisData lexisNexisData = lexisNexisDto.getData();
            if (lexisNexisData != null) {
                LexisNexisObj lexisNexisObj = lexisNexisData.getLexisNexisObj();
                if (lexisNexisObj != null) {
                    if (lexisNexisObj.getStatus().equalsIgnoreCase("pass")) {
                        goToNextStep();
                    } else {
                        Bundle analyticsData = new Bundle();
                        analyticsData.putString(getResources().getString(R.string.screen_name_tag), "PersonalDataAddressScreen");
                        analyticsData.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
                        analyticsData.putString(getResources().getString(R.string.status_analytics), "Solicitud Declinada Lexis");
                        analyticsData.putString(getResources().getString(R.string.tipoTarjeta),
                                cardApply != null && cardApply.getProduct() != null ? cardApply.getProduct() : "No Disponible");
                        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), analyticsData, ShoppingAppApplication.getAppContext());

                        goToOtherFragment(CardApplyStatusFragment.newInstance(lexisNexisObj, cardApply), null, "CardApplyStatusFragmentV2", true);
                    }
                } else {
                    goToNextStep();
                }
            } else {
                goToNextStep();
            }
        } else {
            goToNextStep();
        }
    }

    @Override
    public void getValidationCurp(String valid) {
    }

    @Override
    public void getIneValidationSuccess(boolean success) {
    }

    @Override
    public void showError(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();
        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, response.getStatus().getErrorDescription(), null);
    }

    /**
     * Always reports the back press as handled, after clearing fragments and, when the current
     * activity is MainActivity, showing its home screen.
     */
    public boolean goback() {
        deleteAllFragment();
        if (AppSession.getInstance().getCurrentActivity() instanceof MainActivity) {
            ((MainActivity) AppSession.getInstance().getCurrentActivity()).showHomeScreen();
        }
        return true;
    }

    @Override
    public void enableButton(boolean enable) {

        buttonNextStep.setEnabled(enable);
    }

    @Override
    public void getGeolocation() {

    }

    private boolean telephoneIsRequired() {
        return (statusTelephone == 0);
    }

    private boolean telephoneIsVisible() {
        return (statusTelephone == 0 || statusTelephone == 1);
    }

    @Override
    public void getHTML(DataLabelHtml html) {

    }

    @Override
    public void getCatalogSuccessful(CatalogsType data) {

    }

    @Override
    public void showErrorPostalCode() {
        Bundle analyticsData = new Bundle();
        analyticsData.putString(getResources().getString(R.string.screen_name_tag), "PersonalDataAddressScreen");
        analyticsData.putString(getResources().getString(R.string.step_tag), "Agregar Datos Domicilio Error");
        analyticsData.putString(getResources().getString(R.string.status_analytics), getResources().getString(R.string.error_get_postal_code));
        analyticsData.putString(getResources().getString(R.string.type_card_tag),
                cardApply != null && cardApply.getProduct() != null ? cardApply.getProduct() : "No Disponible");
        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), analyticsData, ShoppingAppApplication.getAppContext());

        showErrorAlertNotification(getResources().getString(R.string.error_get_postal_code));
    }



    @Override
    public void getSuccessfulAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void getCards() {

    }

    @Override
    public void getSuccessCardApply(CardApply cardApply) {

    }

    @Override
    public void updateSuccessUpdateAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void setAddressDefault(DeliveryAddressesDto deliveryAddressesDto) {

    }

    @Override
    public void enablePhone(int status) {
        statusTelephone = status;
        fillTelephone();
    }

    /**
     * When attached to an activity, shows or hides the phone group and, if shown, attaches a new
     * phone validator that joins inputList only for a required phone; each call attaches one more
     * watcher. verifyPhoneSwitch runs either way, and differentsPhones is set in switchPhone.
     */
    private void fillTelephone() {
        if (getActivity() != null) {
            String invalidMessage = getString(R.string.generic_invalid_message);
            clTelephone.setVisibility(telephoneIsVisible() ? View.VISIBLE : View.GONE);

            if (telephoneIsVisible()) {
                FieldValidator2 telephoneValidator = new FieldValidator2(
                        textInputLayoutTelephone,
                        getResources().getString(R.string.phone_required_2),
                        FieldValidator2.ValidationType.CELLPHONE,
                        invalidMessage,
                        getResources().getInteger(R.integer.phone_digits_limit));
                telephone.addTextChangedListener(telephoneValidator);
                if (telephoneIsRequired()) {
                    inputList.add(telephoneValidator);
                }
            }
        }
        requestCardPresenterV2.verifyPhoneSwitch();
    }

    @Override
    public void switchPhone(boolean different) {
        differentsPhones = different;
    }

    /**
     * Runs on every onResume: it sets the header, then builds a configuration from values read
     * from cardApply, the activity and a Dispatcher with a 20-second timeout and 3 retries, so
     * cardApply must be non-null by then.
     */
    private void setToolbar() {
        if (interactionListener != null) {
            interactionListener.initCustomHeader(
                    true,
                    false,
                    false,
                    false,
                    false,
                    "Domicilio",
                    false);
            hideKeyboard();
        }


        Dispatcher httpDispatcher = new Dispatcher()
                .setTimeout(20, TimeUnit.SECONDS)
                .setRetries(3);
        com.dalsalio.TrustDefender.RL.c config = new com.dalsalio.TrustDefender.RL.c()
                .w(cardApply.getLexisNexisOrgId())
                .v(cardApply.getLexisNexisurl())
                .u(getActivity())
                .y(httpDispatcher)
                .x(20, TimeUnit.SECONDS);
        h.M().G(config);
        // Starts the run whose session id SessionIdListener stores for setLexisNexis.
        doProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbar();
    }

    /**
     * The session id arrives through SessionIdListener and overwrites m_sessionID, so each resume
     * can replace the id sent later.
     */
    void doProfile() {
        List<String> tagItems = new ArrayList<>();

        tagItems.add("attribute 1");
        tagItems.add("attribute 2");

        k profileParams = new k();

        h.M().H(profileParams, new SessionIdListener());
    }

    // Keeps the profiling session id for the later LexisNexis status request
    private class SessionIdListener
            implements com.dalsalio.TrustDefender.RL.d {
        @Override
        public void a(j.a profileResponse) {
            m_sessionID = profileResponse.a();
        }
    }

    private void validateInfo() {
        // Starts as complete, and any failing check below sets it to false.
        completeInfo = true;
        boolean complete = true;
        FieldValidator2 validator;
        // There is no early exit, so every validator is checked even after one has failed.
        for (int i = 0; i < inputList.size(); i++) {
            validator = inputList.get(i);
            if (validator.getTextInputLayout().getEditText() != null) {
                complete = validator.isValid(validator.getTextInputLayout().getEditText().getText().toString(), false, true);
                if (!complete) {
                    completeInfo = false;
                }
            }
        }

        boolean valid = true;
        String phone = telephone.getText().toString();
        // Code and number from cardApply are joined, for example code 55 and number 12345678 give
        // 5512345678, which can match a ten-digit phone.
        String cellphoneNumber = cardApply != null && !TextUtils.isEmpty(cardApply.getCellphoneNumber()) ? cardApply.getCellphoneNumber() : "";

        String cellPhoneCode = cardApply != null && !TextUtils.isEmpty(cardApply.getCellphoneCode()) ? cardApply.getCellphoneCode() : "";
        String cellphoneComplete = cellPhoneCode + cellphoneNumber;

        // Only the first failing rule sets an error. With a hidden phone (status 2) the empty
        // check is skipped but the length check still fails, which matters only through the
        // required test at the end.
        if (telephoneIsVisible() && telephone.getText().toString().length() == 0) {
            valid = false;
            textInputLayoutTelephone.setError(getResources().getString(R.string.phone_required_2));
        } else if (phone.length() != 10) {
            valid = false;
            textInputLayoutTelephone.setError(getResources().getString(R.string.phone_required_2));
        } else if (telephoneIsVisible() && !PersonalDataBasicFragment2.valConsecutive(phone)) {
            valid = false;
            textInputLayoutTelephone.setError(getResources().getString(R.string.phone_required_2));
        } else if (differentsPhones && telephoneIsVisible()) {
            if (!cellphoneComplete.equalsIgnoreCase("")) {
                if (phone.equalsIgnoreCase(cellphoneComplete)) {
                    valid = false;
                    textInputLayoutTelephone.setError(getResources().getString(R.string.phone_error_different));
                    completeInfo = false;
                }
            }
        }

        // Other phone failures block saving only for status 0; with status 1 the error is shown on
        // the field but saving goes ahead.
        if (!valid && telephoneIsRequired()) {
            completeInfo = false;
        }
    }

    /**
     * Builds a fresh CardApply that keeps only the product of the previous one, then fills it from
     * the current field texts.
     */
    private void savePersonalAddress() {
        String product = cardApply != null ? cardApply.getProduct() : null;
        cardApply = new CardApply();
        cardApply.setValidateScreenFlow("V2DP1");
        cardApply.setProduct(product);
        String phone = "";
        if (!TextUtils.isEmpty(telephone.getText().toString())) {
            phone = telephone.getText().toString();
        }
        cardApply.setHomePostalCode(postalCode.getText().toString());
        cardApply.setHomeState(state.getText().toString());
        cardApply.setHomeCity(city.getText().toString());
        cardApply.setHomeMunicipality(municipality.getText().toString());
        cardApply.setHomeNeighborhood(suburb.getText().toString());
        cardApply.setHomeStreet(street.getText().toString());
        cardApply.setHomeNumberExterior(extNum.getText().toString());
        cardApply.setHomeNumberInterior(intNum.getText().toString());
        cardApply.setHomeStreetBefore(betweenStreet.getText().toString());
        cardApply.setHomeStreetAfter(afterStreet.getText().toString());
        // The phone is split after two characters, so 5512345678 gives code 55 and number
        // 12345678; an empty phone gives an empty code and number, because StringUtils.substring
        // clamps its indexes.
        String phoneNumber = StringUtils.substring(phone, 2, phone.length());
        cardApply.setPhoneNumber(phoneNumber);
        String cellPhoneCode = StringUtils.substring(phone, 0, 2);
        cardApply.setPhoneCode(cellPhoneCode);

        Bundle analyticsData = new Bundle();
        analyticsData.putString(getResources().getString(R.string.screen_name_tag), "PersonalDataAddressScreen");
        analyticsData.putString(getResources().getString(R.string.step_tag), "Agregar Datos Domicilio");
        analyticsData.putString(getResources().getString(R.string.user_zip_code_tag), postalCode.getText().toString());
        analyticsData.putString(getResources().getString(R.string.user_state_tag), state.getText().toString());
        analyticsData.putString(getResources().getString(R.string.user_municipio_delegation_tag), municipality.getText().toString());
        analyticsData.putString(getResources().getString(R.string.user_colony), suburb.getText().toString());
        analyticsData.putString(getResources().getString(R.string.type_card_tag),
                cardApply != null && cardApply.getProduct() != null ? cardApply.getProduct() : "No Disponible");

        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), analyticsData, ShoppingAppApplication.getAppContext());

        requestCardPresenterV2.updateData(cardApply);
    }

    /**
     * Supplies every argument that onCreateView reads.
     */
    public static PersonalDataAddressFragment newInstance(CardApply cardApply, String interviewId, String postalCode, String token) {
        PersonalDataAddressFragment fragment = new PersonalDataAddressFragment();
        Bundle args = new Bundle();
        args.putString("interviewID", interviewId);
        args.putString("postalCode", postalCode);
        args.putString("token", token);
        args.putParcelable("DATA_REQUEST", cardApply);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads interviewID from cardApply, so cardApply must be non-null here; token and
     * postalCodeText keep their initial values.
     */
    public static PersonalDataAddressFragment newInstance(CardApply cardApply) {
        PersonalDataAddressFragment fragment = new PersonalDataAddressFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", (cardApply));
        args.putString("interviewID", cardApply.getInterviewId());

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Of these keys onCreateView reads only DATA_REQUEST, so token, interviewID and postalCodeText
     * keep their initial values.
     */
    public static PersonalDataAddressFragment newInstance(CardApply cardApply, boolean newUserCreated) {
        PersonalDataAddressFragment fragment = new PersonalDataAddressFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", (cardApply));
        args.putBoolean("NEW_USER_CREATED", newUserCreated);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * As with the overload above, only DATA_REQUEST among these keys feeds onCreateView.
     */
    public static PersonalDataAddressFragment newInstance(CardApply cardApply, Boolean nextView, String nextViewValue) {
        PersonalDataAddressFragment fragment = new PersonalDataAddressFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApply);
        args.putBoolean("NEXT_VIEW", nextView);
        args.putString("NEXT_VIEW_VALUE", nextViewValue);

        fragment.setArguments(args);

        return fragment;
    }

    private void setLexisNexis() {
        // Sends whatever m_sessionID holds, which is still its initial value if SessionIdListener
        // has not been called yet.
        requestCardPresenterV2.getLexisNexisStatus(m_sessionID);
    }

}
