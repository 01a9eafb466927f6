/*
 * Drives the financial-data step of a card application: it takes a CardApply from the fragment
 * arguments, shows it in a form, checks the form, writes the answers back into the same CardApply
 * and sends it through the presenter. The presenter answers through setNationalities,
 * setMaxOcurrences and updateSuccessful. updateSuccessful picks the next screen or warning from
 * the returned status code. The form checks come from a FieldValidator list that grows and shrinks
 * as the user picks a nationality or answers the card-ownership question. The list, the CardApply
 * and the finishedState and fromThreePoint flags are shared by the view setup, the click handler
 * and the service callbacks. onCreate must build the presenter before onViewCreated requests the
 * nationality catalog, and getFields must run before fillForm, because fillForm writes into the
 * views and validators that getFields creates.
 */
package util.credit5;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.DataLabel;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;
import mx.com.mitedor.shoppingapp.controls.stepper.StepListener;
import mx.com.mitedor.shoppingapp.utils.CardApplyStep;
import mx.com.mitedor.shoppingapp.utils.FieldValidator;

import org.json.JSONException;
import org.json.JSONObject;

import util.tabs.TabFragmentHost;
import util.additionaldata2.AdditionalDataFragment2;
import util.cardapply.CardApplyStatusFragment2;
import util.selectcard.SelectCardFragment2;
import util.cardotp.PersonalDataBasicFragment2;
import util.cardapply2.CardApplyPresenter;
import util.dialog4.DialogHelper;
import util.base2.BaseFragment2;

/**
 * Fragmento para capturar los datos financieros de la solicitud de tarjeta.
 */

public class FinancialDataFragment2 extends BaseFragment2 implements CreditCardRequestListener, TabFragmentHost.TabFragmentListener  {
    /**
     * The view is inflated only once and kept, so a later onCreateView returns the same widgets
     * with their entered values. onSaveTabFragmentInstance also hands it back to the tab host.
     */
    private View rootView;

    /**
     * curpLayout is visible only when the nationality is México. creditCardDigitsLayout is visible
     * only after the user answers yes to owning a card.
     */
    private TextInputLayout curpLayout, creditCardDigitsLayout;
    private EditText nationalityEdit, curpEdit, incomeEdit, creditCardDigitsEdit;
    private CheckBox authorizationCheck, thirdBenefitCheck;
    private ImageView showHideButton;
    /**
     * thirdBenefitRequired and the TextView markers below are "required" hints. validateInfo shows
     * them for unanswered items, and onClick hides them once the item is answered.
     */
    private View authorizationSeparator, thirdBenefitRequired;
    private TextView authorizationDescription, ownerCardRequired, houseCreditRequired, carCreditRequired, authorizationRequired;
    private RadioGroup ownerCardGroup, houseCreditGroup, carCreditGroup;
    private RadioButton ownerCardYesButton;
    private RadioButton ownerCardNoButton;
    private RadioButton houseCreditYesButton;
    private RadioButton houseCreditNoButton;
    private RadioButton carCreditYesButton;
    private RadioButton carCreditNoButton;
    private ScrollView financialScroll;

    /**
     * These two validators are kept in their own fields because they are added to or removed from
     * the validators list as the visible inputs change. The other validators stay in the list for
     * the life of the view.
     */
    private FieldValidator curpValidator, creditCardValidator;
    /**
     * validateInfo runs every validator in this list. getFields rebuilds the list each time the
     * view is set up, after detaching the old validators from their edit texts.
     */
    private List<FieldValidator> validators;
    /**
     * validateInfo sets this flag, and onClick reads it right after to decide whether to save. It
     * stays null until the first validation runs.
     */
    private Boolean formValid;
    /**
     * The presenter is created in onCreate with this fragment as its listener. Its results come
     * back through setNationalities, setMaxOcurrences and updateSuccessful.
     */
    private CardApplyPresenter presenter;
    /**
     * The application shared by the form and the callbacks. It is read from the "DATA_REQUEST"
     * argument, filled by saveFinancialData, and handed on to the next fragments.
     */
    private CardApply cardApply;
    /**
     * Holds the label value returned for the "CARD_APPLY_MSG_LIMIT_STATUS_4" request, and stays ""
     * until setMaxOcurrences receives a non-null label.
     */
    private String maxOccurrences = "";
    /**
     * 0 until a service response falls into the default branch of updateSuccessful, which sets it
     * to 1. From then on, each tap on the next-step button first publishes a "retry" analytics
     * event.
     */
    private int finishedState = 0;
    /**
     * goback returns this flag as its result and closes the whole flow when it is true. It comes
     * from the "FROM_3_POINT" argument and is also set after any non-null service response.
     */
    private boolean fromThreePoint = false;

    /**
     * Construir instancia.
     *
     * @return FinancialDataFragment2
     */
    public static FinancialDataFragment2 newInstance(CardApply cardApply) {
        // The application is stored under "DATA_REQUEST", the key that onCreateView and initViews
        // read back.
        FinancialDataFragment2 fragment = new FinancialDataFragment2();

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_REQUEST", cardApply);
        fragment.setArguments(bundle);

        return fragment;
    }
    /**
     * Adds a one-shot redirect. If NEXT_VIEW is true, onCreateView clears it and returns no view
     * unless NEXT_VIEW_VALUE equals "FinancialDataFragment", ignoring case.
     */
    public static FinancialDataFragment2 newInstanceWithNextView(CardApply cardApply, Boolean nextView, String nextViewValue) {
        FinancialDataFragment2 fragment = new FinancialDataFragment2();

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_REQUEST", cardApply);
        bundle.putBoolean("NEXT_VIEW", nextView);
        bundle.putString("NEXT_VIEW_VALUE", nextViewValue);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * FROM_3_POINT is copied into fromThreePoint by initViews, so a fragment built this way can
     * make goback close the flow before any save happens.
     */
    public static FinancialDataFragment2 newInstanceFrom3Point(CardApply cardApply, boolean fromThreePoint) {
        FinancialDataFragment2 fragment = new FinancialDataFragment2();

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_REQUEST", cardApply);
        bundle.putBoolean("FROM_3_POINT", fromThreePoint);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, and not in onViewCreated, so it already exists when onViewCreated asks it
        // for the nationality catalog.
        presenter = new CardApplyPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // cardApply is assigned here as well as in initViews, so the field is set even when this
        // method returns no view.
        if(getArguments() != null &&getArguments().containsKey("DATA_REQUEST")){
            final CardApply traerDatos = getArguments().getParcelable("DATA_REQUEST");
            cardApply =traerDatos;

            if(getArguments() != null && getArguments().containsKey("NEXT_VIEW")){
                if (getArguments().getBoolean("NEXT_VIEW", false)){
                    // The flag is cleared before the check, so the redirect applies only to the
                    // first view creation. Later creations of this same fragment fall through and
                    // inflate normally.
                    getArguments().putBoolean("NEXT_VIEW", false);
                    String nextView = getArguments().getString("NEXT_VIEW_VALUE", "");
                    if(!nextView.equalsIgnoreCase("FinancialDataFragment")){
                        // Returning null gives the fragment no view, so the framework skips
                        // onViewCreated and nothing in the form is set up.
                        return null;
                    }
                }
            }
        }
        // Inflating only when no view is cached keeps the user's input when the fragment comes
        // back from the back stack.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_financial_data, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(view == null){
            return;
        }
        // The bottom navigation is hidden while this step of the application is on screen.
        showBottomNavigation(Boolean.FALSE);

        // The answer arrives in setNationalities, which uses nationalityEdit. That field is
        // assigned by getFields inside initViews.
        presenter.getNationalitites();

        initViews();
    }

