package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import util.u5.a;
import util.u5.c;

/**
 * Companion attached to one guest, listed in GuestInfo.getCompanioninfo(). The numeric fields are
 * Integer, so each may be null when not supplied; check for null before unboxing.
 */
public class CompanionInfo {

    /**
     * Action is a plain string; no set of allowed values is enforced here.
     */
    @a
    @c("action")
    private String action;
    @a
    @c("ageGroup")
    private Integer agegroup;
    @a
    @c("attendanceStatus")
    private Integer attendancestatus;
    /**
     * Unlike the other fields, companionId keeps camel case, and so do its accessors: callers use
     * getCompanionId here but getCompanionid on Companioninfodetail.
     */
    @a
    @c("companionId")
    private String companionId;
    @a
    @c("firstName")
    private String firstname;
    @a
    @c("gender")
    private String gender;
    @a
    @c("groupName")
    private String groupname;
    @a
    @c("invitationSent")
    private Integer invitationsent;
    @a
    @c("lastName")
    private String lastname;
    @a
    @c("tableAssigned")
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
