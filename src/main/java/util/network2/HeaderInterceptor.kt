/*
 * Adds request headers to every outgoing OkHttp call. intercept() copies the request and sets a
 * session-token header only when RequestHeaders.sessionToken is non-null. It then always appends
 * the API key header and proceeds with the rebuilt request. The header names come from decode(),
 * which turns pairs of ints into characters through a block transform on the shared BlockCipher
 * state, guarded by its lock.
 */
package util.network2

import android.view.KeyEvent
import android.view.View
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.RequestHeaders
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import util.CipherState.BlockCipher
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val entryCheck = sequenceIndex + 15
        sequenceState = entryCheck % 128
        var request: Request = chain.request()
        val requestBuilder = request.newBuilder()
        // header() replaces any existing value under that name, while addHeader() below appends,
        // so a request can carry the API key more than once.
        if (RequestHeaders.sessionToken != null) {
            requestBuilder.header(
                decode(intArrayOf(), View.MeasureSpec.makeMeasureSpec(0, 0) + 9).intern(),
                RequestHeaders.sessionToken
            )
        }
        requestBuilder.addHeader(
            decode(intArrayOf(), KeyEvent.getModifierMetaStateMask().toByte() + 12).intern(),
            RequestHeaders.apiKey
        )
        // Keeps the original method and body on the rebuilt request.
        requestBuilder.method(request.method, request.body)

        request = requestBuilder.build()
        val proceed = chain.proceed(request)
        val exitCheck = sequenceIndex + 119
        sequenceState = exitCheck % 128
        if (exitCheck % 2 == 0) {
            val quotient = 19 / 0
        }
        return proceed
    }

    companion object {

        /**
         * sequenceIndex is read but never written here, so it stays 0, and sequenceState only
         * receives values modulo 128.
         */
        private var sequenceIndex = 0
        private var sequenceState = 1
        private var keyTable = intArrayOf()

        // Decodes an obfuscated string with a 16-round Feistel block cipher.
        private fun decode(data: IntArray, length: Int): String = synchronized(BlockCipher.lock) {
            val block = CharArray(4)
            val output = CharArray(data.size shl 1)
            // Cloning keyTable lets permuteKeys reorder a private copy while leaving the table
            // unchanged for later calls.
            val keys = keyTable.clone()
            BlockCipher.index = 0
            // Each step reads two ints, so data must have an even length, and it writes four
            // characters, taking the high and low 16 bits of each int.
            while (BlockCipher.index < data.size) {
                val position = BlockCipher.index
                block[0] = (data[position] shr 16).toChar()
                block[1] = data[position].toChar()
                block[2] = (data[position + 1] shr 16).toChar()
                block[3] = data[position + 1].toChar()
                BlockCipher.left = (block[0].code shl 16) + block[1].code
                BlockCipher.right = (block[2].code shl 16) + block[3].code
                BlockCipher.permuteKeys(keys)
                for (round in 0 until 16) {
                    BlockCipher.left = BlockCipher.left xor keys[round]
                    BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left) xor BlockCipher.right
                    val swap = BlockCipher.left
                    BlockCipher.left = BlockCipher.right
                    BlockCipher.right = swap
                }
                // After the round loop, the halves are swapped back and the last two keys, 16 and
                // 17, are mixed into each half.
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
                val outputIndex = BlockCipher.index
                output[outputIndex shl 1] = block[0]
                output[(outputIndex shl 1) + 1] = block[1]
                output[(outputIndex shl 1) + 2] = block[2]
                output[(outputIndex shl 1) + 3] = block[3]
                BlockCipher.index = outputIndex + 2
            }
            // Only the first length characters are returned, and length must not exceed twice
            // data.size.
            String(output, 0, length)
        }
    }
}
