/*
 * Runs one step of a card application: the form where the user enters personal data. It inflates a
 * cached view and binds the inputs to FieldValidator text watchers. It prefills the inputs from
 * the CardApply passed in the arguments, or from stored profile properties. When the next button
 * is pressed, it validates the whole form. If the cellphone differs from verifiedCellphone, it
 * asks the presenter for OTP configuration, launches the OTP activity and saves only after
 * RESULT_OK; otherwise it saves at once. Saving copies the inputs into the CardApply, publishes an
 * analytics event and hands the object to the presenter, whose updateSuccessful callback moves to
 * the address step. readyToSubmit, verifiedCellphone, otpConfirmed and nextViewPending carry state
 * between these asynchronous callbacks.
 */
package util.cardotp;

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
import mx.com.mitedor.shoppingapp.utils.CardApplyStep;
import mx.com.mitedor.shoppingapp.utils.FieldValidator;

import org.apache.http.util.TextUtils;

import util.tabs.TabFragmentHost;
import util.address5.PersonalDataAddressFragment2;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.cardapply4.CardApplyPresenter;
import util.credit5.FinancialDataFragment2;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.selectcard.SelectCardFragment2;

/**
 * Acts as the presenter's view: CardApplyPresenter answers through setCardApply, showOtp,
 * continueWithOutOTP, getNumber, errorProccess and updateSuccessful, so most of the flow resumes
 * in those callbacks rather than in onClick.
 */
public class PersonalDataBasicFragment2 extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, CardApplyView {

    //Validación de campos
    private FieldValidator surnameValidator;
    /**
     * These validators are held as fields because validateInfo needs them by name. Surname and
     * second name are optional, so they stay out of the validators list and are checked with
     * validateOptional only when they are not empty. Cellphone and birth date get the extra
     * consecutive-digit and minimum-age checks.
     */
    private FieldValidator secondNameValidator;
    private FieldValidator cellphoneValidator;
    private FieldValidator birthDateValidator;

    //Datos guardados en TC
    private CardApply cardApply;

    //Activación de logica
    private boolean readyToSubmit;

    private EditText editBirthDate;
    private TextView genderRequiredText;
    private TextView civilRequiredText;
    private RadioGroup genderGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private RadioGroup civilGroup;
    private RadioButton marriedRadio;
    private RadioButton singleRadio;
    /**
     * The required-field validators are rebuilt on every getFields call. Email and password are
     * added only for guests.
     */
    private List<FieldValidator> validators;
    private EditText emailEdit;
    private EditText passwordEdit;
    private EditText cellphoneEdit;
    private EditText nameEdit;
    private EditText editSecondName;
    private EditText lastNameEdit;
    private EditText surnameEdit;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout cellphoneLayout;
    private TextInputLayout nameLayout;
    private TextInputLayout secondNameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout surnameLayout;
    private TextInputLayout birthDateLayout;
    private LinearLayout dividerLayout;
    private String invalidMessage;
    private Button nextButton;

    /**
     * Set by validateInfo and read straight afterwards by onClick; starts true on each validation
     * and is cleared by any failing check.
     */
    private Boolean formValid;
    private ScrollView scrollView;
    private View rootView;
    /**
     * Refreshed from AppSession in validateLoggedIn and again in savePersonalData, so a login
     * change between building the form and saving is honored.
     */
    private Boolean loggedIn;

    /**
     * Holds "M" or "F" once a gender radio fires, and "" before that; an empty value fails
     * validateInfo and shows the required label.
     */
    private String gender = "";
    private static final int maxAttempts = 3;

    private String minAgeMessage = "";

    private CardApplyPresenter presenter;

    /**
     * Holds "1" for the radio_soltero button and "2" for radio_casado, or "" when nothing is
     * chosen; it is the value validated and saved, whether or not a radio is actually checked.
     */
    private String maritalStatus = "";
    private boolean otpConfirmed = false;
    /**
     * Holds the number treated as already verified: the one prefilled from the CardApply, or the
     * one the OTP activity confirmed. A click whose number matches it skips the OTP.
     */
    private String verifiedCellphone = "";

    /**
     * Registration-attempt limit used by getNumber; showOtp overwrites it with the server value,
     * and 0 falls back to 3 in both places.
     */
    private int maxRegistryAttempts = 3;
    /**
     * Passed to the address fragment by goToNextStep and cleared there, so it is used at most
     * once.
     */
    private boolean nextViewPending = false;

