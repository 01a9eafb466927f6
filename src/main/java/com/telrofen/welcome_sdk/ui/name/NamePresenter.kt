/*
 * Submits a name and reports the outcome as a NameResult to the SDK's result handler, then closes
 * the view. In offline mode it reports success at once. Otherwise it calls the repository on a new
 * thread, observes the reply on the main thread, and turns the response or error into a
 * ConsentCallback call. The repository subscriptions are gathered in one CompositeDisposable. The
 * companion object also builds the error log message from a table at runtime.
 */
package com.telrofen.welcome_sdk.ui.name

import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.results.NameResult
import com.telrofen.welcome_sdk.results.ResultCode
import io.reactivex.disposables.CompositeDisposable
import util.CipherState.CharCipher
class NamePresenter {
    private val repository: CurpRepository
    private val view: NameView
    /**
     * Collects the repository subscriptions created by loadName.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    constructor(repository: CurpRepository, view: NameView) {
        this.repository = repository
        this.view = view
    }

    /**
     * Each path publishes one result and then closes the view; the error result carries the
     * Throwable instead of the name.
     */
    fun submitName(name: String) {
        if (IncodeWelcome.getInstance().isOfflineMode()) {
            publishResult(NameResult(ResultCode.SUCCESS, name = name))
            view.close()
        } else {
            loadName(name, object : IncodeWelcome.ConsentCallback {

                override fun onError(e: Throwable) {
                    publishResult(NameResult(ResultCode.ERROR, e))
                    view.close()
                }

                override fun onSuccess() {
                    publishResult(NameResult(ResultCode.SUCCESS, name = name))
                    view.close()
                }
            })
        }
    }

    /**
     * The callback may be null, in which case handleResponse does nothing and reportError only
     * logs.
     */
    private fun loadName(name: String, callback: IncodeWelcome.ConsentCallback?) {

        disposables.add(
                repository.addName(name)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({ response -> handleResponse(callback, response) }, { e -> reportError(callback, e) })
        )
    }

    private fun publishResult(result: NameResult) {
        sendResult(result)
    }

    companion object {

        @JvmStatic
        private var baseOffset = 440140896

        @JvmStatic
        private var base64Bytes: ByteArray? = byteArrayOf()

        @JvmStatic
        private var base64Shorts: ShortArray? = null

        @JvmStatic
        private var lengthBase = 93

        @JvmStatic
        private var charBase = -1604249725

        private fun reportError(callback: IncodeWelcome.ConsentCallback?, e: Throwable) {

            // The log text is built at runtime by decryptString, whose arguments mix fixed numbers
            // with platform calls.
            util.ut.WelcomeLogger.error(e, decryptString(-76 - TextUtils.getTrimmedLength(""), (MotionEvent.axisFromString("") - 87).toShort(), 1604249792 - KeyEvent.getDeadChar(0, 0), -440140867 - (ViewConfiguration.getTapTimeout() shr 16), (-93 - (Process.myTid() shr 22)).toByte()).intern())
            callback?.onError(e)
        }

        /**
         * A reply that arrives but is not a success is still reported as an error, wrapped in an
         * IllegalStateException.
         */
        private fun handleResponse(callback: IncodeWelcome.ConsentCallback?, response: ResponseSuccess) {
            if (callback != null) {
                if (response.isSuccess()) {
                    callback.onSuccess()
                } else {
                    callback.onError(IllegalStateException("The server did not accept the name"))
                }
            }
        }

        private fun sendResult(result: NameResult) {

            // Delivers the result to the handler that the IncodeWelcome singleton returns at call
            // time.
            IncodeWelcome.getInstance().getResultHandler()
                    .onNameResult(result)
        }

        // Rebuilds an obfuscated string from the encoded data table.
        private fun decryptString(length: Int, key: Short, firstChar: Int, offset: Int, mask: Byte): String {
            // The decoding state (pos, out, prev, index) lives in shared CharCipher fields, so the
            // lock keeps concurrent calls from overwriting each other's progress.
            synchronized(CharCipher.lock) {

                val sb = StringBuilder()
                val base = lengthBase
                var count = length + base
                // A sum of -1 means the length is read from the table at baseOffset + offset
                // instead of taken from the argument; the byte table is used when present,
                // otherwise the short table.
                val fromTable = count == -1
                if (fromTable) {
                    val bytes = base64Bytes
                    count = if (bytes != null) {
                        (bytes[baseOffset + offset] + base).toByte().toInt()
                    } else {
                        (base64Shorts!![baseOffset + offset] + base).toShort().toInt()
                    }
                }
                // A count of zero or less gives an empty string.
                if (count > 0) {
                    // Reading runs backwards from this index for count - 1 entries; when the
                    // length came from the table, the start shifts by one so the length entry
                    // itself is not read as a character.
                    CharCipher.pos = offset + count - 2 + baseOffset + (if (fromTable) 1 else 0)
                    // The first character comes from firstChar plus charBase alone and uses no
                    // table entry.
                    CharCipher.out = (firstChar + charBase).toChar()
                    sb.append(CharCipher.out)
                    CharCipher.prev = CharCipher.out

                    CharCipher.index = 1
                    while (CharCipher.index < count) {
                        val bytes = base64Bytes
                        if (bytes != null) {
                            val value = bytes[CharCipher.pos--]
                            // Each character is the previous one plus the table value after adding
                            // key, truncating to the element width and xoring with mask; for
                            // example prev 65, value 3, key 0, mask 0 gives 68.
                            CharCipher.out = (CharCipher.prev.code + ((value + key).toByte().toInt() xor mask.toInt())).toChar()
                        } else {
                            val value = base64Shorts!![CharCipher.pos--]
                            CharCipher.out = (CharCipher.prev.code + ((value + key).toShort().toInt() xor mask.toInt())).toChar()
                        }
                        sb.append(CharCipher.out)

                        CharCipher.prev = CharCipher.out
                        CharCipher.index++
                    }
                }
                return sb.toString()
            }
        }
    }
}
