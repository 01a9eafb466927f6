package mx.com.mitedor.shoppingapp.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mx.com.mitedor.shoppingapp.R;

/**
 * A web page shown inside the app's navigation (the fragment form of ModalWebViewNavigationActivity). Arguments:
 * "title", "url" or "html", and "navigationBar" (default true: show the title bar with its close button, which goes
 * back).
 */
public class ModalWebViewFragment extends Fragment {

    public static final String ARG_TITLE = "title";
    public static final String ARG_URL = "url";
    public static final String ARG_HTML = "html";
    public static final String ARG_NAVIGATION_BAR = "navigationBar";

    private WebView webView;

    public static ModalWebViewFragment newInstance() {
        return new ModalWebViewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_modal_web_view, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView title = view.findViewById(R.id.txtTitleWeb);
        View close = view.findViewById(R.id.btnClose);
        boolean navigationBar = args.getBoolean(ARG_NAVIGATION_BAR, true);
        title.setText(args.getString(ARG_TITLE, ""));
        title.setVisibility(navigationBar ? View.VISIBLE : View.GONE);
        close.setVisibility(navigationBar ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> requireActivity().onBackPressed());

        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = args.getString(ARG_URL, "");
        String html = args.getString(ARG_HTML, "");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    /** Goes back in the page's history if it can; returns whether it did. */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
