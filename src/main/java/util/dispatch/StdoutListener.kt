package util.dispatch

/**
 * Prints logs to stdout.
 */
internal object StdoutListener : (String) -> Unit {
    /**
     * Writes one line per message, with no tag or prefix.
     */
    override fun invoke(log: String) = System.out.println(log)
}
