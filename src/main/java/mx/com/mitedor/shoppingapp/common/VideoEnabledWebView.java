package mx.com.mitedor.shoppingapp.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView that knows whether its {@link VideoChromeClient} is showing a video full screen, so that the back key
 * can leave full screen first ({@link #isVideoFullscreen()}).
 */
public class VideoEnabledWebView extends WebView {

    private VideoChromeClient videoChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** True while a video of this page is shown full screen by its VideoChromeClient. */
    public boolean isVideoFullscreen() {
        return videoChromeClient != null && videoChromeClient.isVideoFullscreen();
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof VideoChromeClient) {
            videoChromeClient = (VideoChromeClient) client;
        }
        super.setWebChromeClient(client);
    }
}
