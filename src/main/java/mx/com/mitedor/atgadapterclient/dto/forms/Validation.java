/*
 * Carries the checks for one form Field: two regex strings, two more under "android-" keys, a
 * required flag and an error message. Gson fills all of them, and getters read them back.
 */
package mx.com.mitedor.atgadapterclient.dto.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Validation {

    /**
     * Kept apart from androidRegex. The JSON sends separate strings under "regex" and
     * "android-regex", and each getter returns only its own.
     */
    @SerializedName("regex")
    @Expose
    private String regex;
    @SerializedName("regexOnChange")
    @Expose
    private String regexOnChange;
    /**
     * Gson needs the exact hyphenated key "android-regex". A hyphen cannot appear in a Java field
     * name, so the field name differs from the key.
     */
    @SerializedName("android-regex")
    @Expose
    private String androidRegex;
    @SerializedName("android-regexOnChange")
    @Expose
    private String androidRegexOnChange;
    /**
     * This is a boxed Boolean, so a missing "requerido" key leaves null and a null check is needed
     * before unboxing.
     */
    @SerializedName("requerido")
    @Expose
    private Boolean requerido;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    public String getAndroidRegex() {
        return androidRegex;
    }

    public String getAndroidRegexOnChange() {
        return androidRegexOnChange;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getRegex() {
        return regex;
    }

    public String getRegexOnChange() {
        return regexOnChange;
    }

    public Boolean getRequerido() {
        return requerido;
    }

    public void setAndroidRegex(String androidRegex) {
        this.androidRegex = androidRegex;
    }

    public void setAndroidRegexOnChange(String androidRegexOnChange) {
        this.androidRegexOnChange = androidRegexOnChange;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setRegexOnChange(String regexOnChange) {
        this.regexOnChange = regexOnChange;
    }

    public void setRequerido(Boolean requerido) {
        this.requerido = requerido;
    }

    /**
     * Lists all six fields, so the raw regex strings can be inspected as they arrived from the
     * JSON.
     */
    @Override
    public String toString() {
        return "Validation{" +
                "regex='" + regex + '\'' +
                ", regexOnChange='" + regexOnChange + '\'' +
                ", androidRegex='" + androidRegex + '\'' +
                ", androidRegexOnChange='" + androidRegexOnChange + '\'' +
                ", requerido=" + requerido +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
