/*
 * Hosts the video selfie screen and turns presenter callbacks into panel visibility changes and a
 * result for the host listener. The dependency component built in onCreate must assign the
 * lateinit presenter before onViewCreated starts it. Submit resets the panels and starts the
 * presenter again, and back publishes a cancellation.
 */
package util.videoselfie

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.exceptions.video_selfie.VideoUploadException
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.VideoSelfieResult
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.views.IncodeButton
import util.view.ViewDisabler

class VideoSelfieFragment :
    com.telrofen.welcome_sdk.commons.ui.HostedComponent<VideoSelfieFragment.ResultCallback>(), SelfieView {

    internal companion object {
        @JvmStatic
        private fun onSubmitClicked(fragment: VideoSelfieFragment, view: View) {
            // Looks the button up by id and disables it before refreshState resets the panels and
            // calls presenter.start again.
            val button = fragment.requireView().findViewById<IncodeButton>(R.id.videoSelfieSubmit)

            ViewDisabler.disableBriefly(button)

            fragment.refreshState()
        }
    }

    interface ResultCallback {
        fun deliverResult(result: VideoSelfieResult)
    }

    /**
     * If nothing assigns it during onCreate, the first read in onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: VideoSelfiePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = DaggerVideoSelfieScreenComponent
            .builder()
            .applicationComponent(IncodeWelcome.getInstance().getAppComponent())
            .videoSelfieScreenModule(VideoSelfieModule(this))
            .build()
        component.attachView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_video_selfie,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starting here means requireView succeeds when later presenter callbacks touch the
        // panels.
        presenter.start()
        requireView().findViewById<IncodeButton>(R.id.videoSelfieSubmit).setOnClickListener { onSubmitClicked(this, it) }
    }

    /**
     * Restores the initial layout; INVISIBLE rather than GONE keeps hidden panels taking their
     * space.
     */
    private fun readScreenMetrics() {
        requireView().findViewById<LinearLayout>(R.id.videoSelfieInstructions).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.videoSelfieProgress).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.videoSelfieResult).visibility = View.INVISIBLE
    }

    private fun refreshState() {
        readScreenMetrics()
        presenter.start()
    }

    override fun showPreview() {
        requireView().findViewById<LinearLayout>(R.id.videoSelfieInstructions).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.videoSelfieProgress).visibility = View.VISIBLE
    }

    /**
     * The listener is nullable, so with no host attached the result is dropped.
     */
    override fun onUploadFinished(success: Boolean) {
        if (success) {
            getListener()?.deliverResult(VideoSelfieResult(ResultCode.SUCCESS))
        } else {
            getListener()?.deliverResult(VideoSelfieResult(ResultCode.ERROR, VideoUploadException()))
        }
    }

    /**
     * Runs after every upload error; the progress panel keeps whatever visibility it had.
     */
    override fun showFallback() {
        requireView().findViewById<LinearLayout>(R.id.videoSelfieInstructions).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.videoSelfieResult).visibility = View.VISIBLE
    }

    /**
     * Returning true marks back as handled; cancellation goes to the global result handler, not
     * the host listener.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        presenter.sendResult(VideoSelfieResult(ResultCode.USER_CANCELLED))
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
