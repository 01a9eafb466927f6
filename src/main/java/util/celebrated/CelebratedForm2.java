/*
 * Builds a form, as a LinearLayout, that collects the name, alias, birth date, phone and optional
 * mail of the person being celebrated in an event. The constructor inflates the layout, loads the
 * error texts and binds the views, installing input filters, visibility toggles, a birth-date
 * picker and a phone formatter. configure must be called before validate or getCelebrityModel,
 * because both switch on eventType and loggedIn, which only configure sets. configure shows or
 * hides parts of the form by event type and, for a logged-in user, fills the fields from the
 * stored profile. validate checks the fields in order and stops at the first failure, showing its
 * message on that field's layout. getCelebrityModel then copies the field values into a
 * CelebrityData, stripping the phone formatting.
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

import util.cache.DynamicKeyCache;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.registrymodel.CelebrityData;

/**
 * The view names do not match their contents: nameField holds the given name, firstNameField the
 * paternal surname and lastNameField the maternal surname. fillFromProfile, the validate messages
 * and the setters in getCelebrityModel all follow this mapping.
 */
public class CelebratedForm2 extends LinearLayout implements View.OnClickListener {


    /**
     * The phone watcher closes the parentheses after two digits only for these three area codes;
     * any other code gets three digits.
     */
    private static String mexicoCityAreaCode = "55";
    private static String guadalajaraAreaCode = "33";
    private static String monterreyAreaCode = "81";
    private TextInputLayout firstNameInputLayout;
    private EditTextField firstNameField;
    private TextInputLayout nameInputLayout;
    private EditTextField nameField;
    private TextInputLayout optionInputLayout;
    private EditTextField optionField;
    private TextInputLayout lastNameInputLayout;
    private EditTextField lastNameField;
    private TextInputLayout aliasInputLayout;
    private EditTextField aliasField;
    private TextInputLayout birthDayInputLayout;
    private EditTextField birthDayField;
    private TextInputLayout phoneInputLayout;
    private EditTextField phoneField;
    private LinearLayout minorLayout;
    private AppCompatCheckBox minorCheckBox;
    private LinearLayout accessLayout;
    private AppCompatCheckBox accessCheckBox;
    private TextInputLayout mailInputLayout;
    private EditTextField mailField;
    private LinearLayout mailLayout;
    private LinearLayout bodyLayout;
    private TextView minorAlertText;
    private TextView titleText;

    private ImageView helpAccessButton;
    private ImageView helpAliasButton;

    /**
     * Option texts shown in the selector dialog. The constructor replaces this list with the
     * caller's list.
     */
    private List<String> options = new ArrayList<>();
    /**
     * Scratch buffer for the phone watcher. It holds the text before each change and is then
     * overwritten with the value being rewritten.
     */
    private String previousPhone = "";
    private boolean loggedIn;
    /**
     * Set from the profile's Gender property in fillFromProfile when logged in.
     */
    String gender;
    /**
     * Set by configure. validate and getCelebrityModel switch on it, so a null value there throws
     * a NullPointerException.
     */
    String eventType;
    private String title;
    private Context context;

    private String optionError;
    private String nameError;
    private String paternalSurnameError;
    private String maternalSurnameError;

    private String phoneError;

    private String mailFormatError;
    private String mailRequiredError;
    private String noOptionError;
    private String birthdateError;

    DataChangeListener dataChangeListener;

    /**
     * A regular expression read from resources. letterFilter matches each single typed character
     * against it.
     */
    private String allowedChars = CommonUtils.getStringSafe(R.string.str_allowed_gift_table_char);

