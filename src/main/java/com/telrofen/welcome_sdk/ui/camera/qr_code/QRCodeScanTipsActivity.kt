/*
 * Shows a tips screen before QR scanning. Tapping the scan button disables it, starts
 * QRCodeScanActivity and finishes this activity, so going back from the scanner does not return
 * here. The screen name is built on each call by decrypt from the companion object's character
 * data.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewConfiguration
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.views.IncodeButton
import util.CipherState.CipherVars
import util.ui2.BaseActivity2

class QRCodeScanTipsActivity : BaseActivity2() {

    /**
     * The three arguments, length, key character and start offset, are computed from
     * ViewConfiguration and TextUtils values at call time, and the result is interned.
     */
    override fun getScreenName(): String = decrypt(
        14 - (ViewConfiguration.getJumpTapTimeout() shr 16),
        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
        -1 - TextUtils.indexOf("", '0')
    ).intern()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityQrCodeScanTips)
        findViewById<IncodeButton>(ViewIds.scanButton).setOnClickListener { startScan() }
    }

    private fun startScan() {
        // Disabling the button first stops a quick second tap from starting another scan activity
        // before finish takes effect.
        findViewById<IncodeButton>(ViewIds.scanButton).isEnabled = false
        startActivity(Intent(this, QRCodeScanActivity::class.java))
        finish()
    }

    companion object {
        private const val CIPHER_KEY = 7818614273260890587L
        private val CIPHER_DATA = charArrayOf()

        // Decodes an obfuscated string stored in CIPHER_DATA.
        private fun decrypt(length: Int, key: Char, offset: Int): String {
            // Loop progress is kept in the shared CipherVars.index, so the shared lock keeps
            // concurrent callers from overwriting each other's position.
            return synchronized(CipherVars.lock) {
                val chars = CharArray(length)
                CipherVars.index = 0
                while (CipherVars.index < length) {
                    var index = CipherVars.index
                    // Each output char is the data char XORed with index times CIPHER_KEY and with
                    // key, then truncated back to a char.
                    chars[index] = (CIPHER_DATA[offset + index].code.toLong() xor (index * CIPHER_KEY) xor key.code.toLong()).toInt().toChar()
                    index++
                    CipherVars.index = index
                }
                String(chars)
            }
        }
    }

}
