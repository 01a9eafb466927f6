package util.dispatch

/**
 * Prints error description to stdout and the stack trace ([Throwable.printStackTrace]).
 */
internal object StdoutErrorListener : (String, Throwable) -> Unit {
    override fun invoke(error: String, throwable: Throwable) {
        System.out.println(error)
        // Stack trace goes to stderr, so it may interleave with stdout.
        throwable.printStackTrace()
    }
}
