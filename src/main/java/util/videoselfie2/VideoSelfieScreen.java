package util.videoselfie2;

/**
 * The video selfie's recording screen, as far as the tree holds it: the object {@link VideoSelfieComponent} injects
 * its dependencies into. The screen's UI and its recorder (camera and encoder, device code) are not in the tree.
 */
public class VideoSelfieScreen {
    public VideoSelfieDependencies dependencies;
}
