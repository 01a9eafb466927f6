/*
 * Callbacks the presenter uses to switch panels and report the upload outcome.
 */
package util.videoselfie

import util.ui2.ScreenMetricsProvider

interface SelfieView : ScreenMetricsProvider {
    fun showPreview()
    fun onUploadFinished(success: Boolean)
    fun showFallback()
}
