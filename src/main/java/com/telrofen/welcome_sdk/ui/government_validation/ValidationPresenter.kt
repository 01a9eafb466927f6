/*
 * Subscribes to the repository's government validation stream and drives a ValidationView from
 * each status it emits. Loading runs on the io scheduler; each status is shown on the main thread
 * at once, and two seconds later it goes to finishWithResult, with true only for 0. Stream errors
 * are logged and handed to onError.
 */
package com.telrofen.welcome_sdk.ui.government_validation

import android.view.ViewConfiguration
import com.telrofen.welcome_sdk.data.CurpRepository
import util.CipherState.CipherState
import io.reactivex.disposables.CompositeDisposable
import util.log.Logger2
import java.util.concurrent.TimeUnit

class ValidationPresenter(
    private val repository: CurpRepository, private val view: ValidationView) {

    private val disposables = CompositeDisposable()

    fun loadValidation() {
        // The second observeOn after delay is needed because delay emits on RxJava's computation
        // scheduler, and the view must be called on the main thread.
        disposables.add(repository.observeGovernmentValidation()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map { response -> response.status }
            .doOnNext { i ->
                if (i == 0) {
                    // 0 means idle and 1 means failure; any other code, including -1, goes to
                    // showStatus.
                    this.view.showIdle()
                } else if (i == 1) {
                    this.view.showFailure()
                } else {
                    this.view.showStatus(i)
                }
            }
            .delay(2L, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ status ->
                this.view.finishWithResult(status == 0)
            }, { t ->
                Logger2.e(t, decode("", 18353 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).intern())
                // The error is logged first, then the view shows the failure and closes itself.
                this.view.onError(t)
            }))
    }

    companion object {

        private const val XOR_KEY = 4730792537377615239L

        // Each char is XOR-ed with the position-scaled key and a fixed mask.
        private fun decode(s: String, key: Int): String {
            val chars = s.toCharArray()
            // Both decode copies write CipherState.key and index, so this shares the activity's
            // lock.
            return synchronized(CipherState.lock) {
                CipherState.key = key
                val decoded = CharArray(chars.size)
                CipherState.index = 0
                while (CipherState.index < chars.size) {
                    val index = CipherState.index
                    decoded[index] =
                        ((chars[index].code xor CipherState.key * index).toLong() xor XOR_KEY).toInt().toChar()
                    CipherState.index++
                }
                String(decoded)
            }
        }
    }
}
