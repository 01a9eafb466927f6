/*
 * Describes one delivery address together with the list of days that can be opted for delivery to
 * it, as Gson reads them from JSON. Every scalar is a String, including ids, house numbers and the
 * postal code, so no numeric parsing happens here, and any field whose key is missing stays null.
 * The day list maps to DelieveryDaysInfo items, each holding a day string and an opted flag.
 * Accessors return and store references as they are, so callers share the same list instance.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PreferredDeliveryDay;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryDayAndAddressInfo {

    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("addressId")
    @Expose
    private String addressid;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("delegationMunicipality")
    @Expose
    private String delegationmunicipality;
    /**
     * The municipality and its id arrive as separate strings, as do state and stateId below, so
     * code that needs both must read two fields.
     */
    @SerializedName("delegationMunicipalityId")
    @Expose
    private String delegationmunicipalityid;
    /**
     * The key is spelled "delieveryDaysInfo" exactly. The list is null when the key is absent and
     * empty when the JSON array is empty, so callers must test for both cases.
     */
    @SerializedName("delieveryDaysInfo")
    @Expose
    private List<DelieveryDaysInfo> delieverydaysinfo;
    /**
     * Exterior and interior numbers are text, so values that contain letters or dashes keep their
     * form.
     */
    @SerializedName("exteriorNumber")
    @Expose
    private String exteriornumber;
    @SerializedName("firstName")
    @Expose
    private String firstname;
    @SerializedName("interiorNumber")
    @Expose
    private String interiornumber;
    @SerializedName("lastName")
    @Expose
    private String lastname;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("middleName")
    @Expose
    private String middlename;
    @SerializedName("nickName")
    @Expose
    private String nickname;
    @SerializedName("otherColony")
    @Expose
    private String othercolony;
    /**
     * The phone code and phone number are separate strings, and joining them is left to the
     * caller.
     */
    @SerializedName("particularPhoneCode")
    @Expose
    private String particularphonecode;
    @SerializedName("phoneNumber")
    @Expose
    private String phonenumber;
    /**
     * The postal code is kept as a String so leading zeros survive, which an integer type would
     * drop; for example "01000" stays five characters.
     */
    @SerializedName("postalCode")
    @Expose
    private String postalcode;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("stateId")
    @Expose
    private String stateid;

    public String getAddress1() {
        return address1;
    }

    public String getAddressid() {
        return addressid;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDelegationmunicipality() {
        return delegationmunicipality;
    }

    public String getDelegationmunicipalityid() {
        return delegationmunicipalityid;
    }

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this object.
     */
    public List<DelieveryDaysInfo> getDelieverydaysinfo() {
        return delieverydaysinfo;
    }

    public String getExteriornumber() {
        return exteriornumber;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getInteriornumber() {
        return interiornumber;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMessage() {
        return message;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOthercolony() {
        return othercolony;
    }

    public String getParticularphonecode() {
        return particularphonecode;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public String getState() {
        return state;
    }

    public String getStateid() {
        return stateid;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDelegationmunicipality(String delegationmunicipality) {
        this.delegationmunicipality = delegationmunicipality;
    }

    public void setDelegationmunicipalityid(String delegationmunicipalityid) {
        this.delegationmunicipalityid = delegationmunicipalityid;
    }

    /**
     * Stores the caller's list without copying it, so later changes made by the caller show up
     * here.
     */
    public void setDelieverydaysinfo(List<DelieveryDaysInfo> delieverydaysinfo) {
        this.delieverydaysinfo = delieverydaysinfo;
    }

    public void setExteriornumber(String exteriornumber) {
        this.exteriornumber = exteriornumber;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setInteriornumber(String interiornumber) {
        this.interiornumber = interiornumber;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOthercolony(String othercolony) {
        this.othercolony = othercolony;
    }

    public void setParticularphonecode(String particularphonecode) {
        this.particularphonecode = particularphonecode;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateid(String stateid) {
        this.stateid = stateid;
    }

}
