/*
 * Holds the "data" part of a notification lookup, filled by Gson from the JSON keys
 * "needsNotification" and "type" and read through its two getters; toString prints type first,
 * then needsNotification.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.nip;

import com.google.gson.annotations.SerializedName;

public class DataGetNotification {

    /**
     * Uses the Boolean wrapper, so this stays null when the JSON omits the key, and callers must
     * check for null before unboxing.
     */
    @SerializedName("needsNotification") Boolean needsNotification;
    @SerializedName("type") String type;

    /**
     * Gets needs notification.
     *
     * @return the needs notification
     */
    public Boolean getNeedsNotification() {
        return needsNotification;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "DataGetNotification{" +
                "type='" + type + '\'' +
                ", needsNotification=" + needsNotification +
                '}';
    }
}
