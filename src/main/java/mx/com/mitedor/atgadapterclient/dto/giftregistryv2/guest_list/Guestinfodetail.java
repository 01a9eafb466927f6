/*
 * Gives the full detail of one guest, as FetchGuestInfoDto returns it under guestInfoDetail. The
 * fields cover names, email, gender, group id and name, age and attendance codes, and the
 * companions as a list of Companioninfodetail. Gson fills each field from its @SerializedName key.
 * The class and its companion type both implement Serializable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Guestinfodetail implements Serializable {

    /**
     * The two codes are boxed Integers that stay null when missing, while their setters take
     * primitive ints. A caller can therefore read null but can only write a number back.
     */
    @Expose
    @SerializedName("ageGroup")
    private Integer agegroup;
    @Expose
    @SerializedName("attendanceStatus")
    private Integer attendancestatus;
    /**
     * The list is null when the response has no companionInfoDetail key; an empty JSON array gives
     * an empty list instead.
     */
    @Expose
    @SerializedName("companionInfoDetail")
    private List<Companioninfodetail> companioninfodetail;
    @Expose
    @SerializedName("emailId")
    private String emailid;
    @Expose
    @SerializedName("firstName")
    private String firstname;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("groupId")
    private String groupid;
    @Expose
    @SerializedName("groupName")
    private String groupname;
    @Expose
    @SerializedName("guestId")
    private String guestid;
    @Expose
    @SerializedName("lastName")
    private String lastname;

    public Integer getAgegroup() {
        return agegroup;
    }

    public Integer getAttendancestatus() {
        return attendancestatus;
    }

    public List<Companioninfodetail> getCompanioninfodetail() {
        return companioninfodetail;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getGender() {
        return gender;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getGuestid() {
        return guestid;
    }

    public String getLastname() {
        return lastname;
    }

    public void setAgegroup(int agegroup) {
        this.agegroup = agegroup;
    }

    public void setAttendancestatus(int attendancestatus) {
        this.attendancestatus = attendancestatus;
    }

    /**
     * The setter stores the list reference as given, so later changes to the caller's list show
     * through this object.
     */
    public void setCompanioninfodetail(List<Companioninfodetail> companioninfodetail) {
        this.companioninfodetail = companioninfodetail;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setGuestid(String guestid) {
        this.guestid = guestid;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

}