    /**
     * Rejects the whole insertion by returning "" if any inserted character fails to match
     * allowedChars. Returning null keeps the input unchanged. The pattern is compiled once for
     * each character checked.
     */
    private InputFilter letterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i=start; i<end; i++) {
                if (!Pattern.compile(allowedChars).matcher(String.valueOf(source.charAt(i))).matches()) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Runs last in bindViews. Because setFilters replaces a field's whole filter array, the arrays
     * set here are the ones the three name fields and the alias field keep. Each filter also
     * clears its layout's error on every edit, so a validation message disappears as soon as the
     * user types.
     */
    private void setNameFilters() {

        InputFilter nameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                nameInputLayout.setError("");
                return filterLetters(start, end, source);
            }
        };

        InputFilter fNameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                firstNameInputLayout.setError("");
                return filterLetters(start, end, source);
            }
        };

        InputFilter lNameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                lastNameInputLayout.setError("");
                return filterLetters(start, end, source);
            }
        };

        InputFilter aliasFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                aliasInputLayout.setError("");
                return filterLetters(start, end, source);
            }
        };

        nameField.setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(AppConstants.defaultPageSize)});
        firstNameField.setFilters(new InputFilter[]{fNameFilter, new InputFilter.LengthFilter(AppConstants.defaultPageSize)});
        lastNameField.setFilters(new InputFilter[]{lNameFilter, new InputFilter.LengthFilter(AppConstants.defaultPageSize)});
        // The alias length is capped by AppConstants.sessionTimeoutMinutes. The name fields use
        // AppConstants.defaultPageSize.
        aliasField.setFilters(new InputFilter[]{aliasFilter, new InputFilter.LengthFilter(AppConstants.sessionTimeoutMinutes)});

    }

    /**
     * Keeps only letters and spaces from source[start, end). If nothing was dropped it returns
     * null, which tells Android to accept the input as is; otherwise it returns the reduced text.
     * For example, pasting "Ana3 M" (6 chars) builds "Ana M" (5 chars), and since 5 differs from
     * 6, "Ana M" is inserted.
     */
    private String filterLetters(int start, int end, CharSequence source) {
        StringBuilder filteredStringBuilder = new StringBuilder();
        for (int i = start; i< end; ++i) {
            char currentChar = source.charAt(i);
            if (Character.isLetter(currentChar) || String.valueOf(currentChar).equalsIgnoreCase(" ")) {
                filteredStringBuilder.append(currentChar);
            }
        }
        boolean originalStringMatch = filteredStringBuilder.length() == end - start;
        return originalStringMatch ? null : filteredStringBuilder.toString();
    }

    /**
     * Order matters: inflate must run before bindViews, because findViewById only finds children
     * once the layout is attached to this view.
     */
    public CelebratedForm2(Context context, List<String> options, String title) {
        super(context);
        this.options = options;
        this.title = title;
        this.context = context;
        inflate(context, R.layout.form_celebrated, this);
        loadErrorMessages();
        bindViews();
    }

    /**
     * The three name-related messages come from DynamicKeyCache under the
     * "gift_table_createEventStep1" group. The rest come from string resources. reloadMessages
     * re-runs this so the stored texts can be refreshed after the object is built.
     */
    private void loadErrorMessages() {
        this.optionError = CommonUtils.getStringSafe(R.string.error_create_step1_rol);
        this.nameError = DynamicKeyCache.getInstance(this.context).getValue("gift_table_createEventStep1","createEventStep1.enterName.errorMessage");

        this.paternalSurnameError = DynamicKeyCache.getInstance(this.context).getValue("gift_table_createEventStep1","createEventStep1.enterPaternalSurname.errorMessage");
        this.maternalSurnameError =  DynamicKeyCache.getInstance(this.context).getValue("gift_table_createEventStep1", "createEventStep1.enterMaternalSurname.errorMessage");

        this.mailRequiredError = CommonUtils.getStringSafe(R.string.error_create_step1_mail_require);
        this.mailFormatError = CommonUtils.getStringSafe(R.string.error_create_step1_mail_format);
        this.noOptionError = CommonUtils.getStringSafe(R.string.error_create_step_1_no_select_option);
        this.phoneError = CommonUtils.getStringSafe(R.string.error_create_step_1_phone);
        this.birthdateError = CommonUtils.getStringSafe(R.string.birthdate_required);
    }

    private void bindViews() {


        optionInputLayout = findViewById(R.id.layoutSelectoOption_FromCelebrate);
        optionField = findViewById(R.id.edtSelectOption_FromCelebrate);
        nameInputLayout = findViewById(R.id.layoutName_FromCelebrate);
        nameField = findViewById(R.id.edtName_FromCelebrate);
        // These letterFilter arrays and 60-character limits are replaced when setNameFilters runs
        // at the end of this method.
        nameField.setFilters(new InputFilter[] { letterFilter, new InputFilter.LengthFilter(60) });
        firstNameInputLayout = findViewById(R.id.layoutFirstName_FromCelebrate);
        firstNameField = findViewById(R.id.edtFirstName_FromCelebrate);
        firstNameField.setFilters(new InputFilter[] { letterFilter, new InputFilter.LengthFilter(60) });
        lastNameInputLayout = findViewById(R.id.layoutLastName_FromCelebrate);
        lastNameField = findViewById(R.id.edtLastName_FromCelebrate);
        lastNameField.setFilters(new InputFilter[] { letterFilter, new InputFilter.LengthFilter(60) });
        aliasInputLayout = findViewById(R.id.layoutAlias_FromCelebrate);
        aliasField = findViewById(R.id.edtAlias_FromCelebrate);
        helpAliasButton = findViewById(R.id.btnHelpAlias_FromCelebrate);
        birthDayInputLayout = findViewById(R.id.layoutBirthDay_FromCelebrate);
        birthDayField = findViewById(R.id.edtBirthDay_FromCelebrate);
        phoneInputLayout = findViewById(R.id.layoutPhone_FromCelebrate);
        mailInputLayout = findViewById(R.id.layoutEmail_FromCelebrate);
        phoneField = findViewById(R.id.edtPhone_FromCelebrate);
        minorLayout = findViewById(R.id.lnIsMinor_FromCelebrate);
        minorCheckBox = findViewById(R.id.cbxMinor_FromCelebrate);
        accessLayout = findViewById(R.id.lnAccess_FromCelebrate);
        accessCheckBox = findViewById(R.id.cbxAccess_FromCelebrate);
        helpAccessButton = findViewById(R.id.btnHelp1_FromCelebrate);
        mailLayout = findViewById(R.id.lnMail_FromCelebrate);
        mailField = findViewById(R.id.edtMail_FromCelebrate);
        bodyLayout = findViewById(R.id.ln_body_FromCelebrate);
        minorAlertText = findViewById(R.id.txt_minor_alert_FromCelebrate);
        titleText = findViewById(R.id.txt_title_FromCelebrate);
        // Uses the title passed to the constructor. configure sets the text again with its own
        // title.
        titleText.setText(title);

        // The mail field is shown only while access is granted. getCelebrityModel reads the same
        // checkbox to decide whether to copy the mail.
        accessCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mailLayout.setVisibility(isChecked ? VISIBLE : GONE);
            }
        });

        minorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                minorAlertText.setVisibility(isChecked ? VISIBLE : GONE);
            }
        });

        // The birth date is entered only through the picker, which writes the field as dd/MM/yyyy.
        birthDayField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BirthDatePickerFragment datePickerFragment = new BirthDatePickerFragment();
                datePickerFragment.setListener(new BirthDatePickerFragment.PastDateSelectListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        // The picker's month is zero-based, so 1 is added before padding. A month
                        // index of 0 becomes "01", and a day of 5 becomes "05".
                        String strMonth = (month + 1) < 10 ? "0" + (month + 1) : "" + (month + 1);
                        String strDay = (day < 10 ? "0" + day : "" + day);
                        String strYear = "" + year;
                        birthDayField.setText(strDay + "/" + strMonth + "/" + strYear);
                    }
                });
                // The picker is shown through the fragment manager returned by AppSession's
                // getRemoteConfig().
                datePickerFragment.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "");
            }
        });
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text before each edit. onTextChanged overwrites this value before
                // reading it again.
                previousPhone = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every setText below re-enters this watcher with the new text, so a rewritten
                // value is formatted again. For example, deleting ")" from "(553)" leaves "(553",
                // which step one turns into "553" and then "55". Re-entry sees "55", a listed area
                // code, and wraps it back to "(55)".
                String test = s.toString();
                //Deleting inside the area code: remove the parentheses and the last digit
                if (((test.length() == 4) || (test.length() == 3)) && (test.contains("(")) && (before == 1 && count == 0)) {
                    // For example, deleting ")" from "(55)" leaves "(55". Stripping the
                    // parentheses gives "55", and dropping the last digit leaves "5". The early
                    // return skips the rules below for this edit.
                    previousPhone = s.toString().replace("(", "").replace(")", "");
                    previousPhone = previousPhone.substring(0, previousPhone.length() - 1);
                    phoneField.setText(previousPhone);
                    phoneField.setSelection(phoneField.getText().length());
                    return;
                }

                //Wrap the area code in parentheses: two digits for the 55, 81 and 33 codes, three for any other
                if (((s.toString().length() == 2) ||(s.toString().length() == 3)))
                {
                    // The length check applies to whatever the field holds, so a two-character
                    // value that is a listed code is wrapped whether it was reached by typing or
                    // by a rewrite.
                    previousPhone = s.toString();
                    if((previousPhone.equalsIgnoreCase(mexicoCityAreaCode)) || (previousPhone.equalsIgnoreCase(monterreyAreaCode)) || (previousPhone.equalsIgnoreCase(guadalajaraAreaCode))) {
                         phoneField.setText("(" + previousPhone + ")");
                         phoneField.setSelection(phoneField.getText().length());
                    }
                    else if ((s.toString().length() == 3))
                    {
                        phoneField.setText("(" + previousPhone + ")");
                        phoneField.setSelection(phoneField.getText().length());
                    }
                }

                //Add space when reach the 8 character to allow last 4 digits
                if (s.toString().length() == 8){
                    // Eight characters means four local digits after a two-digit code, as in
                    // "(55)1234", or three after a three-digit code, as in "(222)123". Appending
                    // the space and four more digits gives the full 13-character form, "(55)1234
                    // 5678", that validate requires.
                    previousPhone = s.toString();
                    phoneField.setText(previousPhone + " ");
                    phoneField.setSelection(phoneField.getText().length());
                }

                //Deleting back to 8 characters: remove the trailing character
                if ((s.toString().length() == 8) && (test.contains("(")) && (before == 1 && count == 0)) {
                    previousPhone = s.toString();
                    previousPhone = previousPhone.substring(0, previousPhone.length() - 1);
                    phoneField.setText(previousPhone);
                    phoneField.setSelection(phoneField.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both help icons share this view's onClick, which tells them apart by view id.
        helpAliasButton.setOnClickListener(this);
        helpAccessButton.setOnClickListener(this);

        setNameFilters();

    }

    /**
     * Handles every event type without its own layout. The access checkbox is offered only to a
     * user who is not logged in.
     */
    private void showOptionSelector() {
        optionInputLayout.setVisibility(VISIBLE);
        minorLayout.setVisibility(GONE);
        if (loggedIn) {
            accessLayout.setVisibility(GONE);
        } else {
            accessLayout.setVisibility(VISIBLE);
        }

        optionField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when there is more than one option. With zero or one
                // option a tap does nothing, which leaves the text set by setTitleDefault in
                // place.
                if (options.size() > 1) {
                    CommonUtils commonUtils = new CommonUtils();

                    commonUtils.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected(String option, int position) {
                            // Writes the chosen text and passes it to the listener as the new
                            // title. The listener is optional.
                            optionField.setText(option);
                            if (dataChangeListener != null) {
                                dataChangeListener.onDataChanged(option);
                            }
                        }
                    });
                    commonUtils.showOptionDialog(getContext(), "", options.size(),
                            options.toArray(new String[0]), getContext().getResources().getString(R.string.gift_registry_select_option));
                }
            }
        });
    }

    /**
     * When not logged in, the body stays hidden until an option is chosen; the watcher below shows
     * it once the option text is non-empty. When logged in, the body is always shown, and the
     * given name and paternal surname are locked because fillFromProfile fills them.
     */
    private void showBabyLayout() {
        minorLayout.setVisibility(GONE);
        bodyLayout.setVisibility(loggedIn ? VISIBLE : GONE);
        nameField.setEnabled(!loggedIn);
        firstNameField.setEnabled(!loggedIn);
        optionInputLayout.setVisibility(VISIBLE);

        optionField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bodyLayout.setVisibility(s.length() > 0 || loggedIn ? VISIBLE : GONE);
            }
        });

        if (loggedIn) {
            accessLayout.setVisibility(GONE);
        } else {
            accessLayout.setVisibility(VISIBLE);
        }

        optionField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.size() > 1) {
                    CommonUtils commonUtils = new CommonUtils();

                    commonUtils.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected(String option, int position) {
                            optionField.setText(option);
                            if (dataChangeListener != null) {
                                dataChangeListener.onDataChanged(option);
                            }
                        }
                    });
                    commonUtils.showOptionDialog(getContext(), "", options.size(),
                            options.toArray(new String[0]), getContext().getResources().getString(R.string.gift_registry_select_option));
                }
            }
        });
    }

    /**
     * Used for the religious-ceremony event types: the form shows only the body, with no option
     * selector and no access checkbox.
     */
    private void showMinimalLayout() {
        optionInputLayout.setVisibility(GONE);
        minorLayout.setVisibility(GONE);
        accessLayout.setVisibility(GONE);
        bodyLayout.setVisibility(VISIBLE);
    }

    /**
     * Like the minimal layout, but the access checkbox is offered when not logged in.
     */
    private void showSweetFifteenLayout() {
        optionInputLayout.setVisibility(GONE);
        minorLayout.setVisibility(GONE);
        accessLayout.setVisibility(loggedIn? GONE: VISIBLE);
        bodyLayout.setVisibility(VISIBLE);
    }

    /**
     * Does nothing unless logged in. It copies profile properties into the fields, with
     * UserLastName going to firstNameField and UserMotherLastName going to lastNameField. It locks
     * the birth date so the profile value is the one sent.
     */
    private void fillFromProfile(){
        if (this.loggedIn){
            String emailId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId);
            String paternalSurname = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserLastName);
            String name = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserFirstName);
            String maternalSurname = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserMotherLastName);
            gender = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Gender);
            String birthDate = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Birthday);
            nameField.setText(name);
            firstNameField.setText(paternalSurname);
            birthDayField.setText(birthDate);
            mailField.setText(emailId);
            birthDayField.setEnabled(false);
            lastNameField.setText(maternalSurname);

        }

    }

    public void reloadMessages() {
        loadErrorMessages();
    }

    /**
     * loggedIn is stored before the layout helpers run because they read it. fillFromProfile runs
     * last so that profile values fill the now-configured fields. Any event type not listed falls
     * to showOptionSelector.
     */
    public void configure(String eventType, boolean loggedIn, String title){
        this.eventType = eventType;
        this.loggedIn = loggedIn;
        this.title = title;
        switch (eventType){
            case "Sweet_Fifteen":
                showSweetFifteenLayout();
                break;
            case "Confirmation":
            case "Other_Religious_Ceremonies":
            case "First_Communion":
            case "Bar_Mitzvah":
            case "Baptism":
            case "Bat_Mitzvah":
                showMinimalLayout();
                break;
            case "Baby":
                showBabyLayout();
                break;
            default:
                showOptionSelector();
                break;

        }
        titleText.setText(title);
        fillFromProfile();
    }

    /**
     * Returns false at the first failing field, after setting that field's error and, for most
     * checks, scrolling to it. Checks that pass clear their error on the way.
     */
    public boolean validate(){

        // Requires this form to sit in a LinearLayout whose parent is a ScrollView; any other
        // hierarchy makes these casts throw a ClassCastException.
        ScrollView scrollView = (ScrollView) ((LinearLayout)this.getParent()).getParent();
        // A logged-in user needs an option only for the listed event types, followed by all three
        // name fields.
        if (loggedIn) {
            switch (eventType) {
                case "Wedding":
                case "Anniversary":
                case "Baby":
                case "Others":
                case "Open House":
                case "Party/Meeting":
                case "Farewell":
                case "Birthday":
                case "Children's_Party":
                    // scrollToEditable is used for the option layout because the option field
                    // opens a dialog rather than taking typed input.
                    if (optionField.getText().toString().isEmpty()) {
                        scrollToEditable(optionInputLayout, scrollView);
                        optionInputLayout.setError(optionError);
                        return false;
                    } else {
                        optionInputLayout.setError("");
                    }
                    break;
                default:
                    break;
            }


            if (nameField.getText().toString().isEmpty()) {
                scrollToFocus(nameField, scrollView);
                nameInputLayout.setError(nameError);
                return false;
            } else {
                nameInputLayout.setError("");
            }
            if (firstNameField.getText().toString().isEmpty() || firstNameField.getText().toString().equals("")) {
                scrollToFocus(firstNameField, scrollView);
                firstNameInputLayout.setError(paternalSurnameError);
                return false;
            } else {
                firstNameInputLayout.setError("");
            }
            if (lastNameField.getText().toString().isEmpty() || lastNameField.getText().toString().equals("")) {
                scrollToFocus(lastNameField, scrollView);
                lastNameInputLayout.setError(maternalSurnameError);
                return false;
            } else {
                lastNameInputLayout.setError("");
            }
        } else {
            // When not logged in, the required fields depend on the event type. A mail is required
            // only while the access checkbox is checked, and then it must match
            // Patterns.EMAIL_ADDRESS after trimming.
            switch (eventType) {
                case "Wedding":
                case "Anniversary":
                    if (nameField.getText().toString().isEmpty()) {
                        scrollToFocus(nameField, scrollView);
                        nameInputLayout.setError(nameError);
                        return false;
                    } else {
                        nameInputLayout.setError("");
                    }
                    if (firstNameField.getText().toString().isEmpty()) {
                        scrollToFocus(firstNameField, scrollView);
                        firstNameInputLayout.setError(paternalSurnameError);
                        return false;
                    } else {
                        firstNameInputLayout.setError("");
                    }
                    if (lastNameField.getText().toString().isEmpty() || lastNameField.getText().toString().equals("")) {
                        scrollToFocus(lastNameField, scrollView);
                        lastNameInputLayout.setError(maternalSurnameError);
                        return false;
                    } else {
                        lastNameInputLayout.setError("");
                    }

                    if (optionField.getText().toString().isEmpty()) {
                        scrollToEditable(optionInputLayout, scrollView);
                        optionInputLayout.setError(optionError);
                        return false;
                    } else {
                        optionInputLayout.setError("");
                    }

                    if (accessCheckBox.isChecked()) {
                        if (mailField.getText().toString().trim().isEmpty()) {
                            mailInputLayout.setError(mailRequiredError);
                            return false;
                        } else {
                            if (!Patterns.EMAIL_ADDRESS.matcher(mailField.getText().toString().trim()).matches()) {
                                mailInputLayout.setError(mailFormatError);
                                return false;
                            } else {
                                mailInputLayout.setError("");
                            }
                        }

                    }
                    break;
                case "Sweet_Fifteen":
                    if (nameField.getText().toString().isEmpty()) {
                        nameInputLayout.setError(nameError);
                        return false;
                    } else {
                        nameInputLayout.setError("");
                    }
                    if (firstNameField.getText().toString().isEmpty()) {
                        firstNameInputLayout.setError(paternalSurnameError);
                        return false;
                    } else {
                        firstNameInputLayout.setError("");
                    }
                    if (lastNameField.getText().toString().isEmpty() || lastNameField.getText().toString().equals("")) {
                        scrollToFocus(lastNameField, scrollView);
                        lastNameInputLayout.setError(maternalSurnameError);
                        return false;
                    } else {
                        lastNameInputLayout.setError("");
                    }

                    if (accessCheckBox.isChecked()) {
                        if (mailField.getText().toString().trim().isEmpty()) {
                            mailInputLayout.setError(mailRequiredError);
                            return false;
                        } else {
                            if (!Patterns.EMAIL_ADDRESS.matcher(mailField.getText().toString().trim()).matches()) {
                                mailInputLayout.setError(mailFormatError);
                                return false;
                            } else {
                                mailInputLayout.setError("");
                            }
                        }

                    }
                    break;
                case "Baby":
                    if (nameField.getText().toString().isEmpty()) {
                        return true;
                    } else {
                        nameInputLayout.setError("");
                    }
                    if (firstNameField.getText().toString().isEmpty()) {
                        firstNameInputLayout.setError(paternalSurnameError);
                        return false;
                    } else {
                        firstNameInputLayout.setError("");
                    }
                    if (lastNameField.getText().toString().isEmpty() || lastNameField.getText().toString().equals("")) {
                        scrollToFocus(lastNameField, scrollView);
                        lastNameInputLayout.setError(maternalSurnameError);
                        return false;
                    } else {
                        lastNameInputLayout.setError("");
                    }

                    if (optionField.getText().toString().isEmpty()) {
                        optionInputLayout.setError(noOptionError);
                        return false;
                    } else {
                        optionInputLayout.setError("");
                    }

                    if (accessCheckBox.isChecked()) {
                        if (mailField.getText().toString().trim().isEmpty()) {
                            mailInputLayout.setError(mailRequiredError);
                            return false;
                        } else {
                            if (!Patterns.EMAIL_ADDRESS.matcher(mailField.getText().toString().trim()).matches()) {
                                mailInputLayout.setError(mailFormatError);
                                return false;
                            } else {
                                mailInputLayout.setError("");
                            }
                        }

                    }
                    break;
                // Event types with no case of their own, including the religious ceremonies, need
                // only the three name fields.
                default:
                    if (nameField.getText().toString().isEmpty()) {
                        nameInputLayout.setError(nameError);
                        return false;
                    } else {
                        nameInputLayout.setError("");
                    }
                    if (firstNameField.getText().toString().isEmpty()) {
                        firstNameInputLayout.setError(paternalSurnameError);
                        return false;
                    } else {
                        firstNameInputLayout.setError("");
                    }
                    if (lastNameField.getText().toString().isEmpty() || lastNameField.getText().toString().equals("")) {
                        scrollToFocus(lastNameField, scrollView);
                        lastNameInputLayout.setError(maternalSurnameError);
                        return false;
                    } else {
                        lastNameInputLayout.setError("");
                    }
                    break;
            }
        }

        // The phone is optional. A value that is present must reach at least 13 characters, the
        // full "(55)1234 5678" form built by the phone watcher; for example, "(55)1234 56", with
        // 11 characters, fails.
        if ((phoneField.getText().toString().length() > 0) && (phoneField.getText().toString().length() < 13))  {
            phoneInputLayout.setError(phoneError);
            return false;
        }
        else {
            phoneInputLayout.setError("");
        }
        // The birth date is required for every event type, logged in or not.
        if (birthDayField.getText().toString().isEmpty()) {
            scrollToFocus(birthDayField, scrollView);
            birthDayInputLayout.setError(birthdateError);
            return false;
        } else {
            birthDayInputLayout.setError("");
        }

        return true;
    }

    /**
     * Builds the record from the current field values and expects configure to have run. It can
     * return null for the Baby type, so callers must check for that.
     */
    public CelebrityData getCelebrityModel(){

        CelebrityData model = new CelebrityData();
        model.setFirstName(nameField.getText().toString().trim());
        // firstNameField holds the paternal surname, so it feeds setLastName, and lastNameField,
        // the maternal surname, feeds setMotherName.
        model.setLastName(firstNameField.getText().toString().trim());
        model.setMotherName(lastNameField.getText().toString().trim());
        model.setNickName(aliasField.getText().toString().trim());
        model.setOwnerLabel(title);
        String phone = phoneField.getText().toString().trim();
        if (phone.length() == 0) {
            model.setPhone("");
        }
        else {
            // Strips the formatting added by the phone watcher, so "(55)1234 5678" is sent as
            // "5512345678".
            model.setPhone(phone.replace("(","").replace(")","").replace(" ",""));
        }
        model.setDateOfBirth(birthDayField.getText().toString().trim());

        // The profile id and sex are sent only for a logged-in user and are empty otherwise.
        model.setProfileId(loggedIn? PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId): "");
        model.setSex(loggedIn? PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Gender):"");

        switch (eventType){
            case "Confirmation":
            case "Other_Religious_Ceremonies":
            case "First_Communion":
            case "Bar_Mitzvah":
            case "Baptism":
            case "Bat_Mitzvah":
                // For the religious-ceremony types, minor and co-owner are the string "true" when
                // not logged in and "false" when logged in. The mail is sent only for a logged-in
                // user, even though the mail field is filled from the profile.
                model.setTitle("");
                model.setMinor(String.valueOf(!loggedIn));
                model.setCoowner(String.valueOf(!loggedIn));
                if (loggedIn){
                    model.setEmail(mailField.getText().toString().trim());
                }else{
                    model.setEmail("");
                }
                break;
            case "Sweet_Fifteen":
                model.setTitle("");
                model.setMinor(String.valueOf(!loggedIn));
                model.setCoowner(String.valueOf(!loggedIn));
                if (loggedIn || accessCheckBox.isChecked()){
                    model.setEmail(mailField.getText().toString().trim());
                }else{
                    model.setEmail("");
                }
                break;

            case "Baby":
                model.setMinor(String.valueOf(false));
                model.setCoowner(String.valueOf(!loggedIn));

                // Not logged in with no option chosen yields null instead of a model. The option
                // text otherwise becomes the title.
                if (!loggedIn && optionField.getText().toString().isEmpty()){
                    return null;
                }else{
                    model.setTitle(optionField.getText().toString().trim());
                }
                if (loggedIn || accessCheckBox.isChecked()){
                    model.setEmail(mailField.getText().toString().trim());
                }else{
                    model.setEmail("");
                }
                break;
            default:
                model.setTitle(optionField.getText().toString().trim());
                model.setMinor(String.valueOf(false));
                // In this branch the mail is set only when access is granted or the user is logged
                // in; otherwise setEmail is never called on the model.
                if (accessCheckBox.isChecked() || loggedIn){
                    model.setEmail(mailField.getText().toString().trim());
                }
                model.setCoowner(String.valueOf(!loggedIn));
                break;
        }

        return model;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnHelpAlias_FromCelebrate:
                TooltipHelper.showTooltip(getContext(), ScreenManager.getInstance().getCurrentFragment().getView(), view, getResources().getString(R.string.gifts_table_celebrated_alias));
                break;
            case R.id.btnHelp1_FromCelebrate:
                TooltipHelper.showTooltip(getContext(), ScreenManager.getInstance().getCurrentFragment().getView(), view, getResources().getString(R.string.allow_acces_to_gifts_table));
                break;
        }
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * Prefills the option text and disables its layout. This is meant for use with a single
     * option, where a tap on the field opens no dialog.
     */
    public void setTitleDefault(String title){
        optionField.setText(title);
        optionInputLayout.setEnabled(false);
    }



    /**
     * Receives the option text chosen in the selector dialog as the new title.
     */
    public interface DataChangeListener{
        void onDataChanged(String newTitle);
    }

    /**
     * Gives the view focus and asks the scroll view to bring it on screen. The location array is
     * filled but not read.
     */
    void scrollToFocus(View focussedView, final ScrollView scrollView){
        int[] location = new int[2];
        focussedView.requestFocus();
        focussedView.getLocationOnScreen(location);
        scrollView.requestChildFocus( focussedView, focussedView );
    }
    /**
     * Unlike scrollToFocus, this makes the layout focusable but does not request focus; it only
     * asks the scroll view to bring it on screen.
     */
    void scrollToEditable(View focussedView, final ScrollView scrollView){
        int[] location = new int[2];
        focussedView.setFocusableInTouchMode(true);
        focussedView.setFocusable(true);
        focussedView.getLocationOnScreen(location);
        scrollView.requestChildFocus( focussedView, focussedView );
    }


}
