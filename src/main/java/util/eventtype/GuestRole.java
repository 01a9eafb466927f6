/*
 * Maps lower-case role strings to guest roles. fromValue matches ignoring case, so "OWNER" gives
 * OWNER, and unmatched or null input gives UNCATEGORIZED.
 */
package util.eventtype;

public enum GuestRole {

    UNCATEGORIZED("uncategorized"),
    GUEST("guest"),
    COMPANION("companion"),
    OWNER("owner");

    private String label;

    GuestRole(String label) {
        this.label = label;
    }

    public static GuestRole fromValue(String value) {
        try {
            for (GuestRole t : values()) {
                if (t.getLabel().equalsIgnoreCase(value)) {
                    return t;
                }
            }
        } catch (Exception e) {
            return UNCATEGORIZED;
        }
        return UNCATEGORIZED;
    }

    public String getLabel() {
        return label;
    }

}
