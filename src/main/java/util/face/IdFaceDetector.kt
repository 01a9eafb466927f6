/*
 * Wraps the ID face detector taken from a DetectorKitHolder. detectFaces runs it on a bitmap, logs
 * how long the call took and how many faces came back, and logs the first face when there is one.
 * Log labels are stored encoded and turned into text by decodeString, which depends on the key the
 * companion sets when the class loads.
 */
package util.face

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration
import com.telrofen.recogkitandroid.Face
import com.telrofen.recogkitandroid.IdFaceDetectorKit
import com.telrofen.recogkitandroid.RecogKitInvalidInputException
import com.telrofen.recogkitandroid.RecogKitProcessException
import com.telrofen.welcome_sdk.commons.DetectorKitHolder
import util.CipherState.CipherState
import util.logging.Logger2

class IdFaceDetector(detectorKitHolder: DetectorKitHolder) {
    init {
        Logger2.log(decodeString("", 11353 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).intern())
    }

    /**
     * May be null, and hasDetector reports exactly this; detectFaces then throws rather than
     * returning an empty list.
     */
    private val detector: IdFaceDetectorKit? = detectorKitHolder.idFaceDetectorKit
    fun detectFaces(bitmap: Bitmap?): ArrayList<Face> {
        val ladorn = System.currentTimeMillis()
        var listfaces: ArrayList<Face> = ArrayList()
        try {
            var detected: ArrayList<Face>? = null
            if (detector != null) {
                detected = detector.detect(bitmap, 0.95f)
            }
            if (detected == null) {
                // Raised when the detector is missing or the result is null; only the two kit
                // exceptions are caught below, so this one propagates to the caller.
                throw NullPointerException(
                    decodeString("", TextUtils.indexOf("", '0') + 22614).intern()
                )
            }
            listfaces = detected
        } catch (e: RecogKitInvalidInputException) {
            e.printStackTrace()
        } catch (e: RecogKitProcessException) {
            e.printStackTrace()
        }
        val truestamp = System.currentTimeMillis()
        Logger2.logTiming(
            decodeString("", 55931 - Color.blue(0)).intern(),
            (truestamp - ladorn),
            listfaces.size
        )
        if (listfaces.size > 0) {
            Logger2.logValue(
                decodeString("", 15413 - Color.green(0)).intern(),
                listfaces[0]
            )
        }
        return listfaces
    }

    fun hasDetector(): Boolean {
        return if (detector != null) {
            true
        } else {
            false
        }
    }

    companion object {
        private var decodeKey: Long = 0
        fun initKey() {
            decodeKey = 8808405894041510793L
        }

        init {
            initKey()
        }
    }

    // XORs each character with its index times the seed and with the fixed key.
    private fun decodeString(encode: String, i: Int): String {
        val array = encode.toCharArray()
        // The lock guards CipherState's shared multiplier and index, so concurrent decodes cannot
        // overwrite each other's counters mid-loop.
        synchronized(CipherState.lock) {
            CipherState.multiplier = i
            val res = CharArray(array.size)
            CipherState.index = 0
            while (CipherState.index < array.size) {
                val j = CipherState.index
                // Multiplication binds tighter than infix xor, so index 3 with seed s gives code
                // xor 3s; toChar then keeps only the low 16 bits, so only that part of the key
                // affects the result.
                res[j] = ((array[j].code xor CipherState.multiplier * j).toLong() xor decodeKey).toInt().toChar()
                CipherState.index++
            }
            return String(res)
        }
    }
}
