/*
 * Provides a form view that collects one celebrated person's data for an event: role option, given
 * name, paternal and maternal surnames, alias, birth date, phone and an optional email. The
 * constructor inflates the layout, loads the error texts and binds views, listeners and input
 * filters. configure(eventType, isLoggedIn, title) must run next: it picks which sections are
 * shown and, for a logged-in user, prefills fields from PropertiesManager. validate() and
 * getCelebrityModel() both branch on the eventType and isLoggedIn stored there, so calling them
 * before configure fails on the null switch. validate() checks fields in a fixed order and marks
 * only the first failure, and getCelebrityModel() turns the field text into a CelebrityData.
 */
package util.celebrated;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputLayout;
import com.optimus.edittextfield.EditTextField;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.BirthDatePickerFragment;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.TooltipHelper;

import util.navigation2.PropertiesManager;
import util.navigation2.PropertiesManager.PropertyKey;
import util.navigation2.ScreenManager;
import util.cache.DynamicKeyCache;
import util.registrymodel.CelebrityData;

public class CelebratedForm extends LinearLayout implements View.OnClickListener {
    /**
     * Two-digit area codes. The phone watcher wraps these codes in parentheses as soon as two
     * digits are typed; any other code is wrapped only once three digits are typed.
     */
    private static String MEXICO_CITY_CODE = "55";
    private static String MONTERREY_CODE = "81";
    private static String GUADALAJARA_CODE = "33";
    private LinearLayout minorLayout;
    private AppCompatCheckBox accessCheckBox;
    private LinearLayout bodyLayout;
    private TextView titleText;
    /**
     * Labels offered in the role dialog. The constructor replaces this list with the caller's
     * list, so the empty default is never used.
     */
    private List<String> selectOptions = new ArrayList<>();
    private TextInputLayout selectOptionLayout;
    private EditTextField selectOptionField;
    private TextInputLayout nameLayout;
    private EditTextField nameField;
    private TextInputLayout firstNameLayout;
    private EditTextField firstNameField;
    private TextInputLayout lastNameLayout;
    private EditTextField lastNameField;
    private TextInputLayout aliasLayout;
    private EditTextField aliasField;
    private TextInputLayout birthDayLayout;
    private EditTextField birthDayField;
    private TextInputLayout phoneLayout;
    private EditTextField phoneField;
    private LinearLayout emailLayout;
    private EditTextField emailField;
    /**
     * Chosen event key set by configure; the layout choice, validation rules and model building
     * all switch on it.
     */
    String eventType;
    /**
     * Optional callback, told the chosen option text each time the user picks one in the role
     * dialog.
     */
    DataChangeListener dataChangeListener;
    private String title;
    private ImageView aliasHelpButton;
    private ImageView helpIcon;
    private LinearLayout accessLayout;
    private String roleErrorMessage;
    private String nameErrorMessage;
    private String paternalSurnameErrorMessage;
    private String maternalSurnameErrorMessage;
    private String emailRequiredMessage;
    private String emailFormatMessage;
    private String noOptionMessage;
    private String birthDateErrorMessage;
    /**
     * Scratch text for the phone watcher, which keeps the current text here while it reformats.
     */
    private String previousPhoneText = "";
    private String phoneErrorMessage;
    private AppCompatCheckBox minorCheckBox;
    private TextView minorAlertText;
    private TextInputLayout emailInputLayout;
    /**
     * False until configure is called. It decides whether fields are prefilled, which sections
     * show and which validation branch runs.
     */
    private boolean isLoggedIn;
    private Context context;
    /**
     * A regex read from resources and matched against one character at a time by characterFilter.
     */
    private String allowedCharacters = CommonUtils.getStringSafe(R.string.str_allowed_gift_table_char);
    /**
     * Checks each character in the inserted range bounded by start and end against the
     * allowedCharacters regex. A single mismatch rejects the whole insertion by returning "".
     * Returning null keeps the input unchanged.
     */
    private InputFilter characterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The pattern is compiled again for every inserted character, so it is read from
            // allowedCharacters at filter time.
            for (int k = start; k < end; k++) {
                if (!Pattern.compile(allowedCharacters).
                        matcher(String.valueOf(source.charAt(k))).matches()) {
                    return "";
                }
            }
            return null;
        }

    };

    /**
     * The order matters. context is stored before loadErrorMessages because DynamicKeyCache needs
     * it, title is stored before bindViews sets the title text, and the inflate must finish before
     * bindViews looks up its views.
     */
    public CelebratedForm(Context context, List<String> optionsList, String title) {
        super(context);
        this.selectOptions = optionsList;
        this.title = title;
        this.context = context;
        LinearLayout.inflate(context, R.layout.form_2_celebrated, this);
        loadErrorMessages();
        bindViews();

    }


    /**
     * Used for every event key that configure does not list: the role picker and (for guests) the
     * access section are shown, the minor section is hidden, and the body's visibility is left as
     * it was.
     */
    private void showSelectOptionMode() {
        selectOptionLayout.setVisibility(VISIBLE);
        minorLayout.setVisibility(GONE);
        if (isLoggedIn) {
            accessLayout.setVisibility(GONE);
        } else {
            accessLayout.setVisibility(VISIBLE);
        }

        selectOptionField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when there are at least two options. With zero or one
                // option, a tap does nothing.
                if (selectOptions.size() > 1) {
                    CommonUtils commonUtils = new CommonUtils();
                    commonUtils.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected(String option, int optionIndex) {
                            selectOptionField.setText(option);
                            if (dataChangeListener != null) {
                                dataChangeListener.onDataChanged(option);
                            }
                        }


                    });
                    // The option count and the options as an array are passed together. The chosen
                    // label comes back through onOptionSelected, which fills the field and
                    // notifies dataChangeListener.
                    commonUtils.showOptionDialog(getContext(), "", selectOptions.size(), selectOptions.toArray(new String[0]), getContext().getResources().getString(R.string.gift_registry_select_option));

                }
            }
        });
    }

    /**
     * Used for the religious-ceremony keys: only the body fields show, and there is no role
     * picker, minor section or access checkbox.
     */
    private void showBodyOnly() {
        selectOptionLayout.setVisibility(GONE);
        minorLayout.setVisibility(GONE);
        accessLayout.setVisibility(GONE);
        bodyLayout.setVisibility(VISIBLE);
    }

    /**
     * Like showBodyOnly, except that a guest also sees the access checkbox that reveals the email
     * field.
     */
    private void showSweetFifteenLayout() {
        selectOptionLayout.setVisibility(GONE);
        minorLayout.setVisibility(GONE);
        accessLayout.setVisibility(isLoggedIn ? GONE : VISIBLE);
        bodyLayout.setVisibility(VISIBLE);
    }

    String gender;

    /**
     * Only runs for a logged-in user. It copies profile properties into the fields: UserFirstName
     * goes to nameField, UserLastName to firstNameField (paternal surname) and UserMotherLastName
     * to lastNameField. The alias and phone are left untouched.
     */
    private void fillUserData() {
        if (isLoggedIn) {

            String mail = PropertiesManager.getInstance().getProperty(PropertyKey.EmailId);
            String fstName = PropertiesManager.getInstance().getProperty(PropertyKey.UserLastName);
            String lstName = PropertiesManager.getInstance().getProperty(PropertyKey.UserFirstName);
            String mthrLastName = PropertiesManager.getInstance().getProperty(PropertyKey.UserMotherLastName);
            gender = PropertiesManager.getInstance().getProperty(PropertyKey.Gender);
            String dob = PropertiesManager.getInstance().getProperty(PropertyKey.Birthday);

            nameField.setText(lstName);
            firstNameField.setText(fstName);
            birthDayField.setText(dob);
            emailField.setText(mail);
            lastNameField.setText(mthrLastName);
        }

    }


    static String getMonterreyCode() {
        return MONTERREY_CODE;
    }


    /**
     * Keeps only letters and the space character from source[start, end). It returns null when
     * nothing was removed, so Android keeps the insertion as typed, or otherwise the reduced text.
     * For example, "Ana1" yields "Ana", and "José" yields null because é is a letter.
     */
    private String filterLetters(int start, int end, CharSequence source) {
        StringBuilder filteredStringBuilder = new StringBuilder();
        for (int i = start; i < end; i++) {
            char currentChar = source.charAt(i);
            if (Character.isLetter(currentChar) || String.valueOf(currentChar).equalsIgnoreCase(" ")) {
                filteredStringBuilder.append(currentChar);
            }
        }

        boolean containsOnlyLettersOrSpaces = filteredStringBuilder.length() == end - start;
        return containsOnlyLettersOrSpaces ? null : filteredStringBuilder.toString();
    }


    /**
     * Looks up every view, wires the checkbox, birth date, phone and help-icon listeners, and ends
     * by installing the name filters.
     */
    private void bindViews() {
        selectOptionLayout = (TextInputLayout) findViewById(R.id.layoutSelectoOption_FromCelebrate_2);
        selectOptionField = (EditTextField) findViewById(R.id.edtSelectOption_FromCelebrate_2);
        nameLayout = (TextInputLayout) findViewById(R.id.layoutName_FromCelebrate_2);
        nameField = (EditTextField) findViewById(R.id.edtName_FromCelebrate_2);
        // setFilters replaces the whole filter array, so this characterFilter plus 60-character
        // limit lasts only until setNameFilters runs at the end of this method. The same applies
        // to the next two fields.
        nameField.setFilters(new InputFilter[]{characterFilter, new InputFilter.LengthFilter(60)});

        firstNameLayout = (TextInputLayout) findViewById(R.id.layoutFirstName_FromCelebrate_2);
        firstNameField = (EditTextField) findViewById(R.id.edtFirstName_FromCelebrate_2);
        firstNameField.setFilters(new InputFilter[]{characterFilter, new InputFilter.LengthFilter(60)});


        lastNameLayout = (TextInputLayout) findViewById(R.id.layoutLastName_FromCelebrate_2);
        lastNameField = (EditTextField) findViewById(R.id.edtLastName_FromCelebrate_2);
        lastNameField.setFilters(new InputFilter[]{characterFilter, new InputFilter.LengthFilter(60)});

        aliasLayout = (TextInputLayout) findViewById(R.id.layoutAlias_FromCelebrate_2);
        aliasField = (EditTextField) findViewById(R.id.edtAlias_FromCelebrate_2);
        aliasHelpButton = (ImageView) findViewById(R.id.btnHelpAlias_FromCelebrate_2);


        birthDayField = (EditTextField) findViewById(R.id.edtBirthDay_FromCelebrate_2);
        birthDayLayout = (TextInputLayout) findViewById(R.id.layoutBirthDay_FromCelebrate_2);
        phoneLayout = (TextInputLayout) findViewById(R.id.layoutPhone_FromCelebrate_2);
        emailInputLayout = (TextInputLayout) findViewById(R.id.layoutEmail_FromCelebrate_2);
        phoneField = (EditTextField) findViewById(R.id.edtPhone_FromCelebrate_2);


        minorLayout = (LinearLayout) findViewById(R.id.lnIsMinor_FromCelebrate_2);
        minorCheckBox = (AppCompatCheckBox) findViewById(R.id.cbxMinor_FromCelebrate_2);
        accessLayout = (LinearLayout) findViewById(R.id.lnAccess_FromCelebrate_2);
        accessCheckBox = (AppCompatCheckBox) findViewById(R.id.cbxAccess_FromCelebrate_2);
        helpIcon = (ImageView) findViewById(R.id.btnHelp1_FromCelebrate_2);
        emailLayout = (LinearLayout) findViewById(R.id.lnMail_FromCelebrate_2);
        emailField = (EditTextField) findViewById(R.id.edtMail_FromCelebrate_2);
        bodyLayout = (LinearLayout) findViewById(R.id.ln_body_FromCelebrate_2);
        minorAlertText = (TextView) findViewById(R.id.txt_minor_alert_FromCelebrate_2);
        titleText = (TextView) findViewById(R.id.txt_title_FromCelebrate_2);
        titleText.setText(title);

        // Checking "allow access" reveals the email row and unchecking hides it. validate only
        // requires an email while it is checked.
        accessCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                emailLayout.setVisibility(isChecked ? VISIBLE : GONE);

            }
        });
        minorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the minor checkbox shows the alert text below it.
                minorAlertText.setVisibility(isChecked ? VISIBLE : GONE);
            }
        });


        birthDayField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BirthDatePickerFragment birthDatePickerFragment = new BirthDatePickerFragment();
                birthDatePickerFragment.setListener(new BirthDatePickerFragment.PastDateSelectListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        // The month is incremented, so the listener's value is treated as
                        // zero-based. Each part is padded to two digits, so year 1990, month 0,
                        // day 5 becomes "05/01/1990" (day/month/year).
                        month++;
                        String mm = month < 10 ? "0" + month + "" : "" + month;
                        String dd = day < 10 ? "0" + day + "" : "" + day;

                        birthDayField.setText(dd + "/" + mm + "/" + year);
                    }
                });

                // The picker is shown through the fragment manager exposed by AppSession's remote
                // config, with an empty tag.
                birthDatePickerFragment.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "");
            }
        });


        // Formats the phone number as "(area code) number" while typing
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousPhoneText = (s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String phone = s.toString();

                // Handles a backspace (one character removed, none added) into "(xx" or "(xxx"
                // with no closing parenthesis. It strips the parentheses and drops one more digit,
                // so "(55)" becomes "(55" and then "5", and "(222)" becomes "(222" and then "22".
                if ((phone.length() == 4 || phone.length() == 3) && phone.contains("(") && !phone.contains(")") && before == 1 && count == 0) {
                    String phoneWOParenthesis = phone.replace("(", "").replace(")", "");
                    previousPhoneText = (phoneWOParenthesis);
                    previousPhoneText = previousPhoneText.substring(0, previousPhoneText.length() - 1);
                    // setText inside onTextChanged runs this watcher again on the new text, so
                    // every rewrite here must lead to a text the checks leave alone.
                    phoneField.setText(previousPhoneText);
                    phoneField.setSelection(phoneField.getText().length());
                } else {

                    // At two characters, only the listed city codes are wrapped: "55" becomes
                    // "(55)". At three characters, any text is wrapped: "222" becomes "(222)". The
                    // cursor is then moved to the end.
                    if ((s.toString().length() == 2 || s.toString().length() == 3)) {
                        previousPhoneText = (s.toString());
                        if (previousPhoneText.equalsIgnoreCase(MEXICO_CITY_CODE) || previousPhoneText.equalsIgnoreCase(getMonterreyCode()) || previousPhoneText.equalsIgnoreCase(GUADALAJARA_CODE)) {
                            phoneField.setText("(" + previousPhoneText + ")");
                            phoneField.setSelection(phoneField.getText().length());
                        } else if (s.toString().length() == 3) {
                            phoneField.setText("(" + previousPhoneText + ")");
                            phoneField.setSelection(phoneField.getText().length());
                        }
                    }
                    // At eight characters a separating space is appended. "(55)1234" becomes
                    // "(55)1234 ", and "(222)123" becomes "(222)123 ", so ten digits end up as 13
                    // characters such as "(55)1234 5678".
                    if ((s.toString().length() == 8)) {
                        previousPhoneText = (s.toString());
                        phoneField.setText(previousPhoneText + " ");
                        phoneField.setSelection(phoneField.getText().length());

                    }
                    // A one-character deletion that lands on eight characters with an area code
                    // drops one further character.
                    if ((s.toString().length() == 8) && phone.contains("(") && before == 1 && count == 0) {
                        previousPhoneText = (s.toString());
                        previousPhoneText = previousPhoneText.substring(0, previousPhoneText.length() - 1);
                        phoneField.setText(previousPhoneText);
                        phoneField.setSelection(phoneField.getText().length());
                    }

                }


            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        aliasHelpButton.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        // This must come last in bindViews because it overrides the filters set on the three name
        // fields above.
        setNameFilters();
    }

    /**
     * Reads the field error texts. The three name texts come from DynamicKeyCache under the
     * "gift_table_createEventStep1" group, and the rest from string resources through
     * getStringSafe.
     */
    private void loadErrorMessages() {
        roleErrorMessage = CommonUtils.getStringSafe(R.string.error_create_step1_rol);
        nameErrorMessage = DynamicKeyCache.getInstance(context).getValue("gift_table_createEventStep1", "createEventStep1.enterName.errorMessage");
        paternalSurnameErrorMessage = DynamicKeyCache.getInstance(context).getValue("gift_table_createEventStep1", "createEventStep1.enterPaternalSurname.errorMessage");
        maternalSurnameErrorMessage = DynamicKeyCache.getInstance(context).getValue("gift_table_createEventStep1", "createEventStep1.enterMaternalSurname.errorMessage");
        emailRequiredMessage = CommonUtils.getStringSafe(R.string.error_create_step1_mail_require);
        emailFormatMessage = CommonUtils.getStringSafe(R.string.error_create_step1_mail_format);
        noOptionMessage = CommonUtils.getStringSafe(R.string.error_create_step_1_no_select_option);
        phoneErrorMessage = CommonUtils.getStringSafe(R.string.error_create_step_1_phone);
        birthDateErrorMessage = CommonUtils.getStringSafe(R.string.birthdate_required);

    }

    /**
     * Each filter first clears its field's error, so typing removes a message left by validate,
     * and then keeps only letters and spaces through filterLetters. Lengths are capped by the
     * AppConstants limits.
     */
    private void setNameFilters() {
        InputFilter namesFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                nameLayout.setError("");
                return filterLetters(start, end, source);
            }
        };
        InputFilter firstNameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                firstNameLayout.setError("");
                return filterLetters(start, end, source);
            }
        };
        InputFilter lastNameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                lastNameLayout.setError("");
                return filterLetters(start, end, source);
            }
        };
        InputFilter aliasNameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                aliasLayout.setError("");
                return filterLetters(start, end, source);
            }
        };
        nameField.setFilters(new InputFilter[]{namesFilter, new InputFilter.LengthFilter(AppConstants.NAME_MAX_LENGTH)});
        firstNameField.setFilters(new InputFilter[]{firstNameFilter, new InputFilter.LengthFilter(AppConstants.NAME_MAX_LENGTH)});
        lastNameField.setFilters(new InputFilter[]{lastNameFilter, new InputFilter.LengthFilter(AppConstants.NAME_MAX_LENGTH)});
        aliasField.setFilters(new InputFilter[]{aliasNameFilter, new InputFilter.LengthFilter(AppConstants.ALIAS_MAX_LENGTH)});
    }


    /**
     * For a guest the body stays hidden until a role is chosen: the watcher below shows it once
     * the option text is non-empty. A logged-in user sees the body at once.
     */
    private void showBabyLayout() {
        minorLayout.setVisibility(GONE);
        bodyLayout.setVisibility(isLoggedIn ? VISIBLE : GONE);
        selectOptionLayout.setVisibility(VISIBLE);
        selectOptionField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The body hides again if the option text is cleared, unless the user is logged
                // in.
                bodyLayout.setVisibility((s.length() > 0 || isLoggedIn) ? VISIBLE : GONE);
            }
        });
        if (isLoggedIn) {
            accessLayout.setVisibility(GONE);
        } else {
            accessLayout.setVisibility(VISIBLE);
        }


        selectOptionField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectOptions.size() > 1) {
                    CommonUtils commonUtils = new CommonUtils();
                    commonUtils.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected(String option, int optionIndex) {
                            selectOptionField.setText(option);
                            if (dataChangeListener != null) {
                                dataChangeListener.onDataChanged(option);
                            }
                        }


                    });
                    commonUtils.showOptionDialog(getContext(), "", selectOptions.size(), selectOptions.toArray(new String[0]), getContext().getResources().getString(R.string.gift_registry_select_option));

                }
            }
        });
    }


    /**
     * Rereads every error text, for example after DynamicKeyCache or the resources change.
     */
    public void reloadMessages() {
        loadErrorMessages();
    }

    /**
     * Stores the event state, then picks the layout: "Baby" gets the role picker, the religious
     * keys get the body only, "Sweet_Fifteen" gets its own layout, and any other key gets the
     * role-picker mode. The title is re-applied and fillUserData prefills fields for logged-in
     * users.
     */
    public void configure(String eventType, boolean isLoggedIn, String title) {
        this.eventType = eventType;
        this.isLoggedIn = isLoggedIn;
        this.title = title;
        switch (eventType) {
            case "Baby":
                showBabyLayout();
                break;
            case "Baptism":
            case "First_Communion":
            case "Confirmation":
            case "Bat_Mitzvah":
            case "Bar_Mitzvah":
            case "Other_Religious_Ceremonies":
                showBodyOnly();
                break;
            case "Sweet_Fifteen":
                showSweetFifteenLayout();
                break;
            default:
                showSelectOptionMode();
                break;
        }
        titleText.setText(title);
        fillUserData();
    }


    /**
     * Checks fields in order, stops at the first failure and returns false after setting that
     * field's error (most checks also focus it). Passing checks clear their own errors. The cast
     * requires this form's parent to be a LinearLayout placed directly in a ScrollView.
     */
    public boolean validate() {
        ScrollView parent = (ScrollView) ((LinearLayout) getParent()).getParent();
        // A logged-in user must fill all three name fields for every event type, and the role only
        // for the listed keys.
        if (isLoggedIn) {
            if (nameField.getText().toString().isEmpty()) {
                focusView(nameField, parent);
                nameLayout.setError(nameErrorMessage);
                return false;
            } else {
                nameLayout.setError("");
            }
            if (firstNameField.getText().toString().isEmpty() || firstNameField.getText().toString().equals("")) {
                focusView(firstNameField, parent);
                firstNameLayout.setError(paternalSurnameErrorMessage);
                return false;
            } else {
                firstNameLayout.setError("");
            }

            if (lastNameField.getText().toString().isEmpty() || lastNameField.getText().toString().equals("")) {
                focusView(lastNameField, parent);
                lastNameLayout.setError(maternalSurnameErrorMessage);
                return false;
            } else {
                lastNameLayout.setError("");
            }

            switch (eventType) {
                case "Wedding":
                case "Baby":
                case "Birthday":
                case "Anniversary":
                case "Children's_Party":
                case "Party/Meeting":
                case "Open House":
                case "Farewell":
                case "Others":
                    if (selectOptionField.getText().toString().isEmpty()) {
                        focusViewInTouchMode(selectOptionLayout, parent);
                        selectOptionLayout.setError(roleErrorMessage);
                        return false;
                    } else {
                        selectOptionLayout.setError("");
                    }

                    break;


            }
        } else {

            // A guest on "Baby", "Wedding" or "Anniversary" must first pick a role.
            // "Sweet_Fifteen" and the default branch check the same fields without the role and
            // without moving focus.
            switch (eventType) {
                case "Baby":
                case "Wedding":
                case "Anniversary":
                    if (selectOptionField.getText().toString().isEmpty()) {
                        focusViewInTouchMode(selectOptionLayout, parent);
                        selectOptionLayout.setError(roleErrorMessage);
                        return false;
                    } else {
                        selectOptionLayout.setError("");
                    }
                    if (nameField.getText().toString().isEmpty()) {
                        focusView(nameField, parent);
                        nameLayout.setError(nameErrorMessage);
                        return false;
                    } else {
                        nameLayout.setError("");
                    }
                    if (firstNameField.getText().toString().isEmpty()) {
                        focusView(firstNameField, parent);
                        firstNameLayout.setError(paternalSurnameErrorMessage);
                        return false;
                    } else {
                        firstNameLayout.setError("");
                    }
                    if (lastNameField.getText().toString().isEmpty()) {
                        focusView(lastNameField, parent);
                        lastNameLayout.setError(maternalSurnameErrorMessage);
                        return false;
                    } else {
                        lastNameLayout.setError("");
                    }
                    if (accessCheckBox.isChecked()) {
                        if (emailField.getText().toString().trim().isEmpty()) {
                            emailInputLayout.setError(emailRequiredMessage);
                            focusView(emailField, parent);
                            return false;
                        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString().trim()).matches()) {
                            emailInputLayout.setError(emailFormatMessage);
                            focusView(emailField, parent);
                            return false;
                        } else {
                            emailInputLayout.setError("");

                        }

                    }
                    break;


                case "Sweet_Fifteen":
                    if (nameField.getText().toString().isEmpty()) {
                        nameLayout.setError(nameErrorMessage);
                        return false;
                    } else {
                        nameLayout.setError("");
                    }
                    if (firstNameField.getText().toString().isEmpty()) {
                        firstNameLayout.setError(paternalSurnameErrorMessage);
                        return false;
                    } else {
                        firstNameLayout.setError("");
                    }
                    if (lastNameField.getText().toString().isEmpty()) {
                        lastNameLayout.setError(maternalSurnameErrorMessage);
                        return false;
                    } else {
                        lastNameLayout.setError("");
                    }
                    if (accessCheckBox.isChecked()) {
                        if (emailField.getText().toString().trim().isEmpty()) {
                            emailInputLayout.setError(emailRequiredMessage);
                            return false;
                        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString().trim()).matches()) {
                            emailInputLayout.setError(emailFormatMessage);
                            return false;
                        } else {
                            emailInputLayout.setError("");

                        }

                    }
                    break;

                default:
                    if (nameField.getText().toString().isEmpty()) {
                        nameLayout.setError(nameErrorMessage);
                        return false;
                    } else {
                        nameLayout.setError("");
                    }
                    if (firstNameField.getText().toString().isEmpty()) {
                        firstNameLayout.setError(paternalSurnameErrorMessage);
                        return false;
                    } else {
                        firstNameLayout.setError("");
                    }
                    if (lastNameField.getText().toString().isEmpty()) {
                        lastNameLayout.setError(maternalSurnameErrorMessage);
                        return false;
                    } else {
                        lastNameLayout.setError("");
                    }
                    if (accessCheckBox.isChecked()) {
                        if (emailField.getText().toString().trim().isEmpty()) {
                            emailInputLayout.setError(emailRequiredMessage);
                            return false;
                        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString().trim()).matches()) {
                            emailInputLayout.setError(emailFormatMessage);
                            return false;
                        } else {
                            emailInputLayout.setError("");
                        }
                    }
                    break;

            }
        }

        // The birth date and phone checks run for every event and login state once the branch
        // above has passed.
        if (birthDayField.getText().toString().isEmpty()) {
            focusView(birthDayField, parent);
            birthDayLayout.setError(birthDateErrorMessage);
            return false;
        } else {
            birthDayLayout.setError("");
        }

        // An empty phone is allowed. Otherwise the formatted text needs at least 13 characters,
        // the length of ten formatted digits such as "(55)1234 5678", so "(55)1234 56" fails.
        if (phoneField.getText().toString().length() > 0 && phoneField.getText().toString().length() < 13) {
            phoneLayout.setError(phoneErrorMessage);
            return false;
        } else {
            phoneLayout.setError("");
        }

        return true;
    }


    /**
     * Copies the trimmed field text into a new CelebrityData. nameField maps to FirstName,
     * firstNameField to LastName and lastNameField to MotherName. Profile id and sex come from
     * PropertiesManager only when logged in, and are "" otherwise.
     */
    public CelebrityData getCelebrityModel() {

        CelebrityData celebrityData = new CelebrityData();
        celebrityData.setFirstName(nameField.getText().toString().trim());
        celebrityData.setLastName(firstNameField.getText().toString().trim());
        celebrityData.setMotherName(lastNameField.getText().toString().trim());
        celebrityData.setNickName(aliasField.getText().toString().trim());
        celebrityData.setOwnerLabel(title);
        String phone = phoneField.getText().toString().trim();

        // The parentheses and spaces that the phone watcher inserted are removed, so "(55)1234
        // 5678" is stored as "5512345678" and an empty field as "".
        if (phone.length() == 0) {
            celebrityData.setPhone("");
        } else {
            String telephone = phoneField.getText().toString().trim();
            String phoneWOParans = telephone.replace("(", "").replace(")", "");
            String phoneWithoutSpaces = phoneWOParans.replace(" ", "");
            celebrityData.setPhone(phoneWithoutSpaces);
        }

        celebrityData.setDateOfBirth(birthDayField.getText().toString().trim());
        celebrityData.setProfileId(isLoggedIn ? PropertiesManager.getInstance().getProperty(PropertyKey.ProfileId) : "");
        celebrityData.setSex(isLoggedIn ? PropertiesManager.getInstance().getProperty(PropertyKey.Gender) : "");

        switch (eventType) {
            case "Sweet_Fifteen":
                celebrityData.setTitle("");
                // Minor and co-owner are stored as the strings "true" or "false", here both equal
                // to !isLoggedIn.
                celebrityData.setMinor(String.valueOf(!isLoggedIn));
                celebrityData.setCoowner(String.valueOf(!isLoggedIn));
                if (isLoggedIn || accessCheckBox.isChecked()) {
                    celebrityData.setEmail((emailField.getText().toString().trim()));
                } else {
                    celebrityData.setEmail("");


                }
                break;
            case "Baby":
                celebrityData.setMinor(String.valueOf(false));
                celebrityData.setCoowner(String.valueOf(!isLoggedIn));
                // For a guest with no role chosen this returns null instead of a model, so callers
                // must handle null.
                if (!isLoggedIn && selectOptionField.getText().toString().isEmpty()) {
                    return null;
                }
                celebrityData.setTitle(selectOptionField.getText().toString().trim());
                if (isLoggedIn || accessCheckBox.isChecked()) {
                    celebrityData.setEmail((emailField.getText().toString().trim()));
                } else {
                    celebrityData.setEmail("");

                }
                break;
            case "Baptism":
            case "First_Communion":
            case "Confirmation":
            case "Other_Religious_Ceremonies":
            case "Bat_Mitzvah":
            case "Bar_Mitzvah":
                celebrityData.setTitle("");
                celebrityData.setMinor(String.valueOf(!isLoggedIn));
                celebrityData.setCoowner(String.valueOf(!isLoggedIn));
                // For these keys the email is copied only for a logged-in user, even if a guest
                // ticked access.
                if (isLoggedIn) {
                    celebrityData.setEmail(emailField.getText().toString().trim());
                } else {
                    celebrityData.setEmail("");


                }
                break;
            // Email is set only when access is granted or the user is logged in; otherwise it is
            // left unset rather than set to "".
            default:
                celebrityData.setTitle(selectOptionField.getText().toString().trim());
                celebrityData.setMinor(String.valueOf(false));
                if (accessCheckBox.isChecked() || isLoggedIn) {
                    celebrityData.setEmail((emailField.getText().toString().trim()));
                }
                celebrityData.setCoowner(String.valueOf(!isLoggedIn));
                break;

        }


        return celebrityData;
    }

    @Override
    public void onClick(View v) {

        // The listener is shared by both help icons and tells them apart by the clicked view,
        // showing a different tooltip text over the current fragment's view.
        if (aliasHelpButton.equals(v)) {
            TooltipHelper.showTooltip(getContext(),
                    ScreenManager.getInstance().getCurrentFragment().getView(),
                    v,
                    getResources().getString(R.string.gifts_table_celebrated_alias));
        } else if (helpIcon.equals(v)) {
            TooltipHelper.showTooltip(getContext(),
                    ScreenManager.getInstance().getCurrentFragment().getView(),
                    v,
                    getResources().getString(R.string.allow_acces_to_gifts_table));
        }
    }

    public interface DataChangeListener {
        void onDataChanged(String newData);
    }

    public void setDataChangeListener(DataChangeListener listener) {
        dataChangeListener = listener;
    }

    /**
     * Fills the role field with a fixed label and disables its layout so it cannot be changed
     * through the picker.
     */
    public void setTitleDefault(String title) {
        selectOptionField.setText(title);
        selectOptionLayout.setEnabled(false);
    }

    /**
     * Gives the view focus and asks the ScrollView to scroll it into sight.
     */
    void focusView(View view, ScrollView scrollView) {
        int[] coordinate = new int[2];
        view.requestFocus();
        view.getLocationOnScreen(coordinate);
        scrollView.requestChildFocus(view, view);
    }

    /**
     * Makes the view focusable, including in touch mode, without requesting focus, and then asks
     * the ScrollView to bring it into sight. validate uses this for the role layout.
     */
    void focusViewInTouchMode(View view, ScrollView scrollView) {
        int[] coordinate = new int[2];
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.getLocationOnScreen(coordinate);
        scrollView.requestChildFocus(view, view);
    }
}
