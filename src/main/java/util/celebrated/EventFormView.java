/*
 * Builds and drives the co-owner part of an event-creation form. A checkbox reveals inputs for
 * name, surnames, alias, birth date and phone, plus an optional e-mail. The constructor inflates
 * the layout and wires the listeners and input filters. onDataChanged and applyEventType then
 * switch between a full form for options.get(0) and a smaller one with an option picker. Phone
 * input is reformatted live into a parenthesised area code, digits and a space. validate checks
 * the fields in a fixed order and stops at the first error, and getCelebrityModel builds a
 * CelebrityData only while the co-owner box is checked.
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputLayout;
import com.optimus.edittextfield.EditTextField;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.BirthDatePickerFragment;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.cache.DynamicKeyCache;
import util.registrymodel.CelebrityData;

/**
 * Represents the UI of Celebrated form on Create Event page
 */
public class EventFormView extends LinearLayout implements CelebratedForm2.DataChangeListener {

    /**
     * These two-digit prefixes are wrapped in parentheses as soon as they are typed; any other
     * prefix is wrapped only once three digits are typed.
     */
    private static String areaCodeCdmx = "55";
    private static String areaCodeMonterrey = "81";
    private static String areaCodeGuadalajara = "33";

    /**
     * Holds the phone text from before the current edit, but the watcher overwrites it with
     * intermediate values before each reformatting setText.
     */
    String lastPhoneText = "";
    private LinearLayout formSection;
    private AppCompatCheckBox coownerCheckBox;
    private LinearLayout bodySection;
    private EditTextField nameField, firstNameField, lastNameField, optionField, aliasField, birthDayField, phoneField, mailField;
    private AppCompatCheckBox minorCheckBox, accessCheckBox;
    private LinearLayout minorSection;
    private LinearLayout accessSection;
    private LinearLayout mailSection;
    private ImageView helpIcon1, aliasHelpIcon;
    /**
     * Only onDataChanged sets this, to options.get(0) or options.get(1); validate compares it with
     * options.get(1) to decide whether the option field is required.
     */
    private String selectedOption;
    private TextView minorAlertText;
    private TextInputLayout phoneLayout, optionLayout, nameLayout, firstNameLayout, lastNameLayout, aliasLayout, emailLayout, birthDayLayout;
    /**
     * options needs at least two entries and labels at least three, because indexes 0 and 1 of
     * options and 1 and 2 of labels are read without checks.
     */
    private final List<String> options;
    private final List<String> labels;
    private String errorName, errorPaternalSurname, errorMaternalSurname, errorMailRequired, errorMailFormat, errorRole, errorOption, errorPhone;

    /**
     * The lists are stored before inflating because bindViews installs listeners that read them;
     * bindViews must follow inflate, since every findViewById looks inside the inflated layout.
     */
    public EventFormView(Context context, List<String> options, List<String> labels) {
        super(context);
        this.options = options;
        this.labels = labels;
        inflate(context, R.layout.form_event, this);
        bindViews();
    }

    /**
     * The phone watcher calls this static accessor when matching the Monterrey prefix.
     */
    static String getMonterreyAreaCode() {
        return areaCodeMonterrey;
    }

    // Returns null to keep the input as is, otherwise only its letters and spaces
    private String filterLetters(int start, int end, CharSequence source) {
        // Example: source "Ana 2" with start 0 and end 5 keeps "Ana ", which has length 4 rather
        // than 5, so that string replaces the input. "Ana" keeps all 3 characters and yields null,
        // and an empty range also yields null.
        StringBuilder filteredStringBuilder = new StringBuilder();
        for (int i = start; i < end; i++) {
            char currentChar = source.charAt(i);
            if (Character.isLetter(currentChar) || String.valueOf(currentChar).equalsIgnoreCase(" ")) {
                filteredStringBuilder.append(currentChar);
            }
        }
        String destAsString = filteredStringBuilder.length() == end - start ? null : filteredStringBuilder.toString();
        return destAsString;
    }

