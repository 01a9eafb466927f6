/*
 * Holds OTP settings: identity strings, on/off flags, timing and retry limits, and nested blocks
 * for verification choice, phone number, email and messages. The @SerializedName keys give the
 * JSON names for Gson. writeToParcel and the Parcel constructor move the object through an Android
 * Parcel, and they must handle the sixteen fields in the same order. Every field is a reference
 * type, so a key missing from the JSON leaves null rather than false or 0.
 */
package mx.com.mitedor.atgadapterclient.dto.otp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpConfigResponse implements Parcelable {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * masked, enable and bypass are Boolean rather than boolean, so a missing key gives null and
     * unboxing it in a condition throws NullPointerException; Boolean.TRUE.equals avoids that.
     */
    @SerializedName("masked")
    @Expose
    private Boolean masked;
    @SerializedName("enable")
    @Expose
    private Boolean enable;

    /**
     * The Integer limits from here down also stay null when absent, and the class applies no
     * default or range check, so 0 or a negative value reaches callers unchanged.
     */
    @SerializedName("timeoutToResend")
    @Expose
    private Integer timeoutToResend;

    @SerializedName("timeoutToLock")
    @Expose
    private Integer timeoutToLock;

    @SerializedName("maxRetryNumber")
    @Expose
    private Integer maxRetryNumber;

    @SerializedName("bypass")
    @Expose
    private Boolean bypass;

    @SerializedName("maxRegistryUserValidated")
    @Expose
    private Integer maxRegistryUserValidated;

    /**
     * Kept as text, unlike the Integer limits, so a caller needing a count must parse it and
     * handle null or non-numeric content.
     */
    @SerializedName("maxGenerateCode")
    @Expose
    private String maxGenerateCode;

    @SerializedName("screens")
    @Expose
    private String screens;

    /**
     * These nested objects are also written with writeValue, so each must be a type Parcel can
     * write, such as a Parcelable, or writeToParcel throws at runtime.
     */
    @SerializedName("chooseVerification")
    @Expose
    private ChooseVerification chooseVerification;

    @SerializedName("phoneNumber")
    @Expose
    private PhoneNumberOtp phoneNumber;

    @SerializedName("email")
    @Expose
    private EmailOtp email;

    @SerializedName("messages")
    @Expose
    private MessagesOtp messages;


    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel; each readValue consumes the type
     * tag and value of the matching writeValue, so the reads must stay in write order. Swapping
     * the type and name reads would silently exchange the two strings, while swapping source and
     * masked would throw ClassCastException. Each nested type's class loader lets Parcel locate
     * that type.
     */
    protected OtpConfigResponse(Parcel in) {
        type = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        source = (String) in.readValue(String.class.getClassLoader());
        masked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        enable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        timeoutToResend = (Integer) in.readValue(Integer.class.getClassLoader());
        timeoutToLock = (Integer) in.readValue(Integer.class.getClassLoader());
        maxRetryNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        bypass = (Boolean) in.readValue(Boolean.class.getClassLoader());
        maxRegistryUserValidated = (Integer) in.readValue(Integer.class.getClassLoader());
        maxGenerateCode = (String) in.readValue(String.class.getClassLoader());
        screens = (String) in.readValue(String.class.getClassLoader());
        chooseVerification = (ChooseVerification) in.readValue(ChooseVerification.class.getClassLoader());
        phoneNumber = (PhoneNumberOtp) in.readValue(PhoneNumberOtp.class.getClassLoader());
        email = (EmailOtp) in.readValue(EmailOtp.class.getClassLoader());
        messages = (MessagesOtp) in.readValue(MessagesOtp.class.getClassLoader());


    }

    /**
     * No-argument constructor for Gson and for setter-based filling; every field starts null.
     */
    public OtpConfigResponse() {
    }

    public Boolean getBypass() {
        return bypass;
    }

    public ChooseVerification getChooseVerification() {
        return chooseVerification;
    }

    public EmailOtp getEmail() {
        return email;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Boolean getMasked() {
        return masked;
    }

    public String getMaxGenerateCode() {
        return maxGenerateCode;
    }

    public Integer getMaxRegistryUserValidated() {
        return maxRegistryUserValidated;
    }

    public Integer getMaxRetryNumber() {
        return maxRetryNumber;
    }

    public MessagesOtp getMessages() {
        return messages;
    }

    public String getName() {
        return name;
    }

    public PhoneNumberOtp getPhoneNumber() {
        return phoneNumber;
    }

    public String getScreens() {
        return screens;
    }

    public String getSource() {
        return source;
    }

    public Integer getTimeoutToLock() {
        return timeoutToLock;
    }

    public Integer getTimeoutToResend() {
        return timeoutToResend;
    }

    public String getType() {
        return type;
    }

    public void setBypass(Boolean bypass) {
        this.bypass = bypass;
    }

    public void setChooseVerification(ChooseVerification chooseVerification) {
        this.chooseVerification = chooseVerification;
    }

    public void setEmail(EmailOtp email) {
        this.email = email;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setMasked(Boolean masked) {
        this.masked = masked;
    }

    public void setMaxGenerateCode(String maxGenerateCode) {
        this.maxGenerateCode = maxGenerateCode;
    }

    public void setMaxRegistryUserValidated(Integer maxRegistryUserValidated) {
        this.maxRegistryUserValidated = maxRegistryUserValidated;
    }

    public void setMaxRetryNumber(Integer maxRetryNumber) {
        this.maxRetryNumber = maxRetryNumber;
    }

    public void setMessages(MessagesOtp messages) {
        this.messages = messages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(PhoneNumberOtp phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setScreens(String screens) {
        this.screens = screens;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTimeoutToLock(Integer timeoutToLock) {
        this.timeoutToLock = timeoutToLock;
    }

    public void setTimeoutToResend(Integer timeoutToResend) {
        this.timeoutToResend = timeoutToResend;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(name);
        dest.writeValue(source);
        dest.writeValue(masked);
        dest.writeValue(enable);
        dest.writeValue(timeoutToResend);
        dest.writeValue(timeoutToLock);
        dest.writeValue(maxRetryNumber);
        dest.writeValue(bypass);
        dest.writeValue(maxRegistryUserValidated);
        dest.writeValue(maxGenerateCode);
        dest.writeValue(screens);
        dest.writeValue(chooseVerification);
        dest.writeValue(phoneNumber);
        dest.writeValue(email);
        dest.writeValue(messages);
    }

    /**
     * Android looks up this public static CREATOR by name to unparcel; newArray returns an array
     * of the requested size whose slots are all null.
     */
    public static final Creator<OtpConfigResponse> CREATOR = new Creator<OtpConfigResponse>() {
        @Override
        public OtpConfigResponse createFromParcel(Parcel in) {
            return new OtpConfigResponse(in);
        }

        @Override
        public OtpConfigResponse[] newArray(int size) {
            return new OtpConfigResponse[size];
        }
    };
}
