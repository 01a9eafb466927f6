/*
 * Drives one step of a credit-card request form: it shows and validates personal data (names,
 * surnames, birth date, gender, marital status and cellphone, plus email and password when nobody
 * is logged in) and writes it into a shared CardApply before moving on to the address step. The
 * request arrives through the fragment arguments. initViews binds the fields through getFields,
 * then asks the presenter for the request, which comes back through setCardApply and fillForm.
 * Pressing the next button runs validateInfo. If the cellphone equals the number held in phoneOtp,
 * the data is saved directly; otherwise the presenter fetches OTP settings, showOtp opens
 * OtpActivity, and a confirmed result in onActivityResult triggers the save. The continueProcess
 * flag and the button's enabled state together keep a second tap from starting another save while
 * one is pending.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldatabasic.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetInfoDTO;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.BirthDatePickerFragment;
import mx.com.mitedor.shoppingapp.controls.noticeprivacy.NoticePrivacy;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;
import mx.com.mitedor.shoppingapp.controls.stepper.StepListener;
import mx.com.mitedor.shoppingapp.credit.view.OTP.OtpActivity;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.financialdata.view.FinancialDataFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view.PersonalDataAddressFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldatabasic.presenter.PersonalDataBasicPresenter;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.selectcard.view.SelectCardFragment;
import mx.com.mitedor.shoppingapp.utils.CardApplyStep;
import mx.com.mitedor.shoppingapp.utils.FieldValidator2;

import org.apache.http.util.TextUtils;

import util.tabs.TabFragmentHost;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;

/**
 * @description PersonalDataBasicFragment class
 */
public class PersonalDataBasicFragment extends BaseFragment2 implements PersonalDataBasicView, TabFragmentHost.TabFragmentListener {

    public static final String TAG = "PersonalDataBasicFragment";
    private static final String LOG_TAG = "PersonalDataBasic";
    /**
     * Labels written onto the two gender radio buttons each time their state or styling is
     * refreshed.
     */
    private static final String WOMAN = "Mujer";
    private static final String MAN = "Hombre";
    /**
     * Gender codes stored in the gender field and in CardApply; setUserGender also accepts MALE,
     * in any letter case, as a match for the man button.
     */
    private static final String GENDERWOMAN = "F";
    private static final String GENDERMAN = "M";
    private static final String MALE = "male";
    /**
     * Position of this screen in the stepper header; initViews passes it to Stepper.setStep.
     */
    private static final int STEP_NUMBER = 2;
    /**
     * Fallback limit for cellphone changes, used whenever the OTP configuration reports zero for
     * maxRegistryUserValidated.
     */
    private final int DEFAULT_CHANGES_PHONE = 3;
    // View
    private View view;
    /**
     * Kept in a field as well as in inputList.
     */
    private FieldValidator2 cellphoneValidator;
    private TextInputLayout textInputLayoutEmail;
    private TextInputLayout textInputLayoutPassword;
    private TextInputLayout textInputLayoutCellphone;
    private TextInputLayout textInputLayoutName;
    private TextInputLayout textInputSecondName;
    private TextInputLayout textInputLayoutLastName;
    private TextInputLayout textInputLayoutSurname;
    private RadioButton radioButtonMan;
    private RadioButton radioButtonWoman;
    private RadioGroup radioGroup;
    private RadioGroup radioGroupCivil;
    private RadioButton radioButtonCasado;
    private RadioButton radioButtonSoltero;
    private TextView textCivilRequired;
    private EditText email;
    private EditText password;
    private EditText cellphone;
    private EditText secondName;
    private EditText lastName;
    private EditText surname;
    private EditText name;
    /**
     * Holds the birth date text as written by the date picker listener; savePersonalData strips
     * the slashes before storing it in the request.
     */
    private EditText date;
    private TextInputLayout textInputDate;
    private Button buttonNextStep;
    private ScrollView scrollPersonalData;
    private TextView textGenderRequired;
    /**
     * Validators for the optional second surname and second name. They are not added to inputList,
     * so validateInfo checks them only when the field has text, and their result never blocks the
     * step.
     */
    private FieldValidator2 surnameValidator;
    private FieldValidator2 secondNameValidator;
    /**
     * Also in inputList; validateInfo additionally uses it for the minimum-age check.
     */
    private FieldValidator2 dateValidator;
    private PersonalDataBasicPresenter presenter;
    // Variables
    private CardApply cardApply;
    /**
     * Validators that must all pass for the form to count as complete. getFields rebuilds the list
     * for each view. It holds the email and password validators only when no user is logged in.
     */
    private List<FieldValidator2> inputList;
    /**
     * Gender code from the radio listener, GENDERMAN or GENDERWOMAN, or empty when nothing was
     * chosen; empty makes validateInfo fail and show textGenderRequired.
     */
    private String gender = "";
    private String genericMessage = "";
    /**
     * Marital status code: "1" when radio_soltero is chosen, "2" for radio_casado, empty when
     * none. It comes from the radio listener or from the request in setUserCivil, and
     * savePersonalData copies it into CardApply.
     */
    private String civil = "";
    /**
     * Loaded in onResume and shown on the date field when the minimum-age check fails.
     */
    private String birthMessage = "";
    /**
     * Boxed result of validateInfo; onClick reads it right after calling validateInfo, so it is
     * set before every read.
     */
    private Boolean completeInfo;
    /**
     * Set to true once an OTP verification returns RESULT_OK.
     */
    private boolean otpValidate = false;
    /**
     * Cellphone number treated as already verified: the one loaded from the request in fillForm,
     * or the one confirmed through OTP. onClick compares the field against it, ignoring case, to
     * decide whether OTP is needed.
     */
    private String phoneOtp = "";
    /**
     * Gate for the next button. onResume and errorProccess set it to true, and it turns false
     * while OTP configuration is being requested, so taps during that wait are ignored.
     */
    private boolean continueProcess;
    /**
     * Maximum number of cellphone changes. showOtp replaces it with the value from the OTP
     * configuration, and getNumber locks the field once the reported changes reach it.
     */
    private int maxRegistryUserValidated = 3;
    /**
     * Read and reset by goToNextStep, which hands it to the address step.
     */
    private boolean isNewUser = false;
    // Sections
    private Boolean isLogged;
    private LinearLayout divider;

