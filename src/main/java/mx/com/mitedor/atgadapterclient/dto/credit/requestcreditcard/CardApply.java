/*
 * Holds one credit card application record as a flat set of text fields plus one boolean flag,
 * mapped to JSON keys through Gson's @SerializedName and passed between Android components as a
 * Parcelable. Gson fills the object through its fields. The Parcel path goes through accessors
 * instead: writeToParcel reads each value through a getter, and the Parcel constructor hands each
 * value back through the matching setter. Both Parcel methods walk the same fixed sequence of 63
 * values, which differs from the field declaration order, so the two lists must be changed
 * together whenever a field is added, removed or moved.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Apart from Gson and the Parcel code, nothing in this class checks or converts values. Every
 * field except lexisNexisModule is a String that stays null until set, so callers must handle null
 * for any key missing from the JSON or never set.
 */
public class CardApply implements Parcelable {

    @SerializedName("interviewId")
    private String interviewId;

    @SerializedName("folioNumber")
    private String folioNumber;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("employeeNumber")
    private String employeeNumber;

    @SerializedName("salesChannel")
    private String salesChannel;

    @SerializedName("type")
    private String type;

    @SerializedName("applicationNumber")
    private String applicationNumber;

    @SerializedName("product")
    private String product;

    @SerializedName("color")
    private String color;

    /**
     * Kept as a String, so Gson stores whatever text or number the JSON holds without parsing it;
     * any arithmetic on the limit must parse it first and cope with null or non-numeric text.
     */
    @SerializedName("creditLimit")
    private String creditLimit;

    @SerializedName("statusFourOccurrences")
    private String statusFourOccurrences;

    @SerializedName("custName")
    private String custName;

    @SerializedName("custSecondName")
    private String custSecondName;

    @SerializedName("lastNameFather")
    private String lastNameFather;

    @SerializedName("lastNameMother")
    private String lastNameMother;

    @SerializedName("homoclaveCurp")
    private String homoclaveCurp;

    @SerializedName("birthDate")
    private String birthDate;

    @SerializedName("birthState")
    private String birthState;

    @SerializedName("nationality")
    private String nationality;

    /**
     * The Java name and the JSON key differ here: Gson reads and writes this field under
     * "education", while the getter, setter and Parcel code all use the escolaridad name.
     */
    @SerializedName("education")
    private String escolaridad;

    @SerializedName("gender")
    private String gender;

    @SerializedName("maritalStatus")
    private String maritalStatus;

    @SerializedName("curp")
    private String curp;

    @SerializedName("email")
    private String email;

    /**
     * Like the other counts and amounts below, such as the residence and job times and the monthly
     * income, this is text rather than a number, and null means the value was never set.
     */
    @SerializedName("dependents")
    private String dependents;

    @SerializedName("phoneCode")
    private String phoneCode;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("cellphoneCode")
    private String cellphoneCode;

    @SerializedName("cellphoneNumber")
    private String cellphoneNumber;

    @SerializedName("password")
    private String password;

    @SerializedName("residenceTimeYears")
    private String residenceTimeYears;

    /**
     * Months and years of the current job are two separate fields; this class never combines or
     * normalises them, so each keeps exactly the text it was given.
     */
    @SerializedName("currentJobTimeMonths")
    private String currentJobTimeMonths;

    @SerializedName("currentJobTimeYears")
    private String currentJobTimeYears;

    @SerializedName("incomeMensualAmount")
    private String incomeMensualAmount;

    @SerializedName("homeState")
    private String homeState;

    @SerializedName("homeMunicipality")
    private String homeMunicipality;

    @SerializedName("homeCity")
    private String homeCity;

    @SerializedName("homeNeighborhood")
    private String homeNeighborhood;

    @SerializedName("homePostalCode")
    private String homePostalCode;

    @SerializedName("homeStreet")
    private String homeStreet;

    @SerializedName("homeStreetBefore")
    private String homeStreetBefore;

    @SerializedName("homeStreetAfter")
    private String homeStreetAfter;

    @SerializedName("homeNumberExterior")
    private String homeNumberExterior;

    @SerializedName("homeNumberInterior")
    private String homeNumberInterior;

    /**
     * Yes/no style values such as this one, isCreditCardOwner and activeApplyOnlineFlg are Strings
     * rather than booleans, so any check on them is a text comparison made by the caller.
     */
    @SerializedName("isOwnOrThirdParty")
    private String isOwnOrThirdParty;

