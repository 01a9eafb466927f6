package util.banner3;

/**
 * A banner that runs a countdown and can be stopped from outside (e.g. when home goes away).
 */
public interface BannerTimer {
    void onStop();
}
