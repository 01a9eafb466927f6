/*
 * Holds one form field for validation: its text value, a field name, whether it is required, the
 * Android view it belongs to and the message to show when it fails. The name and view are fixed by
 * the constructor, while value, required flag and message can be replaced through setters.
 */
package util.form;

import android.view.View;

public class FormsBo {

    private String value, fieldName, errorMessage;
    /**
     * Boxed Boolean, so it can hold null; getRequired returns it as is, and unboxing a null result
     * throws NullPointerException.
     */
    private Boolean required;
    private View view;

    public FormsBo(String value, String fieldName, Boolean required, View view, String errorMessage) {
        this.value = value;
        this.fieldName = fieldName;
        this.required = required;
        this.view = view;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Boolean getRequired() {
        return required;
    }

    public String getValue() {
        return value;
    }

    public View getView() {
        return view;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The labels in this string differ from the field names, so log output shows these labels
        // rather than the getter names.
        return "FormsBO{" +
                "value='" + value + '\'' +
                ", nameField='" + fieldName + '\'' +
                ", isRequerido=" + required +
                ", view=" + view +
                ", errorMensaje='" + errorMessage + '\'' +
                '}';
    }
}