    @SerializedName("mortgageCreditAccount")
    private String mortgageCreditAccount;

    @SerializedName("automotiveCreditAccount")
    private String automotiveCreditAccount;

    @SerializedName("isCreditCardOwner")
    private String isCreditCardOwner;

    @SerializedName("ownedCardLastFourDigits")
    private String ownedCardLastFourDigits;

    @SerializedName("activeApplyOnlineFlg")
    private String activeApplyOnlineFlg;

    /**
     * Held as a String and never incremented here; it changes only through its setter, Gson or a
     * Parcel copy.
     */
    @SerializedName("cellphoneChangesCounter")
    private String cellphoneChangesCounter;

    @SerializedName("validateScreenFlow")
    private String validateScreenFlow;

    /**
     * Creation and modification times are kept as raw strings; no date parsing or time zone
     * handling happens in this class.
     */
    @SerializedName("createTime")
    private String createTime;

    @SerializedName("modifyTime")
    private String modifyTime;

    /**
     * appStatus, appStatusDesc, appStatusCode and appMensaje are four independent strings, and
     * nothing here keeps them consistent with each other.
     */
    @SerializedName("appStatus")
    private String appStatus;

    @SerializedName("appStatusDesc")
    private String appStatusDesc;

    @SerializedName("appStatusCode")
    private String appStatusCode;

    @SerializedName("appMensaje")
    private String appMensaje;

    @SerializedName("cardId")
    private String cardId;

    @SerializedName("cardNumber")
    private String cardNumber;

    /**
     * The only non-String field. It stays false when Gson finds no "lexisNexisModule" key, and in
     * a Parcel it travels as an int: 1 for true, 0 for false.
     */
    @SerializedName("lexisNexisModule")
    private boolean lexisNexisModule;

    @SerializedName("lexisNexisOrgId")
    private String lexisNexisOrgId;

    @SerializedName("lexisNexisurl")
    private String lexisNexisurl;

    /**
     * Gson can build instances through this no-argument constructor. A new object has every String
     * field null and lexisNexisModule false until setters or deserialisation fill them.
     */
    public CardApply() {
    }

