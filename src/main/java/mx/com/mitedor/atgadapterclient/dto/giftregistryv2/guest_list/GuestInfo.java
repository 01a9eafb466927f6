/*
 * Models one guest row of the guest list, read by Gson from the guestInfo array of GuestListDto,
 * together with that guest's companions as a list of CompanionInfo. Most fields mirror
 * CompanionInfo, while guestId and isOwner exist only on the guest. The class only stores and
 * returns values; no field is checked or derived.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestInfo implements Serializable {

    /**
     * ageGroup, attendanceStatus and invitationSent are boxed Integer codes that are null when the
     * response omits them. This class does not define what each code means, so compare them
     * against the values the service sends.
     */
    @Expose
    @SerializedName("ageGroup")
    private Integer agegroup;
    @Expose
    @SerializedName("attendanceStatus")
    private Integer attendancestatus;
    /**
     * The list is null, not empty, when the JSON has no companionInfo key, so iterate over it only
     * after a null check.
     */
    @Expose
    @SerializedName("companionInfo")
    private List<CompanionInfo> companioninfo;
    @Expose
    @SerializedName("firstName")
    private String firstname;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("groupName")
    private String groupname;
    @Expose
    @SerializedName("guestId")
    private String guestid;
    @Expose
    @SerializedName("invitationSent")
    private Integer invitationsent;
    /**
     * The field is a Boolean rather than a boolean, so getIsowner can return null. Using the
     * result directly in an if statement unboxes it and throws NullPointerException when the key
     * was missing.
     */
    @Expose
    @SerializedName("isOwner")
    private Boolean isowner;
    @Expose
    @SerializedName("lastName")
    private String lastname;
    @Expose
    @SerializedName("tableAssigned")
    private String tableassigned;

    public Integer getAgegroup() {
        return agegroup;
    }

    public Integer getAttendancestatus() {
        return attendancestatus;
    }

    public List<CompanionInfo> getCompanioninfo() {
        return companioninfo;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getGender() {
        return gender;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getGuestid() {
        return guestid;
    }

    public Integer getInvitationsent() {
        return invitationsent;
    }

    public Boolean getIsowner() {
        return isowner;
    }

    public String getLastname() {
        return lastname;
    }

    public String getTableassigned() {
        return tableassigned;
    }

    public void setAgegroup(Integer agegroup) {
        this.agegroup = agegroup;
    }

    public void setAttendancestatus(Integer attendancestatus) {
        this.attendancestatus = attendancestatus;
    }

    public void setCompanioninfo(List<CompanionInfo> companioninfo) {
        this.companioninfo = companioninfo;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setGuestid(String guestid) {
        this.guestid = guestid;
    }

    public void setInvitationsent(Integer invitationsent) {
        this.invitationsent = invitationsent;
    }

    public void setIsowner(Boolean isowner) {
        this.isowner = isowner;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setTableassigned(String tableassigned) {
        this.tableassigned = tableassigned;
    }

}
