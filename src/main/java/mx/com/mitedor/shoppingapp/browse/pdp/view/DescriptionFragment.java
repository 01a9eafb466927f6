/*
 * Builds an HTML page from the "title" and "body" fragment arguments and shows it in a
 * video-capable WebView, keeping every link inside that view. The fragment wires a
 * VideoChromeClient whose fullscreen listener switches the host window between a normal portrait
 * layout and a black, fullscreen, screen-on, sensor-rotated layout, hiding or showing navigation
 * at the same time. Everything happens in onCreateView. Arguments are read first, the WebView
 * clients and settings are set next, and the page is loaded last. The tab-host callbacks hand back
 * the inflated view and otherwise do nothing.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.VideoChromeClient;
import mx.com.mitedor.shoppingapp.common.VideoEnabledWebView;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;

public class DescriptionFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener{

    /**
     * Screen name passed to setTAG in the constructor, so every instance is tagged with the same
     * analytics screen identifier.
     */
    public static String descriptionTag = AppConstants.AnalyticsScreen.DESCRIPTION_PDP.getScreenName();

    private VideoEnabledWebView videoWebView;
    private VideoChromeClient videoChromeClient;

    public static String ARG_TITLE = "title";
    public static String ARG_BODY = "body";

    /**
     * Kept as a field because the fullscreen listener and onSaveTabFragmentInstance both use the
     * view after onCreateView returns.
     */
    View rootView = null;

    /**
     * Both default to empty and are replaced only when the arguments carry both keys.
     */
    public String bodyHtml = "";
    public String titleText = "";

    public DescriptionFragment(){
        super();
        setTAG(descriptionTag);
    }

    /**
     * Reloads every navigated URL in the same WebView and returns true, so the WebView treats the
     * navigation as handled by the app and links stay inside this view.
     */
    private class UrlLoadingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_description_fragment_pd, container, false);

        Bundle bundle = this.getArguments();

        // Both keys are required; if only one is present, title and body both keep their empty
        // defaults.
        if (bundle != null && bundle.containsKey(ARG_TITLE) && bundle.containsKey(ARG_BODY)) {
            titleText = bundle.getString(ARG_TITLE);
            bodyHtml = bundle.getString(ARG_BODY);
        }

        videoWebView = (VideoEnabledWebView)rootView.findViewById(R.id.webView);
        View nonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup)rootView.findViewById(R.id.videoLayout);
        // Inflated with a null parent and handed to the chrome client rather than added to this
        // layout here.
        View loadingView = this.getActivity().getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // The empty onProgressChanged override means page-load progress has no effect through this
        // client.
        videoChromeClient = new VideoChromeClient(nonVideoLayout, videoLayout, loadingView, videoWebView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {

            }
        };

        videoChromeClient.setFullscreenListener(new VideoChromeClient.FullscreenListener() {
            @Override
            public void onFullscreenToggled(boolean on){
                // Turning on paints the root black, hides navigation, adds the fullscreen and
                // keep-screen-on flags, dims system UI and lets the sensor pick orientation.
                // Turning off reverses each step and locks the activity to portrait.
                if (on) {
                    rootView.invalidate();
                    videoWebView.invalidate();
                    rootView.setBackgroundColor(Color.BLACK);
                    interactionListener.showNavigation(false);
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    // The flags are OR-ed into the existing attributes, so the window's other
                    // flags are kept; the off branch clears only these two bits with AND-NOT.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                } else {
                    rootView.setBackgroundColor(Color.WHITE);
                    interactionListener.showNavigation(true);
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        // These first two setters are replaced by the calls after the JavaScript setting, so the
        // clients that stay installed are videoChromeClient and UrlLoadingWebViewClient.
        videoWebView.setWebChromeClient(new WebChromeClient());
        videoWebView.setWebViewClient(new WebViewClient());
        // JavaScript is enabled so that scripts inside the body markup can run in the page.
        videoWebView.getSettings().setJavaScriptEnabled(true);
        videoWebView.setWebChromeClient(videoChromeClient);
        videoWebView.setWebViewClient(new UrlLoadingWebViewClient());

        // Bundle.getString yields null when a key maps to null; without this, concatenation would
        // print the text "null" into the page.
        if(bodyHtml == null){
            bodyHtml = "";
        }

        // The page is a fixed head (charset, non-zoomable viewport, font link and inline CSS for
        // the bullet list, attribute table and product name) followed by the product-name
        // paragraph and then the body.
        String txtHtml = "<!DOCTYPE HTML><html><head><title>PDP</title>";
        txtHtml += "<meta http-equiv=\"content-Type\" content=\"text/html; charset=utf-8\">";
        txtHtml += "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>";
        txtHtml += "<link href='http://fonts.googleapis.com/css?family=Roboto' rel='stylesheet' type='text/css'>";
        // Only the title is HTML-escaped; String.valueOf turns a null title into "null", while
        // bodyHtml is appended as raw markup so its tags render.
        txtHtml += "<style type=\"text/css\"> " +
                "html{ margin:0px; padding:0px; }" +
                "body { font-family: Roboto-Regular; font-size: 11pt; background-color: #FCFCFC; width: 100%; margin:0px; padding:0px;}" +
                " #detalle_producto_bullets { width: 90%; margin-left: 5%; margin-top: 1em; margin-bottom: 3em; }" +
                " ol { " +
                "counter-reset: li; /* Initiate a counter */ " +
                "list-style: none !important; /* Remove default numbering */ " +
                "font: 12px 'Roboto', 'lucida sans';" +
                " padding: 0; " +
                "text-shadow: 0 1px 0 rgba(255,255,255,.5); " +
                "}" +
                "#detalle_producto_bullets li { " +
                "counter-reset: li; " +
                "list-style: none !important; " +
                "font: 15px 'Roboto', 'lucida sans'; " +
                "padding: 4px; " +
                "margin-bottom: 4em; " +
                "text-shadow: 0 1px 0 rgba(255, 255, 255, 0.5); " +
                "position: relative; " +
                "margin: 0 auto; " +
                "top: 0; " +
                "z-index: 999999999; " +
                "margin-top: 0.3em; }" +
                "iframe { " +
                "width: 100%; " +
                "height: 500; " +
                "position: relative; " +
                "margin: 0 auto; " +
                "top: 0; } " +
                "h4 { text-align: center; font: 18px 'Roboto'; }" +
                " h3 { font: 15px 'Roboto'; font-size: 12pt; width: 90%; margin-left: 5%; word-break: break-word; text-align:left;}" +
                ".attributes-table{" +
                " width: 90%; " +
                "margin-left: 5%; " +
                "margin-top: 1.5em; " +
                "border-collapse: collapse; }" +
                ".attributes-table-row{ height:1.5em }" +
                ".attributes-table-row th{ " +
                "height:1.5em; " +
                "width: 50%; " +
                "padding: 1em; " +
                "font-family: Roboto-Bold; }" +
                ".attributes-table, .attributes-table-row, .attributes-table-row th { border: 1px solid #D8D8D8; }" +
                ".attributes-table-row th:first-child{ background-color:#F2F2F2; }" +
                ".product-name { " +
                "font-size: 14pt; " +
                "font-weight: bold; " +
                "width: 90%; " +
                "margin-left: 5%; " +
                "word-break: break-word; " +
                "text-align:center; } " +
                "th.attribute-table-attribute{" +
                "font-weight:normal; " +
                "text-align:left; " +
                "font-family: Roboto-Bold;} " +
                "th.attribute-table-description{" +
                "font-weight:normal; " +
                "text-align:left; " +
                "font-family: Roboto-Regular;}" +
                "</style> " +
                "</head><body>" +
                "<!--Productname-->" +
                "<p class=\"product-name\">" + TextUtils.htmlEncode(String.valueOf(titleText))  +"</p>" +
                "<!--Productolddescription-->" + bodyHtml;
        txtHtml += "</body></html>";

        // With a null base URL and null history URL, the page has no origin to resolve relative
        // links against.
        videoWebView.loadDataWithBaseURL(null, txtHtml, "text/html", "UTF-8", null);

        return rootView;
    }

    /**
     * Returns the view built in onCreateView without writing anything to outState; the remaining
     * tab callbacks are empty.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {}

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {}

    @Override
    public void onRestoreTabFragmentInstance(Bundle outState) {}
}