    /**
     * The getters return the stored references unchanged. writeToParcel reads every value through
     * them, so a getter that transformed its value would also change what a Parcel copy contains.
     */
    public String getInterviewId() {
        return interviewId;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public String getSalesChannel() {
        return salesChannel;
    }

    public String getType() {
        return type;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public String getProduct() {
        return product;
    }

    public String getColor() {
        return color;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public String getStatusFourOccurrences() {
        return statusFourOccurrences;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustSecondName() {
        return custSecondName;
    }

    public String getLastNameFather() {
        return lastNameFather;
    }

    public String getLastNameMother() {
        return lastNameMother;
    }

    public String getHomoclaveCurp() {
        return homoclaveCurp;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getBirthState() {
        return birthState;
    }

    public String getNationality() {
        return nationality;
    }

    public String getEscolaridad() {
        return escolaridad;
    }

    public String getGender() {
        return gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getCurp() {
        return curp;
    }

    public String getEmail() {
        return email;
    }

    public String getDependents() {
        return dependents;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCellphoneCode() {
        return cellphoneCode;
    }

    public String getCellphoneNumber() {
        return cellphoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public String getResidenceTimeYears() {
        return residenceTimeYears;
    }

    public String getCurrentJobTimeMonths() {
        return currentJobTimeMonths;
    }

    public String getCurrentJobTimeYears() {
        return currentJobTimeYears;
    }

    public String getIncomeMensualAmount() {
        return incomeMensualAmount;
    }

    public String getHomeState() {
        return homeState;
    }

    public String getHomeMunicipality() {
        return homeMunicipality;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public String getHomeNeighborhood() {
        return homeNeighborhood;
    }

    public String getHomePostalCode() {
        return homePostalCode;
    }

    public String getHomeStreet() {
        return homeStreet;
    }

    public String getHomeStreetBefore() {
        return homeStreetBefore;
    }

    public String getHomeStreetAfter() {
        return homeStreetAfter;
    }

    public String getHomeNumberExterior() {
        return homeNumberExterior;
    }

    public String getHomeNumberInterior() {
        return homeNumberInterior;
    }

    public String getIsOwnOrThirdParty() {
        return isOwnOrThirdParty;
    }

    public String getMortgageCreditAccount() {
        return mortgageCreditAccount;
    }

    public String getAutomotiveCreditAccount() {
        return automotiveCreditAccount;
    }

    public String getIsCreditCardOwner() {
        return isCreditCardOwner;
    }

    public String getOwnedCardLastFourDigits() {
        return ownedCardLastFourDigits;
    }

    public String getActiveApplyOnlineFlg() {
        return activeApplyOnlineFlg;
    }

    public String getCellphoneChangesCounter() {
        return cellphoneChangesCounter;
    }

    public String getValidateScreenFlow() {
        return validateScreenFlow;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public String getAppStatusDesc() {
        return appStatusDesc;
    }

    public String getAppStatusCode() {
        return appStatusCode;
    }

    public String getAppMensaje() {
        return appMensaje;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Uses the get prefix rather than is; writeToParcel calls it to turn the flag into an int.
     */
    public boolean getLexisNexisModule() {
        return lexisNexisModule;
    }

    public String getLexisNexisOrgId() {
        return lexisNexisOrgId;
    }

    public String getLexisNexisurl() {
        return lexisNexisurl;
    }

    /**
     * The setters store the argument without validation, null included. The Parcel constructor
     * restores every field through them, so any logic added to a setter also runs whenever an
     * instance is rebuilt from a Parcel.
     */
    public void setInterviewId(String interviewId) {
        this.interviewId = interviewId;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public void setSalesChannel(String salesChannel) {
        this.salesChannel = salesChannel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setStatusFourOccurrences(String statusFourOccurrences) {
        this.statusFourOccurrences = statusFourOccurrences;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setCustSecondName(String custSecondName) {
        this.custSecondName = custSecondName;
    }

    public void setLastNameFather(String lastNameFather) {
        this.lastNameFather = lastNameFather;
    }

    public void setLastNameMother(String lastNameMother) {
        this.lastNameMother = lastNameMother;
    }

    public void setHomoclaveCurp(String homoclaveCurp) {
        this.homoclaveCurp = homoclaveCurp;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setBirthState(String birthState) {
        this.birthState = birthState;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setEscolaridad(String escolaridad) {
        this.escolaridad = escolaridad;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setCurp(String curp) {
        this.curp = curp;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDependents(String dependents) {
        this.dependents = dependents;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCellphoneCode(String cellphoneCode) {
        this.cellphoneCode = cellphoneCode;
    }

    public void setCellphoneNumber(String cellphoneNumber) {
        this.cellphoneNumber = cellphoneNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setResidenceTimeYears(String residenceTimeYears) {
        this.residenceTimeYears = residenceTimeYears;
    }

    public void setCurrentJobTimeMonths(String currentJobTimeMonths) {
        this.currentJobTimeMonths = currentJobTimeMonths;
    }

    public void setCurrentJobTimeYears(String currentJobTimeYears) {
        this.currentJobTimeYears = currentJobTimeYears;
    }

    public void setIncomeMensualAmount(String incomeMensualAmount) {
        this.incomeMensualAmount = incomeMensualAmount;
    }

    public void setHomeState(String homeState) {
        this.homeState = homeState;
    }

    public void setHomeMunicipality(String homeMunicipality) {
        this.homeMunicipality = homeMunicipality;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public void setHomeNeighborhood(String homeNeighborhood) {
        this.homeNeighborhood = homeNeighborhood;
    }

    public void setHomePostalCode(String homePostalCode) {
        this.homePostalCode = homePostalCode;
    }

    public void setHomeStreet(String homeStreet) {
        this.homeStreet = homeStreet;
    }

    public void setHomeStreetBefore(String homeStreetBefore) {
        this.homeStreetBefore = homeStreetBefore;
    }

    public void setHomeStreetAfter(String homeStreetAfter) {
        this.homeStreetAfter = homeStreetAfter;
    }

    public void setHomeNumberExterior(String homeNumberExterior) {
        this.homeNumberExterior = homeNumberExterior;
    }

    public void setHomeNumberInterior(String homeNumberInterior) {
        this.homeNumberInterior = homeNumberInterior;
    }

    public void setIsOwnOrThirdParty(String isOwnOrThirdParty) {
        this.isOwnOrThirdParty = isOwnOrThirdParty;
    }

    public void setMortgageCreditAccount(String mortgageCreditAccount) {
        this.mortgageCreditAccount = mortgageCreditAccount;
    }

    public void setAutomotiveCreditAccount(String automotiveCreditAccount) {
        this.automotiveCreditAccount = automotiveCreditAccount;
    }

    public void setIsCreditCardOwner(String isCreditCardOwner) {
        this.isCreditCardOwner = isCreditCardOwner;
    }

    public void setOwnedCardLastFourDigits(String ownedCardLastFourDigits) {
        this.ownedCardLastFourDigits = ownedCardLastFourDigits;
    }

    public void setActiveApplyOnlineFlg(String activeApplyOnlineFlg) {
        this.activeApplyOnlineFlg = activeApplyOnlineFlg;
    }

    public void setCellphoneChangesCounter(String cellphoneChangesCounter) {
        this.cellphoneChangesCounter = cellphoneChangesCounter;
    }

    public void setValidateScreenFlow(String validateScreenFlow) {
        this.validateScreenFlow = validateScreenFlow;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setAppStatusDesc(String appStatusDesc) {
        this.appStatusDesc = appStatusDesc;
    }

    public void setAppStatusCode(String appStatusCode) {
        this.appStatusCode = appStatusCode;
    }

    public void setAppMensaje(String appMensaje) {
        this.appMensaje = appMensaje;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setLexisNexisModule(boolean lexisNexisModule) {
        this.lexisNexisModule = lexisNexisModule;
    }

    public void setLexisNexisOrgId(String lexisNexisOrgId) {
        this.lexisNexisOrgId = lexisNexisOrgId;
    }

    public void setLexisNexisurl(String lexisNexisurl) {
        this.lexisNexisurl = lexisNexisurl;
    }

    /**
     * Android looks up this public static field by name when reading a CardApply back from a
     * Parcel, for example from an Intent extra or a Bundle; without it, unparcelling the object
     * fails.
     */
    public static final Parcelable.Creator<CardApply> CREATOR = new Parcelable.Creator<CardApply>() {

        @Override
        public CardApply createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which consumes the values in the
            // order writeToParcel produced them.
            return new CardApply(source);
        }

        @Override
        public CardApply[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Parcel uses it when
            // reading arrays of CardApply.
            return new CardApply[size];
        }
    };

    /**
     * Writes all 63 fields exactly once each, as 62 strings and one int. Nothing tags the values,
     * so position alone identifies each one, and the order forms a format shared only with the
     * Parcel constructor. A null String is written as a null marker and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        // The sequence starts with type rather than interviewId, the first declared field. A new
        // field must be added at the same position here and in the Parcel constructor.
        out.writeString(getType());
        out.writeString(getFolioNumber());
        out.writeString(getCustomerId());
        out.writeString(getEmployeeNumber());
        out.writeString(getSalesChannel());
        out.writeString(getApplicationNumber());
        out.writeString(getProduct());
        out.writeString(getColor());
        out.writeString(getCustName());
        out.writeString(getCustSecondName());
        out.writeString(getLastNameFather());
        out.writeString(getLastNameMother());
        out.writeString(getBirthDate());
        out.writeString(getCellphoneChangesCounter());
        out.writeString(getCellphoneCode());
        out.writeString(getCellphoneNumber());
        out.writeString(getEmail());
        out.writeString(getPassword());
        out.writeString(getGender());
        out.writeString(getNationality());
        out.writeString(getCurp());
        out.writeString(getHomoclaveCurp());
        out.writeString(getBirthState());
        out.writeString(getHomeStreet());
        out.writeString(getHomeStreetBefore());
        out.writeString(getHomeStreetAfter());
        out.writeString(getHomeNumberExterior());
        out.writeString(getHomeNumberInterior());
        out.writeString(getHomePostalCode());
        out.writeString(getHomeNeighborhood());
        out.writeString(getHomeCity());
        out.writeString(getHomeMunicipality());
        out.writeString(getHomeState());
        out.writeString(getIncomeMensualAmount());
        out.writeString(getIsOwnOrThirdParty());
        out.writeString(getMortgageCreditAccount());
        out.writeString(getAutomotiveCreditAccount());
        out.writeString(getIsCreditCardOwner());
        out.writeString(getOwnedCardLastFourDigits());
        out.writeString(getActiveApplyOnlineFlg());
        out.writeString(getValidateScreenFlow());
        out.writeString(getCreateTime());
        out.writeString(getModifyTime());
        out.writeString(getAppStatus());
        out.writeString(getAppStatusCode());
        out.writeString(getAppStatusDesc());
        out.writeString(getAppMensaje());
        out.writeString(getStatusFourOccurrences());
        out.writeString(getCreditLimit());
        out.writeString(getMaritalStatus());
        out.writeString(getPhoneNumber());
        out.writeString(getPhoneCode());
        // The boolean is packed as an int: true writes 1 and false writes 0, and the constructor
        // turns it back with == 1.
        out.writeInt(getLexisNexisModule() ? 1 : 0);
        out.writeString(getLexisNexisOrgId());
        out.writeString(getLexisNexisurl());
        out.writeString(getCardId());
        out.writeString(getCardNumber());
        // interviewId, escolaridad, dependents and the residence and job-time fields come last in
        // the sequence, after the card fields, even though they are declared earlier.
        out.writeString(getInterviewId());
        out.writeString(getEscolaridad());
        out.writeString(getDependents());
        out.writeString(getResidenceTimeYears());
        out.writeString(getCurrentJobTimeMonths());
        out.writeString(getCurrentJobTimeYears());
    }

    /**
     * Reads the 63 values in exactly the order writeToParcel wrote them. If the two lists drift,
     * for instance by dropping the folioNumber read, customerId would receive the folio, every
     * later String would shift by one place, and the slot holding the lexisNexisModule int would
     * no longer line up with readInt.
     */
    protected CardApply(Parcel in) {
        setType(in.readString());
        setFolioNumber(in.readString());
        setCustomerId(in.readString());
        setEmployeeNumber(in.readString());
        setSalesChannel(in.readString());
        setApplicationNumber(in.readString());
        setProduct(in.readString());
        setColor(in.readString());
        setCustName(in.readString());
        setCustSecondName(in.readString());
        setLastNameFather(in.readString());
        setLastNameMother(in.readString());
        setBirthDate(in.readString());
        setCellphoneChangesCounter(in.readString());
        setCellphoneCode(in.readString());
        setCellphoneNumber(in.readString());
        setEmail(in.readString());
        setPassword(in.readString());
        setGender(in.readString());
        setNationality(in.readString());
        setCurp(in.readString());
        setHomoclaveCurp(in.readString());
        setBirthState(in.readString());
        setHomeStreet(in.readString());
        setHomeStreetBefore(in.readString());
        setHomeStreetAfter(in.readString());
        setHomeNumberExterior(in.readString());
        setHomeNumberInterior(in.readString());
        setHomePostalCode(in.readString());
        setHomeNeighborhood(in.readString());
        setHomeCity(in.readString());
        setHomeMunicipality(in.readString());
        setHomeState(in.readString());
        setIncomeMensualAmount(in.readString());
        setIsOwnOrThirdParty(in.readString());
        setMortgageCreditAccount(in.readString());
        setAutomotiveCreditAccount(in.readString());
        setIsCreditCardOwner(in.readString());
        setOwnedCardLastFourDigits(in.readString());
        setActiveApplyOnlineFlg(in.readString());
        setValidateScreenFlow(in.readString());
        setCreateTime(in.readString());
        setModifyTime(in.readString());
        setAppStatus(in.readString());
        setAppStatusCode(in.readString());
        setAppStatusDesc(in.readString());
        setAppMensaje(in.readString());
        setStatusFourOccurrences(in.readString());
        setCreditLimit(in.readString());
        setMaritalStatus(in.readString());
        setPhoneNumber(in.readString());
        setPhoneCode(in.readString());
        // Only an int of exactly 1 gives true; 0 or any other value gives false.
        setLexisNexisModule(in.readInt() == 1);
        setLexisNexisOrgId(in.readString());
        setLexisNexisurl(in.readString());
        setCardId(in.readString());
        setCardNumber(in.readString());
        setInterviewId(in.readString());
        setEscolaridad(in.readString());
        setDependents(in.readString());
        setResidenceTimeYears(in.readString());
        setCurrentJobTimeMonths(in.readString());
        setCurrentJobTimeYears(in.readString());
    }

    @Override
    public int describeContents() {
        // 0 states that none of the written values is a file descriptor, which matches a payload
        // of strings and one int.
        return 0;
    }
}
