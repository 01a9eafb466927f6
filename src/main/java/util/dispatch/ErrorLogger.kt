package util.dispatch

import android.util.Log

/**
 * Writes errors to the Android log under the tag of [MainThreadDispatcher].
 */
internal object ErrorLogger : (String, Throwable) -> Unit {
    override fun invoke(error: String, throwable: Throwable) {
        // Logged at error priority; the throwable's stack trace follows the message.
        Log.e(MainThreadDispatcher.tag, error, throwable)
    }
}
