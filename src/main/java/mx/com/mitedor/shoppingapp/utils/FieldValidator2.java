package mx.com.mitedor.shoppingapp.utils;

import com.google.android.material.textfield.TextInputLayout;

/** FieldValidator as the card application screens name it, with its types as ValidationType. */
public class FieldValidator2 extends FieldValidator {

    public enum ValidationType {
        TEXT, TEXTNUMBER, NUMBER, CELLPHONE, EMAIL, CURP, INCOME, PASSWORD, ADDRESSNUM
    }

    public FieldValidator2(TextInputLayout inputLayout, String requiredMessage) {
        super(inputLayout, requiredMessage);
    }

    public FieldValidator2(TextInputLayout inputLayout, String requiredMessage, ValidationType type, String invalidMessage) {
        super(inputLayout, requiredMessage, InputType.valueOf(type.name()), invalidMessage);
    }

    /** An optional field: no required message, so it may stay empty. */
    public FieldValidator2(TextInputLayout inputLayout, ValidationType type, String invalidMessage, int limit) {
        this(inputLayout, null, type, invalidMessage, limit);
    }

    public FieldValidator2(TextInputLayout inputLayout, String requiredMessage, ValidationType type, String invalidMessage, int limit) {
        super(inputLayout, requiredMessage, InputType.valueOf(type.name()), invalidMessage, limit);
    }
}
