package mx.com.mitedor.shoppingapp.common;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Shows the full-screen video view of a web page: when the page asks for a custom view (an HTML5 video going full
 * screen) the view is put in {@code videoLayout}, which is shown while {@code nonVideoLayout} is hidden, and the
 * {@link FullscreenListener} is told; when the page or the user leaves full screen the layouts are swapped back.
 * {@code loadingView} is shown while a video is loading (the page's default video poster).
 */
public class VideoChromeClient extends WebChromeClient {

    /** Told when a video enters or leaves full screen. */
    public interface FullscreenListener {
        void onFullscreenToggled(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private final VideoEnabledWebView webView;

    private boolean videoFullscreen;
    private View customView;
    private CustomViewCallback customViewCallback;
    private FullscreenListener fullscreenListener;

    public VideoChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        this.fullscreenListener = listener;
    }

    public boolean isVideoFullscreen() {
        return videoFullscreen;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (videoFullscreen) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        videoFullscreen = true;
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.INVISIBLE);
        }
        if (videoLayout != null) {
            videoLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoLayout.setVisibility(View.VISIBLE);
        }
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenToggled(true);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (!videoFullscreen) {
            return;
        }
        videoFullscreen = false;
        if (videoLayout != null) {
            videoLayout.setVisibility(View.INVISIBLE);
            videoLayout.removeView(customView);
        }
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.VISIBLE);
        }
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customView = null;
        customViewCallback = null;
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenToggled(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    /** Leaves full screen if a video is shown; returns whether it did (for the back key). */
    public boolean onBackPressed() {
        if (videoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    /** The web view this client serves. */
    public VideoEnabledWebView getWebView() {
        return webView;
    }
}