    /**
     * Establecer propiedades de la barra superior.
     */
    private void setToolbar() {
        // The header is set only when a host listener is attached. The keyboard is hidden in the
        // same step so it does not stay open over the new header.
        if (interactionListener != null){
            interactionListener.initCustomHeader(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, getString(R.string.header_request_creditcard_df), Boolean.FALSE);
            hideKeyboard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Configuracion de barra superior.
        setToolbar();
    }

    @Override
    public void setNationalities(CatalogsType nationalities) {
        // Asks for the limit label on every catalog response. The value lands in maxOccurrences
        // through setMaxOcurrences.
        presenter.getMaxOcurrences("CARD_APPLY_MSG_LIMIT_STATUS_4");
        // With no catalog, no click listener is attached, and tapping the nationality field does
        // nothing.
        if(nationalities != null && nationalities.getNationality() != null){
            List<CatalogType> nationalList = nationalities.getNationality();
            // The names keep the catalog order, so the index the dialog reports maps straight back
            // into this list.
            final List nationalityNames = new ArrayList<String>();

            if(nationalList != null){
                for (CatalogType value: nationalList){
                    nationalityNames.add(value.getMapValue());
                }
            }

            nationalityEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is passed only when it holds two or more names. A list of zero or
                    // one name is passed as null.
                    DialogHelper.showListDialog(getResources().getString(R.string.title_nationalities), nationalityNames.size() > 1 ? nationalityNames : null, getActivity(),new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // on Select
                            String result = (String) nationalityNames.get(which);
                            nationalityEdit.setText(result);
                            // Each pick clears the CURP, so a value typed for an earlier
                            // nationality is not kept or validated.
                            curpEdit.setText("");

                            // "México", compared ignoring case, shows the CURP field and adds its
                            // validator unless it is already present, so it never runs twice. Any
                            // other choice hides the field and drops its validator, so an empty
                            // hidden CURP cannot fail the form.
                            if(result.equalsIgnoreCase("México")){
                                curpLayout.setVisibility(View.VISIBLE);
                                if (!validators.contains(curpValidator))
                                    validators.add(curpValidator);
                            }else{
                                curpLayout.setVisibility(View.GONE);
                                validators.remove(curpValidator);
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * Llenar formulario con los datos de la solicitud.
     */
    private void fillForm(){
        // Restores the saved answers into the widgets, so it must run after getFields. Fields with
        // a null value in cardApply keep whatever getFields put there, for example the default
        // "México" nationality.
        if(cardApply != null){
            String nationality = cardApply.getNationality();

            if(nationality != null){
                nationalityEdit.setText(nationality);

                if(nationality.equalsIgnoreCase("México")) {
                    curpLayout.setVisibility(View.VISIBLE);

                    // The CURP is stored as two parts: a 16-character base and a 2-character
                    // homoclave. Joining them gives the 18-character value that saveFinancialData
                    // splits again.
                    String curp = cardApply.getCurp()+ cardApply.getHomoclaveCurp();
                    if(cardApply.getCurp() != null && cardApply.getHomoclaveCurp() != null) {
                        curpEdit.setText(curp);
                        if (!validators.contains(curpValidator))
                            validators.add(curpValidator);
                    }

                } else {
                    curpLayout.setVisibility(View.GONE);
                    if (validators.contains(curpValidator))
                        validators.remove(curpValidator);
                }
            }
            // The stored income is put back as saved, which saveFinancialData writes as whole
            // units with no "$", comma or decimals.
            if(cardApply.getIncomeMensualAmount() != null){
                incomeEdit.setText(cardApply.getIncomeMensualAmount());
            }

            if(cardApply.getIsOwnOrThirdParty() != null){
                if(cardApply.getIsOwnOrThirdParty().equalsIgnoreCase("Si")){
                    thirdBenefitCheck.setChecked(Boolean.TRUE);
                }else{
                    thirdBenefitCheck.setChecked(Boolean.TRUE);
                }
            }

            if(cardApply.getIsCreditCardOwner() != null){
                // "Si" (ignoring case) checks the yes button and shows the last-four-digits field.
                // Any other non-null value checks no and hides it.
                if(cardApply.getIsCreditCardOwner().equalsIgnoreCase("Si")){
                    // Checking a button in code fires the group's checked-change listener set in
                    // initOwnerCardRadio, so the segment styling follows the restored answer.
                    ownerCardYesButton.setChecked(Boolean.TRUE);
                    creditCardDigitsLayout.setVisibility(View.VISIBLE);
                    if(cardApply.getOwnedCardLastFourDigits() != null && !cardApply.getOwnedCardLastFourDigits().isEmpty())
                        creditCardDigitsEdit.setText(cardApply.getOwnedCardLastFourDigits());
                }else {
                    ownerCardNoButton.setChecked(Boolean.TRUE);
                    creditCardDigitsLayout.setVisibility(View.GONE);
                }
            }
            // Mortgage and automotive answers are stored as "Si" or "No" strings, the same values
            // saveFinancialData writes.
            if(cardApply.getMortgageCreditAccount() != null){
                if(cardApply.getMortgageCreditAccount().equalsIgnoreCase("Si")){
                    houseCreditYesButton.setChecked(Boolean.TRUE);
                }else {
                    houseCreditNoButton.setChecked(Boolean.TRUE);
                }
            }

            if(cardApply.getAutomotiveCreditAccount() != null){
                if(cardApply.getAutomotiveCreditAccount().equalsIgnoreCase("Si")){
                    carCreditYesButton.setChecked(Boolean.TRUE);
                }else {
                    carCreditNoButton.setChecked(Boolean.TRUE);
                }
                // The authorization box is restored as checked whenever an automotive answer is
                // present, whichever answer it is.
                authorizationCheck.setChecked(Boolean.TRUE);
            }
            // Status code "5" disables nationality, CURP, income and the third-party checkbox. The
            // radio groups and the authorization checkbox stay editable.
            if(cardApply != null && cardApply.getAppStatusCode() != null && cardApply.getAppStatusCode().equalsIgnoreCase("5")){
                blockComponents();
            }
        }
    }

    /**
     * Also called from the default branch of updateSuccessful.
     */
    private void blockComponents(){
        nationalityEdit.setEnabled(false);
        curpEdit.setEnabled(false);
        incomeEdit.setEnabled(false);
        thirdBenefitCheck.setEnabled(false);
    }

    /**
     * Configuracion y acciones de los componentes de la vista.
     */
    private void initViews() {
        // rootView is null when onCreateView returned no view, and then there are no widgets to
        // set up.
        if(rootView == null){
            return;
        }
        Stepper stepper =  rootView.findViewById(R.id.header_request_steps);
        // The stepper marks step 4 as current. Tapping step 1 or step 2 rebuilds that earlier
        // fragment with the current cardApply, and other steps are ignored.
        stepper.setStep(4, new StepListener() {
            @Override
            public void onStepSelected(int step) {
                if(step == 1){
                    goToOtherFragment(SelectCardFragment2.newWithCardApply(cardApply), null, "SelectCardFragment", false);
                }else if(step == 2){
                    goToOtherFragment(PersonalDataBasicFragment2.newInstance(cardApply), null, "PersonalDataBasicFragment", false);
                }
            }
        });

        // getFields runs first because fillForm writes into the views and validators it creates,
        // and getFields sets the "México" default that fillForm may overwrite.
        getFields(rootView);
        if(getArguments() != null) {
            if (getArguments().containsKey("DATA_REQUEST")) {
                // cardApply is re-read from the arguments each time the view is set up, then
                // pushed into the widgets.
                cardApply = getArguments().getParcelable("DATA_REQUEST");
                fillForm();
            }
            if(getArguments().containsKey("FROM_3_POINT")){
                fromThreePoint = getArguments().getBoolean("FROM_3_POINT", false);
            }
        }
    }

    /**
     * Obtener elementos de la vista.
     */
    private void getFields(View view){
        // rootView is reused, so these are the same EditTexts as last time. Their old watchers are
        // removed first, because otherwise each set-up would add another validator to every field.
        if (curpEdit != null) {
            curpEdit.removeTextChangedListener(curpValidator);
            creditCardDigitsEdit.removeTextChangedListener(creditCardValidator);
        }
        if (validators != null) {
            // Each old validator is detached from the edit text inside its own layout, and entries
            // whose layout has no edit text are skipped.
            for (FieldValidator old : validators) {
                if (old != null && old.getInputLayout().getEditText() != null)
                    old.getInputLayout().getEditText().removeTextChangedListener(old);
            }
        }
        validators = new ArrayList<>();
        final TextInputLayout nationalialityLayout = view.findViewById(R.id.input_nationality);
        TextInputLayout incomeLayout = view.findViewById(R.id.input_income);
        curpLayout = view.findViewById(R.id.input_curp);
        creditCardDigitsLayout = view.findViewById(R.id.input_digits_credit_card);

        nationalityEdit = view.findViewById(R.id.edit_nationality);
        curpEdit = view.findViewById(R.id.edit_curp);
        incomeEdit = view.findViewById(R.id.edit_income);
        creditCardDigitsEdit = view.findViewById(R.id.edit_digits_credit_card);

        showHideButton = view.findViewById(R.id.btn_show_hide_authorization);
        // The fragment itself is the click listener for the expand button, the checkboxes, every
        // radio button and the next-step button. onClick dispatches on the view id.
        showHideButton.setOnClickListener(this);
        authorizationSeparator = view.findViewById(R.id.separator_bottom_authorization);
        authorizationDescription = view.findViewById(R.id.desc_authorization);

        thirdBenefitCheck = view.findViewById(R.id.check_third_benefit);
        thirdBenefitCheck.setOnClickListener(this);

        ownerCardGroup = view.findViewById(R.id.radiogroup_owner_card);
        ownerCardYesButton = view.findViewById(R.id.owner_card_yes);
        ownerCardYesButton.setOnClickListener(this);
        ownerCardNoButton = view.findViewById(R.id.owner_card_no);
        ownerCardNoButton.setOnClickListener(this);

        houseCreditGroup = view.findViewById(R.id.radiogroup_house_credit);
        houseCreditYesButton = view.findViewById(R.id.house_credit_yes);
        houseCreditYesButton.setOnClickListener(this);
        houseCreditNoButton = view.findViewById(R.id.house_credit_no);
        houseCreditNoButton.setOnClickListener(this);

        carCreditGroup = view.findViewById(R.id.radiogroup_car_credit);
        carCreditYesButton = view.findViewById(R.id.car_credit_yes);
        carCreditYesButton.setOnClickListener(this);
        carCreditNoButton = view.findViewById(R.id.car_credit_no);
        carCreditNoButton.setOnClickListener(this);

        authorizationCheck = view.findViewById(R.id.check_authorization);
        authorizationCheck.setOnClickListener(this);

        financialScroll = view.findViewById(R.id.scroll_financial);
        thirdBenefitRequired = view.findViewById(R.id.text_third_benefit_required);
        ownerCardRequired = view.findViewById(R.id.text_owner_credit_card_required);
        houseCreditRequired = view.findViewById(R.id.text_house_credit_required);
        carCreditRequired = view.findViewById(R.id.text_car_credit_required);
        authorizationRequired = view.findViewById(R.id.text_authorization_required);

        view.findViewById(R.id.button_next_step).setOnClickListener(this);

        // One shared "invalid" message is passed to the CURP, income and digits validators. Each
        // field still has its own "required" message.
        final String message = getResources().getString(R.string.generic_invalid_message);
        FieldValidator nationalityValidator = new FieldValidator(nationalialityLayout, getResources().getString(R.string.nationality_required));
        nationalityEdit.addTextChangedListener(nationalityValidator);
        // The watcher is attached before the default text is set, so the nationality validator
        // already sees "México". Together with the visible CURP layout and the CURP validator
        // added below, this makes Mexican nationality the default state.
        nationalityEdit.setText("México");
        curpLayout.setVisibility(View.VISIBLE);
        validators.add(nationalityValidator);

        // The maximum CURP length comes from the curp_characters_limit integer resource.
        curpValidator = new FieldValidator(curpLayout, getResources().getString(R.string.curp_required),
                FieldValidator.InputType.CURP, message, getResources().getInteger(R.integer.curp_characters_limit));
        curpEdit.addTextChangedListener(curpValidator);
        validators.add(curpValidator);

        FieldValidator incomeValidator = new FieldValidator(incomeLayout, getResources().getString(R.string.income_required),
                FieldValidator.InputType.INCOME, message, getResources().getInteger(R.integer.income_digits_limit));
        incomeEdit.addTextChangedListener(incomeValidator);
        validators.add(incomeValidator);

        // The digits validator is built and attached to its field, but it is not added to
        // validators. onClick adds it only after a yes answer to card ownership.
        creditCardValidator = new FieldValidator(creditCardDigitsLayout, getResources().getString(R.string.four_last_digits_required),
                FieldValidator.InputType.NUMBER, message, getResources().getInteger(R.integer.credit_card_digits_limit));
        creditCardDigitsEdit.addTextChangedListener(creditCardValidator);

        // Styles the three yes/no segment pairs and hooks their checked-change listeners. Both
        // segments start in the unselected look.
        initOwnerCardRadio();
        initHouseCreditRadio();
        initCarCreditRadio();
    }

    /**
     * Both buttons start with outline drawables (a_a, b_a) and colored text. On each change, the
     * checked side switches to its filled drawable (a_b or b_b) with white text, and the other
     * side goes back to outline.
     */
    private void initOwnerCardRadio() {
        ownerCardYesButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
        ownerCardNoButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
        ownerCardYesButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
        ownerCardNoButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));

        ownerCardGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.owner_card_yes){
                    ownerCardYesButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
                    ownerCardNoButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
                    ownerCardYesButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    ownerCardNoButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                }else if (checkedId == R.id.owner_card_no){
                    ownerCardYesButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
                    ownerCardYesButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                    ownerCardNoButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
                    ownerCardNoButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }
        });
    }

