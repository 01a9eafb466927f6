package util.videoselfie;

/** Gives the video selfie's upload screen to the presenter that {@link DaggerVideoSelfieScreenComponent} builds. */
public class VideoSelfieModule {
    private final SelfieView view;

    public VideoSelfieModule(SelfieView view) {
        this.view = view;
    }

    SelfieView provideView() {
        return view;
    }
}
