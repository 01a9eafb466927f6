/*
 * Maps display labels to event occasions. fromLabel compares labels ignoring case and falls back
 * to NON_TYPE when nothing matches, including null input, since equalsIgnoreCase returns false for
 * null.
 */
package util.eventtype;

public enum EventOccasion {

    NON_TYPE(""),
    CELEBRACIONES("Para El Gran D\u00eda"),
    OPENEVENT("Para Toda Ocasi\u00f3n");

    private final String label;

    EventOccasion(String label) {
        this.label = label;
    }

    public static EventOccasion fromLabel(String value) {
        try {
            for (EventOccasion t : values()) {
                if (t.getLabel().equalsIgnoreCase(value)) {
                    return t;
                }
            }
        } catch (Exception e) {
            return NON_TYPE;
        }
        return NON_TYPE;
    }

    public String getLabel() {
        return label;
    }

}
