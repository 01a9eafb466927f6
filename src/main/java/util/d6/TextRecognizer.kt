package util.d6

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Text recognizer of the stand-in. There is no on-device recognition engine in this build, so
 * [process] answers with what [engine] reads from the image; by default nothing (an empty text), and
 * the card scanner then keeps scanning. Tests (or a debug build) may set [engine].
 * It follows the owner's lifecycle like the real recognizer: after ON_DESTROY it is closed and
 * refuses further images.
 */
class TextRecognizer internal constructor() : DefaultLifecycleObserver {
    @Volatile
    var closed = false
        private set

    /** Recognizes the text of [image]. */
    fun process(image: util.c6.InputImage): Task<Text> {
        if (closed) return Tasks.forException(IllegalStateException("the text recognizer is closed"))
        return try {
            Tasks.forResult(engine(image))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    fun close() {
        closed = true
    }

    override fun onDestroy(owner: LifecycleOwner) = close()

    companion object {
        /** What the stand-in "reads" from an image; no engine means no text. */
        @JvmStatic
        @Volatile
        var engine: (util.c6.InputImage) -> Text = { Text.EMPTY }
    }
}
