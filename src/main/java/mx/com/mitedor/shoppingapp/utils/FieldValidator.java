package mx.com.mitedor.shoppingapp.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a form field as it is typed (it is the field's TextWatcher) and on submit: empty
 * fields show the required message, fields of the wrong form the invalid message, both on the
 * field's TextInputLayout. The limit is the least length the value needs.
 */
public class FieldValidator implements TextWatcher {

    public enum InputType {
        TEXT, TEXTNUMBER, NUMBER, CELLPHONE, EMAIL, CURP, INCOME, PASSWORD, ADDRESSNUM
    }

    private static final String CURP_PATTERN = "^[A-Z]{4}\\d{6}[HM][A-Z]{5}[A-Z0-9]\\d$";
    private static final String TEXT_PATTERN = "^[A-Za-zÁÉÍÓÚÜÑáéíóúüñ .'-]*$";
    private static final String TEXT_NUMBER_PATTERN = "^[A-Za-z0-9ÁÉÍÓÚÜÑáéíóúüñ .,#'-]*$";

    private final TextInputLayout inputLayout;
    private final String requiredMessage;
    private final InputType type;
    private final String invalidMessage;
    private final int limit;

    public FieldValidator(TextInputLayout inputLayout, String requiredMessage) {
        this(inputLayout, requiredMessage, InputType.TEXT, requiredMessage, 0);
    }

    public FieldValidator(TextInputLayout inputLayout, String requiredMessage, InputType type, String invalidMessage) {
        this(inputLayout, requiredMessage, type, invalidMessage, 0);
    }

    /** An optional field: no required message, so it may stay empty. */
    public FieldValidator(TextInputLayout inputLayout, InputType type, String invalidMessage, int limit) {
        this(inputLayout, null, type, invalidMessage, limit);
    }

    public FieldValidator(TextInputLayout inputLayout, String requiredMessage, InputType type, String invalidMessage, int limit) {
        this.inputLayout = inputLayout;
        this.requiredMessage = requiredMessage;
        this.type = type;
        this.invalidMessage = invalidMessage;
        this.limit = limit;
    }

    public TextInputLayout getInputLayout() {
        return inputLayout;
    }

    public TextInputLayout getTextInputLayout() {
        return inputLayout;
    }

    /** Whether the text has the form of the field's type and its least length. */
    public boolean isValidText(String text) {
        String value = text == null ? "" : text.trim();
        if (value.length() < limit) {
            return false;
        }
        switch (type) {
            case TEXT:
                return value.matches(TEXT_PATTERN);
            case TEXTNUMBER:
                return value.matches(TEXT_NUMBER_PATTERN);
            case NUMBER:
                return value.matches("^\\d+$");
            case CELLPHONE:
                return value.matches("^\\d{10}$");
            case EMAIL:
                return Patterns.EMAIL_ADDRESS.matcher(value).matches();
            case CURP:
                return value.toUpperCase(Locale.ROOT).matches(CURP_PATTERN);
            case INCOME:
                try {
                    return Double.parseDouble(value.replace(",", "").replace("$", "")) > 0;
                } catch (NumberFormatException e) {
                    return false;
                }
            case PASSWORD:
                return value.length() >= Math.max(limit, 8);
            case ADDRESSNUM:
                return value.matches("^[A-Za-z0-9 /-]+$");
            default:
                return true;
        }
    }

    /**
     * Checks the text: empty is an error unless optional. With showError the message (or none)
     * is shown on the field. True when the value is acceptable.
     */
    public boolean validate(String text, boolean optional, boolean showError) {
        String message = null;
        if (TextUtils.isEmpty(text == null ? null : text.trim())) {
            if (!optional) {
                message = requiredMessage;
            }
        } else if (!isValidText(text)) {
            message = invalidMessage;
        }
        if (showError && inputLayout != null) {
            inputLayout.setError(message);
        }
        return message == null;
    }

    public boolean isValid(String text, boolean optional, boolean showError) {
        return validate(text, optional, showError);
    }

    /** Checks a required field and shows the outcome. */
    public boolean validateText(String text) {
        return validate(text, false, true);
    }

    /** Checks a field that may stay empty and shows the outcome. */
    public boolean validateOptional(String text) {
        return validate(text, true, true);
    }

    /** Whether the date (dd/MM/yyyy) is at least the given years ago; shows the invalid message if not. */
    public Boolean validateMinimumAge(String date, int years) {
        boolean valid = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
            format.setLenient(false);
            Date birth = format.parse(date);
            Calendar limitDate = Calendar.getInstance();
            limitDate.add(Calendar.YEAR, -years);
            valid = birth != null && !birth.after(limitDate.getTime());
        } catch (ParseException | NullPointerException e) {
            valid = false;
        }
        if (inputLayout != null) {
            inputLayout.setError(valid ? null : invalidMessage);
        }
        return valid;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /** A changed value is checked at once, with required and invalid messages. */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        validate(s == null ? "" : s.toString(), false, true);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
