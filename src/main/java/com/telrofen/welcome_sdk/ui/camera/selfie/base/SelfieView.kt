/*
 * Callbacks a selfie camera screen implements on top of CameraView: loading, errors, messages,
 * progress, capture enabling, and reporting of scores, captures and face login outcomes.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie.base

import com.telrofen.welcome_sdk.results.FaceLoginResult
import com.telrofen.welcome_sdk.ui.camera.CameraView

interface SelfieView : CameraView {

    fun showLoading()

    fun showError(title: String, message: String)

    fun showFailure(e: Throwable)

    fun setCaptureEnabled(enabled: Boolean)

    fun showScore(faceScore: Double, backId: String, bestShotId: String)

    /**
     * faceTecPass is nullable, so implementations must treat an absent value separately from true
     * or false.
     */
    fun onFaceLoginResult(
        isDeferred: Boolean,
        isValid: Boolean,
        faceTecPass: Boolean?,
        title: String,
        message: String,
        result: FaceLoginResult
    )

    fun showMessage(messageRes: Int)

    fun setProgress(progress: Int)

    /**
     * isLive is nullable and may arrive without a liveness verdict.
     */
    fun onSelfieCaptured(
        faceScore: Double,
        isLive: Boolean?,
        fileName: String,
        backId: String,
        width: Int,
        height: Int
    )
}
