/*
 * Postal and contact address for a gift registry, built by Gson from JSON and passed between
 * Android components as a Parcelable. Gson maps each camel-case JSON key to a lower-case field
 * through @SerializedName. The getters and setters copy values without checks. writeToParcel and
 * the Parcel constructor move all twenty-five fields in one fixed order. Every field is a String
 * except assignedtoevent, a primitive boolean. Any change to the field set must be made in both
 * writeToParcel and the Parcel constructor, at the same position.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable
{

    @SerializedName("nickName")
    @Expose
    private String nickname;

    @SerializedName("firstName")
    @Expose
    private String firstname;

    @SerializedName("middleName")
    @Expose
    private String middlename;

    @SerializedName("lastName")
    @Expose
    private String lastname;

    /**
     * Three free-form address lines sit alongside the separate exterior, interior, building and
     * colony fields; none is parsed or required.
     */
    @SerializedName("address1")
    @Expose
    private String address1;

    @SerializedName("postalCode")
    @Expose
    private String postalcode;

    /**
     * Held as a String even though the key names an index, so no numeric parsing happens here.
     */
    @SerializedName("eventRecipientIndex")
    @Expose
    private String eventrecipientindex;

    /**
     * Phone codes and numbers are kept in separate free-form Strings; nothing in this class
     * combines or validates them.
     */
    @SerializedName("particularPhoneCode")
    @Expose
    private String particularphonecode;

    @SerializedName("state")
    @Expose
    private String state;

    /**
     * State is kept both as a name and as an id; this class does not keep the two consistent.
     */
    @SerializedName("stateId")
    @Expose
    private String stateid;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("businessPhoneCode")
    @Expose
    private String businessphonecode;

    @SerializedName("cellular")
    @Expose
    private String cellular;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("address2")
    @Expose
    private String address2;

    @SerializedName("businessPhoneNumber")
    @Expose
    private String businessphonenumber;

    @SerializedName("address3")
    @Expose
    private String address3;

    /**
     * The id and name of the delegation or municipality are likewise separate, unchecked values.
     */
    @SerializedName("delegationMunicipalityId")
    @Expose
    private String delegationmunicipalityid;

    @SerializedName("delegationMunicipality")
    @Expose
    private String delegationmunicipality;

    @SerializedName("phoneNumber")
    @Expose
    private String phonenumber;

    /**
     * Primitive boolean, so it reads false until set or filled from JSON. Unlike the String
     * fields, it can never be null.
     */
    @SerializedName("assignedToEvent")
    @Expose
    private boolean assignedtoevent;

    @SerializedName("otherColony")
    @Expose
    private String othercolony;

    @SerializedName("exteriorNumber")
    @Expose
    private String exteriornumber;

    @SerializedName("building")
    @Expose
    private String building;

    @SerializedName("interiorNumber")
    @Expose
    private String interiornumber;

    /**
     * Leaves every String null and assignedtoevent false until the setters or Gson fill them.
     */
    public Address() {
    }

    /**
     * Accessors below store and return values as given, with no trimming, validation or null
     * checks, so a postal code keeps whatever format the JSON had.
     */
    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public String getEventrecipientindex() {
        return eventrecipientindex;
    }

    public void setEventrecipientindex(String eventrecipientindex) {
        this.eventrecipientindex = eventrecipientindex;
    }

    public String getParticularphonecode() {
        return particularphonecode;
    }

    public void setParticularphonecode(String particularphonecode) {
        this.particularphonecode = particularphonecode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateid() {
        return stateid;
    }

    public void setStateid(String stateid) {
        this.stateid = stateid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBusinessphonecode() {
        return businessphonecode;
    }

    public void setBusinessphonecode(String businessphonecode) {
        this.businessphonecode = businessphonecode;
    }

    public String getCellular() {
        return cellular;
    }

    public void setCellular(String cellular) {
        this.cellular = cellular;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDelegationmunicipalityid() {
        return delegationmunicipalityid;
    }

    public void setDelegationmunicipalityid(String delegationmunicipalityid) {
        this.delegationmunicipalityid = delegationmunicipalityid;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getBusinessphonenumber() {
        return businessphonenumber;
    }

    public void setBusinessphonenumber(String businessphonenumber) {
        this.businessphonenumber = businessphonenumber;
    }

    public String getDelegationmunicipality() {
        return delegationmunicipality;
    }

    public void setDelegationmunicipality(String delegationmunicipality) {
        this.delegationmunicipality = delegationmunicipality;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    /**
     * Returns the primitive, so an absent JSON value shows as false rather than as missing.
     */
    public boolean getAssignedtoevent() {
        return assignedtoevent;
    }

    public void setAssignedtoevent(boolean assignedtoevent) {
        this.assignedtoevent = assignedtoevent;
    }

    public String getOthercolony() {
        return othercolony;
    }

    public void setOthercolony(String othercolony) {
        this.othercolony = othercolony;
    }

    public String getExteriornumber() {
        return exteriornumber;
    }

    public void setExteriornumber(String exteriornumber) {
        this.exteriornumber = exteriornumber;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getInteriornumber() {
        return interiornumber;
    }

    public void setInteriornumber(String interiornumber) {
        this.interiornumber = interiornumber;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Address objects from a Parcel;
     * newArray only sizes an array whose slots are null.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Zero because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the boolean first as a byte, 1 for true and 0 for false. It then writes the
     * twenty-four Strings in an order unlike the declaration order; flags is not used.
     * Parcel.writeString accepts null Strings and they read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.assignedtoevent ? (byte) 1 : (byte) 0);
        dest.writeString(this.eventrecipientindex);
        dest.writeString(this.nickname);
        dest.writeString(this.othercolony);
        dest.writeString(this.businessphonecode);
        dest.writeString(this.phonenumber);
        dest.writeString(this.particularphonecode);
        dest.writeString(this.country);
        dest.writeString(this.delegationmunicipalityid);
        dest.writeString(this.stateid);
        dest.writeString(this.state);
        dest.writeString(this.city);
        dest.writeString(this.businessphonenumber);
        dest.writeString(this.cellular);
        dest.writeString(this.delegationmunicipality);
        dest.writeString(this.postalcode);
        dest.writeString(this.building);
        dest.writeString(this.interiornumber);
        dest.writeString(this.exteriornumber);
        dest.writeString(this.address3);
        dest.writeString(this.address2);
        dest.writeString(this.address1);
        dest.writeString(this.lastname);
        dest.writeString(this.middlename);
        dest.writeString(this.firstname);
    }

    /**
     * Must read in exactly the order writeToParcel writes: first a byte, where any non-zero value
     * becomes true, then the Strings from eventrecipientindex to firstname. Every String reads the
     * same way, so swapping two reads would silently put, say, the city into the state field.
     */
    protected Address(Parcel in) {
        this.assignedtoevent = in.readByte() != 0;
        this.eventrecipientindex = in.readString();
        this.nickname = in.readString();
        this.othercolony = in.readString();
        this.businessphonecode = in.readString();
        this.phonenumber = in.readString();
        this.particularphonecode = in.readString();
        this.country = in.readString();
        this.delegationmunicipalityid = in.readString();
        this.stateid = in.readString();
        this.state = in.readString();
        this.city = in.readString();
        this.businessphonenumber = in.readString();
        this.cellular = in.readString();
        this.delegationmunicipality = in.readString();
        this.postalcode = in.readString();
        this.building = in.readString();
        this.interiornumber = in.readString();
        this.exteriornumber = in.readString();
        this.address3 = in.readString();
        this.address2 = in.readString();
        this.address1 = in.readString();
        this.lastname = in.readString();
        this.middlename = in.readString();
        this.firstname = in.readString();
    }

}
