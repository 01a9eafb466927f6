/*
 * Gives this exception a default message by XORing length characters of cipherCharSet, starting at
 * offset, with the position times SEED and with key. The Long product wraps on overflow, and only
 * the low 16 bits survive the conversion to Char. All three arguments come from platform calls,
 * and the shared MaskState.POS cursor is used only under MaskState.LOCK.
 */
package com.telrofen.welcome_sdk.commons.exceptions.video_selfie

import android.view.View
import android.view.ViewConfiguration

import androidx.annotation.Keep

import util.CipherState.MaskState
@Keep
class SelfieNotMatchedException(message: String? = toEncoding(
    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 92,
    View.combineMeasuredStates(0, 0).toChar(),
    android.os.Process.myPid() shr 22).intern()
) : VideoSelfieException(message) {
    companion object {
        private val cipherCharSet = charArrayOf()
        private val SEED = 8381379530160728043L

        private fun toEncoding(length: Int, key: Char, offset: Int): String {
            synchronized(MaskState.LOCK) {
                val cezl = CharArray(length)
                MaskState.POS = 0
                while (MaskState.POS < length) {
                    cezl[MaskState.POS] = (cipherCharSet[offset + MaskState.POS].code.toLong() xor (MaskState.POS * SEED) xor key.code.toLong()).toInt().toChar()
                    MaskState.POS++
                }
                return String(cezl)
            }
        }
    }
}
