/*
 * Holds a companion's guest-list data as eleven plain fields with getters and setters. It
 * implements neither Parcelable nor Serializable and has no JSON annotations, so it has no wire
 * order to keep in step.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

public class CompanionInfoGiftRegistryDto {
    
    private String companionId;
    private String emailId;
    /**
     * ageGroup is a boxed Integer, so it can be null. Unboxing it into an int, as in int a =
     * getAgeGroup(), throws NullPointerException when it was never set.
     */
    private Integer ageGroup;
    private String firstName;
    private String lastName;
    private String groupName;
    private String groupId;
    private String gender;
    /**
     * tableAssigned and invitationSent are held as strings, so whatever text the caller sets is
     * kept as given, with no parsing or checks.
     */
    private String tableAssigned;
    /**
     * attendanceStatus is also a boxed Integer and has the same null rule as ageGroup before any
     * unboxing.
     */
    private Integer attendanceStatus;
    private String invitationSent;
    
    /**
     * Leaves all eleven fields null, including the two Integers.
     */
    public CompanionInfoGiftRegistryDto() {
    }
    
    public Integer getAgeGroup() {
        return ageGroup;
    }
    
    public Integer getAttendanceStatus() {
        return attendanceStatus;
    }
    
    public String getCompanionId() {
        return companionId;
    }
    
    public String getEmailId() {
        return emailId;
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
    
    public String getInvitationSent() {
        return invitationSent;
    }
    
    public String getLastName() {
        return lastName;
    }
    
    public String getTableAssigned() {
        return tableAssigned;
    }
    
    public void setAgeGroup( Integer ageGroup ) {
        this.ageGroup = ageGroup;
    }
    
    public void setAttendanceStatus( Integer attendanceStatus ) {
        this.attendanceStatus = attendanceStatus;
    }
    
    public void setCompanionId( String companionId ) {
        this.companionId = companionId;
    }
    
    public void setEmailId( String emailId ) {
        this.emailId = emailId;
    }
    
    public void setFirstName( String firstName ) {
        this.firstName = firstName;
    }
    
    public void setGender( String gender ) {
        this.gender = gender;
    }
    
    public void setGroupId( String groupId ) {
        this.groupId = groupId;
    }
    
    public void setGroupName( String groupName ) {
        this.groupName = groupName;
    }
    
    public void setInvitationSent( String invitationSent ) {
        this.invitationSent = invitationSent;
    }
    
    public void setLastName( String lastName ) {
        this.lastName = lastName;
    }
    
    public void setTableAssigned( String tableAssigned ) {
        this.tableAssigned = tableAssigned;
    }
}
