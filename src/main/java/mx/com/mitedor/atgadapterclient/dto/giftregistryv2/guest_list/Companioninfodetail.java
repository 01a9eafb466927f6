/*
 * Describes a companion in the detail response, nested as companionInfoDetail inside the
 * Guestinfodetail that FetchGuestInfoDto returns. Compared with CompanionInfo, it adds emailId and
 * groupId and drops the action, invitation and table fields. Gson fills each field from the key in
 * its @SerializedName. The class is Serializable, matching the Guestinfodetail that holds it.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Companioninfodetail implements Serializable {

    /**
     * These boxed Integer codes stay null when the response leaves their key out, so check for
     * null before unboxing them.
     */
    @Expose
    @SerializedName("ageGroup")
    private Integer agegroup;
    @Expose
    @SerializedName("attendanceStatus")
    private Integer attendancestatus;
    @Expose
    @SerializedName("companionId")
    private String companionid;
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
    @SerializedName("lastName")
    private String lastname;

    public Integer getAgegroup() {
        return agegroup;
    }

    public Integer getAttendancestatus() {
        return attendancestatus;
    }

    public String getCompanionid() {
        return companionid;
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

    public String getLastname() {
        return lastname;
    }

    public void setAgegroup(Integer agegroup) {
        this.agegroup = agegroup;
    }

    /**
     * The setter takes a primitive int and autoboxes it. Code using it therefore cannot reset the
     * field to null, even though Gson may leave it null.
     */
    public void setAttendancestatus(int attendancestatus) {
        this.attendancestatus = attendancestatus;
    }

    public void setCompanionid(String companionid) {
        this.companionid = companionid;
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

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

}
