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
import com.telrofen.welcome_sdk.t3
import com.telrofen.welcome_sdk.u3
import com.telrofen.welcome_sdk.views.IncodeButton
import util.view.ViewDisabler

class VideoSelfieFragment :
    com.telrofen.welcome_sdk.commons.ui.HostedComponent<VideoSelfieFragment.ResultCallback>(), SelfieView {

    internal companion object {
        @JvmStatic
        private fun onSubmitClicked(fragment: VideoSelfieFragment, view: View) {
            val button = fragment.requireView().findViewById<IncodeButton>(t3.L)

            ViewDisabler.disableBriefly(button)

            fragment.refreshState()
        }
    }

    interface ResultCallback {
        fun deliverResult(result: VideoSelfieResult)
    }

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
        return inflater.inflate(
            u3.i0,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.start()
        requireView().findViewById<IncodeButton>(t3.L).setOnClickListener { onSubmitClicked(this, it) }
    }

    private fun readScreenMetrics() {
        requireView().findViewById<LinearLayout>(t3.i0).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(t3.f0).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(t3.Y).visibility = View.INVISIBLE
    }

    private fun refreshState() {
        readScreenMetrics()
        presenter.start()
    }

    override fun showPreview() {
        requireView().findViewById<LinearLayout>(t3.i0).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(t3.f0).visibility = View.VISIBLE
    }

    override fun onUploadFinished(success: Boolean) {
        if (success) {
            getListener()?.deliverResult(VideoSelfieResult(ResultCode.SUCCESS))
        } else {
            getListener()?.deliverResult(VideoSelfieResult(ResultCode.ERROR, VideoUploadException()))
        }
    }

    override fun showFallback() {
        requireView().findViewById<LinearLayout>(t3.i0).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(t3.Y).visibility = View.VISIBLE
    }

    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        presenter.sendResult(VideoSelfieResult(ResultCode.USER_CANCELLED))
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
