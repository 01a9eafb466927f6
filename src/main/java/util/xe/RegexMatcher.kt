package util.xe

/** A compiled pattern the card scanner uses to strip unwanted characters from a recognized line. */
class RegexMatcher(pattern: String) {
    private val regex = Regex(pattern)

    /** [input] with every match of the pattern replaced by [replacement]; an empty pattern changes nothing. */
    fun replace(input: CharSequence, replacement: String): String =
        if (regex.pattern.isEmpty()) input.toString() else regex.replace(input, replacement)

    fun matches(input: CharSequence): Boolean = regex.matches(input)
}
