package util.dispatch

/**
 * Log listener of [MainThreadDispatcher]; messages are not written anywhere.
 */
internal object LogTagListener : (String) -> Unit {
    override fun invoke(log: String) {
        // Reads the tag only; the log string is ignored.
        MainThreadDispatcher.tag
    }
}