    /**
     * Metodo para inicializar la clase
     *
     * @return - PersonalDataBasicFragment2
     */
    public static PersonalDataBasicFragment2 newInstance(CardApply cardApply) {
        // Stores the card under "DATA_REQUEST", the key that onCreateView and initViews look up.
        PersonalDataBasicFragment2 newFragment = new PersonalDataBasicFragment2();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApply);
        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * Also stores a NEXT_VIEW flag and a target name. When the flag is true and the name is not
     * "PersonalDataBasicFragment" (ignoring case), onCreateView skips this form and goes straight
     * to the address fragment with that name.
     */
    public static PersonalDataBasicFragment2 newInstanceWithNextView(CardApply cardApply, Boolean next, String value){
        PersonalDataBasicFragment2 newFragment = new PersonalDataBasicFragment2();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApply);
        args.putBoolean("NEXT_VIEW", next);
        args.putString("NEXT_VIEW_VALUE", value);
        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * Método para llenar campos del formulario de acuerdo a la información obtenida en la consulta de TC.
     */
    private void fillForm() {
        // Runs when the presenter delivers the card through setCardApply. It marks the flow with
        // the step code for id 2 and fills every input, including the cellphone and marital status
        // that the initViews fallback leaves out.
        if (cardApply != null) {
            String statusScreen = CardApplyStep.getCodeById(2);
            cardApply.setValidateScreenFlow(statusScreen);

            setUserEmail();
            setUserName();
            setUserLastName();
            setMotherLastName();
            setSecondName();
            setUserBirthday();
            setUserGender();
            setUserCivil();
            // A stored code is joined to the number, so "55" and "12345678" give "5512345678".
            // That string also becomes verifiedCellphone, so an unchanged number later saves
            // without an OTP.
            if(cardApply.getCellphoneCode() != null && !cardApply.getCellphoneCode().isEmpty()){
                String completeNumber = cardApply.getCellphoneCode() + cardApply.getCellphoneNumber();
                cellphoneEdit.setText(completeNumber);
                verifiedCellphone = completeNumber;
            }
            else if(cardApply.getCellphoneNumber() != null) {
                cellphoneEdit.setText(cardApply.getCellphoneNumber());
                verifiedCellphone = cardApply.getCellphoneNumber();
            }
        }
    }