    private void bindViews() {
        formSection = findViewById(R.id.ln_form);
        coownerCheckBox = findViewById(R.id.cbxCoowner);

        bodySection = findViewById(R.id.ln_body);
        optionLayout = findViewById(R.id.layoutSelectoOption);
        emailLayout = findViewById(R.id.layoutEmail);
        optionField = findViewById(R.id.edtSelectOption);
        nameLayout = findViewById(R.id.layoutName);
        nameField = findViewById(R.id.edtName);
        firstNameLayout = findViewById(R.id.layoutFirstName);
        firstNameField = findViewById(R.id.edtFirstName);
        lastNameLayout = findViewById(R.id.layoutLastName);
        lastNameField = findViewById(R.id.edtLastName);
        aliasLayout = findViewById(R.id.layoutAlias);
        aliasField = findViewById(R.id.edtAlias);
        aliasHelpIcon = findViewById(R.id.btnHelpAlias);
        birthDayLayout = findViewById(R.id.layoutBirthDay);
        birthDayField = findViewById(R.id.edtBirthDay);
        phoneLayout = findViewById(R.id.layoutPhone);
        phoneField = findViewById(R.id.edtPhone);
        minorSection = findViewById(R.id.lnIsMinor);
        minorCheckBox = findViewById(R.id.cbxMinor);
        minorAlertText = findViewById(R.id.txt_minor_alert);
        accessSection = findViewById(R.id.lnAccess);
        accessCheckBox = findViewById(R.id.cbxAccess);
        helpIcon1 = findViewById(R.id.btnHelp1);
        mailSection = findViewById(R.id.lnMail);
        mailField = findViewById(R.id.edtMail);

        // The checkbox is shown from the start; the option field's afterTextChanged hides it again
        // whenever that field is cleared.
        coownerCheckBox.setVisibility(VISIBLE);

        coownerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking hides every co-owner input but leaves its text in place;
                // getCelebrityModel then returns null and ignores that text.
                bodySection.setVisibility(isChecked ? VISIBLE : GONE);
            }
        });

        optionField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the co-owner checkbox visible only while the option field holds text.
                coownerCheckBox.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });

        optionField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With zero or one option no dialog opens, and the field is filled by
                // applyEventType instead.
                if (options.size() > 1) {
                    CommonUtils dialog = new CommonUtils();
                    dialog.setOptionListener(new CommonUtils.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected(String selectedOption, int position) {
                            // Writing the choice into the field fires the text watcher above,
                            // which shows the co-owner checkbox.
                            optionField.setText(selectedOption);
                        }
                    });
                    dialog.showOptionDialog(getContext(), "", options.size(), (options.toArray(new String[0])), getContext().getResources().getString(R.string.gift_registry_select_option));
                }
            }
        });

        accessCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The mail input appears only while access is granted; validate and
                // getCelebrityModel also read the mail only in that state.
                mailSection.setVisibility(isChecked ? VISIBLE : GONE);
            }
        });

        minorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                minorAlertText.setVisibility(isChecked ? VISIBLE : GONE);
            }
        });

        birthDayField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BirthDatePickerFragment bdpf = new BirthDatePickerFragment();
                bdpf.setListener(new BirthDatePickerFragment.PastDateSelectListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        // The picker's month is shifted by one before formatting, and day and
                        // month are zero-padded, so day 5 with month index 2 becomes "05/03/"
                        // followed by the year.
                        month = month + 1;
                        String strmonth = month < 10 ? "0" + month : month + "";
                        String strday = day < 10 ? "0" + day : day + "";
                        String date = strday + "/" + strmonth + "/" + year;
                        birthDayField.setText(date);
                    }
                });

                // The picker is shown through a fragment manager taken from the session singleton
                // rather than from this view's context.
                bdpf.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "");

            }
        });

        // Formats the phone as "(area code) number" while typing
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Takes a snapshot before each edit; the branches in onTextChanged may replace it.
                lastPhoneText = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Handles a backspace that leaves a parenthesis. "(55" (length 3) becomes "55" and
                // then loses its last digit, giving "5"; "(123" becomes "12". Deleting the first
                // digit after "(55)" also lands here, with length 4, and yields "5". The return
                // skips the insertion branches below.
                if ((text.length() == 4 || text.length() == 3) && (text.contains("(")) && before == 1 && count == 0) {
                    String strPhone = text.replace("(", "");
                    strPhone = strPhone.replace(")", "");
                    lastPhoneText = strPhone;
                    lastPhoneText = lastPhoneText.substring(0, lastPhoneText.length() - 1);
                    // setText re-enters this watcher, but a whole-text replacement reports before
                    // as the old length rather than 1, so these branches do not loop.
                    phoneField.setText(lastPhoneText);
                    phoneField.setSelection(phoneField.getText().length());
                    return;
                }

                // Typing "55", "81" or "33" is wrapped at two digits into "(55)"; any other prefix
                // waits for a third digit, so "123" becomes "(123)". The re-entrant call then sees
                // length 4 or 5 and changes nothing.
                if (s.toString().length() == 2 || s.toString().length() == 3) {
                    lastPhoneText = s.toString();
                    if (lastPhoneText.equalsIgnoreCase(areaCodeCdmx) || lastPhoneText.equalsIgnoreCase(getMonterreyAreaCode()) || lastPhoneText.equalsIgnoreCase(areaCodeGuadalajara)) {
                        phoneField.setText("(" + lastPhoneText + ")");
                        // Moves the cursor back to the end, because setText resets it.
                        phoneField.setSelection(phoneField.getText().length());
                    } else if (s.toString().length() == 3) {
                        phoneField.setText("(" + lastPhoneText + ")");
                        phoneField.setSelection(phoneField.getText().length());
                    }
                }

                // "(55)1234" and "(123)123" are both 8 characters, so a space goes after the first
                // digit group. Four more digits then give the 13 characters validate expects, as
                // in "(55)1234 5678".
                if (s.toString().length() == 8) {
                    lastPhoneText = s.toString();
                    phoneField.setText(lastPhoneText + " ");
                    phoneField.setSelection(phoneField.getText().length());
                }

                // Runs in the same callback after the space-append step, when a single deletion
                // leaves 8 characters in a parenthesised number, and cuts the last character from
                // that text.
                if ((s.toString().length() == 8) && (text.contains("(")) && before == 1 && count == 0) {
                    lastPhoneText = s.toString();
                    lastPhoneText = lastPhoneText.substring(0, lastPhoneText.length() - 1);
                    phoneField.setText(lastPhoneText);
                    phoneField.setSelection(phoneField.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Filters and messages are set up after every view is bound, because the filters reference
        // the layouts.
        setInputFilters();
        loadMessages();
    }

    private void loadMessages() {
        // Error texts are read once, at construction: most come from string resources, and the
        // three name messages come from DynamicKeyCache under the step-one table key.
        errorRole = CommonUtils.getStringSafe(R.string.error_create_step1_rol);
        errorOption = CommonUtils.getStringSafe(R.string.error_create_step_1_no_select_option);
        errorName = DynamicKeyCache.getInstance(getContext()).getValue("gift_table_createEventStep1", "createEventStep1.enterName.errorMessage");
        errorPaternalSurname = DynamicKeyCache.getInstance(getContext()).getValue("gift_table_createEventStep1", "createEventStep1.enterPaternalSurname.errorMessage");
        errorMaternalSurname = DynamicKeyCache.getInstance(getContext()).getValue("gift_table_createEventStep1", "createEventStep1.enterMaternalSurname.errorMessage");
        errorMailRequired = CommonUtils.getStringSafe(R.string.error_create_step1_mail_require);
        errorMailFormat = CommonUtils.getStringSafe(R.string.error_create_step1_mail_format);
        errorPhone = CommonUtils.getStringSafe(R.string.error_create_step_1_phone);
    }

    private void setInputFilters() {
        // Each filter clears its field's error on every input, then keeps only letters and spaces.
        // Because the letter filter comes before the length filter in each array, the cap counts
        // the filtered text.
        InputFilter filterName = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                nameLayout.setError("");
                return filterLetters(start, end, source);
            }
        };

        InputFilter filterSurname = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                firstNameLayout.setError("");
                return filterLetters(start, end, source);
            }
        };

        InputFilter filterSecondSurname = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                lastNameLayout.setError("");
                return filterLetters(start, end, source);
            }
        };

        InputFilter filterAlias = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                aliasLayout.setError("");
                return filterLetters(start, end, source);
            }
        };

        nameField.setFilters(new InputFilter[]{filterName, new InputFilter.LengthFilter(AppConstants.defaultPageSize)});
        firstNameField.setFilters(new InputFilter[]{filterSurname, new InputFilter.LengthFilter(AppConstants.defaultPageSize)});
        lastNameField.setFilters(new InputFilter[]{filterSecondSurname, new InputFilter.LengthFilter(AppConstants.defaultPageSize)});
        // The alias gets a length cap taken from a different shared constant than the name fields.
        aliasField.setFilters(new InputFilter[]{filterAlias, new InputFilter.LengthFilter(AppConstants.sessionTimeoutMinutes)});
    }

    @Override
    public void onDataChanged(String option) {
        coownerCheckBox.setVisibility(VISIBLE);
        formSection.setVisibility(VISIBLE);
        if (option.equals(options.get(0))) {
            selectedOption = this.options.get(0);
            //Show complete form
            bodySection.setVisibility(VISIBLE);
            optionLayout.setVisibility(GONE);
            coownerCheckBox.setText(labels.get(1));
            // Checking the box here also fires its listener, which shows the body section.
            coownerCheckBox.setChecked(true);
            coownerCheckBox.setEnabled(false);
            minorSection.setVisibility(VISIBLE);
            minorCheckBox.setChecked(false);
        } else {
            selectedOption = this.options.get(1);
            optionLayout.setVisibility(VISIBLE);
            //Show small form
            bodySection.setVisibility(GONE);
            coownerCheckBox.setText(labels.get(2));
            // Unchecking fires the listener, which keeps the body hidden until the user checks the
            // box.
            coownerCheckBox.setChecked(false);
            coownerCheckBox.setEnabled(true);
            minorSection.setVisibility(GONE);
            minorCheckBox.setChecked(false);
        }
    }

    public CelebrityData getCelebrityModel() {
        // Callers must read a null result as "no co-owner entered".
        if (coownerCheckBox.isChecked()) {
            CelebrityData celebrityData = new CelebrityData();
            celebrityData.setSex("");

            String valuePhoneField = phoneField.getText().toString().trim();
            if (valuePhoneField.length() == 0) {
                celebrityData.setPhone("");
            } else {
                // The formatting is stripped, so "(55)1234 5678" is stored as "5512345678".
                celebrityData.setPhone(valuePhoneField.replace("(", "").replace(")", "").replace(" ", ""));
            }

            celebrityData.setEmail(accessCheckBox.isChecked() ? mailField.getText().toString().trim() : "");
            celebrityData.setProfileId("");
            // The flag is stored as the string "true" or "false".
            celebrityData.setMinor(String.valueOf(minorCheckBox.isChecked()));
            celebrityData.setDateOfBirth(birthDayField.getText().toString().trim());
            // The full-form label always stores options.get(0) as the title. Otherwise the title
            // is whatever was picked in the option field.
            celebrityData.setTitle(coownerCheckBox.getText().toString().trim().equals(labels.get(1)) ? options.get(0) : optionField.getText().toString());
            celebrityData.setOwnerLabel(coownerCheckBox.getText().toString().trim());
            celebrityData.setNickName(aliasField.getText().toString().trim());

            // As the validation messages show, firstNameField holds the paternal surname and
            // lastNameField the maternal one; they map to lastName and motherName, while nameField
            // maps to firstName.
            celebrityData.setLastName(firstNameField.getText().toString().trim());
            celebrityData.setMotherName(lastNameField.getText().toString().trim());
            celebrityData.setFirstName(nameField.getText().toString().trim());

            celebrityData.setCoowner("true");

            return celebrityData;
        } else {
            return null;
        }
    }

    public void applyEventType(String eventTypeTag) {
        // Only the children's party tag keeps the form visible: it applies the full-form state,
        // then locks the option to options.get(0) and forces the minor box on. Every other tag
        // hides the form and its body.
        switch (eventTypeTag) {
            case "Children's_Party":
                formSection.setVisibility(VISIBLE);
                onDataChanged(options.get(0));

                optionField.setText(options.get(0));
                optionField.setEnabled(false);
                optionLayout.setEnabled(false);

                // This must come after onDataChanged, which resets the minor box to unchecked.
                minorCheckBox.setChecked(true);
                minorCheckBox.setEnabled(false);

                break;
            default:
                formSection.setVisibility(GONE);
                bodySection.setVisibility(GONE);
        }
    }

    public boolean validate() {
        // Checks stop at the first failing field and leave its error shown; fields passed on the
        // way have their errors cleared.
        if (coownerCheckBox.isChecked()) {
            //If select option is available
            if (selectedOption.equals(options.get(1))) {
                //Validations for select option
                if (optionField.getText().toString().trim().isEmpty()) {
                    optionLayout.setError(errorOption);
                    return false;
                }
                optionLayout.setError("");
            }

            if (nameField.getText().toString().trim().isEmpty()) {
                nameLayout.setError(errorName);
                return false;
            }
            nameLayout.setError("");

            if (firstNameField.getText().toString().trim().isEmpty()) {
                firstNameLayout.setError(errorPaternalSurname);
                return false;
            }

            firstNameLayout.setError("");

            if (lastNameField.getText().toString().trim().isEmpty()) {
                lastNameLayout.setError(errorMaternalSurname);
                return false;
            }
            lastNameLayout.setError("");

            // The mail is checked only when access is granted: first for emptiness, then for
            // format with Patterns.EMAIL_ADDRESS.
            if (accessCheckBox.isChecked()) {
                if (mailField.getText().toString().trim().isEmpty()) {
                    emailLayout.setError(errorMailRequired);
                    return false;
                }
                if (!Patterns.EMAIL_ADDRESS.matcher(mailField.getText().toString().trim()).matches()) {
                    emailLayout.setError(errorMailFormat);
                    return false;
                }
                emailLayout.setError("");
            }
        }

        // This runs even without a co-owner. An empty phone passes, and any text shorter than 13
        // characters, the length of a full number such as "(55)1234 5678", fails.
        if ((phoneField.getText().toString().length() > 0 && phoneField.getText().toString().length() < 13)) {
            phoneLayout.setError(errorPhone);
            return false;
        } else {
            phoneLayout.setError("");
        }

        return true;
    }
}
