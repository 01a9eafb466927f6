package util.input;

/**
 * The secure keypad's input fields as the keys and fields see them (PickerView implements it).
 */
public interface KeyboardState {

    /** Makes input field {@code index} (0 or 1) the active one. */
    void selectPage(int index, boolean animate);

    /** Shows the keypad with its first field active. */
    void onShow();

    /** Shows the next page of keys. */
    void onUpdate();

    /** Passes a key press ({@code code} as in ActionDispatcher.k) to input field {@code index}. */
    void onScrolled(int index, int code);

    /** Number of characters input field {@code index} holds. */
    int getOffset(int index);
}