    public PersonalDataBasicFragment() {
        // Required empty public constructor
    }

    /**
     * Instance Fragment and set arguments
     *
     * @return {@link PersonalDataBasicFragment}
     */
    public static PersonalDataBasicFragment newInstance() {
        // With no DATA_REQUEST key, initViews builds an empty request and fills the fields from
        // stored profile properties.
        PersonalDataBasicFragment fragment = new PersonalDataBasicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Instance Fragment and set arguments
     *
     * @param cardApply
     * @return {@link PersonalDataBasicFragment}
     */
    public static PersonalDataBasicFragment newInstance(CardApply cardApply) {
        // Stores the request under DATA_REQUEST; initViews then asks the presenter for it, and the
        // form is filled through setCardApply.
        PersonalDataBasicFragment fragment = new PersonalDataBasicFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApply);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Instance Fragment and set arguments
     *
     * @param cardApply
     * @param nextView
     * @param nextViewValue
     * @return {@link PersonalDataBasicFragment}
     */
    public static PersonalDataBasicFragment newInstance(CardApply cardApply, Boolean nextView, String nextViewValue) {
        // NEXT_VIEW and NEXT_VIEW_VALUE let onCreateView skip past this screen: when the flag is
        // true and the value names another screen, it forwards to the address step, passing the
        // same value on.
        PersonalDataBasicFragment fragment = new PersonalDataBasicFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApply);
        args.putBoolean("NEXT_VIEW", nextView);
        args.putString("NEXT_VIEW_VALUE", nextViewValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists; the presenter receives this fragment as its view and
        // answers through the PersonalDataBasicView callbacks below.
        presenter = new PersonalDataBasicPresenter(this);
        // Records "dp0" under the StatusScreen key in a private preferences file; commit writes it
        // synchronously before onCreate returns.
        SharedPreferences preferences = getContext().getSharedPreferences("StatusScreen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("StatusScreen", "dp0");
        editor.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            if (getArguments().containsKey("DATA_REQUEST")) {
                cardApply = getArguments().getParcelable("DATA_REQUEST");
                // Forwarding only happens when a request is present and the flag is true.
                if (getArguments() != null && getArguments().containsKey("NEXT_VIEW") && getArguments().getBoolean("NEXT_VIEW", false)) {
                    // The flag is cleared in the arguments first, so when this fragment shows
                    // again later it displays the form instead of forwarding a second time.
                    getArguments().putBoolean("NEXT_VIEW", false);
                    // Any value other than this screen's name forwards, including the empty
                    // default; the match ignores case.
                    if (!getArguments().getString("NEXT_VIEW_VALUE", "").equalsIgnoreCase("PersonalDataBasicFragment")) {
                        goToOtherFragment(PersonalDataAddressFragment.newInstance(cardApply, true, getArguments().getString("NEXT_VIEW_VALUE", "")), null, "PersonalDataAddressFragment", false);
                        // Returning null leaves the fragment without a view, so onViewCreated is
                        // not called and initViews does not run.
                        return null;
                    }
                }
            }
        }
        // The inflated view is kept in the field and reused if onCreateView runs again.
        // onSaveTabFragmentInstance hands out this same view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_personal_data_basic, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view == null) return;
        showBottomNavigation(false);
        // Binds the fields and loads the request each time the view is created.
        initViews();

    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from OtpActivity.
        super.onResume();
        setToolbar();
        // Loaded here, so the age message is available before the first tap on the next button.
        birthMessage = getResources().getString(R.string.birthdate_minium_age);
        // Re-arms the gate on each resume, so the button works again after the OTP activity
        // closes.
        continueProcess = true;
    }

    /**
     * fill fields with user information
     */
    private void fillForm() {
        // Runs when the presenter delivers the request through setCardApply; it does nothing
        // without one.
        if (cardApply == null) return;
        // Marks the request with the flow code for step id 2 as mapped by CardApplyStep;
        // savePersonalData sets the same code.
        String code = CardApplyStep.getCodeById(2);
        cardApply.setValidateScreenFlow(code);
        setUserEmail();
        setUserName();
        setUserLastName();
        setMotherLastName();
        setSecondName();
        setUserBirthday();
        setUserGender();
        setUserCivil();
        // When a code is stored, the field shows the code followed by the number; for example,
        // code "81" and number "23456789" give "8123456789". savePersonalData later splits off the
        // first two characters again. phoneOtp receives the same string, so an unchanged number
        // skips OTP.
        if (cardApply.getCellphoneCode() != null && !cardApply.getCellphoneCode().isEmpty()) {
            String phone = cardApply.getCellphoneCode() + cardApply.getCellphoneNumber();
            cellphone.setText(phone);
            phoneOtp = phone;
        } else {
            // Without a code, only the number is shown; phoneOtp stays empty when both values are
            // null, so any number typed later goes through OTP.
            if (cardApply.getCellphoneNumber() != null) {
                cellphone.setText(cardApply.getCellphoneNumber());
                phoneOtp = cardApply.getCellphoneNumber();
            }
        }

    }

    /**
     * get Date Picker View listener
     *
     * @return DatePicker listener
     */
    private View.OnClickListener getDatePicker() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BirthDatePickerFragment datePickerFragment = new BirthDatePickerFragment();
                Calendar calendar = Calendar.getInstance();
                datePickerFragment.setYearsRange(120);
                // The picker opens on the date already in the field; if that text cannot be
                // parsed, the exception is printed and the calendar stays at the current date.
                try {
                    calendar.setTime(Objects.requireNonNull(AppConstants.dateFormat.parse(date.getText().toString())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                datePickerFragment.setCalendar(calendar);
                datePickerFragment.setListener(new BirthDatePickerFragment.PastDateSelectListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        // Clears any age error before the new date is written.
                        textInputDate.setError("");
                        // The picker's month is zero-based, so one is added, and day and month get
                        // a leading zero below 10; for example, year 1990, month 2, day 5 gives
                        // "05/03/1990".
                        String selectedDate = (day < 10 ? "0" + day : day) + "/" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "/" + year;
                        date.setText(selectedDate);
                    }
                });
                // Shown through the support fragment manager of the activity that AppSession
                // reports as current.
                datePickerFragment.show(AppSession.getInstance().getCurrentActivity().getSupportFragmentManager(), "datePicker");
            }
        };
    }

    /**
     * get the full years elapsed since the given date
     */
    private int getDiffYears(Date birthDate) {
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        // Counts calendar years, then subtracts one when this year's birthday has not come yet.
        int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // For example, born 20 June 2000 and today 10 June 2024: 24 minus one gives 23. On the
        // birthday itself the day is not greater, so the full count stands.
        if (birth.get(Calendar.MONTH) > today.get(Calendar.MONTH)
                || birth.get(Calendar.MONTH) == today.get(Calendar.MONTH) && birth.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) {
            years--;
        }
        return years;
    }

    /**
     * Bind the form views and set up the field validators
     */
    private void getFields() {
        // A new list for each view, so validators tied to earlier views are dropped.
        inputList = new ArrayList<>();
        // Group text input
        textInputLayoutEmail = view.findViewById(R.id.input_mail);
        textInputLayoutPassword = view.findViewById(R.id.input_password);
        textInputLayoutName = view.findViewById(R.id.input_name);
        textInputSecondName = view.findViewById(R.id.input_second_name);
        textInputLayoutLastName = view.findViewById(R.id.input_lastname);
        textInputLayoutSurname = view.findViewById(R.id.input_surname);
        textInputLayoutCellphone = view.findViewById(R.id.input_cellphone_number);
        textInputDate = view.findViewById(R.id.input_date);
        // Scroll to slide
        scrollPersonalData = view.findViewById(R.id.scrollPersonalData);
        // Input data
        email = view.findViewById(R.id.edit_email);
        password = view.findViewById(R.id.edit_password);
        name = view.findViewById(R.id.edit_name);
        secondName = view.findViewById(R.id.edit_second_name);
        lastName = view.findViewById(R.id.edit_last_name);
        surname = view.findViewById(R.id.edit_surname);
        date = view.findViewById(R.id.edit_date);
        // Text Required
        textGenderRequired = view.findViewById(R.id.text_gender_required);
        textCivilRequired = view.findViewById(R.id.text_civil_required);
        radioGroup = view.findViewById(R.id.radio_segmented);
        radioButtonMan = view.findViewById(R.id.radio_one);
        radioButtonWoman = view.findViewById(R.id.radio_two);
        cellphone = view.findViewById(R.id.edit_cellphone_number);

        radioGroupCivil = view.findViewById(R.id.radio_segmented_civil);
        radioButtonCasado = view.findViewById(R.id.radio_casado);
        radioButtonSoltero = view.findViewById(R.id.radio_soltero);

        // Sections
        divider = view.findViewById(R.id.divider);
        // The divider is always hidden on this screen.
        divider.setVisibility(View.GONE);

        // Must run before the isLogged check below, because it sets that field; for signed-in
        // users it also hides the title description, email and password inputs.
        validateLoggedIn(view);

        // Gender checkbox
        initGender();

        // Civil
        initCivil();

        // Loaded before the validators that take it as their invalid message.
        genericMessage = getResources().getString(R.string.generic_invalid_message);

        // Email and password validators exist only for guests, so only guests have those fields
        // validated and later copied into the request.
        if (!isLogged) {
            FieldValidator2 textValidatorEmail = new FieldValidator2(textInputLayoutEmail, getResources().getString(R.string.email_required), FieldValidator2.ValidationType.EMAIL, getResources().getString(R.string.email_required));
            email.addTextChangedListener(textValidatorEmail);
            inputList.add(textValidatorEmail);
            FieldValidator2 textValidatorPassword = new FieldValidator2(textInputLayoutPassword, getResources().getString(R.string.password_required), FieldValidator2.ValidationType.PASSWORD, genericMessage, getResources().getInteger(R.integer.password_characters_min));
            password.addTextChangedListener(textValidatorPassword);
            inputList.add(textValidatorPassword);
        }

        // cellphone number
        cellphoneValidator = new FieldValidator2(textInputLayoutCellphone, getResources().getString(R.string.cellphone_required), FieldValidator2.ValidationType.CELLPHONE, genericMessage, getResources().getInteger(R.integer.phone_digits_limit));
        // Each validator is attached as a text watcher for live checks and, when the field is
        // required, added to inputList for the full check on submit.
        cellphone.addTextChangedListener(cellphoneValidator);
        inputList.add(cellphoneValidator);
        FieldValidator2 textValidatorName = new FieldValidator2(textInputLayoutName, getResources().getString(R.string.name_required), FieldValidator2.ValidationType.TEXT, genericMessage, getResources().getInteger(R.integer.name_characters_min));
        name.addTextChangedListener(textValidatorName);
        inputList.add(textValidatorName);
        FieldValidator2 textValidatorLastName = new FieldValidator2(textInputLayoutLastName, getResources().getString(R.string.lastname_required), FieldValidator2.ValidationType.TEXT, genericMessage, getResources().getInteger(R.integer.lastname_characters_min));
        lastName.addTextChangedListener(textValidatorLastName);
        inputList.add(textValidatorLastName);
        // Built without the required-message argument and left out of inputList, which is what
        // makes these two fields optional.
        surnameValidator = new FieldValidator2(textInputLayoutSurname, FieldValidator2.ValidationType.TEXT, genericMessage, getResources().getInteger(R.integer.surname_characters_min));
        surname.addTextChangedListener(surnameValidator);
        secondNameValidator = new FieldValidator2(textInputSecondName, FieldValidator2.ValidationType.TEXT, genericMessage, getResources().getInteger(R.integer.name_characters_min));
        secondName.addTextChangedListener(secondNameValidator);
        // Reuses name_characters_min for the date text; the age rule is applied separately in
        // validateInfo.
        dateValidator = new FieldValidator2(textInputDate, getResources().getString(R.string.invalid_birthdate), FieldValidator2.ValidationType.TEXT, genericMessage, getResources().getInteger(R.integer.name_characters_min));
        date.addTextChangedListener(dateValidator);
        inputList.add(dateValidator);
        // Tapping the date field opens the birth date picker instead of relying on typing.
        date.setOnClickListener(getDatePicker());
        buttonNextStep = view.findViewById(R.id.button_next_step);
        // The fragment itself handles the click, and onClick filters on the button id.
        buttonNextStep.setOnClickListener(this);

    }

    /**
     * Init the header of stepper
     */
    private void initViews() {
        ((Stepper) view.findViewById(R.id.header_request_steps)).setStep(STEP_NUMBER, new StepListener() {
            @Override
            public void onStepSelected(int step) {
                // Tapping step 1 returns to card selection and step 4 jumps to financial data,
                // both carrying the current cardApply; other steps do nothing.
                if (step == 1) {
                    goToOtherFragment(SelectCardFragment.newInstance(cardApply), null, "SelectCardFragmentV2", false);
                } else if (step == 4) {
                    goToOtherFragment(FinancialDataFragment.newInstance(cardApply), null, "FinancialDataFragment", false);
                }
            }
        });

        NoticePrivacy noticePrivacy = view.findViewById(R.id.text_privacy);
        noticePrivacy.setupPrivacyLink();

        // The fields must be bound before any setter below writes into them.
        getFields();

        // With a request in the arguments, the presenter is asked for it and answers through
        // setCardApply, which fills the form; the parsed argument is kept in the meantime.
        if (getArguments() != null && getArguments().containsKey("DATA_REQUEST")) {
            cardApply = getArguments().getParcelable("DATA_REQUEST");
            presenter.getCardApply();
        } else {
            // Otherwise an empty request is kept, so each setter finds null values and falls back
            // to stored profile properties. Marital status is not loaded on this path, so it must
            // be chosen.
            if (cardApply == null) {
                cardApply = new CardApply();
            }
            setUserEmail();
            setUserName();
            setUserLastName();
            setMotherLastName();
            setSecondName();
            setUserBirthday();
            setUserGender();
        }
    }

    /**
     * get Birthday from {@link PropertiesManager}
     */
    private void setUserBirthday() {
        String birthday = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Birthday);
        String birthdayCard = cardApply.getBirthDate();
        // A request date takes priority over the stored Birthday property even when it is not
        // eight characters long; in that case the field is left as it is.
        if (birthdayCard != null) {
            // Splits the stored digits by position and joins them with slashes; for example,
            // "05031990" becomes "05/03/1990", which reverses the slash removal in
            // savePersonalData.
            if (birthdayCard.length() == 8) {
                String _day = birthdayCard.substring(0, 2);
                String _month = birthdayCard.substring(2, 4);
                String _year = birthdayCard.substring(4, 8);
                String dateFormat = _day + "/" + _month + "/" + _year;
                date.setText(dateFormat);
            }
        } else if (birthday != null) date.setText(birthday);
    }

    /**
     * get Gender from {@link PropertiesManager}
     */
    private void setUserGender() {
        // Clearing the group fires its listener with -1, which only hides the required text;
        // gender keeps its last value.
        radioGroup.clearCheck();
        // Priority is a non-empty gender in the request, then the stored Gender property, then the
        // current gender field.
        String genderUser = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Gender);
        if (cardApply.getGender() != null && !cardApply.getGender().isEmpty()) {
            genderUser = cardApply.getGender();
        }
        if (genderUser == null) {
            genderUser = gender;
        }
        if (genderUser != null) {
            // Checking the button makes the group listener set gender, so a preloaded value counts
            // as chosen in validateInfo; the lines below then apply the selected styling.
            if (genderUser.equalsIgnoreCase(GENDERMAN) || genderUser.equalsIgnoreCase(MALE)) {
                radioGroup.check(radioButtonMan.getId());
                radioButtonMan.setChecked(true);
                radioButtonMan.setSelected(true);
                radioButtonMan.setActivated(true);
                radioButtonMan.setText(MAN);
                radioButtonMan.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
                radioButtonWoman.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
                radioButtonMan.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                radioButtonWoman.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                radioButtonMan.invalidate();
            } else if (genderUser.equalsIgnoreCase(GENDERWOMAN)) {
                radioButtonWoman.setActivated(true);
                radioButtonWoman.setChecked(true);
                radioButtonWoman.setSelected(true);
                radioButtonWoman.setText(WOMAN);
                radioButtonMan.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
                radioButtonWoman.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
                radioButtonWoman.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                radioButtonMan.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                radioButtonWoman.invalidate();
            } else {
                radioButtonMan.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
                radioButtonWoman.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
                radioButtonMan.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                radioButtonWoman.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                radioButtonWoman.setText(WOMAN);
                radioButtonMan.setText(MAN);
            }
        }
    }

    /**
     * Restores marital status from the request. It checks no radio button; it sets civil and the
     * button styling directly, so a stored status counts as chosen in validateInfo.
     */
    private void setUserCivil() {
        radioGroupCivil.clearCheck();
        // A null or empty status in the request yields empty civil, which validateInfo then
        // reports as missing.
        civil = !TextUtils.isEmpty(cardApply.getMaritalStatus()) ? cardApply.getMaritalStatus() : "";
        if (civil.equals("1")) {
            radioButtonSoltero.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
            radioButtonCasado.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
            radioButtonSoltero.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            radioButtonCasado.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
        } else if (civil.equals("2")) {
            civil = "2";
            radioButtonSoltero.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
            radioButtonSoltero.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
            radioButtonCasado.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
            radioButtonCasado.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else {
            radioButtonSoltero.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
            radioButtonCasado.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
            radioButtonSoltero.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
            radioButtonCasado.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
        }
    }

    /**
     * get Name from {@link PropertiesManager}
     */
    private void setUserName() {
        String userName = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserFirstName);
        // A non-empty request value wins; otherwise the stored profile property is used, and the
        // field is left untouched when both are missing. The other name and email setters follow
        // the same order.
        if (cardApply.getCustName() != null && !cardApply.getCustName().isEmpty()) {
            name.setText(cardApply.getCustName());
        } else if (userName != null) name.setText(userName);
    }

    /**
     * get Second Name from {@link PropertiesManager}
     */
    private void setSecondName() {
        String userName = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserSecondName);
        if (cardApply.getCustSecondName() != null && !cardApply.getCustSecondName().isEmpty()) {
            secondName.setText(cardApply.getCustSecondName());
        } else if (userName != null) secondName.setText(userName);
    }

    /**
     * get Last Name from {@link PropertiesManager}
     */
    private void setUserLastName() {
        String userLastName = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserLastName);
        if (cardApply.getLastNameFather() != null && !cardApply.getLastNameFather().isEmpty()) {
            lastName.setText(cardApply.getLastNameFather());
        } else if (userLastName != null) lastName.setText(userLastName);
    }

    /**
     * get Mother Last Name from {@link PropertiesManager}
     */
    private void setMotherLastName() {
        String userLastName = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserMotherLastName);
        if (cardApply.getLastNameMother() != null && !cardApply.getLastNameMother().isEmpty()) {
            surname.setText(cardApply.getLastNameMother());
        } else if (userLastName != null) surname.setText(userLastName);
    }

    /**
     * get E-Mail from {@link PropertiesManager}
     */
    private void setUserEmail() {
        String userEmail = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId);
        // On the request path this runs from fillForm even for signed-in users, whose email input
        // is hidden.
        if (cardApply.getEmail() != null && !cardApply.getEmail().isEmpty()) {
            email.setText(cardApply.getEmail());
        } else if (userEmail != null) email.setText(userEmail);
    }

    /**
     * validate is User is Logged in
     *
     * @param view
     */
    private void validateLoggedIn(View view) {
        // Reads the session once per view creation; signed-in users get a different title, and the
        // description, email and password inputs are hidden.
        isLogged = AppSession.getInstance().isUserLoggedIn();
        if (isLogged) {
            ((TextView) view.findViewById(R.id.title_personal_data)).setText(getResources().getString(R.string.label_title_personal_data_logged));
            view.findViewById(R.id.desc_personal_data).setVisibility(View.GONE);
            textInputLayoutEmail.setVisibility(View.GONE);
            textInputLayoutPassword.setVisibility(View.GONE);
        }
    }

    /**
     * set toolbar settings
     */
    private void setToolbar() {
        // The header is configured and the keyboard hidden only while the host listener is
        // attached.
        if (interactionListener != null) {
            interactionListener.initCustomHeader(true, false, false, false, false, getString(R.string.header_request_creditcard_dp), false);
            hideKeyboard();
        }
    }

    /**
     * init Gender view configuration
     */
    private void initGender() {
        textGenderRequired.setVisibility(View.GONE);
        radioButtonMan.setText(MAN);
        radioButtonWoman.setText(WOMAN);
        // This listener is the only place where a tap sets gender. Ids other than the two buttons,
        // such as -1 from clearCheck, change nothing but the required text.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                textGenderRequired.setVisibility(View.GONE);
                if (checkedId == R.id.radio_one) {
                    gender = GENDERMAN;
                    radioButtonMan.setText(MAN);
                    radioButtonMan.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    radioButtonWoman.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                    radioButtonMan.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
                    radioButtonWoman.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
                } else if (checkedId == R.id.radio_two) {
                    gender = GENDERWOMAN;
                    radioButtonWoman.setText(WOMAN);
                    radioButtonWoman.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    radioButtonMan.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                    radioButtonMan.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
                    radioButtonWoman.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
                }
            }
        });

    }

    /**
     * set information civil
     */
    private void initCivil() {
        textCivilRequired.setVisibility(View.GONE);
        // Resets civil on every view creation, so a status must be chosen again unless
        // setUserCivil later restores it from the request.
        civil = "";
        radioButtonSoltero.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
        radioButtonCasado.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
        radioButtonSoltero.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
        radioButtonCasado.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));

        radioGroupCivil.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                textCivilRequired.setVisibility(View.GONE);
                if (checkedId == R.id.radio_soltero) {
                    civil = "1";
                    radioButtonSoltero.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
                    radioButtonCasado.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
                    radioButtonSoltero.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    radioButtonCasado.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                } else if (checkedId == R.id.radio_casado) {
                    civil = "2";
                    radioButtonSoltero.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
                    radioButtonSoltero.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                    radioButtonCasado.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
                    radioButtonCasado.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }
        });

    }

    /**
     * delegate back navigation to {@link MainActivity}
     *
     * @return boolean
     */
    public boolean goback() {
        // Always reports the back press as handled, even when the current activity is not
        // MainActivity and nothing happens.
        if (AppSession.getInstance().getCurrentActivity() instanceof MainActivity) {
            ((MainActivity) AppSession.getInstance().getCurrentActivity()).navigateBack();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Acts only on the next button, and only while continueProcess is true.
        if (v.getId() == R.id.button_next_step && continueProcess) {
            // Disabled at once so repeated taps cannot queue another save. It is enabled again on
            // invalid input, after a cancelled OTP, in errorProccess, or after navigating on.
            buttonNextStep.setEnabled(false);
            validateInfo();
            if (completeInfo) {
                // An unchanged, already verified number saves directly. Any other number,
                // including one typed while phoneOtp is empty, requests OTP configuration first,
                // with continueProcess cleared until onResume or errorProccess sets it again.
                if (phoneOtp.equalsIgnoreCase(cellphone.getText().toString())) {
                    continueProcess = true;
                    savePersonalData();
                } else {
                    if (!otpValidate) {
                        continueProcess = false;
                        presenter.getConfigOTP();
                    } else {
                        continueProcess = false;
                        presenter.getConfigOTP();
                    }
                }
            } else {
                buttonNextStep.setEnabled(true);
            }
        }
    }

    /**
     * reset error view
     */
    private void resetErrors() {
        // Clears every layout's error, including email and password even when hidden, before
        // validateInfo sets new ones.
        textInputLayoutPassword.setError("");
        textInputLayoutEmail.setError("");
        textInputLayoutCellphone.setError("");
        textInputLayoutName.setError("");
        textInputLayoutLastName.setError("");
        textInputLayoutSurname.setError("");
        textInputSecondName.setError("");
        textInputDate.setError("");
    }

    /**
     * validate information text
     */
    private void validateInfo() {
        // Tracks only the repeated-digit cellphone check below.
        boolean valid = true;
        boolean validGender = !gender.isEmpty();
        boolean validCivil = !civil.isEmpty();
        boolean validDate;
        String birthDate = date.getText().toString().trim();
        // Starts true and is turned false by any failed check below.
        completeInfo = true;

        resetErrors();

        // Every required validator runs, with no early exit, so each failing field shows its
        // message at once.
        for (int i = 0; i < inputList.size(); i++) {
            FieldValidator2 validator = inputList.get(i);
            if (validator.getInputLayout().getEditText() != null) {
                if (!validator.validate(validator.getInputLayout().getEditText().getText().toString(), false, true))
                    completeInfo = false;
            }
        }

        // Optional fields are checked only when filled, and their result does not affect
        // completeInfo.
        if (!surname.getText().toString().isEmpty())
            surnameValidator.validateText(surname.getText().toString());
        if (!secondName.getText().toString().isEmpty())
            secondNameValidator.validateText(secondName.getText().toString());
        if (cellphone.getText().toString().isEmpty()) {
            // post queues the scroll to run after the current work on the UI thread, bringing the
            // empty cellphone field into view.
            scrollPersonalData.post(new Runnable() {
                @Override
                public void run() {
                    scrollPersonalData.scrollTo(0, 0);
                }
            });

        }
        // Applies the 18-year minimum through dateValidator. An empty date also fails here but
        // keeps the required message from the inputList pass, because the age message is set only
        // when text exists.
        validDate = dateValidator.validateMinimumAge(birthDate, 18);

        if (!date.getText().toString().isEmpty()) {
            if (!validDate) textInputDate.setError(birthMessage);
        }

        // Numbers made of a rotating digit run or a single repeated digit are rejected with a
        // fixed message.
        if (!valConsecutive(cellphone.getText().toString())) {
            valid = false;
            textInputLayoutCellphone.setError("Número no válido");
        }
        textGenderRequired.setVisibility((!validGender) ? View.VISIBLE : View.GONE);
        textCivilRequired.setVisibility((!validCivil) ? View.VISIBLE : View.GONE);

        // Any failed group check (age, gender, marital status or the digit pattern) marks the form
        // incomplete.
        if (!validDate || !validGender || !valid || !validCivil || !validGender) completeInfo = false;

    }

    /**
     * Returns false only for an exact match with the 30 listed strings: ten ascending and ten
     * descending wrapping digit runs, and ten single-digit repeats. Anything else, including other
     * lengths or spaces, returns true; for example, "0123456789" fails and "0123456780" passes.
     */
    public static Boolean valConsecutive(String telefono) {

        List<String> cancels = Arrays.asList("1234567890", "2345678901", "3456789012", "4567890123", "5678901234", "6789012345",
                "7890123456", "8901234567", "9012345678", "0123456789", "0987654321", "9876543210", "8765432109", "7654321098",
                "6543210987", "5432109876", "4321098765", "3210987654", "2109876543", "1098765432", "1111111111", "2222222222",
                "3333333333", "4444444444", "5555555555", "6666666666", "7777777777", "8888888888", "9999999999", "0000000000");
        if (cancels.contains(telefono)) {
            return false;
        }
        return true;
    }

    /**
     * store the form data in the card request and send it
     */
    private void savePersonalData() {
        // Reached from onClick, from onActivityResult after OTP, and from continueWithOutOTP.
        if (cardApply == null) {
            cardApply = new CardApply();
        }
        // Re-reads the session rather than trusting the value read when the view was built.
        isLogged = AppSession.getInstance().isUserLoggedIn();
        String code = CardApplyStep.getCodeById(2);
        cardApply.setValidateScreenFlow(code);
        if (isLogged) {
            // Signed-in users send their stored email instead of the hidden field.
            String mail = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId);
            cardApply.setEmail(mail);
        } else {
            // The guest password is Base64-encoded from its default-charset bytes, without line
            // breaks, before being stored in the request.
            String passwordBase64 = Base64.encodeToString(password.getText().toString().getBytes(), Base64.NO_WRAP);
            cardApply.setPassword(passwordBase64);
            cardApply.setEmail(email.getText().toString());
        }
        // The birth date is stored without slashes; for example, "05/03/1990" becomes "05031990",
        // the form that setUserBirthday reads back.
        String birthDate = date.getText().toString().replace("/", "");
        String phone = cellphone.getText().toString();
        // The first two characters become the cellphone code and the rest the number; for example,
        // "8123456789" gives "81" and "23456789". substring requires at least two characters here.
        String codeCellphone = phone.substring(0, 2);
        String phoneNumber = phone.substring(2);

        cardApply.setCellphoneCode(codeCellphone);
        cardApply.setCellphoneNumber(phoneNumber);
        cardApply.setCustName(name.getText().toString());
        cardApply.setLastNameFather(lastName.getText().toString());
        cardApply.setLastNameMother(surname.getText().toString());
        cardApply.setBirthDate(birthDate);
        cardApply.setGender(gender);
        cardApply.setCustSecondName(secondName.getText().toString());
        cardApply.setMaritalStatus(civil);

        // Publishes an analytics event with the screen name, step label and gender before the
        // request is sent.
        Bundle bundlePN = new Bundle();
        bundlePN.putString(getResources().getString(R.string.screen_name_tag), "PersonalDataBasicScreen");
        bundlePN.putString(getResources().getString(R.string.step_tag), "Datos Personales");
        bundlePN.putString(getResources().getString(R.string.user_gender_tag), gender);
        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundlePN, ShoppingAppApplication.getAppContext());

        // The presenter sends the request, and the outcome returns through this fragment's view
        // callbacks.
        presenter.savePersonalData(isLogged, cardApply);
    }

    /**
     * go to Next Step {@link PersonalDataAddressFragment}
     */
    private void goToNextStep() {
        // Reads and resets isNewUser, so the flag is handed to the address step only once.
        boolean isNewUser2 = this.isNewUser;
        this.isNewUser = false;
        goToOtherFragment(PersonalDataAddressFragment.newInstance(cardApply, isNewUser2), null, "PersonalDataAddressFragment", true);
        // Re-enabled so the form works again when the user comes back to it.
        buttonNextStep.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects the host activity to be a BaseActivity2, since it is cast before being handed to
        // AppSession.
        AppSession.getInstance().setRemoteConfig((BaseActivity2) getActivity());
        // OTP results are matched by the ordinal of ScreenManager.Destination.OTP.
        if (requestCode == ScreenManager.Destination.OTP.ordinal()) {
            if (resultCode == Activity.RESULT_OK) {
                // A confirmed OTP records the typed number in phoneOtp, so a later tap with the
                // same number skips OTP, and then saves.
                otpValidate = true;
                phoneOtp = cellphone.getText().toString();
                savePersonalData();
            } else {
                // A cancelled or failed OTP only re-enables the button; continueProcess is
                // restored by onResume.
                buttonNextStep.setEnabled(true);
            }

        }
    }

    @Override
    public void updateSuccessful() {
        goToNextStep();
    }

    @Override
    public void showGenericError() {
        showWarningAlertNotification(getResources().getString(R.string.generic_error));
    }

    @Override
    public void showOtp(GetInfoDTO otpConfigDTO) {
        // Each setting is copied from the configuration, with an empty string for missing text and
        // true for the masked and show flags when phone settings are absent.
        String title = !TextUtils.isEmpty(otpConfigDTO.getData().getTitle()) ? otpConfigDTO.getData().getTitle() : "";
        String subTitle = !TextUtils.isEmpty(otpConfigDTO.getData().getSubtitle()) ? otpConfigDTO.getData().getSubtitle() : "";
        int timeResendOTP = otpConfigDTO.getData().getTimeoutToResend();
        int maxNumberRetry = otpConfigDTO.getData().getMaxRetryNumber();
        int timeToLock = otpConfigDTO.getData().getTimeoutToLock();

        maxRegistryUserValidated = otpConfigDTO.getData().getMaxRegistryUserValidated();

        // A zero limit falls back to DEFAULT_CHANGES_PHONE, so getNumber always compares against a
        // positive value.
        if (maxRegistryUserValidated == 0) {
            maxRegistryUserValidated = DEFAULT_CHANGES_PHONE;
        }

        boolean byPass = otpConfigDTO.getData().isBypass();
        String error = otpConfigDTO.getData().getMessages() != null && !TextUtils.isEmpty(otpConfigDTO.getData().getMessages().getError()) ? otpConfigDTO.getData().getMessages().getError() : "";
        String finallyMessage = otpConfigDTO.getData().getMessages() != null && !TextUtils.isEmpty(otpConfigDTO.getData().getMessages().getFinallyMessage()) ? otpConfigDTO.getData().getMessages().getFinallyMessage() : "";
        String technicalError = otpConfigDTO.getData().getMessages() != null && !TextUtils.isEmpty(otpConfigDTO.getData().getMessages().getTechnical()) ? otpConfigDTO.getData().getMessages().getTechnical() : "";
        String labelPhoneNumber = otpConfigDTO.getData().getPhoneNumber() != null && !TextUtils.isEmpty(otpConfigDTO.getData().getPhoneNumber().getTitle()) ? otpConfigDTO.getData().getPhoneNumber().getTitle() : "";
        boolean maskedPhoneNumber = otpConfigDTO.getData().getPhoneNumber() != null ? otpConfigDTO.getData().getPhoneNumber().isMasked() : true;
        boolean showPhoneNumber = otpConfigDTO.getData().getPhoneNumber() != null ? otpConfigDTO.getData().getPhoneNumber().isShow() : true;
        String flavor = OtpActivity.OTP_TYPE_SL;
        // The number to verify is the one currently typed, not phoneOtp.
        String userNumber = cellphone.getText().toString();
        String labelPhoneChange = otpConfigDTO.getData().getPhoneNumber() != null && !TextUtils.isEmpty(otpConfigDTO.getData().getPhoneNumber().getChangeInfo().getLabel()) ? otpConfigDTO.getData().getPhoneNumber().getChangeInfo().getLabel() : "";
        String modalMessagePhoneChange = otpConfigDTO.getData().getPhoneNumber() != null && !TextUtils.isEmpty(otpConfigDTO.getData().getPhoneNumber().getChangeInfo().getModalMessage()) ? otpConfigDTO.getData().getPhoneNumber().getChangeInfo().getModalMessage() : "";
        String labelEmailChange = otpConfigDTO.getData().getEmail() != null && !TextUtils.isEmpty(otpConfigDTO.getData().getEmail().getChangeInfo().getLabel()) ? otpConfigDTO.getData().getEmail().getChangeInfo().getLabel() : "";
        String modalMessageEmailChange = otpConfigDTO.getData().getEmail() != null && !TextUtils.isEmpty(otpConfigDTO.getData().getEmail().getChangeInfo().getModalMessage()) ? otpConfigDTO.getData().getEmail().getChangeInfo().getModalMessage() : "";

        // Passes the collected settings and the full configuration data; the outcome is read in
        // onActivityResult under the OTP destination ordinal.
        OtpActivity.launch(this,
                getActivity(),
                title,
                subTitle,
                timeResendOTP,
                maxNumberRetry,
                timeToLock,
                byPass,
                error,
                finallyMessage,
                technicalError,
                labelPhoneNumber,
                maskedPhoneNumber,
                showPhoneNumber,
                flavor,
                userNumber,
                "",
                labelPhoneChange,
                modalMessagePhoneChange,
                labelEmailChange,
                modalMessageEmailChange,
                false, otpConfigDTO.getData(), "", null);
    }

    @Override
    public  void getNumber(int changes){
        // Once the reported changes reach the limit, for example 3 of 3, the cellphone field is
        // locked and a warning is shown; a zero limit falls back to DEFAULT_CHANGES_PHONE first.
        if (maxRegistryUserValidated == 0){
            maxRegistryUserValidated = DEFAULT_CHANGES_PHONE;
        }
        if (changes >= maxRegistryUserValidated && cellphone != null) {
            cellphone.setEnabled(false);
            showWarningAlertNotification(getString(R.string.text_max_number_cellphone_change));
        }
    }

    @Override
    public void continueWithOutOTP() {
        // Saves without OTP verification. phoneOtp is not updated, so a later tap with this number
        // requests OTP again.
        savePersonalData();
    }

    @Override
    public void getDataLogin() {

    }


    @Override
    public void showErrorDuplicateEmail() {
        showWarningAlertNotification(getResources().getString(R.string.duplicate_email));
    }

    @Override
    public void setCardApply(CardApply cardApply) {
        // Presenter callback that replaces the held request and fills the form from it.
        this.cardApply = cardApply;
        fillForm();
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands out the kept view, the same one onCreateView reuses.
        return view;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {

    }

    @Override
    public void errorProccess(){
        // Re-opens the form after a failed request by resetting both gates, so the next button
        // works again.
        continueProcess =true;
        buttonNextStep.setEnabled(true);
    }

}
