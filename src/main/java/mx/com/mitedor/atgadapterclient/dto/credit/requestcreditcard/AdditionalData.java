/*
 * Holds a flat record of 34 String fields that Gson maps to and from JSON and that Android can
 * pass between components as a Parcelable. Each field is bound to its JSON key by @SerializedName
 * and starts as an empty string. Gson builds the object through the public no-arg constructor, so
 * a key absent from the JSON leaves that field empty rather than null. writeToParcel and the
 * protected Parcel constructor work as a pair: the first writes every field in one fixed order,
 * and the second reads the values back in that same order through the setters. CREATOR is the hook
 * the platform calls to run that constructor.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A plain data holder with no logic or validation beyond the Parcel round trip. Getters return the
 * stored value as is, and setters store their argument as given.
 */
public class AdditionalData implements Parcelable {

    /**
     * Every field follows the same pattern: a JSON key equal to the field name, except for ext,
     * and an empty-string initializer. To add a field, add it here, add it to writeToParcel, and
     * add it to the Parcel constructor at the matching position.
     */
    @SerializedName("type")
    private String type = "";

    @SerializedName("idCardAdditional")
    private String idCardAdditional = "";

    @SerializedName("folioNumber")
    private String folioNumber = "";

    @SerializedName("applicationNumber")
    private String applicationNumber = "";

    @SerializedName("continueProcess")
    private String continueProcess = "";

    @SerializedName("companyName")
    private String companyName = "";

    @SerializedName("companyTurn")
    private String companyTurn = "";

    @SerializedName("occupation")
    private String occupation = "";

    @SerializedName("jobPosition")
    private String jobPosition = "";

    @SerializedName("jobPostalCode")
    private String jobPostalCode = "";

    @SerializedName("jobState")
    private String jobState = "";

    @SerializedName("jobCity")
    private String jobCity = "";

    @SerializedName("jobMunicipality")
    private String jobMunicipality = "";

    @SerializedName("jobNeighborhood")
    private String jobNeighborhood = "";

    @SerializedName("jobStreet")
    private String jobStreet = "";

    @SerializedName("jobExteriorNumber")
    private String jobExteriorNumber = "";

    /**
     * The JSON key and field are ext, but the accessors are getJobExtension and setJobExtension.
     * In the Parcel this value travels last, after userNationality, not at its declaration
     * position between jobExteriorNumber and jobInteriorNumber.
     */
    @SerializedName("ext")
    private String ext = "";

    @SerializedName("jobInteriorNumber")
    private String jobInteriorNumber = "";

    @SerializedName("jobPhoneCode")
    private String jobPhoneCode = "";

    @SerializedName("jobPhoneNumber")
    private String jobPhoneNumber = "";

    @SerializedName("refName")
    private String refName = "";

    @SerializedName("refSecondName")
    private String refSecondName = "";

    @SerializedName("refLastNameFather")
    private String refLastNameFather = "";

    @SerializedName("refLastNameMother")
    private String refLastNameMother = "";

    @SerializedName("refPhoneNumber")
    private String refPhoneNumber = "";

    @SerializedName("refCellphoneNumber")
    private String refCellphoneNumber = "";

    @SerializedName("validateScreenFlow")
    private String validateScreenFlow = "";

    @SerializedName("activeApplyOnlineFlg")
    private String activeApplyOnlineFlg = "";

    @SerializedName("appStatus")
    private String appStatus = "";

    @SerializedName("appStatusCode")
    private String appStatusCode = "";

    @SerializedName("appStatusDesc")
    private String appStatusDesc = "";

    @SerializedName("appMensaje")
    private String appMensaje = "";

    @SerializedName("userGender")
    private String userGender = "";

    @SerializedName("userNationality")
    private String userNationality = "";

    /**
     * Gson relies on this constructor to run the empty-string initializers. Without a no-arg
     * constructor, Gson allocates the object without running them, so fields missing from the JSON
     * would stay null.
     */
    public AdditionalData() {}

    public String getActiveApplyOnlineFlg() {
        return activeApplyOnlineFlg;
    }

