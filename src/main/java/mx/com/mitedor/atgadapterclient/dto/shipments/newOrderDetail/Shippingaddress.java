/*
 * Carries one shipping address decoded from JSON by Gson and lets it be passed between Android
 * components as a Parcelable. Gson fills the fields through the @SerializedName keys, and the
 * getters and setters read and write them directly. writeToParcel flattens every field into a
 * Parcel in declaration order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in exactly that order. The two sequences must stay aligned field for field,
 * because a Parcel stores no names and a shifted read would put one field's value into another.
 * The two boolean fields travel as single bytes.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Shippingaddress implements Parcelable {

/**
 * Only the lastName key fills this field; the separate paternalLastname and maternalLastname keys
 * go to their own fields, and nothing here combines them.
 */
@SerializedName("lastName")

@Expose
private String lastname;

@SerializedName("addressType")

@Expose
private String addresstype;

/**
 * Primitive boolean, so a missing key reads as false, the same as an explicit false.
 */
@SerializedName("isDefaultAddress")

@Expose
private boolean isdefaultaddress;

@SerializedName("particularPhoneNumber")

@Expose
private String particularphonenumber;

@SerializedName("particularPhoneCode")

@Expose
private String particularphonecode;

@SerializedName("businessPhoneNumber")

@Expose
private String businessphonenumber;

@SerializedName("businessPhoneCode")

@Expose
private String businessphonecode;
    @SerializedName("cellularPhoneNumber")

    @Expose
    private String cellularphonenumber;

@SerializedName("otherNeighbourhood")

@Expose
private String otherneighbourhood;

@SerializedName("neighbourhood")

@Expose
private String neighbourhood;

@SerializedName("neighborhoodId")

@Expose
private String neighborhoodid;

@SerializedName("delegationMunicipality")

@Expose
private String delegationmunicipality;

@SerializedName("delegationMunicipalityId")

@Expose
private String delegationmunicipalityid;

@SerializedName("city")

@Expose
private String city;

@SerializedName("state")

@Expose
private String state;

@SerializedName("stateId")

@Expose
private String stateid;

@SerializedName("country")

@Expose
private String country;

@SerializedName("postalCode")

@Expose
private String postalcode;

@SerializedName("building")

@Expose
private String building;

@SerializedName("interiorNumber")

@Expose
private String interiornumber;

@SerializedName("exteriorNumber")

@Expose
private String exteriornumber;

/**
 * Declared from address3 down to address1, and both parcel methods write and read them in this
 * same reversed order; if that order changes, writeToParcel and the Parcel constructor must change
 * together.
 */
@SerializedName("address3")

@Expose
private String address3;

@SerializedName("address2")

@Expose
private String address2;

@SerializedName("address1")

@Expose
private String address1;

@SerializedName("isEventAssociated")

@Expose
private boolean iseventassociated;

@SerializedName("maternalLastname")

@Expose
private String maternallastname;

@SerializedName("paternalLastname")

@Expose
private String paternallastname;

@SerializedName("middleName")

@Expose
private String middlename;

@SerializedName("firstName")

@Expose
private String firstname;

@SerializedName("nickName")

@Expose
private String nickname;

@SerializedName("repositoryId")

@Expose
private String repositoryid;

/**
 * The no-argument constructor leaves every String null and both booleans false; Gson and callers
 * that use the setters start from it.
 */
public Shippingaddress(){

}
public String getAddress1(){return  this.address1;}

public String getAddress2(){return  this.address2;}

public String getAddress3(){return  this.address3;}

public String getAddresstype(){return  this.addresstype;}

public String getBuilding(){return  this.building;}

public String getBusinessphonecode(){return  this.businessphonecode;}

public String getBusinessphonenumber(){return  this.businessphonenumber;}

public String getCellularphonenumber(){return  this.cellularphonenumber;}

public String getCity(){return  this.city;}

public String getCountry(){return  this.country;}

public String getDelegationmunicipality(){return  this.delegationmunicipality;}

public String getDelegationmunicipalityid(){return  this.delegationmunicipalityid;}

public String getExteriornumber(){return  this.exteriornumber;}

public String getFirstname(){return  this.firstname;}

public String getInteriornumber(){return  this.interiornumber;}

public boolean getIsdefaultaddress(){return  this.isdefaultaddress;}

public boolean getIseventassociated(){return  this.iseventassociated;}

public String getLastname(){return  this.lastname;}

public String getMaternallastname(){return  this.maternallastname;}

public String getMiddlename(){return  this.middlename;}

public String getNeighborhoodid(){return  this.neighborhoodid;}

public String getNeighbourhood(){return  this.neighbourhood;}

public String getNickname(){return  this.nickname;}

public String getOtherneighbourhood(){return  this.otherneighbourhood;}

public String getParticularphonecode(){return  this.particularphonecode;}

public String getParticularphonenumber(){return  this.particularphonenumber;}

public String getPaternallastname(){return  this.paternallastname;}

public String getPostalcode(){return  this.postalcode;}

public String getRepositoryid(){return  this.repositoryid;}

public String getState(){return  this.state;}

public String getStateid(){return  this.stateid;}

public void setAddress1(String address1){this.address1 = address1;}

public void setAddress2(String address2){this.address2 = address2;}

public void setAddress3(String address3){this.address3 = address3;}

public void setAddresstype(String addresstype){this.addresstype = addresstype;}

public void setBuilding(String building){this.building = building;}

public void setBusinessphonecode(String businessphonecode){this.businessphonecode = businessphonecode;}

public void setBusinessphonenumber(String businessphonenumber){this.businessphonenumber = businessphonenumber;}

public void setCellularphonenumber(String cellularphonenumber){this.cellularphonenumber = cellularphonenumber;}

public void setCity(String city){this.city = city;}

