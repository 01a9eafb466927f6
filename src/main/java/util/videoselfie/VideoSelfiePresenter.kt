/*
 * Runs the video selfie upload and tells the SelfieView how it went. start chains the recorded
 * file through link generation and upload on the io scheduler, logging an event after each step,
 * and delivers the outcome on the main thread. Success shows the progress panel, deletes the video
 * and reports success two seconds later; each error is logged, counted and answered with the
 * fallback panel. failureCount persists across repeated calls to start.
 */
package util.videoselfie

import android.view.Gravity
import androidx.core.util.Pair
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.utils.EventLogger
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.data.remote.beans.VideoSelfieLink
import com.telrofen.welcome_sdk.results.VideoSelfieResult
import com.telrofen.welcome_sdk.ui.camera.video_selfie.VideoSelfieFiles
import java.io.File
import java.util.concurrent.TimeUnit
import util.CipherState.BlockCipher
import util.log.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class VideoSelfiePresenter(
    private val dataSource: CurpRepository,
    private val view: SelfieView
) {
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()
    /**
     * Counts errors for this presenter instance across every call to start; it is never reset.
     */
    private var failureCount = 0

    private companion object {
        private val key = intArrayOf()

        // Decodes an obfuscated string constant.
        @JvmStatic
        private fun decodeString(input: IntArray, length: Int): String {
            // BlockCipher keeps index, left and right in shared fields, so the whole decode holds
            // its lock to stop concurrent callers interleaving.
            return synchronized(BlockCipher.lock) {
                val block = CharArray(4)
                // Each input int yields two 16-bit chars, so 4 ints give an 8-char buffer; length
                // then picks how many of those chars form the string.
                val output = CharArray(input.size shl 1)
                // Round keys are updated on a copy, leaving the companion's array unchanged
                // between calls.
                val roundKeys = key.clone()
                BlockCipher.index = 0
                // Each pass consumes two ints as one block split into 32-bit left and right
                // halves.
                while (BlockCipher.index < input.size) {
                    var index = BlockCipher.index
                    block[0] = (input[index] shr 16).toChar()
                    block[1] = input[index].toChar()
                    block[2] = (input[index + 1] shr 16).toChar()
                    index++
                    block[3] = input[index].toChar()
                    BlockCipher.left = (block[0].code shl 16) + block[1].code
                    BlockCipher.right = (block[2].code shl 16) + block[3].code
                    BlockCipher.updateKey(roundKeys)
                    // Each round mixes the left half with a round key, folds the round function of
                    // it into the right half, then swaps halves.
                    for (round in 0 until 16) {
                        BlockCipher.left = BlockCipher.left xor roundKeys[round]
                        BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left) xor BlockCipher.right
                        val left = BlockCipher.left
                        BlockCipher.left = BlockCipher.right
                        BlockCipher.right = left
                    }
                    // Undoes the last swap, then applies round keys 16 and 17 to the halves.
                    val left = BlockCipher.left
                    BlockCipher.left = BlockCipher.right
                    BlockCipher.right = left
                    BlockCipher.right = left xor roundKeys[16]
                    BlockCipher.left = BlockCipher.left xor roundKeys[17]
                    block[0] = (BlockCipher.left ushr 16).toChar()
                    block[1] = BlockCipher.left.toChar()
                    block[2] = (BlockCipher.right ushr 16).toChar()
                    block[3] = BlockCipher.right.toChar()
                    BlockCipher.updateKey(roundKeys)
                    // Chars go at position times two, so ints 0-1 fill chars 0-3 and ints 2-3 fill
                    // chars 4-7.
                    val position = BlockCipher.index
                    output[position shl 1] = block[0]
                    output[(position shl 1) + 1] = block[1]
                    output[(position shl 1) + 2] = block[2]
                    output[(position shl 1) + 3] = block[3]
                    BlockCipher.index = position + 2
                }
                String(output, 0, length)
            }
        }
    }

    /**
     * Runs on the main thread; the local file is deleted only after the upload has emitted.
     */
    private fun onPrepared(presenter: VideoSelfiePresenter, response: Any?) {
        presenter.view.showPreview()
        VideoSelfieFiles.deleteVideo(presenter.dataSource)
        presenter.scheduleStart()
    }

    /**
     * Delays the success report by two seconds, keeping the progress panel on screen meanwhile;
     * timer errors are only logged.
     */
    private fun scheduleStart() {
        subscriptions.add(
            Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        view.onUploadFinished(true)
                    },
                    { error ->
                        logError(error)
                    }
                )
        )
    }

    /**
     * Event logging only; doOnNext passes the pair on unchanged.
     */
    private fun onLinkGenerated(presenter: VideoSelfiePresenter, pair: Pair<File, VideoSelfieLink>) {
        EventLogger.logEvent(presenter.dataSource, Event.VIDEO_SELFIE_VIDEO_LINK_GENERATED)
    }

    /**
     * Keeps the recorded file with the generated link so createUpload can send that file to the
     * link's url.
     */
    private fun uploadVideo(presenter: VideoSelfiePresenter, file: File) =
        presenter.dataSource.generateVideoSelfieUrl().map { response ->
            return@map toPair(file, response)
        }

    private fun onVideoUploaded(presenter: VideoSelfiePresenter, response: Any?) {
        EventLogger.logEvent(presenter.dataSource, Event.VIDEO_SELFIE_VIDEO_UPLOADED)
    }

    /**
     * A null link in the pair passes a null url to uploadVideoSelfie.
     */
    private fun createUpload(presenter: VideoSelfiePresenter, pair: Pair<File, VideoSelfieLink>) = presenter.dataSource.uploadVideoSelfie(
        pair.second?.url, pair.first
    )

    private fun toPair(file: File, response: VideoSelfieLink) = Pair(file, response)

    /**
     * Errors from recording, link generation or upload all arrive here on the main thread.
     */
    private fun onUploadError(presenter: VideoSelfiePresenter, error: Any?) {
        Logger2.e((error as Throwable), decodeString(
            intArrayOf(), Gravity.getAbsoluteGravity(0, 0) + 21
        ).intern())
        failureCount++

        // Gives up after the third failed upload.
        if (failureCount == 3) {
            // The check is for equality, so only the third error reports failure; later errors
            // just show the fallback again.
            presenter.view.onUploadFinished(false)
        }

        presenter.view.showFallback()
    }

    private fun logError(error: Throwable) {
        Logger2.d(error)
    }

    /**
     * Publishes straight to the SDK-wide result handler; the fragment uses it for cancellation.
     */
    fun sendResult(result: VideoSelfieResult) {
        IncodeWelcome.getInstance().getResultHandler().publish(result)
    }

    /**
     * Each call adds a new chain without touching earlier ones, so a resubmit can run alongside
     * one still in flight.
     */
    fun start() {
        // subscribeOn moves recording and both network steps to io, while observeOn delivers
        // onPrepared and onUploadError on the main thread where the view may be touched.
        subscriptions.add(
            VideoSelfieFiles.recordedVideo(dataSource)
            .flatMap { file ->
                 uploadVideo(this, file)
            }
            .doOnNext { pair ->
                 onLinkGenerated(this, pair)
            }
            .flatMap { pair ->
                 createUpload(this, pair)
            }
            .doOnNext { response ->
                 onVideoUploaded(this, response)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                     onPrepared(this, response)
                },
                    { error ->
                        onUploadError(this, error)
                    }
                )
        )
    }

}
