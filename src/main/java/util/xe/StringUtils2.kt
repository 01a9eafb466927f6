package util.xe

/** The string helpers the card scanner uses on recognized lines. */
object StringUtils2 {
    /** [text] read as a whole number, or null when it is not one (blank, letters, too long). */
    @JvmStatic
    fun findNumber(text: String): Long? = text.toLongOrNull()

    /**
     * The last [count] characters of [text] (all of it when shorter): the card scanner takes the
     * 4-digit serial from the end of a 12-digit line.
     */
    @JvmStatic
    fun substringFrom(text: String, count: Int): String {
        require(count >= 0) { "count must not be negative: $count" }
        return text.takeLast(count)
    }
}
