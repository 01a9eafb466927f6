package util.text3;

/**
 * Enum class making the position of the Dot in an item more explicit
 */
enum DotPosition {
    /**
     * The order of the constants fixes each value's ordinal().
     */
    BEGINNING,
    MIDDLE,
    AFTER_DOT
}
