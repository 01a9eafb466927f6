/*
 * Holds the fields for adding a guest to an event and turns them into a string-keyed parameter map
 * for a request. Callers set values through the setters and then call getParams, which rebuilds
 * the map from scratch on each call so it uses the latest field values. eventId and firstName are
 * always passed to appendParameter. Each other field is passed only when it is non-empty, and
 * companionInfo is wrapped in square brackets.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AddGuestParams extends BaseParams {

    private String eventId;
    private String firstName;
    private String lastName;
    private String groupId;
    private String groupName;
    private String gender;
    private String emailId;
    private String ageGroup;
    private String attendanceStatus;
    private String companionInfo;

    public String getAgeGroup() {
        return ageGroup;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public String getCompanionInfo() {
        return companionInfo;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public Map<String, String> getParams() {
        // Empties the inherited map first, so a key added by an earlier call does not remain after
        // its field has been set to empty.
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("firstName", firstName);
        // TextUtils.isEmpty treats both null and "" as empty, so an unset or blank optional field
        // adds no key at all.
        if (!TextUtils.isEmpty(lastName)) {
            appendParameter("lastName", lastName);
        }
        if (!TextUtils.isEmpty(groupId)) {
            appendParameter("groupId", groupId);
        }
        if (!TextUtils.isEmpty(groupName)) {
            appendParameter("groupName", groupName);
        }
        if (!TextUtils.isEmpty(emailId)) {
            appendParameter("emailId", emailId);
        }
        if (!TextUtils.isEmpty(gender)) {
            appendParameter("gender", gender);
        }
        if (!TextUtils.isEmpty(ageGroup)) {
            appendParameter("ageGroup", ageGroup);
        }
        if (!TextUtils.isEmpty(attendanceStatus)) {
            appendParameter("attendanceStatus", attendanceStatus);
        }
        if (!TextUtils.isEmpty(companionInfo)) {
            // The value is wrapped as a bracketed list. For example, a companionInfo of x,y is
            // sent as [x,y], so the caller supplies only the inner, comma-separated content.
            appendParameter("companionInfo", "[" + companionInfo + "]");
        }
        // Returns the map produced by BaseParams.getParams, after this method has filled the
        // shared paramsMap field.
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

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
