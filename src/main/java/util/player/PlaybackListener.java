package util.player;

/**
 * A video on screen that must pause when the app leaves the foreground.
 */
public interface PlaybackListener {
    void pause();
}
