/*
 * Looks up a media codec name for a recorder. It scans every codec the device reports and compares
 * each name, ignoring case, with a string returned by decode. On a match it returns a second
 * decoded string; otherwise it returns a third. Every decode call runs under the shared
 * EncodeState lock and uses that object's index and current fields as its loop state.
 */
package util.view

import android.graphics.Color
import android.media.MediaCodecList
import android.os.Build
import android.os.Process
import android.view.ViewConfiguration
import androidx.annotation.RequiresApi
import com.hbisoft.hbrecorder.c
import util.CipherState.EncodeState
import kotlin.math.sign

object CodecFinder {
    private val key = 4075713879673615482L
    private val mask = 0
    private val charMask = '\u0000'

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun findCodecName(recorder: c): String {
        // ALL_CODECS lists both encoders and decoders, so the scan covers every codec on the
        // device.
        val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        for (codecInfo in codecList.codecInfos) {
            // The true argument makes the comparison ignore case, and intern() returns the
            // canonical instance of each decoded string.
            if (codecInfo.name.equals(
                    decode("", (Color.red(0) + 13892).toChar(), "", "",
                        -682955778 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).intern(), true)) {
                return decode("", (Color.argb(0, 0, 0, 0) + 51484).toChar(), "", "",
                    Process.myTid() shr 22).intern()
            }
        }
        // The fallback seed is the jump-tap timeout shifted right by 16. The offset subtracts the
        // sign of the elapsed CPU time, which is -1, 0 or 1.
        val seed = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
        val elapsedCpuTime = Process.getElapsedCpuTime()
        return decode("", seed, "", "", 1634315831 - elapsedCpuTime.sign).intern()
    }

    // Decodes an obfuscated string constant.
    private fun decode(state: String, seed: Char, carry: String, data: String, offset: Int): String {
        val dataChars = data.toCharArray()
        val carryChars = carry.toCharArray()
        val stateChars = state.toCharArray()
        // The lock serialises callers, because the loop keeps its counter and last value in the
        // shared EncodeState fields; concurrent calls would otherwise overwrite each other's
        // index.
        return synchronized(EncodeState.lock) {
            val stateCopy = stateChars.clone()
            val carryCopy = carryChars.clone()
            stateCopy[0] = (seed.code xor stateCopy[0].code).toChar()
            carryCopy[2] = (carryCopy[2].code + offset).toChar()
            val length = dataChars.size
            val result = CharArray(length)
            EncodeState.index = 0
            while (EncodeState.index < length) {
                val index = EncodeState.index
                val next = (index + 2) % 4
                val target = (index + 3) % 4
                // Each step takes the state char at index mod 4, multiplies it by 32718, adds
                // carry[(index+2) mod 4] and takes the result mod 65535; that value becomes the
                // new state at slot (index+3) mod 4. For example, index 0 reads state[0] and
                // carry[2] and writes slot 3.
                val value = ((stateCopy[index % 4].code * 32718 + carryCopy[next].code) % 65535).toChar()
                EncodeState.current = value
                carryCopy[target] = ((stateCopy[target].code * 32718 + carryCopy[next].code) / 65535).toChar()
                stateCopy[target] = value
                val position = EncodeState.index
                // The output char is the input char XORed with the new state char and the key, cut
                // down to its low 16 bits by toInt().toChar().
                result[position] = (dataChars[position].code.toLong() xor stateCopy[target].code.toLong() xor
                        key xor mask.toLong() xor charMask.code.toLong()).toInt().toChar()
                EncodeState.index = position + 1
            }
            String(result)
        }
    }
}
