/*
 * Contract for handing a VideoSelfieFragment to whatever wires up its dependencies.
 */
package util.videoselfie

interface SelfieScreenListener {
    fun attachView(view: VideoSelfieFragment)
}
