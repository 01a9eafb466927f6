/*
 * Holds one postal address with its contact phones and recipient names. It is read from and
 * written to JSON through Gson annotations and passed between Android components as a Parcelable.
 * Every field is a String, and each JSON key matches its field name except stateName, which maps
 * to "state". The Parcel constructor and writeToParcel move the same 26 strings in one fixed
 * order, which differs from the declaration order, and the two must stay in step. Only two getters
 * exist; the rest of the data is set through setters or filled by Gson.
 */
package util.registrymodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressInfo implements Parcelable {


    /**
     * Android calls CREATOR to rebuild single instances and arrays when unparcelling. It only
     * delegates to the Parcel constructor.
     */
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    @Expose @SerializedName("businessPhoneNumber") private String businessPhoneNumber;
    @Expose @SerializedName("businessPhoneCode") private String businessPhoneCode;
    @Expose @SerializedName("phoneNumber") private String phoneNumber;
    @Expose @SerializedName("particularPhoneCode") private String particularPhoneCode;
    @Expose @SerializedName("address2") private String address2;
    @Expose @SerializedName("address1") private String address1;
    @Expose @SerializedName("neighbourhood") private String neighbourhood;
    @Expose @SerializedName("postalCode") private String postalCode;
    @Expose @SerializedName("building") private String building;
    @Expose @SerializedName("delegationMunicipalityId") private String delegationMunicipalityId;
    @Expose @SerializedName("delegationMunicipality") private String delegationMunicipality;
    /**
     * The Java name differs from the JSON key "state", so renaming this field leaves the JSON
     * mapping unchanged.
     */
    @Expose @SerializedName("state") private String stateName;
    @Expose @SerializedName("stateId") private String stateId;
    @Expose @SerializedName("city") private String city;
    @Expose @SerializedName("country") private String country;
    @Expose @SerializedName("lastName") private String lastName;
    @Expose @SerializedName("maternalName") private String maternalName;
    @Expose @SerializedName("middleName") private String middleName;
    @Expose @SerializedName("firstName") private String firstName;
    @Expose @SerializedName("ecommAddressId") private String ecommAddressId;
    @Expose @SerializedName("nickname") private String nickname;
    @Expose @SerializedName("celebrityName") private String celebrityName;
    @Expose @SerializedName("cellular") private String cellular;
    @Expose @SerializedName("otherColony") private String otherColony;
    @Expose @SerializedName("interiorNumber") private String interiorNumber;
    @Expose @SerializedName("exteriorNumber") private String exteriorNumber;

    /**
     * Reads strings in exactly the order writeToParcel writes them. Parcel values are positional,
     * so adding, removing or reordering a field on only one side shifts every later value into the
     * wrong field. A string written as null reads back as null.
     */
    protected AddressInfo(Parcel in) {
        celebrityName = in.readString();
        otherColony = in.readString();
        cellular = in.readString();
        businessPhoneNumber = in.readString();
        businessPhoneCode = in.readString();
        phoneNumber = in.readString();
        particularPhoneCode = in.readString();
        interiorNumber = in.readString();
        exteriorNumber = in.readString();
        address2 = in.readString();
        address1 = in.readString();
        neighbourhood = in.readString();
        postalCode = in.readString();
        building = in.readString();
        delegationMunicipalityId = in.readString();
        delegationMunicipality = in.readString();
        stateName = in.readString();
        stateId = in.readString();
        city = in.readString();
        country = in.readString();
        lastName = in.readString();
        maternalName = in.readString();
        middleName = in.readString();
        firstName = in.readString();
        ecommAddressId = in.readString();
        nickname = in.readString();
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCelebrityName() {
        return celebrityName;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Used by Gson and by callers that build an address through setters; every field starts as
     * null.
     */
    public AddressInfo() {

    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setBusinessPhoneCode(String businessPhoneCode) {
        this.businessPhoneCode = businessPhoneCode;
    }

    public void setBusinessPhoneNumber(String businessPhoneNumber) {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    public void setCelebrityName(String celebrityName) {
        this.celebrityName = celebrityName;
    }

    public void setCellular(String cellular) {
        this.cellular = cellular;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDelegationMunicipality(String delegationMunicipality) {
        this.delegationMunicipality = delegationMunicipality;
    }

    public void setDelegationMunicipalityId(String delegationMunicipalityId) {
        this.delegationMunicipalityId = delegationMunicipalityId;
    }

    public void setEcommAddressId(String ecommAddressId) {
        this.ecommAddressId = ecommAddressId;
    }

    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMaternalName(String maternalName) {
        this.maternalName = maternalName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOtherColony(String otherColony) {
        this.otherColony = otherColony;
    }

    public void setParticularPhoneCode(String particularPhoneCode) {
        this.particularPhoneCode = particularPhoneCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor, so the two lists must be
        // edited together.
        dest.writeString(celebrityName);
        dest.writeString(otherColony);
        dest.writeString(cellular);
        dest.writeString(businessPhoneNumber);
        dest.writeString(businessPhoneCode);
        dest.writeString(phoneNumber);
        dest.writeString(particularPhoneCode);
        dest.writeString(interiorNumber);
        dest.writeString(exteriorNumber);
        dest.writeString(address2);
        dest.writeString(address1);
        dest.writeString(neighbourhood);
        dest.writeString(postalCode);
        dest.writeString(building);
        dest.writeString(delegationMunicipalityId);
        dest.writeString(delegationMunicipality);
        dest.writeString(stateName);
        dest.writeString(stateId);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(lastName);
        dest.writeString(maternalName);
        dest.writeString(middleName);
        dest.writeString(firstName);
        dest.writeString(ecommAddressId);
        dest.writeString(nickname);
    }
}
