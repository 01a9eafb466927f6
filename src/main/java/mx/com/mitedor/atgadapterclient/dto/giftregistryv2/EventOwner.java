/*
 * Carries one owner's id, first and last names, profile id, primary flag and address list. Gson
 * fills them from the camelCase JSON keys named in @SerializedName. The getters and setters only
 * read and replace those fields.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventOwner {

    @SerializedName("ownerId")
    @Expose
    private String ownerid;
    /**
     * This is a primitive, so an owner read without a primaryOwner key reads as false rather than
     * null.
     */
    @SerializedName("primaryOwner")
    @Expose
    private boolean primaryowner;
    @SerializedName("firstName")
    @Expose
    private String firstname;
    @SerializedName("lastName")
    @Expose
    private String lastname;
    @SerializedName("profileId")
    @Expose
    private String profileid;
    /**
     * Starts as null, so getAddress returns null, not an empty list, when no address key was read
     * and setAddress was never called.
     */
    @SerializedName("address")
    @Expose
    private List<Address> address = null;

    public List<Address> getAddress() {
        return address;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public String getProfileid() {
        return profileid;
    }

    public boolean isPrimaryowner() {
        return primaryowner;
    }

    public void setAddress(List<Address> address) {
        this.address = address;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public void setPrimaryowner(boolean primaryowner) {
        this.primaryowner = primaryowner;
    }

    public void setProfileid(String profileid) {
        this.profileid = profileid;
    }
}
