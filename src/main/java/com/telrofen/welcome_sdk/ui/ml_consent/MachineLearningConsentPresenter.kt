/*
 * Runs the consent screen in two network steps through CurpRepository. submitConsent fetches a
 * response off the main thread, and onResponse saves its token and shows its text. requestConsent
 * then sends the user's choice with that token; onSuccess or onError wraps the outcome in a
 * MachineLearningConsentResult for the IncodeWelcome result listener and hides progress. Calling
 * requestConsent before a fetch succeeds sends a null token, and failed fetches are only logged.
 */
package com.telrofen.welcome_sdk.ui.ml_consent

import android.media.AudioTrack
import android.widget.ExpandableListView
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.data.remote.beans.BottomSheetListener
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.results.MachineLearningConsentResult
import com.telrofen.welcome_sdk.results.ResultCode
import util.CipherState.DecryptState
import util.CipherState.StringDecoder
import io.reactivex.disposables.CompositeDisposable
import util.logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MachineLearningConsentPresenter(private val repository: CurpRepository, private val view: MachineLearningConsentView) {
    /**
     * Written only by onResponse; requestConsent reads it at call time.
     */
    private var consentToken: String? = null
    private val disposables = CompositeDisposable()

    fun submitConsent(first: String, second: String, third: String) {
        // Work runs on the io scheduler; results come back on the main thread, where onResponse
        // updates the view.
        disposables.add(repository.getMachineLearningConsent(first, second, third).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: BottomSheetListener -> onResponse(this, response) }, { error: Throwable -> logError(error) }))
    }

    fun deliverResult(result: MachineLearningConsentResult) {
        IncodeWelcome.getInstance().getResultListener().onResult(result)
    }

    fun requestConsent(accepted: Boolean) {
        disposables.add(repository.setMachineLearningConsent(accepted, consentToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success: ResponseSuccess -> onSuccess(this, success) }, { e: Throwable -> onError(this, e) }))
    }

    companion object {
        private const val XOR_KEY: Long = -3176186459177072554L
        private const val KEY_0: Char = '\ua8bc'
        private const val KEY_1: Char = '\u91fe'
        private const val KEY_2: Char = '\ue624'
        private const val KEY_3: Char = '\u5e49'

        private fun onError(presenter: MachineLearningConsentPresenter, e: Throwable) {
            Logger2.e(e, decryptTextWide("", ExpandableListView.getPackedPositionGroup(0L)).intern())
            presenter.deliverResult(MachineLearningConsentResult(ResultCode.ERROR, e))
            presenter.view.hideProgress()
        }

        // Decodes an obfuscated string with a TEA-style block cipher, two chars at a time.
        private fun decryptText(text: String?, shift: Int): String {
            val ciphertext = text?.toCharArray()
            // The loop index lives in shared DecryptState, so the whole loop holds its lock;
            // concurrent callers would otherwise overwrite each other's position.
            synchronized(DecryptState.lock) {
                val decrypted = CharArray(ciphertext!!.size)
                DecryptState.index = 0
                val pair = CharArray(2)

                // Each pass reads index and index + 1, so the input is expected to have an even
                // length.
                while (DecryptState.index < ciphertext.size) {
                    pair[0] = ciphertext[DecryptState.index]
                    pair[1] = ciphertext[DecryptState.index + 1]

                    var sum = 58224
                    repeat(16) {
                        pair[1] = (pair[1].code - ((pair[0].code + sum) xor ((pair[0].code shl 4) + KEY_2.code) xor ((pair[0].code ushr 5) + KEY_3.code))).toChar()
                        pair[0] = (pair[0].code - ((pair[1].code + sum) xor ((pair[1].code shl 4) + KEY_0.code) xor ((pair[1].code ushr 5) + KEY_1.code))).toChar()
                        sum -= 40503
                    }

                    val index = DecryptState.index
                    decrypted[index] = pair[0]
                    decrypted[index + 1] = pair[1]

                    DecryptState.index = index + 2
                }

                // shift is used as a result length: only the first shift decoded chars are kept.
                return String(decrypted, 0, shift)

            }
        }

        // Decodes an obfuscated string by XOR-ing it with a rolling key stream.
        private fun decryptTextWide(text: String?, shift: Int): String {
            val ciphertext = text?.toCharArray()
            synchronized(StringDecoder.lock) {
                // The first four chars of the prepared array are key chars, reused as index % 4
                // and left out of the result.
                val keystream = StringDecoder.prepare(XOR_KEY, ciphertext, shift)

                StringDecoder.index = 4
                while (StringDecoder.index < keystream.size) {
                    // offset counts from zero at the first data char, so index 4 mixes in 0 *
                    // XOR_KEY and index 6 mixes in 2 * XOR_KEY.
                    StringDecoder.offset = StringDecoder.index - 4

                    val index = StringDecoder.index
                    // The XOR is done in Long, where the product wraps on overflow;
                    // toInt().toChar() keeps only the low 16 bits.
                    keystream[index] = (
                            keystream[index].code.toLong() xor
                                    keystream[index % 4].code.toLong() xor
                                    (StringDecoder.offset * XOR_KEY)
                            ).toInt().toChar()

                    StringDecoder.index++
                }

                return String(keystream, 4, keystream.size - 4)
            }
        }


        private fun onSuccess(presenter: MachineLearningConsentPresenter, success: ResponseSuccess) {
            // SUCCESS carries no throwable, plus the response's isSuccess flag.
            presenter.deliverResult(MachineLearningConsentResult(ResultCode.SUCCESS, null, success.isSuccess()))
            presenter.view.hideProgress()
        }

        private fun logError(error: Throwable) {
            val minVolume: Float = AudioTrack.getMinVolume()
            // The length is 22, 23 or 24 depending on the sign of the minimum volume; a minimum of
            // 0.0 gives 0 + 23 = 23.
            Logger2.e(error, decryptText("", (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 23).intern())
        }

        private fun onResponse(presenter: MachineLearningConsentPresenter, response: BottomSheetListener) {
            // Saves the token before showing the text, so a later requestConsent sends it.
            presenter.consentToken = response.token
            presenter.view.showConsentText(response.consentText)
        }
    }
}
