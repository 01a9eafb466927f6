package com.telrofen.welcome_sdk.ui.camera.id_validation

import android.app.Activity
import androidx.core.util.Pair
import com.document.analysis.base.scan.result.ScanResultChecks
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.data.remote.beans.AuthResponse
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.results.IdProcessResult
import com.telrofen.welcome_sdk.results.ResultCode
import java.util.concurrent.TimeUnit
import util.CipherState.BlockCipher

/**
 * Responsible for processing ID, starting processing activity as well as relaying info
 *
 * @param dataRepository
 * repository providing some of the data
 * @param callback
 * callback for process completion, start of activity
 */
internal class IdProcessPresenter(
    private val dataRepository: CurpRepository,
    private val callback: IdProcessCallback
) {

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private var processResult: IdProcessResult? = null
    private var idInfo: AuthResponse? = null
    private var finishOnExit = true

    /**
     * Evaluates the result of a document comparison
     *
     * Handles [handleResult]
     */
    private fun evaluateResult() {
        val scanResult = dataRepository.idResult
        val backScanResult = dataRepository.lastIdResult
        if (scanResult == null) {
            handleResult(true)
            return
        }
        // for passports we don't care about server-side face comparison
        val identityMatches = if (scanResult.chosenIdType != IdScan.IdType.PASSPORT) {
            if (idInfo?.isFaceMatch == true) {
                ScanResultChecks.isValid(scanResult)
            } else {
                ScanResultChecks.isValid(scanResult) && backScanResult != null &&
                    ScanResultChecks.isValid(backScanResult)
            }
        } else {
            ScanResultChecks.isValid(scanResult)
        }
        handleResult(identityMatches)
    }

    /**
     * Finishes document comparison flow and finishes process with [getOrCreateResult]
     */
    fun finishProcessing() {
        notifyResult(getOrCreateResult())
    }

    /**
     * Sets [finishOnExit] variable controlling whether a failed evaluation refers the user to
     * [ReferredToExecutiveActivity] instead of finishing the process.
     *
     * @param setFinishOnExit
     * [Boolean] flag to store in [finishOnExit]
     */
    fun setFinishOnExit(setFinishOnExit: Boolean) {
        finishOnExit = setFinishOnExit
    }

    /**
     * Creates a result for process completion
     *
     * @return process result of [IdProcessResult] type
     *
     * @see IdProcessResult
     */
    private fun getOrCreateResult(): IdProcessResult {
        val result = processResult ?: IdProcessResult(ResultCode.ERROR)
        return result
    }

    /**
     * Waits two seconds, then completes the process with a dummy result
     */
    private fun startTimer() {
        io.reactivex.Observable.timer(2L, TimeUnit.SECONDS)
            .subscribe(this::onTimerTick, this::onTimerError)
    }

    /**
     * Publishes process [result] to the result handler of [IncodeWelcome]
     */
    private fun notifyResult(result: IdProcessResult) {
        val willBeDisplayedObserver = IncodeWelcome.getInstance().resultHandler
        willBeDisplayedObserver.publish(result)
    }

    /**
     * Handles [result] in several ways:
     *  - decides on going to [ReferredToExecutiveActivity]
     *  - finishes ID processing flow with [finishProcessing]
     *  - completes the flow and activities with [callback.onProcessComplete]
     *
     */
    private fun handleResult(result: Boolean) {
        if (result) {
            finishProcessing()
            callback.onProcessComplete()
        } else {
            if (finishOnExit) {
                ReferredToExecutiveActivity.start(callback.getContext() as Activity)
            } else {
                finishProcessing()
                callback.onProcessComplete()
            }
        }
    }

    /**
     * Loads ID scan info from [CurpRepository] async and evaluates it, unless
     * [IncodeWelcome] reports the flag, in which case the timer completes the process
     */
    fun loadIdData(firstIdScan: Boolean) {
        if (!IncodeWelcome.getInstance().isFlowEnabled) {
            disposables.add(dataRepository.fetchIdInfo(firstIdScan).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onPairReceived, this::onProcessError))
        } else {
            startTimer()
        }
    }

    /**
     * Stores incoming ID result data, decides if user should be referred
     */
    private fun onPairReceived(pair: Pair<IdProcessResult, AuthResponse>) {
        processResult = pair.first
        idInfo = pair.second

        evaluateResult()
    }

    /**
     * Logs the error, publishes a failed result and notifies callback
     */
    private fun onProcessError(th: Throwable) {
        util.ut.WelcomeLogger.error(th, decode(intArrayOf(), android.os.Process.getGidForName("") + 20).intern())

        val result = IdProcessResult(ResultCode.ERROR)

        notifyResult(result)
        callback.onProcessComplete()
    }

    /**
     * When the timer fires, publishes a successful result with dummy data and notifies callback
     *
     * @see onTimerError
     */
    private fun onTimerTick(time: Long) {
        notifyResult(IdProcessResult(ResultCode.SUCCESS, IncodeWelcome.OCRData.createDummy()))
        callback.onProcessComplete()
    }

    /**
     * In a case of an errored timer, publishes a failed result with dummy data and
     * notifies callback
     */
    private fun onTimerError(throwable: Throwable) {
        notifyResult(IdProcessResult(ResultCode.ERROR, IncodeWelcome.OCRData.createDummy()))
        callback.onProcessComplete()
    }

    companion object {
        // Round keys for [decode]
        private val keys = intArrayOf()

        // Decodes a string stored as pairs of ints with a 16-round Feistel cipher
        private fun decode(data: IntArray, length: Int): String {
            return synchronized(BlockCipher.lock) {
                val block = CharArray(4)
                val output = CharArray(data.size shl 1)
                val roundKeys = keys.clone()
                BlockCipher.index = 0
                while (BlockCipher.index < data.size) {
                    var position = BlockCipher.index
                    block[0] = (data[position] shr 16).toChar()
                    block[1] = data[position].toChar()
                    block[2] = (data[position + 1] shr 16).toChar()
                    position++
                    block[3] = data[position].toChar()
                    BlockCipher.left = (block[0].code shl 16) + block[1].code
                    BlockCipher.right = (block[2].code shl 16) + block[3].code
                    BlockCipher.permuteKeys(roundKeys)
                    for (round in 0 until 16) {
                        BlockCipher.left = BlockCipher.left xor roundKeys[round]
                        BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left) xor BlockCipher.right
                        val swap = BlockCipher.left
                        BlockCipher.left = BlockCipher.right
                        BlockCipher.right = swap
                    }
                    val swap = BlockCipher.left
                    BlockCipher.left = BlockCipher.right
                    BlockCipher.right = swap
                    BlockCipher.right = swap xor roundKeys[16]
                    BlockCipher.left = BlockCipher.left xor roundKeys[17]
                    val left = BlockCipher.left
                    block[0] = (left ushr 16).toChar()
                    block[1] = left.toChar()
                    val right = BlockCipher.right
                    block[2] = (right ushr 16).toChar()
                    block[3] = right.toChar()
                    BlockCipher.permuteKeys(roundKeys)
                    val outIndex = BlockCipher.index
                    output[outIndex shl 1] = block[0]
                    output[(outIndex shl 1) + 1] = block[1]
                    output[(outIndex shl 1) + 2] = block[2]
                    output[(outIndex shl 1) + 3] = block[3]
                    BlockCipher.index = outIndex + 2
                }
                String(output, 0, length)
            }
        }
    }
}
