package util.layout;

/**
 * Horizontal alignment of the secure keypad's labels, input fields and header.
 */
public enum Alignment {
    LEFT,
    CENTER,
    RIGHT
}
