/*
 * Provides a base fragment that records the display's pixel width, height and density and serves
 * them through ScreenMetricsProvider. onCreate reads the metrics from the host activity's default
 * display. onResume reads them again on every resume after the first, and the resumed flag tells
 * the first resume apart from later ones. getContext returns a non-null Context; when the fragment
 * is detached it throws instead, with a message built by a companion string decoder guarded by a
 * shared lock. Most methods also rewrite two companion counters that every instance shares.
 */
package util.ui2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.MotionEvent
import android.view.WindowManager
import androidx.fragment.app.Fragment
import util.CipherState.CharDecoder

open class BaseFragment2 : Fragment(), ScreenMetricsProvider {

    companion object {
        /**
         * Every char is shifted by the per-call shift and then reduced by this value, so each code
         * moves by shift minus decodeOffset in total.
         */
        private var decodeOffset: Int = 82
        /**
         * These are companion fields, so every instance and thread shares one pair, with no lock.
         * Each update keeps them in the range 0 to 127 through % 128.
         */
        private var sequenceState: Int = 0
        private var sequenceIndex: Int = 1

        // Decodes an encoded string: shifts each char, then optionally rotates and reverses the result
        private fun decryptString(
            shift: Int,
            length: Int,
            reverse: Boolean,
            encoded: String?,
            rotate: Int
        ): String {
            // encoded may arrive null, but the loop unwraps it with !!. Any call with length above
            // zero therefore needs a non-null string of at least length chars.
            val chars = encoded?.toCharArray()

            // CharDecoder's index, current and rotation are shared static fields, so two decodes
            // running at once would overwrite each other's loop position without this lock.
            synchronized(CharDecoder.lock) {
                var decoded = CharArray(length)
                CharDecoder.index = 0

                while (CharDecoder.index < length) {
                    CharDecoder.current = chars!![CharDecoder.index]
                    // Worked case with shift 85 and decodeOffset 82: 'a' (97) becomes 97 + 85 =
                    // 182, then 182 - 82 = 100, which is 'd'.
                    decoded[CharDecoder.index] = (CharDecoder.current.code + shift).toChar()
                    decoded[CharDecoder.index] = (decoded[CharDecoder.index].code - decodeOffset).toChar()
                    CharDecoder.index += 1
                }

                // This moves the first rotate chars to the end: "abcde" with rotate 2 becomes
                // "cdeab". rotate must not exceed length, or the copies go out of bounds.
                if (rotate > 0) {
                    CharDecoder.rotation = rotate
                    val temp = CharArray(length)
                    // The source and target ranges overlap, so the chars are first copied to temp
                    // and both moves read from that copy.
                    System.arraycopy(decoded, 0, temp, 0, length)
                    System.arraycopy(temp, 0, decoded, length - CharDecoder.rotation, CharDecoder.rotation)
                    System.arraycopy(temp, CharDecoder.rotation, decoded, 0, length - CharDecoder.rotation)
                }

                // Reversal runs after rotation, so "cdeab" becomes "baedc".
                if (reverse) {
                    val temp = CharArray(length)
                    CharDecoder.index = 0
                    while (CharDecoder.index < length) {
                        temp[CharDecoder.index] = decoded[length - CharDecoder.index - 1]
                        CharDecoder.index += 1
                    }
                    decoded = temp
                }

                return String(decoded)
            }
        }
    }

    /**
     * Fills a DisplayMetrics from the host activity's window manager and default display. It then
     * copies width, height and density into the fields that the getters read.
     */
    private fun readScreenMetrics() {
        val localMetrics = DisplayMetrics()

        val hostActivity: Activity? = activity
        if (hostActivity != null) {
            val windowManager: WindowManager? = hostActivity.windowManager
            if (windowManager == null) {
                val next = sequenceState + 85
                sequenceIndex = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
            } else {
                val defaultDisplay: Display? = windowManager.defaultDisplay
                if (defaultDisplay == null) {
                    sequenceIndex = (sequenceState + 47) % 128
                } else {
                    defaultDisplay.getMetrics(localMetrics)
                }
            }
        }

        // If there is no host activity or no display, the fields still get the values of a freshly
        // built DisplayMetrics rather than keeping the values from the last read.
        displayWidth = localMetrics.widthPixels
        displayHeight = localMetrics.heightPixels
        screenDensity = localMetrics.density

        val step = sequenceIndex + 111
        sequenceState = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Width in pixels from the last readScreenMetrics call. It is zero until onCreate has run.
     */
    private var displayWidth = 0

    private var displayHeight = 0

    /**
     * Returns displayHeight, the height captured by the last readScreenMetrics call.
     */
    override val screenHeight: Int
        get() {
            val next = sequenceState + 75
            sequenceIndex = next % 128

            if (next % 2 != 0) {
                return displayHeight
            }

            throw NullPointerException()
        }

    /**
     * Unlike Fragment.getContext, this never returns null. When the fragment has no context, it
     * throws IllegalStateException with a decoded message.
     */
    override fun getContext(): Context {
        val next = sequenceState + 59
        sequenceIndex = next % 128

        if (next % 2 != 0) {
            val c = super.getContext()
                ?: throw IllegalStateException(
                    decryptString(
                        Color.argb(0, 0, 0, 0) + 182,
                        20 - MotionEvent.axisFromString(""),
                        true,
                        "",
                        android.os.Process.getGidForName("") + 3
                    ).intern()
                )
            sequenceState = (sequenceIndex + 81) % 128
            return c
        }

        super.getContext()
        throw NullPointerException()
    }

    /**
     * Density factor from the last readScreenMetrics call.
     */
    private var screenDensity = 0f

    /**
     * Returns displayWidth from the last readScreenMetrics call.
     */
    override val screenWidth: Int
        get() {
            val index = sequenceIndex
            sequenceState = (index + 61) % 128
            val width = displayWidth
            sequenceState = (index + 65) % 128
            return width
        }

    /**
     * Stays false until the first onResume, which only sets it. Every later resume re-reads the
     * metrics.
     */
    private var resumed = false

    /**
     * super.onCreate runs before readScreenMetrics, so the width and height getters hold values
     * once creation returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val next = sequenceIndex + 99
        sequenceState = next % 128

        if (next % 2 == 0) {
            super.onCreate(savedInstanceState)
            readScreenMetrics()
            return
        }

        super.onCreate(savedInstanceState)
        readScreenMetrics()
        throw NullPointerException()
    }

    /**
     * The first resume follows onCreate, which has just read the metrics, so this resume only sets
     * resumed and skips a second read.
     */
    override fun onResume() {
        val next = sequenceState + 89
        sequenceIndex = next % 128

        if (next % 2 != 0) {
            super.onResume()

            if (!resumed) {
                resumed = true
                return
            }
        } else {
            super.onResume()

            val wasResumed = resumed
            44 / 0
            if (!wasResumed) {
                resumed = true
                return
            }
        }

        // Refresh the metrics on every resume after the first one
        readScreenMetrics()
        sequenceState = (sequenceIndex + 65) % 128

        resumed = true
    }

    override fun onDestroyView() {
        sequenceState = (sequenceIndex + 69) % 128

        super.onDestroyView()

        val step = sequenceState + 13
        sequenceIndex = step % 128

        if (step % 2 != 0) {
            return
        }

        throw NullPointerException()
    }
}
