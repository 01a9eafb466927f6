/*
 * Runs the repository's watchlist check on an IO thread and hands the outcome to its view on the
 * main thread. A success is wrapped as a SUCCESS result that carries the repository's isSuccess
 * flag. An error is logged and reported as an ERROR result, so the view leaves its loading state
 * either way. A companion helper rebuilds the log text by mixing state and key characters and
 * xoring the result with fixed salts.
 */
package com.telrofen.welcome_sdk.ui.custom_watchlist

import android.graphics.Color
import android.view.MotionEvent
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.results.CustomWatchlistResult
import com.telrofen.welcome_sdk.results.ResultCode
import util.CipherState.MixState
import io.reactivex.disposables.CompositeDisposable
import util.log.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomWatchlistPresenter(
    private val repository: CurpRepository,
    private val view: CustomWatchlistListener,
) {
    /**
     * Holds the repository subscription started by load().
     */
    private val subscriptions = CompositeDisposable()

    fun load() {
        subscriptions.add(
            repository
                .runCustomWatchlist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { success ->
                        view.onCustomWatchlistProcessed(
                            CustomWatchlistResult(ResultCode.SUCCESS, success.isSuccess),
                        )
                    },
                    { e ->
                        Logger2.error(
                            e,
                            decodeMixed(
                                "",
                                (-1 - MotionEvent.axisFromString("")).toChar(),
                                "",
                                "",
                                Color.green(0) - 560668611,
                            ).intern(),
                        )
                        // Reporting ERROR here lets the activity show its failure state instead of
                        // spinning forever.
                        view.onCustomWatchlistProcessed(
                            CustomWatchlistResult(ResultCode.ERROR),
                        )
                    },
                ),
        )
    }

    private companion object {
        /**
         * mixKey, saltA and saltB are xored into every output char; mixKey is a Long, and only the
         * low 16 bits of the xor survive the toInt().toChar() step.
         */
        private var mixKey = 3290280257195316870L

        private var saltA: Int = 0

        private var saltB: Char = '\u0000'

        /** Rebuilds a string by running the state and key characters through a mixing generator and xoring the result. */
        private fun decodeMixed(state: String?, seed: Char, keys: String?, data: String?, offset: Int): String {
            val input = data?.toCharArray()
            val keyChars = keys?.toCharArray()
            val stateChars = state?.toCharArray()
            // MixState.index and MixState.current are shared static state, so the loop must hold
            // this lock.
            synchronized(MixState.lock) {
                // Works on clones so the caller's state and key arrays are left unchanged; a null
                // state, keys or data throws NullPointerException.
                val mixState = stateChars!!.clone()
                val mixKeys = keyChars!!.clone()
                // The seed is xored into the first state char and the offset is added to the third
                // key char before mixing starts.
                mixState[0] = (seed.code xor mixState[0].code).toChar()
                mixKeys[2] = (mixKeys[2].code + offset.toChar().code).toChar()
                val length = input!!.size
                val output = CharArray(length)
                MixState.index = 0
                while (true) {
                    val position = MixState.index
                    if (position >= length) {
                        break
                    }
                    val keyIndex = (position + 2) % 4
                    val stateIndex = (position + 3) % 4
                    // For a state char of 3 and a key char of 10, 3*32718+10 = 98164 gives next =
                    // 98164 % 65535 = 32629.
                    val next = ((mixState[position % 4].code * 32718 + mixKeys[keyIndex].code) % 65535).toChar()
                    MixState.current = next
                    mixKeys[stateIndex] = ((mixState[stateIndex].code * 32718 + mixKeys[keyIndex].code) / 65535).toChar()
                    mixState[stateIndex] = next
                    val current = MixState.index
                    // Output char i is input char i xored with the fresh state char and the three
                    // constants, so each position depends on all earlier mixing steps.
                    output[current] = (
                        input[current].code.toLong() xor
                            mixState[stateIndex].code.toLong() xor
                            mixKey xor
                            saltA.toLong() xor
                            saltB.code.toLong()
                        ).toInt().toChar()
                    MixState.index = current + 1
                }
                return String(output)
            }
        }
    }
}
