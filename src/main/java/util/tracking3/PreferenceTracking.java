/*
 * Builds an analytics bundle for preference events. A constructor writes the preference or error
 * under its key into the inherited bundle, and setters chain by returning this. Keys come from
 * PreferenceParam, whose toString returns the key text.
 */
package util.tracking3;

import androidx.annotation.NonNull;

import util.navigation2.TrackingBundle;
import util.tracking4.ClickAction;
import util.tracking4.ErrorMessage;

public class PreferenceTracking extends TrackingBundle {
    /**
     * The action must not be null, since its toString is called without a check.
     */
    public PreferenceTracking(ClickAction preference) {
        bundle.putString(PreferenceParam.Preference.toString(), preference.toString());
    }
    public PreferenceTracking(String preference) {
        // A null value leaves the preference key out of the bundle.
        if(preference != null)
            bundle.putString(PreferenceParam.Preference.toString(), preference);
    }
    public PreferenceTracking(ErrorMessage error) {
        if(error != null)
            bundle.putString(PreferenceParam.Error.toString(), error.toString());
    }

    public PreferenceTracking setPhase(String phase) {
        if(bundle != null)
            bundle.putString(PreferenceParam.Phase.toString(), (phase == null) ? "" : phase);
        return this;
    }

    public PreferenceTracking setUserId(String userId) {
        if(bundle != null)
            bundle.putString(PreferenceParam.UserId.toString(), (userId == null) ? "" : userId);
        return this;
    }

    /**
     * Joins the action text and the name with " | "; for example, action text "add" and name
     * "shirt" give "add | shirt". A null name is appended as "null".
     */
    public static String formatPreference(ClickAction clickAction, String productName) {
        return new StringBuilder().append(clickAction.toString()).append(" | ").append(productName).toString();
    }

    /** The preference text of an action on an item, as {@link #formatPreference}. */
    public static String buildAction(ClickAction clickAction, String itemName) {
        return formatPreference(clickAction, itemName);
    }

    /**
     * toString returns the key, so editing a constant's string changes what the bundle holds,
     * while renaming the constant does not.
     */
    private enum PreferenceParam {
        Phase("phase"),
        UserId("userID"),
        Preference("preference"),
        Error("error");


        private String value;

        PreferenceParam(String value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }
}
