/*
 * Sends the user's consent choice to the server and turns the reply into a UserConsentResult.
 * startConsent wraps the checked flag in a ConsentResultListener and calls requestConsent.
 * requestConsent runs repository.fetchConsent on a new thread and observes the reply on the
 * Android main thread. The reply goes through onConsentSuccess or onConsentError to the listener,
 * which publishes a result on IncodeWelcome's consentResults channel and then calls finishConsent.
 * The counters and the key in the companion are shared by all instances.
 */
package com.telrofen.welcome_sdk.ui.user_consent

import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.UserConsentResult
import util.CipherState.XorState
import util.logging.Logger2

class UserConsentPresenter(
    private val repository: CurpRepository,
    private val navigator: ConsentNavigator
) {

    /**
     * Collects the subscription that requestConsent creates for each consent request.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Keeps the user's checkbox value so the server reply can be mapped. Accepted gives SUCCESS
     * with true, not accepted gives USER_CANCELLED, and a failure gives ERROR carrying the
     * throwable. finishConsent follows each of these.
     */
    class ConsentResultListener(
        private val accepted: Boolean,
        private val presenter: UserConsentPresenter
    ) : IncodeWelcome.ConsentCallback {

        override fun onError(error: Throwable) {
            // The ERROR result is published before finishConsent is called.
            deliverResult(presenter, UserConsentResult(ResultCode.ERROR, error))
            getNavigator(presenter).finishConsent()
            val next = listenerCalls + 25
            listenerState = next % 128
            next % 2
        }

        override fun onSuccess() {
            val next = listenerState + 91
            listenerCalls = next % 128
            if (next % 2 != 0) {
                // A successful server reply only confirms the request; the user's checkbox decides
                // between SUCCESS and USER_CANCELLED.
                if (accepted) {
                    deliverResult(presenter, UserConsentResult(ResultCode.SUCCESS, null, true))
                } else {
                    deliverResult(presenter, UserConsentResult(ResultCode.USER_CANCELLED))
                    val after = listenerState + 93
                    listenerCalls = after % 128
                    after % 2
                }
                getNavigator(presenter).finishConsent()
                return
            }
            throw NullPointerException()
        }

        companion object {
            private var listenerState: Int = 0
            private var listenerCalls: Int = 1
        }
    }

    fun startConsent(curp: String, token: String, checked: Boolean) {
        // checked goes both to the request and to the listener, so the published result matches
        // the choice that was sent.
        requestConsent(curp, token, checked, ConsentResultListener(checked, this))
        val next = callCount + 53
        stateIndex = next % 128
        if (next % 2 == 0) {
            return
        }
        throw NullPointerException()
    }

    private fun requestConsent(curp: String, token: String, checked: Boolean, listener: IncodeWelcome.ConsentCallback) {
        val before = stateIndex + 93
        callCount = before % 128
        before % 2
        disposables.add(
            repository.fetchConsent(curp, token, checked)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onConsentSuccess(listener, response) },
                    { error -> onConsentError(listener, error) }
                )
        )
        val after = callCount + 105
        stateIndex = after % 128
        after % 2
    }

    companion object {
        private var callCount: Int = 1

        private var decryptKey: Long = 1015128253475616507L

        private fun onConsentSuccess(listener: IncodeWelcome.ConsentCallback, response: ResponseSuccess) {
            val first = stateIndex + 1
            callCount = first % 128
            first % 2
            // A refusal from the server is turned into an IllegalStateException, so a refusal and
            // a transport failure both end in onError and a ResultCode.ERROR result.
            if (response.isSuccess) {
                val before = stateIndex + 11
                callCount = before % 128
                before % 2
                listener.onSuccess()
                val after = stateIndex + 83
                callCount = after % 128
                after % 2
            } else {
                listener.onError(IllegalStateException("The server did not accept the consent"))
            }
        }

        private fun onConsentError(listener: IncodeWelcome.ConsentCallback, error: Throwable) {
            val before = callCount + 69
            stateIndex = before % 128
            before % 2
            // The log message's length is 24 plus the sign (-1, 0 or 1) of the elapsed CPU time,
            // and its mask is 36496 minus the sign of the zoom controls timeout. For example,
            // positive values for both give length 25 and mask 36495.
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            Logger2.e(
                error,
                decryptString(
                    (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 24,
                    (36496 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                    TextUtils.indexOf("", "") + 72
                ).intern()
            )
            // The error is logged first, then passed unchanged to the listener.
            listener.onError(error)
            val after = callCount + 97
            stateIndex = after % 128
            if (after % 2 == 0) {
                return
            }
            throw NullPointerException()
        }

        /**
         * Forwards the result to notifyResult, which publishes it on the consent results channel
         * of the IncodeWelcome singleton.
         */
        private fun deliverResult(presenter: UserConsentPresenter, result: UserConsentResult) {
            val before = stateIndex + 91
            callCount = before % 128
            before % 2
            notifyResult(result)
            val after = callCount + 31
            stateIndex = after % 128
            after % 2
        }

        private fun notifyResult(result: UserConsentResult) {
            val next = callCount + 91
            stateIndex = next % 128
            if (next % 2 == 0) {
                IncodeWelcome.instance().consentResults().publish(result)
                return
            }
            IncodeWelcome.instance().consentResults().publish(result)
            throw NullPointerException()
        }

        private var stateIndex: Int = 0
        private var keyTable: CharArray = CharArray(0)

        // Decodes an obfuscated string constant from the key table.
        private fun decryptString(length: Int, xorMask: Char, offset: Int): String {
            // Holds XorState.lock because the loop index lives in that shared object. Each char is
            // keyTable[offset + i] xor (decryptKey * i) xor the mask, computed in Long and cut to
            // 16 bits. offset + length must fit inside keyTable.
            return synchronized(XorState.lock) {
                val output = CharArray(length)
                XorState.index = 0
                while (XorState.index < length) {
                    output[XorState.index] = (keyTable[offset + XorState.index].code.toLong() xor decryptKey * XorState.index.toLong() xor xorMask.code.toLong()).toInt().toChar()
                    XorState.index = XorState.index + 1
                }
                String(output)
            }
        }

        private fun getNavigator(presenter: UserConsentPresenter): ConsentNavigator {
            val next = callCount + 27
            var counter = next % 128
            stateIndex = counter
            // The companion can read the presenter's private navigator because it is nested in the
            // same class; ConsentResultListener uses this to reach finishConsent.
            val navigator = presenter.navigator
            if (next % 2 != 0) {
                val unused = 37 / 0
            }
            counter += 27
            callCount = counter % 128
            if (counter % 2 == 0) {
                val unused = 83 / 0
            }
            return navigator
        }
    }
}
