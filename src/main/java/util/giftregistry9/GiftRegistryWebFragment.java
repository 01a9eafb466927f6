/*
 * Shows a web page in a WebView and watches its navigations for a create-registry redirect, which
 * it turns into the native registry flow. The URL and header title come from the arguments. The
 * client reads the redirect's type into registryType and asks categoryLoader for event categories.
 * The loader's callback, set up in onCreate, then opens either the category list or the
 * select-event screen. registryType is thus shared state: the callback relies on the redirect
 * having set it before the categories arrive.
 */
package util.giftregistry9;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventCategoryDto;
import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;
import util.network.ApiClient;
import util.giftregistry3.FlaggedRequest;
import util.navigation2.ScreenManager;
import util.base2.BaseFragment2;

public class GiftRegistryWebFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Argument keys for the page address and the header title read in onCreate.
     */
    private static String URL_KEY = "url";
    private static String TITLE_KEY = "title";
    private View rootView;
    private WebView webView = null;
    private String url = null;
    private String title = null;

    // 1 = celebration, 2 = all events, 3 = category list
    private int registryType = 1;
    /**
     * Created in onCreate, so it exists before the WebView can report any redirect.
     */
    private FlaggedRequest categoryLoader;


    /**
     * Both shouldOverrideUrlLoading overloads route to handleRedirect, so string and request-based
     * callbacks behave the same.
     */
    class RedirectWebViewClient extends WebViewClient {
        private boolean handleRedirect(Uri uri) {
            String message = "Uri =" + uri;
            String url = uri.getHost();
            String scheme = uri.getScheme();
            String redirection = uri.getQueryParameter("reedirection");

            // Only a URL whose "reedirection" query parameter equals "createGiftRegistry",
            // ignoring case, is intercepted; returning true stops the WebView from loading it,
            // while false lets every other URL load normally.
            if("createGiftRegistry".equalsIgnoreCase(redirection)){
                String typeStr = uri.getQueryParameter("type");
                // A missing or empty type defaults to "1". Example: type=2 sets registryType to 2,
                // which later opens the select-event screen for all events.
                typeStr = TextUtils.isEmpty(typeStr) ? "1" : typeStr;
                registryType = Integer.parseInt(typeStr);
                // The categories result arrives in the callback set up in onCreate.
                categoryLoader.fetchWithLoading("");
                return true;
            }
            return false;
        }

        /**
         * Handles redirects given as a URL string.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleRedirect(Uri.parse(url));
        }

        /**
         * Handles redirects given as a resource request.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleRedirect(request.getUrl());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(URL_KEY);
            title = getArguments().getString(TITLE_KEY);
        }
        categoryLoader = new FlaggedRequest();
        // Ignores results with no endpoint or a null DTO; only EventCategories results carrying an
        // EventCategoryDto lead anywhere.
        categoryLoader.callback =  new FlaggedRequest.FlaggedCallback() {
            @Override
            public void onResult(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
                if (endpoint != null) {
                    if (dto != null) {
                        switch (endpoint) {
                            case EventCategories:
                                if (dto instanceof EventCategoryDto) {
                                    // Type 3 opens the category list with the DTO under
                                    // "EVENTS_CATEGORY"; every other type opens the select-event
                                    // screen.
                                    if (registryType == 3) {
                                        Fragment fragment = new GiftRegistrySelectCategoryFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("EVENTS_CATEGORY", (EventCategoryDto) dto);
                                        fragment.setArguments(bundle);
                                        ScreenManager.getInstance().showFragment(fragment, "GiftRegistrySelect1Fragment");
                                    } else {
                                        EventCategoryDto eventCategoryDto = (EventCategoryDto) dto;
                                        GiftRegistrySelectEventFragment fragment = new GiftRegistrySelectEventFragment();
                                        Bundle bundle = new Bundle();
                                        // Type 2 maps to TYPE_ALL_EVENTS; any other value, such as
                                        // the default 1, maps to TYPE_CELEBRATION, matching the
                                        // "TYPES" and "DTO" keys read by
                                        // GiftRegistrySelectEventFragment.onCreate.
                                        bundle.putString("TYPES", registryType == 2 ? GiftRegistrySelectCategoryFragment.TYPE_ALL_EVENTS : GiftRegistrySelectCategoryFragment.TYPE_CELEBRATION);
                                        bundle.putParcelable("DTO", eventCategoryDto);
                                        ScreenManager.getInstance().showFragmentWithBundle(fragment, "GiftRegistrySelectEventFragment", bundle);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the title argument as the header text and turns the mega menu off while the page is
        // shown.
        interactionListener.initCustomHeader(false, false, false, false, false, title, false);
        interactionListener.enableMegaMenu(false);
        rootView = inflater.inflate(R.layout.fragment_web_view_kind_gift_registry, container, false);

        webView = rootView.findViewById(R.id.webView);
        webView.loadUrl(url);
        RedirectWebViewClient webViewClient = new RedirectWebViewClient();
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle args) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle args) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent e) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent e) {

    }
}
