/*
 * Builds an identity-match result from an HTTP response body by reading four fields of a JSON
 * object. parse reads the body once as a string, then asks decodeText for each field's key,
 * passing arguments computed at runtime from Android framework calls. decodeText turns its input
 * into a key in three passes under the lock of the shared CipherState object: a per-character
 * shift by base minus offset, an optional left rotation and an optional reversal.
 * CipherState.index, current and shift are shared fields, so all three passes run inside one
 * synchronized block to keep concurrent parses from overwriting each other's counters.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import android.media.AudioTrack
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import util.CipherState.CipherState
/**
 * Datos de match de identidad
 */
data class IdentityMatchResult(
    val confidence: Double,
    val isExistingUser: Boolean,
    val existingInterviewId: String,
    val isNameMatched:Boolean
) {
    /**
     * Companion object para crear IdentityMatchResult desde ResponseBody
     */
    companion object {
        /**
         * Subtracted from every character in decodeText's first pass; because it is a var,
         * changing it changes every key produced afterwards.
         */
        private var offset = 117

        /**
         * Consumes the body, since ResponseBody.string() can be read only once. When a key is
         * missing, the opt getters fall back to 0.0, false, an empty string and false.
         */
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun parse(body: ResponseBody): IdentityMatchResult {
            // Primero convertir el ResponseBody a JSONObject
            val jsonString = body.string()
            // Throws JSONException, which parse declares, when the text is not a JSON object.
            val jsonResponse = JSONObject(jsonString)

            // Extraer valores usando keys ofuscadas
            val confidence = jsonResponse.optDouble(
                decodeText(ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 219,
                    10 - ExpandableListView.getPackedPositionGroup(0L),
                    false,
                    "",
                    KeyEvent.getModifierMetaStateMask().toByte() + 11).intern(),
                0.0
            )

            val isExistingUser = jsonResponse.optBoolean(
                decodeText((ViewConfiguration.getWindowTouchSlop() shr 8) + 224,
                    View.MeasureSpec.getMode(0) + 12,
                    false,
                    "",
                    11 - KeyEvent.keyCodeFromString("")).intern()
            )
            val existingInterviewId = jsonResponse.optString(
                decodeText(222 - View.getDefaultSize(0, 0),
                    20 - ViewConfiguration.getScrollFriction().compareTo(0.0f),
                    true,
                    "",
                    17 - AudioTrack.getMinVolume().compareTo(0.0f)).intern()
            )

            val isNameMatched = jsonResponse.optBoolean(
                decodeText(218 - (ViewConfiguration.getPressedStateDuration() shr 16),
                    ExpandableListView.getPackedPositionGroup(0L) + 11,
                    false,
                    "",
                    3 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).intern()
            )

            return IdentityMatchResult(
                confidence = confidence,
                isExistingUser = isExistingUser,
                existingInterviewId = existingInterviewId,
                isNameMatched = isNameMatched
            )
        }

        // Descifra una clave ofuscada: desplazamiento, rotación y reversión opcional
        private fun decodeText(base: Int, length: Int, shouldReverse: Boolean, fallback: String, shiftAmount: Int): String {
            val source = fallback.toCharArray()
            // One lock covers all passes because each pass writes the shared CipherState fields.
            val result = synchronized(CipherState.lock) {
                val output = CharArray(length)

                // Pasada 1: Decodificación usando CipherState
                CipherState.index = 0
                while (CipherState.index < length) {
                    CipherState.current = source[CipherState.index]
                    // For example, a character with code 10, a base of 20 and an offset of 17
                    // gives the character with code 13.
                    output[CipherState.index] = ((CipherState.current.code + base).toChar()) - offset
                    CipherState.index += 1
                }

                // Pasada 2: Rotación si es necesario

                if (shiftAmount > 0) {
                    // Rotates left by shiftAmount: with length 5 and shift 2, "abcde" becomes
                    // "cdeab". The shift must not exceed length, or copyInto throws.
                    CipherState.shift = shiftAmount
                    val temporal = CharArray(length)

                    output.copyInto(temporal, 0, 0, length)
                    temporal.copyInto(output, length - CipherState.shift, 0, CipherState.shift)
                    temporal.copyInto(output, 0, CipherState.shift, length)
                }

                // Pasada 3: Reversión si es necesario
                val final = if (shouldReverse) {
                    // Reverses into a new array, so "cdeab" becomes "baedc".
                    CharArray(length).apply {
                        CipherState.index = 0
                        while (CipherState.index < length) {
                            this[CipherState.index] = output[length - CipherState.index - 1]
                            CipherState.index += 1
                        }
                    }
                } else {
                    output
                }

                final
            }

            // Returns a new String, which parse then interns.
            return String(result)
        }
    }
}
