/*
 * Plays short haptic patterns of 10 ms pulses: three pulses 110 ms apart, or two pulses 150 ms
 * apart when showRetryPattern is true. performHaptic fires the first pulse at once and schedules
 * the rest on RxJava timers, where the private helpers play each later pulse. On API 26 and above
 * pulses are VibrationEffect one-shots at default amplitude. The call returns before the pattern
 * ends, and the subscriptions are dropped, so a started pattern cannot be cancelled.
 */
package com.telrofen.welcome_sdk.commons.utils

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class VibrationHelper {

    companion object VibrationPlayer {

        /**
         * Performs haptic feedback vibration based on device capabilities
         * @param vibrator Vibrator instance for controlling device vibration
         * @param showRetryPattern true for two pulses 150 ms apart, false for three pulses 110 ms apart
         */
        @JvmStatic
        fun performHaptic(vibrator: Vibrator, showRetryPattern: Boolean) {
            // VibrationEffect exists only from API 26, so older versions use the duration-only
            // vibrate overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!showRetryPattern) {
                    // Three short pulses, 110 ms apart
                    vibrator.vibrate(VibrationEffect.createOneShot(10L, VibrationEffect.DEFAULT_AMPLITUDE))
                    // The timer emits 0 after 110 ms and pulseFourth plays pulse two. delay holds
                    // the value another 110 ms, then pulseThird plays pulse three, so pulses land
                    // near 0, 110 and 220 ms. The timer and delay run on RxJava's computation
                    // scheduler, not the caller's thread.
                    Observable.timer(110, TimeUnit.MILLISECONDS)
                        .map { tick -> pulseFourth(vibrator, tick) }
                        .delay(110, TimeUnit.MILLISECONDS)
                        .map { tick -> pulseThird(vibrator, tick) }
                        .subscribe({ tick -> onComplete(tick) }) { error -> onSecondError(error) }
                } else {
                    // Two short pulses, 150 ms apart
                    vibrator.vibrate(VibrationEffect.createOneShot(10L, VibrationEffect.DEFAULT_AMPLITUDE))
                    // Second pulse at about 150 ms.
                    Observable.timer(150, TimeUnit.MILLISECONDS)
                        .subscribe({ tick -> pulseDelayed(vibrator, tick) }) { error -> onDelayedError(error) }
                }
            } else {
                // Pre-Oreo devices
                if (!showRetryPattern) {
                    vibrator.vibrate(10L)
                    // Same 0, 110, 220 ms timing as the API 26 branch.
                    Observable.timer(110, TimeUnit.MILLISECONDS)
                        .map { tick -> pulseFirst(vibrator, tick) }
                        .delay(110, TimeUnit.MILLISECONDS)
                        .map { tick -> pulseSecond(vibrator, tick) }
                        .subscribe({ tick -> onSuccess(tick) }) { error -> onFirstError(error) }
                } else {
                    vibrator.vibrate(10L)
                    Observable.timer(150, TimeUnit.MILLISECONDS)
                        .subscribe({ tick -> pulseRetry(vibrator, tick) }) { error -> onRetryError(error) }
                }
            }
        }

        /**
         * Helpers used in map steps return the tick unchanged so the chain keeps emitting.
         */
        private fun pulseFirst(vibrator: Vibrator, tick: Long?): Long? {
            vibrator.vibrate(10L)
            return tick
        }

        private fun pulseSecond(vibrator: Vibrator, tick: Long?): Long? {
            vibrator.vibrate(10L)
            return tick
        }

        private fun pulseRetry(vibrator: Vibrator, tick: Long?) {
            vibrator.vibrate(10L)
        }

        private fun pulseThird(vibrator: Vibrator, tick: Long?): Long? {
            vibrator.vibrate(VibrationEffect.createOneShot(10L, VibrationEffect.DEFAULT_AMPLITUDE))
            return tick
        }

        private fun pulseFourth(vibrator: Vibrator, tick: Long?): Long? {
            vibrator.vibrate(VibrationEffect.createOneShot(10L, VibrationEffect.DEFAULT_AMPLITUDE))
            return tick
        }

        private fun pulseDelayed(vibrator: Vibrator, tick: Long?) {
            vibrator.vibrate(VibrationEffect.createOneShot(10L, VibrationEffect.DEFAULT_AMPLITUDE))
        }

        /**
         * The success consumers do nothing with the value.
         */
        private fun onComplete(tick: Long?) {
        }

        private fun onSuccess(tick: Long?) {
        }

        /**
         * These error consumers swallow failures, which keeps RxJava from passing them to its
         * global error handler.
         */
        private fun onSecondError(error: Throwable) {
        }

        private fun onRetryError(error: Throwable) {
        }

        private fun onFirstError(error: Throwable) {
        }

        private fun onDelayedError(error: Throwable) {
        }
    }
}