public void setCountry(String country){this.country = country;}

public void setDelegationmunicipality(String delegationmunicipality){this.delegationmunicipality = delegationmunicipality;}

public void setDelegationmunicipalityid(String delegationmunicipalityid){this.delegationmunicipalityid = delegationmunicipalityid;}

public void setExteriornumber(String exteriornumber){this.exteriornumber = exteriornumber;}

public void setFirstname(String firstname){this.firstname = firstname;}

public void setInteriornumber(String interiornumber){this.interiornumber = interiornumber;}

public void setIsdefaultaddress(boolean isdefaultaddress){this.isdefaultaddress = isdefaultaddress;}

public void setIseventassociated(boolean iseventassociated){this.iseventassociated = iseventassociated;}

public void setLastname(String lastname){this.lastname = lastname;}

public void setMaternallastname(String maternallastname){this.maternallastname = maternallastname;}

public void setMiddlename(String middlename){this.middlename = middlename;}

public void setNeighborhoodid(String neighborhoodid){this.neighborhoodid = neighborhoodid;}

public void setNeighbourhood(String neighbourhood){this.neighbourhood = neighbourhood;}

public void setNickname(String nickname){this.nickname = nickname;}

public void setOtherneighbourhood(String otherneighbourhood){this.otherneighbourhood = otherneighbourhood;}

public void setParticularphonecode(String particularphonecode){this.particularphonecode = particularphonecode;}

public void setParticularphonenumber(String particularphonenumber){this.particularphonenumber = particularphonenumber;}

public void setPaternallastname(String paternallastname){this.paternallastname = paternallastname;}

public void setPostalcode(String postalcode){this.postalcode = postalcode;}

public void setRepositoryid(String repositoryid){this.repositoryid = repositoryid;}

public void setState(String state){this.state = state;}

public void setStateid(String stateid){this.stateid = stateid;}



    /**
     * Writes all 31 fields, 29 strings and 2 bytes, in declaration order; flags is not consulted,
     * so the output is the same for every flag value. writeString accepts null and readString
     * returns null for it, so unset fields round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lastname);
        dest.writeString(this.addresstype);
        // No boolean writer is used here, so true becomes byte 1 and false becomes byte 0; the
        // reader maps any non-zero byte back to true.
        dest.writeByte(this.isdefaultaddress ? (byte) 1 : (byte) 0);
        dest.writeString(this.particularphonenumber);
        dest.writeString(this.particularphonecode);
        dest.writeString(this.businessphonenumber);
        dest.writeString(this.businessphonecode);
        dest.writeString(this.cellularphonenumber);
        dest.writeString(this.otherneighbourhood);
        dest.writeString(this.neighbourhood);
        dest.writeString(this.neighborhoodid);
        dest.writeString(this.delegationmunicipality);
        dest.writeString(this.delegationmunicipalityid);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.stateid);
        dest.writeString(this.country);
        dest.writeString(this.postalcode);
        dest.writeString(this.building);
        dest.writeString(this.interiornumber);
        dest.writeString(this.exteriornumber);
        dest.writeString(this.address3);
        dest.writeString(this.address2);
        dest.writeString(this.address1);
        // The second boolean uses the same byte encoding; it sits between address1 and
        // maternallastname, so the reader must take a byte at exactly this point.
        dest.writeByte(this.iseventassociated ? (byte) 1 : (byte) 0);
        dest.writeString(this.maternallastname);
        dest.writeString(this.paternallastname);
        dest.writeString(this.middlename);
        dest.writeString(this.firstname);
        dest.writeString(this.nickname);
        dest.writeString(this.repositoryid);
    }

    /**
     * Returns 0 because none of the fields is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this public static field named CREATOR to rebuild instances from a Parcel;
     * without it, unmarshalling a Shippingaddress fails at runtime.
     */
    public static final Parcelable.Creator<Shippingaddress> CREATOR = new Parcelable.Creator<Shippingaddress>() {
        @Override
        public Shippingaddress createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the values in the order
            // writeToParcel wrote them.
            return new Shippingaddress(source);
        }

        @Override
        public Shippingaddress[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when it
            // unmarshals arrays.
            return new Shippingaddress[size];
        }
    };

    /**
     * Reads the 31 values back in the order writeToParcel wrote them. For example, if a field were
     * added to writeToParcel after city but not here, state would receive the new value and every
     * later string would shift by one.
     */
    protected Shippingaddress(Parcel in) {
        this.lastname = in.readString();
        this.addresstype = in.readString();
        // Any non-zero byte reads as true, so the 1 or 0 written earlier restores the original
        // value.
        this.isdefaultaddress = in.readByte() != 0;
        this.particularphonenumber = in.readString();
        this.particularphonecode = in.readString();
        this.businessphonenumber = in.readString();
        this.businessphonecode = in.readString();
        this.cellularphonenumber = in.readString();
        this.otherneighbourhood = in.readString();
        this.neighbourhood = in.readString();
        this.neighborhoodid = in.readString();
        this.delegationmunicipality = in.readString();
        this.delegationmunicipalityid = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.stateid = in.readString();
        this.country = in.readString();
        this.postalcode = in.readString();
        this.building = in.readString();
        this.interiornumber = in.readString();
        this.exteriornumber = in.readString();
        this.address3 = in.readString();
        this.address2 = in.readString();
        this.address1 = in.readString();
        this.iseventassociated = in.readByte() != 0;
        this.maternallastname = in.readString();
        this.paternallastname = in.readString();
        this.middlename = in.readString();
        this.firstname = in.readString();
        this.nickname = in.readString();
        // This is the last value read; writeToParcel must end with the same field, or whatever
        // follows this object in the parcel is read from the wrong offset.
        this.repositoryid = in.readString();
    }

}
