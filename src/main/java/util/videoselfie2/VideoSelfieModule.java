/*
 * Holds the VideoSelfieView passed at construction and hands it to ModuleProvideViewFactory
 * through the package-private getView. The constructor accepts null; the factory's
 * checkNotNullFromProvides rejects it later.
 */
package util.videoselfie2;

public class VideoSelfieModule
{
    private final VideoSelfieView view;
    private static int cycle;
    private static int phase = 1;

    public VideoSelfieModule(VideoSelfieView view)
    {
        this.view = view;
    }

    VideoSelfieView getView() {
        int next = phase + 71;
        int current = cycle = next % 128;
        int parity = next % 2;
        VideoSelfieView result = view;
        int after = current + 109;
        phase = after % 128;
        if (after % 2 != 0) {
            return result;
        }
        throw null;
    }
}