    public String getAppMensaje() {
        return appMensaje;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public String getAppStatusCode() {
        return appStatusCode;
    }

    public String getAppStatusDesc() {
        return appStatusDesc;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyTurn() {
        return companyTurn;
    }

    public String getContinueProcess() {
        return continueProcess;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public String getIdCardAdditional() {
        return idCardAdditional;
    }

    public String getJobCity() {
        return jobCity;
    }

    /**
     * Reads the field bound to the JSON key ext; the name differs from the key, so search for ext
     * when tracing the JSON.
     */
    public String getJobExtension() {
        return ext;
    }

    public String getJobExteriorNumber() {
        return jobExteriorNumber;
    }

    public String getJobInteriorNumber() {
        return jobInteriorNumber;
    }

    public String getJobMunicipality() {
        return jobMunicipality;
    }

    public String getJobNeighborhood() {
        return jobNeighborhood;
    }

    public String getJobPhoneCode() {
        return jobPhoneCode;
    }

    public String getJobPhoneNumber() {
        return jobPhoneNumber;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public String getJobPostalCode() {
        return jobPostalCode;
    }

    public String getJobState() {
        return jobState;
    }

    public String getJobStreet() {
        return jobStreet;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getRefCellphoneNumber() {
        return refCellphoneNumber;
    }

    public String getRefLastNameFather() {
        return refLastNameFather;
    }

    public String getRefLastNameMother() {
        return refLastNameMother;
    }

    public String getRefName() {
        return refName;
    }

    public String getRefPhoneNumber() {
        return refPhoneNumber;
    }

    public String getRefSecondName() {
        return refSecondName;
    }

    public String getType() {
        return type;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserNationality() {
        return userNationality;
    }

    public String getValidateScreenFlow() {
        return validateScreenFlow;
    }

    /**
     * Setters do not guard against null. A null passed here, or read from a Parcel, replaces the
     * empty-string default, so callers cannot assume non-null values after deserialization.
     */
    public void setActiveApplyOnlineFlg(String activeApplyOnlineFlg) {
        this.activeApplyOnlineFlg = activeApplyOnlineFlg;
    }

    public void setAppMensaje(String appMensaje) {
        this.appMensaje = appMensaje;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setAppStatusCode(String appStatusCode) {
        this.appStatusCode = appStatusCode;
    }

    public void setAppStatusDesc(String appStatusDesc) {
        this.appStatusDesc = appStatusDesc;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyTurn(String companyTurn) {
        this.companyTurn = companyTurn;
    }

    public void setContinueProcess(String continueProcess) {
        this.continueProcess = continueProcess;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public void setIdCardAdditional(String idCardAdditional) {
        this.idCardAdditional = idCardAdditional;
    }

    public void setJobCity(String jobCity) {
        this.jobCity = jobCity;
    }

    public void setJobExtension(String ext) {
        this.ext = ext;
    }

    public void setJobExteriorNumber(String jobExteriorNumber) {
        this.jobExteriorNumber = jobExteriorNumber;
    }

    public void setJobInteriorNumber(String jobInteriorNumber) {
        this.jobInteriorNumber = jobInteriorNumber;
    }

    public void setJobMunicipality(String jobMunicipality) {
        this.jobMunicipality = jobMunicipality;
    }

    public void setJobNeighborhood(String jobNeighborhood) {
        this.jobNeighborhood = jobNeighborhood;
    }

    public void setJobPhoneCode(String jobPhoneCode) {
        this.jobPhoneCode = jobPhoneCode;
    }

    public void setJobPhoneNumber(String jobPhoneNumber) {
        this.jobPhoneNumber = jobPhoneNumber;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    public void setJobPostalCode(String jobPostalCode) {
        this.jobPostalCode = jobPostalCode;
    }

    public void setJobState(String jobState) {
        this.jobState = jobState;
    }

    public void setJobStreet(String jobStreet) {
        this.jobStreet = jobStreet;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setRefCellphoneNumber(String refCellphoneNumber) {
        this.refCellphoneNumber = refCellphoneNumber;
    }

    public void setRefLastNameFather(String refLastNameFather) {
        this.refLastNameFather = refLastNameFather;
    }

    public void setRefLastNameMother(String refLastNameMother) {
        this.refLastNameMother = refLastNameMother;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public void setRefPhoneNumber(String refPhoneNumber) {
        this.refPhoneNumber = refPhoneNumber;
    }

    public void setRefSecondName(String refSecondName) {
        this.refSecondName = refSecondName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserNationality(String userNationality) {
        this.userNationality = userNationality;
    }

    public void setValidateScreenFlow(String validateScreenFlow) {
        this.validateScreenFlow = validateScreenFlow;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the flattened data is only strings, with no file descriptors or other
        // special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor reads by position, not by
        // name, so swapping two lines here without swapping them there silently puts each value
        // into the other field. Parcel.writeString accepts null, so a null field is written and
        // later read back as null.
        dest.writeString(getType());
        dest.writeString(getIdCardAdditional());
        dest.writeString(getFolioNumber());
        dest.writeString(getApplicationNumber());
        dest.writeString(getContinueProcess());
        dest.writeString(getCompanyName());
        dest.writeString(getCompanyTurn());
        dest.writeString(getOccupation());
        dest.writeString(getJobPosition());
        dest.writeString(getJobPostalCode());
        dest.writeString(getJobState());
        dest.writeString(getJobCity());
        dest.writeString(getJobMunicipality());
        dest.writeString(getJobNeighborhood());
        dest.writeString(getJobStreet());
        dest.writeString(getJobExteriorNumber());
        dest.writeString(getJobInteriorNumber());
        dest.writeString(getJobPhoneCode());
        dest.writeString(getJobPhoneNumber());
        dest.writeString(getRefName());
        dest.writeString(getRefSecondName());
        dest.writeString(getRefLastNameFather());
        dest.writeString(getRefLastNameMother());
        dest.writeString(getRefPhoneNumber());
        dest.writeString(getRefCellphoneNumber());
        dest.writeString(getValidateScreenFlow());
        dest.writeString(getActiveApplyOnlineFlg());
        dest.writeString(getAppStatus());
        dest.writeString(getAppStatusCode());
        dest.writeString(getAppStatusDesc());
        dest.writeString(getAppMensaje());
        dest.writeString(getUserGender());
        dest.writeString(getUserNationality());
        // Written last even though ext is declared earlier. The constructor reads it last too, and
        // both ends must keep it at the same position.
        dest.writeString(getJobExtension());
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so it must
     * keep that name and type. createFromParcel delegates to the protected constructor, which does
     * the reading.
     */
    public static final Parcelable.Creator<AdditionalData> CREATOR = new Parcelable.Creator<AdditionalData>() {
        @Override
        public AdditionalData createFromParcel(Parcel source) {
            return new AdditionalData(source);
        }
        @Override
        public AdditionalData[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null. The platform fills
            // it when unparcelling typed arrays of this class.
            return new AdditionalData[size];
        }
    };

    /**
     * Field initializers run first and set every field to an empty string, then each setter
     * overwrites one field with the next string from the Parcel. A null written by writeToParcel
     * therefore comes back as null, not as an empty string. The reads must follow writeToParcel's
     * order exactly: for example, the first read fills type and the 34th fills ext.
     */
    protected AdditionalData(Parcel source) {
        this.setType(source.readString());
        this.setIdCardAdditional(source.readString());
        this.setFolioNumber(source.readString());
        this.setApplicationNumber(source.readString());
        this.setContinueProcess(source.readString());
        this.setCompanyName(source.readString());
        this.setCompanyTurn(source.readString());
        this.setOccupation(source.readString());
        this.setJobPosition(source.readString());
        this.setJobPostalCode(source.readString());
        this.setJobState(source.readString());
        this.setJobCity(source.readString());
        this.setJobMunicipality(source.readString());
        this.setJobNeighborhood(source.readString());
        this.setJobStreet(source.readString());
        this.setJobExteriorNumber(source.readString());
        this.setJobInteriorNumber(source.readString());
        this.setJobPhoneCode(source.readString());
        this.setJobPhoneNumber(source.readString());
        this.setRefName(source.readString());
        this.setRefSecondName(source.readString());
        this.setRefLastNameFather(source.readString());
        this.setRefLastNameMother(source.readString());
        this.setRefPhoneNumber(source.readString());
        this.setRefCellphoneNumber(source.readString());
        this.setValidateScreenFlow(source.readString());
        this.setActiveApplyOnlineFlg(source.readString());
        this.setAppStatus(source.readString());
        this.setAppStatusCode(source.readString());
        this.setAppStatusDesc(source.readString());
        this.setAppMensaje(source.readString());
        this.setUserGender(source.readString());
        this.setUserNationality(source.readString());
        // The final read pairs with the final write of getJobExtension in writeToParcel. Moving
        // either line shifts ext into another field.
        this.setJobExtension(source.readString());
    }
}
