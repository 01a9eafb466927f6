/*
 * Names one guest inside the confirmedGuests or rejectedGuests list of GuestNotificationInfo, with
 * the guest's id and names mapped from JSON.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import com.google.gson.annotations.SerializedName;

public class GuestData {

    @SerializedName("guestId")
    private String guestId;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    private boolean isConfirmedAssistance;

    public String getFirstName() {
        return firstName;
    }

    public String getGuestId() {
        return guestId;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isConfirmedAssistance() {
        return isConfirmedAssistance;
    }

    public void setConfirmedAssistance(boolean confirmedAssistance) {
        isConfirmedAssistance = confirmedAssistance;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
