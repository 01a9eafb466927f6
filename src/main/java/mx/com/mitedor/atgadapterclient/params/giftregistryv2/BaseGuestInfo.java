/*
 * Plain data holder for the common attributes of a guest: first and last name, gender, group name
 * and an age group. It has no map-building logic. Alongside the guest fields it carries a checked
 * flag that starts false.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

public class BaseGuestInfo {
    /**
     * Declared as Integer rather than int, so an unknown age group can be null. AddGuestParams, by
     * contrast, carries ageGroup as a String.
     */
    protected Integer ageGroup;
    protected String firstName;
    protected String gender;
    protected String groupName;
    protected String lastName;
    protected boolean checked = false;

    public Integer getAgeGroup() {
        return ageGroup;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAgeGroup(Integer ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
