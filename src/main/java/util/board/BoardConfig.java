package util.board;

/**
 * Typeface of the secure keypad's keys.
 */
public enum BoardConfig {
    NORMAL,
    BOLD,
    ITALIC,
    BOLD_ITALIC,
    MONOSPACE
}