    //region Pickers
    private View.OnClickListener getDatePicker() {

        // Builds the click listener for the birth-date input; each click creates a fresh picker.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BirthDatePickerFragment datePickerFragment = new BirthDatePickerFragment();

                Calendar minimum_date = Calendar.getInstance();
                // Lets the picker reach back 120 years from today.
                datePickerFragment.setYearsRange(120);

                // Preselects the date already typed, parsed with AppConstants.dateFormat; a
                // ParseException (for example on an empty field) is only logged, and the picker
                // then opens on today.
                try {
                    Date stringtoDate = AppConstants.dateFormat.parse(editBirthDate.getText().toString());
                    Objects.requireNonNull(stringtoDate);
                    minimum_date.setTime(stringtoDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                datePickerFragment.setCalendar(minimum_date);
                BirthDatePickerFragment.PastDateSelectListener pastDateSelectListener = new BirthDatePickerFragment.PastDateSelectListener() {

                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        String dayText = day < 10 ? "0" + day : "" + day;
                        // Clears any age or format error as soon as a date is picked; validateInfo
                        // re-checks it on the next click.
                        birthDateLayout.setError("");

                        // The picker month is zero-based, so it is shifted by one and padded. Year
                        // 1990, month 0, day 5 gives "05/01/1990"; month 8 gives "09" and month 9
                        // gives "10".
                        String date = dayText + "/" + (month < 9 ? "0" + (month + 1) : "" + (month + 1)) + "/" + year;

                        editBirthDate.setText(date);
                    }
                };
                datePickerFragment.setListener(pastDateSelectListener);
                // Shows the dialog through the fragment manager of the activity held in
                // AppSession, which onActivityResult resets to this fragment's activity.
                datePickerFragment.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "datePicker");
            }
        };
    }
    //endregion

    private void getFields() {
        // rootView is cached and reused, so this can run more than once on the same inputs.
        // Removing the old watchers first keeps validators from stacking and firing twice per
        // keystroke.
        if (validators != null) {
            for (FieldValidator oldValidator : validators) {
                if (oldValidator.getInputLayout().getEditText() != null) {
                    oldValidator.getInputLayout().getEditText().removeTextChangedListener(oldValidator);
                }
            }
        }
        if (surnameEdit != null) {
            surnameEdit.removeTextChangedListener(surnameValidator);
        }
        if (editSecondName != null) {
            editSecondName.removeTextChangedListener(secondNameValidator);
        }
        validators = new ArrayList<>();
        emailLayout = rootView.findViewById(R.id.input_mail);
        passwordLayout = rootView.findViewById(R.id.input_password);
        nameLayout = rootView.findViewById(R.id.input_name);
        secondNameLayout = rootView.findViewById(R.id.input_second_name);
        lastNameLayout = rootView.findViewById(R.id.input_lastname);
        surnameLayout = rootView.findViewById(R.id.input_surname);
        cellphoneLayout = rootView.findViewById(R.id.input_cellphone_number);
        birthDateLayout = rootView.findViewById(R.id.input_date);
        scrollView = rootView.findViewById(R.id.scrollPersonalData);

        emailEdit = rootView.findViewById(R.id.edit_email);
        passwordEdit = rootView.findViewById(R.id.edit_password);

        nameEdit = rootView.findViewById(R.id.edit_name);
        editSecondName = rootView.findViewById(R.id.edit_second_name);
        lastNameEdit = rootView.findViewById(R.id.edit_last_name);
        surnameEdit = rootView.findViewById(R.id.edit_surname);
        editBirthDate = rootView.findViewById(R.id.edit_date);

        genderRequiredText = rootView.findViewById(R.id.text_gender_required);
        civilRequiredText = rootView.findViewById(R.id.text_civil_required);
        genderGroup = rootView.findViewById(R.id.radio_segmented);
        maleRadio = rootView.findViewById(R.id.radio_one);
        femaleRadio = rootView.findViewById(R.id.radio_two);

        cellphoneEdit = rootView.findViewById(R.id.edit_cellphone_number);
        civilGroup = rootView.findViewById(R.id.radio_segmented_civil);
        marriedRadio = rootView.findViewById(R.id.radio_casado);
        singleRadio = rootView.findViewById(R.id.radio_soltero);


        dividerLayout = rootView.findViewById(R.id.divider);
        // Keeps the divider hidden in this step.
        dividerLayout.setVisibility(View.GONE);

        // Must follow the findViewById calls above, because it hides emailLayout and
        // passwordLayout for logged-in users.
        validateLoggedIn(rootView);

        // Resets the gender and marital-status listeners and colors before any prefill sets them
        // again.
        initGender();
        initCivil();

        invalidMessage = getResources().getString(R.string.generic_invalid_message);

        // Email and password are only collected from guests; logged-in users save with the stored
        // email instead.
        if (!loggedIn) {
            FieldValidator emailValidator = new FieldValidator(emailLayout, getResources().getString(R.string.email_required), FieldValidator.InputType.EMAIL, getResources().getString(R.string.email_required));
            emailEdit.addTextChangedListener(emailValidator);
            validators.add(emailValidator);

            FieldValidator passwordValidator = new FieldValidator(passwordLayout, getResources().getString(R.string.password_required), FieldValidator.InputType.PASSWORD, invalidMessage, getResources().getInteger(R.integer.password_characters_min));
            passwordEdit.addTextChangedListener(passwordValidator);
            validators.add(passwordValidator);

        }
        cellphoneValidator = new FieldValidator(cellphoneLayout, getResources().getString(R.string.cellphone_required), FieldValidator.InputType.CELLPHONE, invalidMessage,
                getResources().getInteger(R.integer.phone_digits_limit));
        cellphoneEdit.addTextChangedListener(cellphoneValidator);
        validators.add(cellphoneValidator);

        FieldValidator nameValidator = new FieldValidator(nameLayout, getResources().getString(R.string.name_required), FieldValidator.InputType.TEXT, invalidMessage, getResources().getInteger(R.integer.name_characters_min));
        nameEdit.addTextChangedListener(nameValidator);
        validators.add(nameValidator);

        FieldValidator lastNameValidator = new FieldValidator(lastNameLayout, getResources().getString(R.string.lastname_required), FieldValidator.InputType.TEXT, invalidMessage, getResources().getInteger(R.integer.lastname_characters_min));
        lastNameEdit.addTextChangedListener(lastNameValidator);
        validators.add(lastNameValidator);

        // Optional inputs get validators with no required message, and they are not added to the
        // list.
        surnameValidator = new FieldValidator(surnameLayout, FieldValidator.InputType.TEXT, invalidMessage, getResources().getInteger(R.integer.surname_characters_min));
        surnameEdit.addTextChangedListener(surnameValidator);

        secondNameValidator = new FieldValidator(secondNameLayout, FieldValidator.InputType.TEXT, invalidMessage, getResources().getInteger(R.integer.name_characters_min));
        editSecondName.addTextChangedListener(secondNameValidator);

        // Birth date is required. Its minimum length reuses the name minimum, and the age limit is
        // checked separately in validateInfo.
        birthDateValidator = new FieldValidator(birthDateLayout, getResources().getString(R.string.invalid_birthdate), FieldValidator.InputType.TEXT, invalidMessage, getResources().getInteger(R.integer.name_characters_min));
        editBirthDate.addTextChangedListener(birthDateValidator);
        validators.add(birthDateValidator);
        editBirthDate.setOnClickListener(getDatePicker());

        nextButton = rootView.findViewById(R.id.button_next_step);
        // Routes the next button to this fragment's onClick below.
        nextButton.setOnClickListener(this);
    }

    /**
     * Método para ir al siguiente flujo.
     */
    private void goToNextStep() {
        // The flag is read and cleared before navigating, so coming back to this fragment does not
        // forward it again. The button is re-enabled because onClick disabled it.
        boolean nextViewValue = nextViewPending;
        nextViewPending = false;
        goToOtherFragment(PersonalDataAddressFragment2.newNewUserInstance(cardApply, nextViewValue), null, "PersonalDataAddressFragment", true);
        nextButton.setEnabled(true);
    }

    //region Initializers
    private void initCivil() {
        // Starts with no marital status and both buttons painted unselected. The listener swaps
        // background and text colors so the chosen button appears filled.
        civilRequiredText.setVisibility(View.GONE);
        maritalStatus = "";
        singleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
        marriedRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
        singleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
        marriedRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
        civilGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                civilRequiredText.setVisibility(View.GONE);
                // clearCheck in setUserCivil fires this with -1, which matches neither id and only
                // hides the required label.
                if (checkedId == R.id.radio_soltero) {// single
                    maritalStatus = "1";
                    singleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
                    marriedRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
                    singleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    marriedRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));

                } else if (checkedId == R.id.radio_casado) {// married
                    maritalStatus = "2";
                    singleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
                    singleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                    marriedRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
                    marriedRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }
        });
    }

    /**
     * Sets the button labels and hides the required label. Each check change stores "M" for
     * radio_one or "F" for radio_two and repaints both buttons.
     */
    private void initGender() {
        genderRequiredText.setVisibility(View.GONE);
        maleRadio.setText("Hombre");
        femaleRadio.setText("Mujer");

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                genderRequiredText.setVisibility(View.GONE);
                if (checkedId == R.id.radio_one) {// male
                    gender = "M";

                    maleRadio.setText("Hombre");
                    maleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    femaleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                    maleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
                    femaleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));

                } else if (checkedId == R.id.radio_two) {//female
                    gender = "F";
                    femaleRadio.setText("Mujer");
                    femaleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    maleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                    maleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
                    femaleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
                }
            }
        });
    }

    //endregion Initializers
    private void initViews() {
        // The header shows step 2. Tapping step 1 returns to card selection, step 4 jumps to
        // financial data, and other steps do nothing.
        Stepper stepper = rootView.findViewById(R.id.header_request_steps);
        stepper.setStep(2, new StepListener() {
            @Override
            public void onStepSelected(int step) {
                if (step == 1) {
                    PersonalDataBasicFragment2.this.goToOtherFragment(SelectCardFragment2.newWithCardApply(cardApply), null, "SelectCardFragment", false);
                    return;
                }
                if (step == 4) {
                    PersonalDataBasicFragment2.this.goToOtherFragment(FinancialDataFragment2.newInstance(cardApply), null, "FinancialDataFragment", false);
                }
            }
        });

        NoticePrivacy textPrivacy = rootView.findViewById(R.id.text_privacy);
        textPrivacy.setupPrivacyLink();

        // Inputs must be bound before any setter writes into them.
        getFields();
        // With arguments, the card is reloaded and the presenter is asked for its data, which
        // arrives later through setCardApply and fillForm. Otherwise the setters run directly,
        // without the step marking, cellphone and marital status that fillForm adds.
        if (getArguments() != null && getArguments().containsKey("DATA_REQUEST")) {
            this.cardApply = getArguments().getParcelable("DATA_REQUEST");
            presenter.getCardApply();
        } else {
            this.setUserEmail();
            this.setUserName();
            this.setUserLastName();
            this.setMotherLastName();
            this.setSecondName();
            this.setUserBirthday();
            this.setUserGender();
        }
    }

    /**
     * Clears every error before a new validation so messages from the previous attempt do not
     * linger.
     */
    private void resetErrors() {
        passwordLayout.setError("");
        emailLayout.setError("");
        cellphoneLayout.setError("");
        nameLayout.setError("");
        lastNameLayout.setError("");
        surnameLayout.setError("");
        secondNameLayout.setError("");
        birthDateLayout.setError("");
    }

    private void savePersonalData() { //Realizamos el guardado de datos.

        // Creates an empty card when none was delivered, so the setters below always have a
        // target.
        if (cardApply == null) {
            this.cardApply = new CardApply();
        }

        loggedIn = AppSession.getInstance().isUserLoggedIn();

        String statusScreen = CardApplyStep.getCodeById(2);
        this.cardApply.setValidateScreenFlow(statusScreen);
        // Records the step code and a fixed type string on the card before sending it.
        this.cardApply.setType("First Data Group -- Address");

        if (loggedIn) {
            String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId);
            cardApply.setEmail(email);
        } else {
            // The guest password is sent Base64-encoded from the platform default charset bytes;
            // NO_WRAP keeps the result on one line.
            String encoded = Base64.encodeToString(passwordEdit.getText().toString().getBytes(), Base64.NO_WRAP);
            cardApply.setPassword(encoded);
            cardApply.setEmail(emailEdit.getText().toString());
        }

        // Removes the slashes, so "05/01/1990" is stored as "05011990", the eight-character form
        // that setUserBirthday turns back into a date.
        String birthDate = editBirthDate.getText().toString().replace("/", "");
        String cellphone = cellphoneEdit.getText().toString();

        // The first two characters become the code and the rest the number, so "5512345678" splits
        // into "55" and "12345678". Fewer than two characters makes substring throw
        // StringIndexOutOfBoundsException.
        cardApply.setCellphoneCode(cellphone.substring(0, 2));
        cardApply.setCellphoneNumber(cellphone.substring(2));
        cardApply.setCustName(nameEdit.getText().toString());
        cardApply.setCustSecondName(editSecondName.getText().toString());
        cardApply.setLastNameFather(lastNameEdit.getText().toString());
        cardApply.setLastNameMother(surnameEdit.getText().toString());
        cardApply.setBirthDate(birthDate);
        cardApply.setGender(this.gender);
        cardApply.setMaritalStatus(maritalStatus);

        // Publishes an analytics event carrying the screen name, the step label and the chosen
        // gender.
        Bundle params = new Bundle();
        params.putString(getResources().getString(R.string.screen_name_tag), "PersonalDataBasicScreen");
        params.putString(getResources().getString(R.string.step_tag), "Datos Personales");
        params.putString(getResources().getString(R.string.user_gender_tag), gender);
        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), params, ShoppingAppApplication.getAppContext());

        // The presenter saves the card; success comes back through updateSuccessful, and failures
        // come back through errorProccess or the error callbacks.
        presenter.savePersonalData(loggedIn, cardApply);
    }

    /**
     * A non-empty card value wins, then the stored property; if both are missing, the input is
     * left unchanged. The other setUser setters follow the same order.
     */
    private void setMotherLastName() {
        String userMotherLastName = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserMotherLastName);
        if (cardApply.getLastNameMother() != null && !cardApply.getLastNameMother().isEmpty())
            surnameEdit.setText(cardApply.getLastNameMother());
        else if (userMotherLastName != null)
            surnameEdit.setText(userMotherLastName);
    }

    private void setSecondName() {
        String userSecondName = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserSecondName);
        if (cardApply.getCustSecondName() != null && !cardApply.getCustSecondName().isEmpty())
            editSecondName.setText(cardApply.getCustSecondName());
        else if (userSecondName != null)
            editSecondName.setText(userSecondName);
    }

    private void setToolbar() {
        // Does nothing until a host interaction listener is attached. When it is, it shows the
        // header with the request-card title and hides the keyboard.
        if (interactionListener != null) {
            Boolean showHeader = true;
            Boolean noLine = false;
            Boolean all = false;
            Boolean menu = false;
            Boolean showSectionName = false;
            Boolean showSearch = false;
            interactionListener.initCustomHeader(showHeader, all, noLine, menu, showSectionName, getString(R.string.header_request_creditcard_dp), showSearch);
            hideKeyboard();
        }
    }

    /**
     * A card value like "05011990" is shown as "05/01/1990". A non-null card value of any other
     * length leaves the input untouched and does not fall back to the stored property.
     */
    private void setUserBirthday() {
        String userBirthday = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Birthday);
        String birthDate = cardApply.getBirthDate();
        if (birthDate != null) {
            if (birthDate.length() == 8) {
                String format = birthDate.substring(0, 2) + "/" + birthDate.substring(2, 4) + "/" + birthDate.substring(4, 8);
                editBirthDate.setText(format);
            }
        }
        else if(userBirthday != null)
            editBirthDate.setText(userBirthday);
    }

    /**
     * Clears any checked radio, then takes the card's marital status, or "" when it is empty. Only
     * the colors are painted, not the radio check, so the field alone carries the value that
     * validateInfo reads.
     */
    private void setUserCivil() {

        String selectedarital = "";

        civilGroup.clearCheck();

        if (!TextUtils.isEmpty(cardApply.getMaritalStatus())) {
            selectedarital = cardApply.getMaritalStatus();
        }

        this.maritalStatus = selectedarital;

        if (maritalStatus.equals("1")) {
            singleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
            marriedRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
            singleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            marriedRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));

        } else if (maritalStatus.equals("2")) {
            // Re-assigns the value already matched by the condition.
            maritalStatus = "2";
            singleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
            singleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
            marriedRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
            marriedRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else {
            singleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
            marriedRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
            singleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
            marriedRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
        }
    }

    private void setUserEmail() {
        String emailId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId);
        if (cardApply.getEmail() != null && !cardApply.getEmail().isEmpty())
            emailEdit.setText(cardApply.getEmail());
        else if (emailId != null)
            emailEdit.setText(emailId);
    }

    /**
     * Uses the card gender when it is non-empty, otherwise the stored property, otherwise the
     * current gender field.
     */
    private void setUserGender() {
        genderGroup.clearCheck();

        String userGender = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Gender);

        if (cardApply.getGender() != null && !cardApply.getGender().isEmpty())
            userGender = cardApply.getGender();

        if (userGender == null) {
            userGender = gender;
        }

        if (userGender != null) {
            // "M" or "male" selects male and "F" selects female, both ignoring case. Checking a
            // radio fires the group listener, which stores the gender. Any other value only paints
            // both buttons unselected and leaves gender as it was.
            if (userGender.equalsIgnoreCase("M") || userGender.equalsIgnoreCase("male")) {
                genderGroup.check(maleRadio.getId());
                maleRadio.setChecked(true);
                maleRadio.setSelected(true);
                maleRadio.setActivated(true);
                maleRadio.setText("Hombre");
                maleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
                femaleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
                maleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                femaleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                maleRadio.invalidate();
            } else if (userGender.equalsIgnoreCase("F")) {
                femaleRadio.setActivated(true);
                femaleRadio.setChecked(true);
                femaleRadio.setSelected(true);
                femaleRadio.setText("Mujer");
                maleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
                femaleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
                femaleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                maleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                femaleRadio.invalidate();
            } else {
                maleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
                femaleRadio.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
                maleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                femaleRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
                femaleRadio.setText("Mujer");
                maleRadio.setText("Hombre");
            }
        }
    }

    private void setUserLastName() {
        String userLastName = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserLastName);
        if (cardApply.getLastNameFather() != null && !cardApply.getLastNameFather().isEmpty()) {
            lastNameEdit.setText(cardApply.getLastNameFather());
        } else if (userLastName != null) {
            lastNameEdit.setText(userLastName);
        }
    }

    private void setUserName() {
        String userFirstName = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserFirstName);
        if (cardApply.getCustName() != null && !cardApply.getCustName().isEmpty()) {
            nameEdit.setText(cardApply.getCustName());
        } else if (userFirstName != null) {
            nameEdit.setText(userFirstName);
        }
    }

    /**
     * Returns true when the number is not one of 30 forbidden ten-digit strings: ten ascending
     * runs, ten descending runs (both wrapping from 9 to 0) and ten repeated digits. Matching is
     * exact, so "1234567890" gives false, while "5512345678" or any string of another length gives
     * true.
     */
    public static Boolean valConsecutive(String valor) {
        boolean bandera;
        Boolean valRes;
        List<String> listaValidador = Arrays.asList(
                "1234567890", "2345678901", "3456789012", "4567890123", "5678901234",
                "6789012345", "7890123456", "8901234567", "9012345678", "0123456789",
                "0987654321", "9876543210", "8765432109", "7654321098", "6543210987",
                "5432109876", "4321098765", "3210987654", "2109876543", "1098765432",
                "1111111111", "2222222222", "3333333333", "4444444444", "5555555555",
                "6666666666", "7777777777", "8888888888", "9999999999", "0000000000");

        bandera = listaValidador.contains(valor);
        valRes = !bandera;
        return (valRes) ? true : false;
    }

    /**
     * Combines the per-input validators with the rules they do not cover: gender, marital status,
     * minimum age of 18 and the consecutive-digit phone check. Every failing check leaves
     * formValid false for onClick.
     */
    private void validateInfo() {
        Boolean genderVal = !gender.isEmpty();
        Boolean civilVal = !maritalStatus.isEmpty();
        Boolean phoneNumberVal = true;

        Boolean ageVal;
        String date = editBirthDate.getText().toString().trim();
        formValid = true;
        resetErrors();

        // Each required validator runs even after an earlier one fails, so every invalid input
        // shows its error at once.
        for (int i = 0; i < validators.size(); i++) {

            FieldValidator fieldValidator = validators.get(i);

            if (fieldValidator.getInputLayout().getEditText() != null
                    && !fieldValidator.validate(fieldValidator.getInputLayout().getEditText().getText().toString(), false, true)) {
                formValid = false;
            }
        }
        // Optional inputs are only checked when filled in, and their result does not change
        // formValid.
        if (!surnameEdit.getText().toString().isEmpty()) {
            surnameValidator.validateOptional(surnameEdit.getText().toString());
        }

        if (!editSecondName.getText().toString().isEmpty()) {
            secondNameValidator.validateOptional(editSecondName.getText().toString());
        }

        if (cellphoneEdit.getText().toString().isEmpty()) {
            // Posted to the scroll view so the jump to the top runs after the current layout pass.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        }

        // The age result gates the form even for an empty date, but the age message is only set
        // when a date exists; an empty date gets its error from the required validator instead.
        ageVal = birthDateValidator.validateMinimumAge(date, 18);

        if (!editBirthDate.getText().toString().isEmpty()) {
            if (!ageVal) {
                birthDateLayout.setError(minAgeMessage);
            }
        }

        // A number like "0000000000" is flagged here even when its format validator passes.
        Boolean resPhone = valConsecutive(cellphoneEdit.getText().toString());

        if (!resPhone) {
            cellphoneLayout.setError("Número no válido");
            phoneNumberVal = false;
        }


        genderRequiredText.setVisibility(genderVal ? View.GONE : View.VISIBLE);
        civilRequiredText.setVisibility(civilVal ? View.GONE : View.VISIBLE);

        if (!ageVal || !genderVal || !phoneNumberVal || !civilVal || !genderVal) {
            formValid = false;
        }
    }

    /**
     * For logged-in users, it swaps in the logged-in title and hides the description and the email
     * and password inputs.
     */
    private void validateLoggedIn(View v) {
        loggedIn = AppSession.getInstance().isUserLoggedIn();
        if (loggedIn) {
            TextView text = v.findViewById(R.id.title_personal_data);

            text.setText(getResources().getString(R.string.label_title_personal_data_logged));

            View desc = v.findViewById(R.id.desc_personal_data);
            desc.setVisibility(View.GONE);

            emailLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the presenter when it proceeds without an OTP; it saves straight away.
     */
    @Override
    public void continueWithOutOTP() {
        savePersonalData();
    }

    /**
     * Re-arms the button after a presenter failure so the user can submit again.
     */
    @Override
    public void errorProccess() {
        readyToSubmit = true;
        nextButton.setEnabled(true);
    }

    @Override
    public void getNumber(int countNumber) {
        // A limit of 0 is treated as 3. When the count reported by the presenter reaches the limit
        // (for example 3 of 3), the cellphone input is locked and a warning is shown.
        maxRegistryAttempts = maxRegistryAttempts == 0 ? 3 : maxRegistryAttempts;

        if (countNumber >= maxRegistryAttempts) {
            if (cellphoneEdit != null) {
                cellphoneEdit.setEnabled(false);
                showWarningAlertNotification(getString(R.string.text_max_number_cellphone_change));
            }
        }
    }

    /**
     * Navigates back only when the activity held in AppSession is a MainActivity; it returns true
     * either way.
     */
    public boolean goback() {
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity)
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).navigateBack();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Points AppSession back at this fragment's activity after another activity was in front.
        AppSession.getInstance().setRemoteConfig((BaseActivity2) getActivity());

        // Results whose request code equals the OTP destination ordinal come from the OTP
        // activity. Success marks the current number as verified and saves; any other result only
        // re-enables the button.
        if (requestCode == ScreenManager.Destination.OTP.ordinal()) {
            if (resultCode == Activity.RESULT_OK) {
                otpConfirmed = true;
                verifiedCellphone = cellphoneEdit.getText().toString();
                savePersonalData();
            } else {
                nextButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // readyToSubmit blocks repeated clicks while an OTP request is in progress; onResume,
        // errorProccess and a direct save set it back to true.
        if (v.getId() == R.id.button_next_step && readyToSubmit) {

            nextButton.setEnabled(false);
            validateInfo();
            if (formValid) {
                // An unchanged verified number saves at once. Any other number requests OTP
                // configuration from the presenter, whether or not an earlier OTP was confirmed;
                // the answer arrives in showOtp.
                if (verifiedCellphone.equalsIgnoreCase(cellphoneEdit.getText().toString())) {
                    readyToSubmit = true;
                    savePersonalData();
                }else if (!otpConfirmed) {
                    readyToSubmit = false;
                    presenter.getConfigOTP();
                }else {
                    readyToSubmit = false;
                    presenter.getConfigOTP();
                }
            } else {
                nextButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onViewCreated, because initViews calls it.
        this.presenter = new CardApplyPresenter(this);

        // Writes a fixed status value to the "StatusScreen" preferences; commit writes
        // synchronously.
        SharedPreferences sharedPref = getContext().getSharedPreferences("StatusScreen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("StatusScreen", "dp0");
        editor.commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // When NEXT_VIEW is set, the flag is cleared in the arguments first, so returning here
        // shows the form instead of jumping again. Then it navigates on to the address fragment
        // and returns no view.
        if (getArguments() != null && getArguments().containsKey("DATA_REQUEST")) {
            this.cardApply = getArguments().getParcelable("DATA_REQUEST");
            if(getArguments() != null && getArguments().containsKey("NEXT_VIEW")){
                if(getArguments().getBoolean("NEXT_VIEW", false)){
                    getArguments().putBoolean("NEXT_VIEW", false);
                    if(!getArguments().getString("NEXT_VIEW_VALUE","").equalsIgnoreCase("PersonalDataBasicFragment")) {
                        goToOtherFragment(PersonalDataAddressFragment2.newNextInstance(cardApply, true, getArguments().getString("NEXT_VIEW_VALUE","")), null, "PersonalDataAddressFragment", false);
                        return null;
                    }
                }
            }
        }

        // The inflated view is kept and reused across view re-creation, which is why getFields
        // unregisters old watchers.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personal_data_basic, container, false);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Reloads the header and the age message, and re-arms submission each time the fragment
        // becomes visible.
        super.onResume();
        setToolbar();
        minAgeMessage = getResources().getString(R.string.birthdate_minium_age);
        readyToSubmit = true;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle state) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismiss) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Hides the bottom navigation, then builds and fills the form.
        super.onViewCreated(view, savedInstanceState);

        if (view == null)
            return;

        showBottomNavigation(false);
        initViews();
    }

    @Override
    public void setCardApply(CardApply card) {
        this.cardApply = card;
        fillForm();
    }

    @Override
    public void showErrorDuplicateEmail() {
        // Shown when the presenter reports that the guest email is already registered.
        showWarningAlertNotification(getResources().getString(R.string.duplicate_email));
    }


    @Override
    public void showGenericError() {
        // Shows the generic error message as a warning.
        showWarningAlertNotification(getResources().getString(R.string.generic_error));
    }

    @Override
    public void showOtp(GetInfoDTO response) {

        String title = !TextUtils.isEmpty(response.getData().getTitle()) ? response.getData().getTitle() : "";
        String subtitle = !TextUtils.isEmpty(response.getData().getSubtitle()) ? response.getData().getSubtitle() : "";
        int timeoutToResend = response.getData().getTimeoutToResend();
        int timeoutToLock = response.getData().getTimeoutToLock();
        int maxRetryNumber = response.getData().getMaxRetryNumber();
        maxRegistryAttempts = response.getData().getMaxRegistryUserValidated();
        maxRegistryAttempts = maxRegistryAttempts == 0 ? 3 : maxRegistryAttempts;
        boolean bypass = response.getData().isBypass();

        String error = response.getData().getMessages() != null && !TextUtils.isEmpty(response.getData().getMessages().getError()) ?
                response.getData().getMessages().getError() : "";
        String finallyMessage = response.getData().getMessages() != null && !TextUtils.isEmpty(response.getData().getMessages().getFinallyMessage()) ?
                response.getData().getMessages().getFinallyMessage() : "";
        String technical = response.getData().getMessages() != null && !TextUtils.isEmpty(response.getData().getMessages().getTechnical()) ?
                response.getData().getMessages().getTechnical() : "";

        String phoneTitle = response.getData().getPhoneNumber() != null && !TextUtils.isEmpty(response.getData().getPhoneNumber().getTitle()) ?
                response.getData().getPhoneNumber().getTitle() : "";
        boolean isMasked = response.getData().getPhoneNumber() == null || response.getData().getPhoneNumber().isMasked();
        boolean isShow = response.getData().getPhoneNumber() == null || response.getData().getPhoneNumber().isShow();

        // The OTP type is the SL constant, and the value sent for verification is the cellphone as
        // currently typed.
        String typeOTP = OtpActivity.OTP_TYPE_SL;
        String dataValue = cellphoneEdit.getText().toString();

        String phoneNumberChangeNumber = response.getData().getPhoneNumber() != null && !TextUtils.isEmpty(response.getData().getPhoneNumber().getChangeInfo().getLabel()) ?
                response.getData().getPhoneNumber().getChangeInfo().getLabel() : "";
        String phoneNumberChangeModal = response.getData().getPhoneNumber() != null && !TextUtils.isEmpty(response.getData().getPhoneNumber().getChangeInfo().getModalMessage()) ?
                response.getData().getPhoneNumber().getChangeInfo().getModalMessage() : "";

        String emailChangeNumber = response.getData().getEmail() != null && !TextUtils.isEmpty(response.getData().getEmail().getChangeInfo().getLabel()) ?
                response.getData().getEmail().getChangeInfo().getLabel() : "";
        String emailChangeModal = response.getData().getEmail() != null && !TextUtils.isEmpty(response.getData().getEmail().getChangeInfo().getModalMessage()) ?
                response.getData().getEmail().getChangeInfo().getModalMessage() : "";

        // Passing this fragment as the caller lets the OTP result come back to onActivityResult
        // above.
        OtpActivity.launch(PersonalDataBasicFragment2.this,
                PersonalDataBasicFragment2.this.getActivity(),
                title,
                subtitle,
                timeoutToResend,
                maxRetryNumber,
                timeoutToLock,
                bypass,
                error,
                finallyMessage,
                technical,
                phoneTitle,
                isMasked,
                isShow,
                typeOTP,
                dataValue,
                "",
                phoneNumberChangeNumber,
                phoneNumberChangeModal,
                emailChangeNumber,
                emailChangeModal,
                false,
                response.getData(),
                "",
                null);
    }

    @Override
    public void updateSuccessful() {
        goToNextStep();
    }
}
