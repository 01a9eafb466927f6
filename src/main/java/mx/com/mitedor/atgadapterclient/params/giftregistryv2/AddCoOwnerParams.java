package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Request parameters for adding a co-owner to an event. Every value is a String and is sent as the
 * caller set it; no field is parsed, checked or converted here.
 */
public class AddCoOwnerParams extends BaseParams {
    /**
     * The event ID.
     */
    private String eventId;

    /**
     * The owner label.
     */
    private String ownerLabel;

    /**
     * The title.
     */
    private String title;

    /**
     * The celebrity first name.
     */
    private String celebfirstName;

    /**
     * The celebrity last name.
     */
    private String celeblastName;

    /**
     * The celebrity mother's last name.
     */
    private String celebmotherName;

    /**
     * The celebrity nickname.
     */
    private String celebnickName;

    /**
     * The date of birth.
     */
    private String celebdateofbirth;

    /**
     * The phone number.
     */
    private String celebphone;

    /**
     * The owner has permission flag.
     */
    private String ownerHasPermission;

    /**
     * The owner email address.
     */
    private String ownerEmail;

    @Override
    public Map<String, String> getParams() {
        // Clearing first means no entry from an earlier call on this instance carries into the map
        // passed on to the base getParams.
        paramsMap.clear();

        paramsMap.clear();

        appendParameter("eventId", eventId);
        appendParameter("ownerLabel", ownerLabel);
        appendParameter("title", title);
        // The keys are literal strings that match the field names character for character,
        // including the lowercase "celeb" prefix and mixed casing such as "celebdateofbirth".
        // Renaming a field does not change its key.
        appendParameter("celebfirstName", celebfirstName);
        appendParameter("celeblastName", celeblastName);
        appendParameter("celebmotherName", celebmotherName);
        appendParameter("celebnickName", celebnickName);
        // The date of birth is a plain String, so its format is whatever the caller supplied.
        // Nothing here parses or reformats it.
        appendParameter("celebdateofbirth", celebdateofbirth);
        appendParameter("celebphone", celebphone);
        // ownerHasPermission is a String, not a Boolean, so the caller's text is sent verbatim.
        // There is no toString conversion here, unlike isDefault in the delivery-address params.
        appendParameter("ownerHasPermission", ownerHasPermission);
        appendParameter("ownerEmail", ownerEmail);

        return super.getParams();
    }

    /**
     * Gets the celebrity date of birth.
     * @return The celebrity date of birth.
     */
    public String getCelebdateofbirth() {
        return celebdateofbirth;
    }

    /**
     * Gets the celebrity first name.
     * @return The celebrity first name.
     */
    public String getCelebfirstName() {
        return celebfirstName;
    }

    /**
     * Gets the celebrity last name.
     * @return The celebrity last name.
     */
    public String getCeleblastName() {
        return celeblastName;
    }

    /**
     * Gets the celebrity mother name.
     * @return The celebrity mother name.
     */
    public String getCelebmotherName() {
        return celebmotherName;
    }

    /**
     * Gets the celebrity nickname.
     * @return The celebrity nickname.
     */
    public String getCelebnickName() {
        return celebnickName;
    }

    /**
     * Gets the celebrity phone number.
     * @return The celebrity phone number.
     */
    public String getCelebphone() {
        return celebphone;
    }

    /**
     * Gets the event ID.
     * @return The event ID.
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Gets the owner email address.
     * @return The owner email address.
     */
    public String getOwnerEmail() {
        return ownerEmail;
    }

    /**
     * Gets the owner has permission flag.
     * @return The owner has permission flag.
     */
    public String getOwnerHasPermission() {
        return ownerHasPermission;
    }

    /**
     * Gets the owner label.
     * @return The owner label.
     */
    public String getOwnerLabel() {
        return ownerLabel;
    }

    /**
     * Gets the title.
     * @return The title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param celebdateofbirth the celebdateofbirth to set
     */
    public void setCelebdateofbirth(String celebdateofbirth) {
        this.celebdateofbirth = celebdateofbirth;
    }

    /**
     * @param celebfirstName the celebfirstName to set
     */
    public void setCelebfirstName(String celebfirstName) {
        this.celebfirstName = celebfirstName;
    }

    /**
     * @param celeblastName the celeblastName to set
     */
    public void setCeleblastName(String celeblastName) {
        this.celeblastName = celeblastName;
    }

    /**
     * @param celebmotherName the celebmotherName to set
     */
    public void setCelebmotherName(String celebmotherName) {
        this.celebmotherName = celebmotherName;
    }

    /**
     * @param celebnickName the celebnickName to set
     */
    public void setCelebnickName(String celebnickName) {
        this.celebnickName = celebnickName;
    }

    /**
     * @param celebphone the celebphone to set
     */
    public void setCelebphone(String celebphone) {
        this.celebphone = celebphone;
    }

    /**
     * @param eventId the eventId to set
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * @param ownerEmail the ownerEmail to set
     */
    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    /**
     * @param ownerHasPermission the ownerHasPermission to set
     */
    public void setOwnerHasPermission(String ownerHasPermission) {
        this.ownerHasPermission = ownerHasPermission;
    }

    /**
     * @param ownerLabel the ownerLabel to set
     */
    public void setOwnerLabel(String ownerLabel) {
        this.ownerLabel = ownerLabel;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
