package util.events;

/**
 * Receives what happens on the secure keypad (SecureInputImpl implements it).
 */
public interface ActionDispatcher {

    /**
     * A key was pressed in input field {@code field}: {@code key} is the index of the key's
     * character in the model's keys, -20 the delete key and -10 the OK key; {@code count} is the
     * number of characters the field held before the press.
     */
    void k(int key, int field, int count);

    /** Input field {@code field} (0 the first, 1 the confirmation) became the active one. */
    void j(int field);
}
