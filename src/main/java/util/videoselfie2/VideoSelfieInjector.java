package util.videoselfie2;

/** Injects the video selfie screen's dependencies (built by {@link VideoSelfieComponent}). */
public interface VideoSelfieInjector {
    void injectScreen(VideoSelfieScreen screen);
}
