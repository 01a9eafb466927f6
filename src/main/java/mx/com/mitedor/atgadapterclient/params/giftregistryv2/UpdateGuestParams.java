/*
 * Carries the editable details of a single guest of an event, from name, group and email to
 * gender, age group, attendance status and companion information, and flattens them into eleven
 * request parameters. Every field has a setter and none has a getter, so getParams is the only way
 * the values leave the object. Each call clears the inherited map and appends all eleven keys
 * again, so fields set between calls show up in the next result.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class UpdateGuestParams extends BaseParams {
    private String eventId;
    private String guestId;
    private String firstName;
    private String lastName;
    private String groupId;
    private String groupName;
    private String emailId;
    private String gender;
    private String ageGroup;
    private String attendanceStatus;
    private String companionInfo;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("guestId", guestId);
        appendParameter("firstName", firstName);
        appendParameter("lastName", lastName);
        appendParameter("groupId", groupId);
        appendParameter("groupName", groupName);
        appendParameter("emailId", emailId);
        appendParameter("gender", gender);
        appendParameter("ageGroup", ageGroup);
        appendParameter("attendanceStatus", attendanceStatus);
        // companionInfo is passed as one string; any structure it has must already be encoded by
        // the caller.
        appendParameter("companionInfo", companionInfo);
        return super.getParams();
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public void setCompanionInfo(String companionInfo) {
        this.companionInfo = companionInfo;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
