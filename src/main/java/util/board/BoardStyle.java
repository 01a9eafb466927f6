package util.board;

/**
 * Colour scheme of the secure keypad: the background behind the keys.
 */
public enum BoardStyle {
    LIGHT,
    DARK
}