    /**
     * Same two-segment styling as the owner-card pair, applied to the mortgage question.
     */
    private void initHouseCreditRadio() {
        houseCreditYesButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
        houseCreditNoButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
        houseCreditYesButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
        houseCreditNoButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));

        houseCreditGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.house_credit_yes){
                    houseCreditYesButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
                    houseCreditNoButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
                    houseCreditYesButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    houseCreditNoButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                }else if (checkedId == R.id.house_credit_no){
                    houseCreditYesButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
                    houseCreditYesButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                    houseCreditNoButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
                    houseCreditNoButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }
        });
    }

    /**
     * Same two-segment styling as the owner-card pair, applied to the automotive-credit question.
     */
    private void initCarCreditRadio() {
        carCreditYesButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
        carCreditNoButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
        carCreditYesButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
        carCreditNoButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));

        carCreditGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.car_credit_yes){
                    carCreditYesButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
                    carCreditNoButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
                    carCreditYesButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    carCreditNoButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                }else if (checkedId == R.id.car_credit_no){
                    carCreditYesButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
                    carCreditYesButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                    carCreditNoButton.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
                    carCreditNoButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch reacts to this fragment's own
        // views.
        super.onClick(v);

        switch (v.getId()){
            case R.id.btn_show_hide_authorization:
                showHideAuthorizationBureau();
                break;
            case R.id.check_third_benefit:
                // The "required" hint tracks the checkbox state: it is hidden when checked and
                // shown when unchecked.
                if(thirdBenefitCheck.isChecked()){
                    thirdBenefitRequired.setVisibility(View.GONE);
                }else{
                    thirdBenefitRequired.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.owner_card_yes:
                // A yes answer shows the digits field and adds its validator once, so the four
                // digits become mandatory.
                creditCardDigitsLayout.setVisibility(View.VISIBLE);
                if (!validators.contains(creditCardValidator))
                    validators.add(creditCardValidator);
                ownerCardRequired.setVisibility(View.GONE);
                break;
            case R.id.owner_card_no:
                creditCardDigitsLayout.setVisibility(View.GONE);
                // A no answer clears the digits and removes the validator. Otherwise a hidden
                // field could fail validation, and its stale text would still be saved, because
                // saveFinancialData reads the field directly.
                creditCardDigitsEdit.setText("");
                validators.remove(creditCardValidator);
                ownerCardRequired.setVisibility(View.GONE);
                break;
            case R.id.house_credit_yes:
            // Either answer hides the hint, since any choice satisfies the requirement.
            case R.id.house_credit_no:
                houseCreditRequired.setVisibility(View.GONE);
                break;
            case R.id.car_credit_yes:
            case R.id.car_credit_no:
                carCreditRequired.setVisibility(View.GONE);
                break;
            case R.id.check_authorization:
                if(authorizationCheck.isChecked()){
                    authorizationRequired.setVisibility(View.GONE);
                }else{
                    authorizationRequired.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.button_next_step:
                // finishedState is 1 only after a response hit the default branch of
                // updateSuccessful. The retry event is published before validation, so it is sent
                // even when the form then turns out invalid.
                if (finishedState == 1){
                    Bundle bundle3 = new Bundle();
                    bundle3.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
                    bundle3.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
                    bundle3.putString(getResources().getString(R.string.state_tag), "Reintento Servicio Buro");
                    bundle3.putString(getResources().getString(R.string.request_number_tag), cardApply.getApplicationNumber());

                    bundle3.putString(getResources().getString(R.string.user_gender_tag),cardApply.getGender());
                    bundle3.putString(getResources().getString(R.string.user_zip_code_tag),cardApply.getHomePostalCode());
                    bundle3.putString(getResources().getString(R.string.user_state_tag),cardApply.getHomeState());
                    bundle3.putString(getResources().getString(R.string.user_city_tag),cardApply.getHomeCity());
                    bundle3.putString(getResources().getString(R.string.user_delegation_tag),cardApply.getHomeMunicipality());
                    bundle3.putString(getResources().getString(R.string.user_colony),cardApply.getHomeNeighborhood());
                    bundle3.putString(getResources().getString(R.string.user_nationality),cardApply.getNationality());
                    bundle3.putString(getResources().getString(R.string.user_enterprise_g_tag), "");
                    bundle3.putString(getResources().getString(R.string.user_ent_ocupation), "");

                    LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle3, ShoppingAppApplication.getAppContext());
                }

                // validateInfo sets formValid before it is read, so the field is never null here.
                validateInfo();
                if(formValid){
                    saveFinancialData();
                }
                break;
        }
    }

    /**
     * Expandir / Ocultar descripcion.
     */
    private void showHideAuthorizationBureau() {
        // Visibility of the description decides the direction. The separator follows it, and the
        // arrow icon points up while the text is open.
        if (authorizationDescription.getVisibility() == View.VISIBLE) {
            authorizationSeparator.setVisibility(View.GONE);
            authorizationDescription.setVisibility(View.GONE);
            showHideButton.setBackground(getResources().getDrawable(R.drawable.ic_arrow_down_expand_gray));
        }else {
            authorizationSeparator.setVisibility(View.VISIBLE);
            authorizationDescription.setVisibility(View.VISIBLE);
            showHideButton.setBackground(getResources().getDrawable(R.drawable.ic_arrow_up_expand_gray));
        }
    }

    /**
     * Validacion de campos.
     */
    private void validateInfo() {
        // Every check runs even after one fails, so all missing items show their hints in a single
        // pass.
        formValid = Boolean.TRUE;

        //Validar campos de texto
        for (int i = 0; i < validators.size(); i++) {
            FieldValidator validator = validators.get(i);
            TextInputLayout layout = validator.getInputLayout();
            // Validators whose layout has no edit text are skipped and cannot fail the form.
            if(layout.getEditText() != null && !validator.validate(layout.getEditText().getText().toString(), false, true))
                formValid = Boolean.FALSE;
        }
        if (!thirdBenefitCheck.isChecked()){
            thirdBenefitRequired.setVisibility(View.VISIBLE);
            formValid = Boolean.FALSE;
            thirdBenefitCheck.setFocusable(true);
            // The scroll is posted so it runs after pending layout, when getTop has a real value.
            // It scrolls to 200 px above the checkbox.
            financialScroll.post(new Runnable() {
                @Override
                public void run() {
                    financialScroll.scrollTo(0, thirdBenefitCheck.getTop()-200);
                }
            });
        }

        // getCheckedRadioButtonId returns -1 when no button in the group is checked, meaning the
        // question is unanswered.
        if (ownerCardGroup.getCheckedRadioButtonId() == -1){
            ownerCardRequired.setVisibility(View.VISIBLE);
            formValid = Boolean.FALSE;
        }
        if (houseCreditGroup.getCheckedRadioButtonId() == -1){
            houseCreditRequired.setVisibility(View.VISIBLE);
            formValid = Boolean.FALSE;
        }
        if (carCreditGroup.getCheckedRadioButtonId() == -1){
            carCreditRequired.setVisibility(View.VISIBLE);
            formValid = Boolean.FALSE;
        }
        if (!authorizationCheck.isChecked()){
            authorizationRequired.setVisibility(View.VISIBLE);
            formValid = Boolean.FALSE;
            authorizationCheck.setFocusable(true);
            // Posted after the third-party scroll, so it runs last and wins when both checkboxes
            // are unchecked. It scrolls to 1700 px below the checkbox's bottom.
            financialScroll.post(new Runnable() {
                @Override
                public void run() {
                    financialScroll.scrollTo(0, authorizationCheck.getBottom()+1700);
                }
            });
        }
    }

    /**
     * Almacenar datos en el objeto de la solicitud.
     */
    private void saveFinancialData() {
        // A fresh application is created only when none came through the arguments.
        if(cardApply == null){
            cardApply = new CardApply();
        }

        // The code for step 4 is taken from CardApplyStep and stored as the flow marker sent with
        // this save.
        String code = CardApplyStep.getCodeById(4);
        cardApply.setValidateScreenFlow(code);

        String curp = curpEdit.getText().toString();
        cardApply.setNationality(nationalityEdit.getText().toString());

        // A non-empty CURP must have at least 18 characters, or substring throws. Example: for an
        // 18-character CURP whose characters at positions 11–12 are "JC", the base is characters
        // 0–15, the homoclave is 16–17, and getBornState("JC") gives "JALISCO".
        if(!curp.isEmpty()){
            cardApply.setCurp(curp.substring(0, 16));
            cardApply.setHomoclaveCurp(curp.substring(16, 18));
            String born = getBornState(curp.substring(11, 13));
            cardApply.setBirthState(born);
        }else {
            // With no CURP, for example for a non-Mexican nationality, all three derived fields
            // are sent as "".
            cardApply.setCurp("");
            cardApply.setHomoclaveCurp("");
            cardApply.setBirthState("");
        }
        String income = "";
        // The income keeps only the whole part, and "$" and "," are stripped. Example:
        // "$12,345.67" has its dot at index 7, so the substring "$12,345" becomes "12345".
        // "$8,000" has no dot and becomes "8000". Decimals are cut off, not rounded.
        int pos = incomeEdit.getText().toString().indexOf(".");
        if(pos > -1){
            income = incomeEdit.getText().toString().substring(0, pos);
            income = income.replaceAll("[$,]", "");
            cardApply.setIncomeMensualAmount(income);
        }else {
            income = incomeEdit.getText().toString().replaceAll("[$,]", "");
            cardApply.setIncomeMensualAmount(income);
        }

        // The yes button maps to "Si", and anything else, including an unchecked group, maps to
        // "No". These are the values fillForm compares against.
        String isCreditCard = ownerCardGroup.getCheckedRadioButtonId() == ownerCardYesButton.getId() ? "Si" : "No";
        cardApply.setIsCreditCardOwner(isCreditCard);

        // The digits are sent as "" when the field is empty, which is always the case after a no
        // answer because that click clears it.
        String digits = creditCardDigitsEdit.getText() == null || creditCardDigitsEdit.getText().toString().isEmpty() ? "" : creditCardDigitsEdit.getText().toString();
        cardApply.setOwnedCardLastFourDigits(digits);

        // The third-party answer is always sent as "No", whatever the checkbox shows.
        cardApply.setIsOwnOrThirdParty("No");

        String houseCredit = houseCreditGroup.getCheckedRadioButtonId() == houseCreditYesButton.getId() ? "Si" : "No";
        cardApply.setMortgageCreditAccount(houseCredit);

        String autoCredit = carCreditGroup.getCheckedRadioButtonId() == carCreditYesButton.getId() ? "Si" : "No";
        cardApply.setAutomotiveCreditAccount(autoCredit);

        // These fields are blanked on every save before the application is sent.
        cardApply.setAppMensaje("");
        cardApply.setAppStatus("");
        cardApply.setCustSecondName("");
        cardApply.setEmployeeNumber("");
        cardApply.setHomeNumberInterior("");
        cardApply.setHomeStreetAfter("");
        cardApply.setHomeStreetBefore("");
        cardApply.setPassword("");
        cardApply.setStatusFourOccurrences("");

        //Tag - Analytics
        Bundle bundle = new Bundle();
        bundle.putString(getResources().getString(R.string.screen_name_tag),"FinancialDataScreen");
        bundle.putString(getResources().getString(R.string.step_tag),"Datos Financieros");

        bundle.putString(getResources().getString(R.string.user_gender_tag),cardApply.getGender());
        bundle.putString(getResources().getString(R.string.user_zip_code_tag),cardApply.getHomePostalCode());
        bundle.putString(getResources().getString(R.string.user_state_tag),cardApply.getHomeState());
        bundle.putString(getResources().getString(R.string.user_city_tag),cardApply.getHomeCity());
        bundle.putString(getResources().getString(R.string.user_delegation_tag),cardApply.getHomeMunicipality());
        bundle.putString(getResources().getString(R.string.user_colony),cardApply.getHomeNeighborhood());
        bundle.putString(getResources().getString(R.string.user_nationality),cardApply.getNationality());

        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag),bundle, ShoppingAppApplication.getAppContext());


        // The result returns asynchronously through updateSuccessful.
        presenter.saveFinancialData(cardApply);
    }

    /**
     * Validar respuesta del servicio.
     * @param cardApply
     */
    @Override
    public void updateSuccessful(CardApply cardApply) {
        // A null response is ignored, and so is a response with a null status code apart from the
        // two assignments below.
        if(cardApply != null) {
            // Any non-null response sets the flag, so a later goback closes the whole application
            // flow instead of stepping back.
            fromThreePoint = true;
            // Only the application number is copied from the response into the local object. The
            // other branches read this.cardApply for the analytics values, while endFragment gets
            // the response itself.
            this.cardApply.setApplicationNumber(cardApply.getApplicationNumber());
            if(cardApply.getAppStatusCode() != null) {
                // Routing by status code: "1", "2" and "3" open the status screen. "6" moves on to
                // additional data. "4" shows the limit warning. "0" and "5" show the server
                // warning and stay on the form. Any other code shows that warning, locks the
                // fields and sets finishedState.
                switch (cardApply.getAppStatusCode()) {
                    case "1":
                        Bundle bundle = new Bundle();
                        bundle.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
                        bundle.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
                        bundle.putString(getResources().getString(R.string.state_tag), "Solicitud Aprobada");
                        bundle.putString(getResources().getString(R.string.request_number_tag), cardApply.getApplicationNumber());

                        bundle.putString(getResources().getString(R.string.user_gender_tag),this.cardApply.getGender());
                        bundle.putString(getResources().getString(R.string.user_zip_code_tag),this.cardApply.getHomePostalCode());
                        bundle.putString(getResources().getString(R.string.user_state_tag),this.cardApply.getHomeState());
                        bundle.putString(getResources().getString(R.string.user_city_tag),this.cardApply.getHomeCity());
                        bundle.putString(getResources().getString(R.string.user_delegation_tag),this.cardApply.getHomeMunicipality());
                        bundle.putString(getResources().getString(R.string.user_colony),this.cardApply.getHomeNeighborhood());
                        bundle.putString(getResources().getString(R.string.user_nationality),this.cardApply.getNationality());
                        bundle.putString(getResources().getString(R.string.user_ent_ocupation), "");

                        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());

                        // The response object, not this.cardApply, is what the status screen
                        // receives.
                        endFragment(cardApply);
                        break;
                    case "2":
                        Bundle bundle6 = new Bundle();
                        bundle6.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
                        bundle6.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
                        bundle6.putString(getResources().getString(R.string.state_tag), "Solicitud Rechazada");
                        bundle6.putString(getResources().getString(R.string.request_number_tag), cardApply.getApplicationNumber());

                        bundle6.putString(getResources().getString(R.string.user_gender_tag),this.cardApply.getGender());
                        bundle6.putString(getResources().getString(R.string.user_zip_code_tag),this.cardApply.getHomePostalCode());
                        bundle6.putString(getResources().getString(R.string.user_state_tag),this.cardApply.getHomeState());
                        bundle6.putString(getResources().getString(R.string.user_city_tag),this.cardApply.getHomeCity());
                        bundle6.putString(getResources().getString(R.string.user_delegation_tag),this.cardApply.getHomeMunicipality());
                        bundle6.putString(getResources().getString(R.string.user_colony),this.cardApply.getHomeNeighborhood());
                        bundle6.putString(getResources().getString(R.string.user_nationality),this.cardApply.getNationality());
                        bundle6.putString(getResources().getString(R.string.user_ent_ocupation), "");

                        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle6, ShoppingAppApplication.getAppContext());

                        endFragment(cardApply);
                        break;
                    case "6":
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
                        bundle1.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
                        bundle1.putString(getResources().getString(R.string.state_tag), "Error Datos Buro");
                        bundle1.putString(getResources().getString(R.string.request_number_tag), cardApply.getApplicationNumber());

                        bundle1.putString(getResources().getString(R.string.user_gender_tag),this.cardApply.getGender());
                        bundle1.putString(getResources().getString(R.string.user_zip_code_tag),this.cardApply.getHomePostalCode());
                        bundle1.putString(getResources().getString(R.string.user_state_tag),this.cardApply.getHomeState());
                        bundle1.putString(getResources().getString(R.string.user_city_tag),this.cardApply.getHomeCity());
                        bundle1.putString(getResources().getString(R.string.user_delegation_tag),this.cardApply.getHomeMunicipality());
                        bundle1.putString(getResources().getString(R.string.user_colony),this.cardApply.getHomeNeighborhood());
                        bundle1.putString(getResources().getString(R.string.user_nationality),this.cardApply.getNationality());
                        bundle1.putString(getResources().getString(R.string.user_ent_ocupation), "");

                        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle1, ShoppingAppApplication.getAppContext());

                        // Code "6" publishes the same "Error Datos Buro" state as code "4", but
                        // continues to the additional-data step instead of warning.
                        goToNextStep();
                        break;
                    case "3":
                        Bundle bundle2 = new Bundle();
                        bundle2.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
                        bundle2.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
                        bundle2.putString(getResources().getString(R.string.state_tag), "Solicitud En Revision");
                        bundle2.putString(getResources().getString(R.string.request_number_tag), cardApply.getApplicationNumber());

                        bundle2.putString(getResources().getString(R.string.user_gender_tag),this.cardApply.getGender());
                        bundle2.putString(getResources().getString(R.string.user_zip_code_tag),this.cardApply.getHomePostalCode());
                        bundle2.putString(getResources().getString(R.string.user_state_tag),this.cardApply.getHomeState());
                        bundle2.putString(getResources().getString(R.string.user_city_tag),this.cardApply.getHomeCity());
                        bundle2.putString(getResources().getString(R.string.user_delegation_tag),this.cardApply.getHomeMunicipality());
                        bundle2.putString(getResources().getString(R.string.user_colony),this.cardApply.getHomeNeighborhood());
                        bundle2.putString(getResources().getString(R.string.user_nationality),this.cardApply.getNationality());
                        bundle2.putString(getResources().getString(R.string.user_ent_ocupation), "");

                        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle2, ShoppingAppApplication.getAppContext());

                        endFragment(cardApply);
                        break;
                    case "4":
                        Bundle bundle3 = new Bundle();
                        bundle3.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
                        bundle3.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
                        bundle3.putString(getResources().getString(R.string.state_tag), "Error Datos Buro");
                        bundle3.putString(getResources().getString(R.string.request_number_tag), cardApply.getApplicationNumber());

                        bundle3.putString(getResources().getString(R.string.user_gender_tag),this.cardApply.getGender());
                        bundle3.putString(getResources().getString(R.string.user_zip_code_tag),this.cardApply.getHomePostalCode());
                        bundle3.putString(getResources().getString(R.string.user_state_tag),this.cardApply.getHomeState());
                        bundle3.putString(getResources().getString(R.string.user_city_tag),this.cardApply.getHomeCity());
                        bundle3.putString(getResources().getString(R.string.user_delegation_tag),this.cardApply.getHomeMunicipality());
                        bundle3.putString(getResources().getString(R.string.user_colony),this.cardApply.getHomeNeighborhood());
                        bundle3.putString(getResources().getString(R.string.user_nationality),this.cardApply.getNationality());
                        bundle3.putString(getResources().getString(R.string.user_ent_ocupation), "");

                        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle3, ShoppingAppApplication.getAppContext());

                        // Every "Y" in the resource text becomes "2", and every "X" becomes the
                        // response's status-four count, or "1" when that count is empty. So with a
                        // count of "1", "X de Y" reads "1 de 2". Any other uppercase X or Y in the
                        // text would be replaced as well.
                        showWarningAlertNotification(getString(R.string.text_warning_financial_data).replace("Y", "2")
                                .replace("X", !TextUtils.isEmpty(cardApply.getStatusFourOccurrences()) ? cardApply.getStatusFourOccurrences() : "1"));
                        break;
                    case "0":
                    case "5":

                        Bundle bundle4 = new Bundle();
                        bundle4.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
                        bundle4.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
                        bundle4.putString(getResources().getString(R.string.state_tag), "Correccion Datos Buro");
                        bundle4.putString(getResources().getString(R.string.request_number_tag), cardApply.getApplicationNumber());

                        bundle4.putString(getResources().getString(R.string.user_gender_tag),this.cardApply.getGender());
                        bundle4.putString(getResources().getString(R.string.user_zip_code_tag),this.cardApply.getHomePostalCode());
                        bundle4.putString(getResources().getString(R.string.user_state_tag),this.cardApply.getHomeState());
                        bundle4.putString(getResources().getString(R.string.user_city_tag),this.cardApply.getHomeCity());
                        bundle4.putString(getResources().getString(R.string.user_delegation_tag),this.cardApply.getHomeMunicipality());
                        bundle4.putString(getResources().getString(R.string.user_colony),this.cardApply.getHomeNeighborhood());
                        bundle4.putString(getResources().getString(R.string.user_nationality),this.cardApply.getNationality());
                        bundle4.putString(getResources().getString(R.string.user_ent_ocupation), "");

                        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle4, ShoppingAppApplication.getAppContext());

                        // The user stays on the form to correct the data and can submit again.
                        showWarningAlertNotification(getResources().getString(R.string.error_server_financial_data));
                        break;
                    default:

                        Bundle bundle5 = new Bundle();
                        bundle5.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
                        bundle5.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
                        bundle5.putString(getResources().getString(R.string.state_tag), "Error Servicio Buro");
                        bundle5.putString(getResources().getString(R.string.request_number_tag), cardApply.getApplicationNumber());

                        bundle5.putString(getResources().getString(R.string.user_gender_tag),this.cardApply.getGender());
                        bundle5.putString(getResources().getString(R.string.user_zip_code_tag),this.cardApply.getHomePostalCode());
                        bundle5.putString(getResources().getString(R.string.user_state_tag),this.cardApply.getHomeState());
                        bundle5.putString(getResources().getString(R.string.user_city_tag),this.cardApply.getHomeCity());
                        bundle5.putString(getResources().getString(R.string.user_delegation_tag),this.cardApply.getHomeMunicipality());
                        bundle5.putString(getResources().getString(R.string.user_colony),this.cardApply.getHomeNeighborhood());
                        bundle5.putString(getResources().getString(R.string.user_nationality),this.cardApply.getNationality());
                        bundle5.putString(getResources().getString(R.string.user_ent_ocupation), "");

                        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle5, ShoppingAppApplication.getAppContext());

                        // Marking the state makes the next tap on the next-step button publish the
                        // retry event. blockComponents stops the basic fields from being edited
                        // before that retry.
                        finishedState = 1;
                        blockComponents();
                        showWarningAlertNotification(getResources().getString(R.string.error_server_financial_data));
                        break;
                }
            }
        }
    }

    /**
     * Finalizar solicitud y mostrar ultimo paso.
     */
    private void endFragment(CardApply response) {
        // Replaces whatever is in fragment_container with the status screen and keeps this step on
        // the back stack. The response goes under the key "cardApply", and arguments are set
        // before the transaction is committed.
        CardApplyStatusFragment2 statusFragment = new CardApplyStatusFragment2();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, statusFragment);
        transaction.addToBackStack(null);

        Bundle args = new Bundle();
        args.putParcelable("cardApply", response);
        statusFragment.setArguments(args);

        transaction.commit();
    }

    /**
     * Acceso a la sección de datos adicionales
     */
    private void goToNextStep(){
        // Continues to the additional-data step with the local application, which by now holds the
        // saved answers and the returned application number.
        goToOtherFragment(AdditionalDataFragment2.newInstance(cardApply), null, "AdditionalDataFragment", true);
    }

    /**
     * Obtiene el estado de nacimiento con las iniciales de la CURP
     * @param initials - estado (iniciales) almacenadas en la CURP
     * @return - Nombre del estado de donde es originario
     */
    private String getBornState(String initials){
        // Parses the embedded table of state names and two-letter codes on every call, then scans
        // it in order and compares codes ignoring case. Example: "NL" returns "NUEVO LEÓN". An
        // unknown code or a parse failure returns "".
        String value = "";
        try {
            JSONObject text = new JSONObject("{\n" +
                    "    \"states\": [\n" +
                    "        { \"name\": \"AGUASCALIENTES\", \"code\": \"AS\" },\n" +
                    "        { \"name\": \"BAJA CALIFORNIA\", \"code\": \"BC\" },\n" +
                    "        { \"name\": \"BAJA CALIFORNIA SUR\", \"code\": \"BS\" },\n" +
                    "        { \"name\": \"CAMPECHE\", \"code\": \"CC\" },\n" +
                    "        { \"name\": \"COAHUILA\", \"code\": \"CL\" },\n" +
                    "        { \"name\": \"COLIMA\", \"code\": \"CM\" },\n" +
                    "        { \"name\": \"CHIAPAS\", \"code\": \"CS\" },\n" +
                    "        { \"name\": \"CHIHUAHUA\", \"code\": \"CH\" },\n" +
                    "        { \"name\": \"DISTRITO FEDERAL\", \"code\": \"DF\" },\n" +
                    "        { \"name\": \"DURANGO\", \"code\": \"DG\" },\n" +
                    "        { \"name\": \"GUANAJUATO\", \"code\": \"GT\" },\n" +
                    "        { \"name\": \"GUERRERO\", \"code\": \"GR\" },\n" +
                    "        { \"name\": \"HIDALGO\", \"code\": \"HG\" },\n" +
                    "        { \"name\": \"JALISCO\", \"code\": \"JC\" },\n" +
                    "        { \"name\": \"MÉXICO\", \"code\": \"MC\" },\n" +
                    "        { \"name\": \"MICHOACÁN\", \"code\": \"MN\" },\n" +
                    "        { \"name\": \"MORELOS\", \"code\": \"MS\" },\n" +
                    "        { \"name\": \"NAYARIT\", \"code\": \"NT\" },\n" +
                    "        { \"name\": \"NUEVO LEÓN\", \"code\": \"NL\" },\n" +
                    "        { \"name\": \"OAXACA\", \"code\": \"OC\" },\n" +
                    "        { \"name\": \"PUEBLA\", \"code\": \"PL\" },\n" +
                    "        { \"name\": \"QUERÉTARO\", \"code\": \"QT\" },\n" +
                    "        { \"name\": \"QUINTANA ROO\", \"code\": \"QR\" },\n" +
                    "        { \"name\": \"SAN LUIS POTOSÍ\", \"code\": \"SP\" },\n" +
                    "        { \"name\": \"SINALOA\", \"code\": \"SL\" },\n" +
                    "        { \"name\": \"SONORA\", \"code\": \"SR\" },\n" +
                    "        { \"name\": \"TABASCO\", \"code\": \"TC\" },\n" +
                    "        { \"name\": \"TAMAULIPAS\", \"code\": \"TS\" },\n" +
                    "        { \"name\": \"TLAXCALA\", \"code\": \"TL\" },\n" +
                    "        { \"name\": \"VERACRUZ\", \"code\": \"VZ\" },\n" +
                    "        { \"name\": \"YUCATÁN\", \"code\": \"YN\" },\n" +
                    "        { \"name\": \"ZACATECAS\", \"code\": \"ZS\" }\n" +
                    "    ]\n" +
                    "}");

            String name = "";
            for (int i = 0; i < text.getJSONArray("states").length(); i++) {
                JSONObject field = (JSONObject) text.getJSONArray("states").get(i);
                String code = field.getString("code");
                if (code.equalsIgnoreCase(initials)) {
                    name = field.getString("name");
                    // The first matching code returns at once. The codes in the table are
                    // distinct, so order does not change the result.
                    return name;
                }
            }

            // Reached only when no code matched, so name is still "" here.
            value = name;

        }catch (JSONException e){
        }

        return value;
    }

    @Override
    public void setMaxOcurrences(DataLabel limitValue) {
        // A null label leaves the previous value in place.
        if(limitValue != null){
            maxOccurrences = limitValue.getLabelValue();
        }
    }

    /**
     * Tab presentation needs no action from this fragment.
     */
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Hands the cached view to the tab host, so restoring the tab shows the same widgets with
        // their input.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    /**
     * The current activity must be a MainActivity, or the cast throws. When fromThreePoint is
     * true, the whole card-application flow is closed and true is returned as "handled". Otherwise
     * nothing happens and false is returned, leaving the back press to the caller.
     */
    public boolean goback() {
        MainActivity activity = (MainActivity) AppSession.getInstance().getCurrentActivity();
        if (fromThreePoint) {
            activity.closeCardApplyFlow();
        }
        return fromThreePoint;
    }
}
