/*
 * Models one companion attached to a guest, as Gson reads it from the companionInfo array inside
 * each GuestInfo. Each field maps to the camel-case JSON key named in its @SerializedName, and the
 * getters and setters only pass values through. Unlike Companioninfodetail, this type does not
 * implement Serializable, and it adds an action string.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanionInfo {

    /**
     * The action is stored as any string; this class enforces no set of allowed values.
     */
    @Expose
    @SerializedName("action")
    private String action;
    /**
     * ageGroup, attendanceStatus and invitationSent are boxed Integers, so each comes back null
     * when its key is missing. Unboxing one into an int without a null check throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("ageGroup")
    private Integer agegroup;
    @Expose
    @SerializedName("attendanceStatus")
    private Integer attendancestatus;
    /**
     * companionId keeps its camel-case spelling in Java, so its accessors are getCompanionId and
     * setCompanionId, not the all-lower-case form that Companioninfodetail uses.
     */
    @Expose
    @SerializedName("companionId")
    private String companionId;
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
    @SerializedName("invitationSent")
    private Integer invitationsent;
    @Expose
    @SerializedName("lastName")
    private String lastname;
    @Expose
    @SerializedName("tableAssigned")
    private String tableassigned;

    public String getAction() {
        return action;
    }

    public Integer getAgegroup() {
        return agegroup;
    }

    public Integer getAttendancestatus() {
        return attendancestatus;
    }

    public String getCompanionId() {
        return companionId;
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

    public Integer getInvitationsent() {
        return invitationsent;
    }

    public String getLastname() {
        return lastname;
    }

    public String getTableassigned() {
        return tableassigned;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAgegroup(Integer agegroup) {
        this.agegroup = agegroup;
    }

    public void setAttendancestatus(Integer attendancestatus) {
        this.attendancestatus = attendancestatus;
    }

    public void setCompanionId(String companionId) {
        this.companionId = companionId;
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

    public void setInvitationsent(Integer invitationsent) {
        this.invitationsent = invitationsent;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setTableassigned(String tableassigned) {
        this.tableassigned = tableassigned;
    }

}
