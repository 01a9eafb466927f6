/*
 * Runs the selfie face detector from a DetectorKitHolder on a bitmap, logs the call's duration and
 * face count, and logs the first face when one is found. The detector is fetched in the init block
 * after a startup log line, and isReady reports whether it was supplied. Log labels come from
 * decodeString, a 64-bit block decoder that keeps its working values in BlockCipher's shared
 * fields under BlockCipher.lock and works on a copy of the companion's key array.
 */
package util.face

import android.graphics.Bitmap
import android.graphics.Color
import android.telephony.cdma.CdmaCellLocation
import android.view.ViewConfiguration
import com.telrofen.recogkitandroid.Face
import com.telrofen.recogkitandroid.RecogKitInvalidInputException
import com.telrofen.recogkitandroid.RecogKitProcessException
import com.telrofen.recogkitandroid.SelfieFaceDetectorKit
import com.telrofen.welcome_sdk.commons.DetectorKitHolder
import util.CipherState.BlockCipher
import util.logging.Logger2

class SelfieFaceDetector(detectorKitHolder: DetectorKitHolder) {
    private val detector: SelfieFaceDetectorKit?

    fun detectFaces(bitmap: Bitmap?): ArrayList<Face> {
        val ladorn = System.currentTimeMillis()
        var listfaces: ArrayList<Face> = ArrayList()
        try {
            // A null detector and a null result both reach the elvis throw; that exception is not
            // one of the caught kit types, so it leaves the method.
            listfaces = detector?.detect(bitmap, 0.95f)
                ?: throw NullPointerException(
                    decodeString(
                        intArrayOf(),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 170
                    ).intern()
                )
        } catch (e: RecogKitInvalidInputException) {
            e.printStackTrace()
        } catch (e: RecogKitProcessException) {
            e.printStackTrace()
        }
        val truestamp = System.currentTimeMillis()
        Logger2.logTiming(
            decodeString(intArrayOf(), 44 - Color.argb(0, 0, 0, 0)).intern(),
            truestamp - ladorn,
            listfaces.size
        )
        if (listfaces.size > 0) {
            Logger2.logValue(decodeString(intArrayOf(), 14 - Color.blue(0)).intern(), listfaces[0])
        }
        return listfaces
    }

    val isReady: Boolean
        get() = detector != null

    init {
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        Logger2.log(
            decodeString(
                intArrayOf(),
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 33
            ).intern()
        )
        // Assigned here rather than at the declaration, after the startup log call above.
        detector = detectorKitHolder.selfieFaceDetectorKit
    }

    companion object {
        private lateinit var decodeKey: IntArray

        private fun initKeys() {
            decodeKey = intArrayOf()
        }

        init {
            initKeys()
        }

        // Decodes a string constant stored as 64-bit blocks, two ints per block.
        private fun decodeString(data: IntArray, length: Int): String {
            synchronized(BlockCipher.lock) {
                val block = CharArray(4)
                // Each pair of ints yields four chars, so four ints decode into an eight-char
                // buffer that length later trims to a prefix.
                val out = CharArray(data.size shl 1)
                // permuteKeys works on this clone, so decodeKey stays as it was for the next call.
                val keys = decodeKey.clone()
                BlockCipher.index = 0
                while (BlockCipher.index < data.size) {
                    val index = BlockCipher.index
                    block[0] = (data[index] shr 16).toChar()
                    block[1] = data[index].toChar()
                    block[2] = (data[index + 1] shr 16).toChar()
                    block[3] = data[index + 1].toChar()
                    BlockCipher.left = (block[0].code shl 16) + block[1].code
                    BlockCipher.right = (block[2].code shl 16) + block[3].code
                    BlockCipher.permuteKeys(keys)
                    // Sixteen rounds use keys 0 to 15; each XORs the left half with a round key,
                    // mixes it through feistel into the right half, then swaps the halves.
                    for (round in 0 until 16) {
                        BlockCipher.left = BlockCipher.left xor keys[round]
                        BlockCipher.right = BlockCipher.feistel(BlockCipher.left) xor BlockCipher.right
                        val swap = BlockCipher.left
                        BlockCipher.left = BlockCipher.right
                        BlockCipher.right = swap
                    }
                    // Undoes the last round's swap, then XORs the halves with keys 16 and 17.
                    val swap = BlockCipher.left
                    BlockCipher.left = BlockCipher.right
                    BlockCipher.right = swap xor keys[16]
                    BlockCipher.left = BlockCipher.left xor keys[17]
                    val left = BlockCipher.left
                    block[0] = (left ushr 16).toChar()
                    block[1] = left.toChar()
                    val right = BlockCipher.right
                    block[2] = (right ushr 16).toChar()
                    block[3] = right.toChar()
                    BlockCipher.permuteKeys(keys)
                    val offset = BlockCipher.index
                    out[offset shl 1] = block[0]
                    out[(offset shl 1) + 1] = block[1]
                    out[(offset shl 1) + 2] = block[2]
                    out[(offset shl 1) + 3] = block[3]
                    // Advances by two ints, one 64-bit block; offset shl 1 maps the block starting
                    // at int 2 to output chars 4 to 7.
                    BlockCipher.index = offset + 2
                }
                return String(out, 0, length)
            }
        }
    }
}
