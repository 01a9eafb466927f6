package util.credit2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtmlDto;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.tabs.TabFragmentHost;

/**
 * A credit content page (cards, promotions, points...): "title" is the header, "url" the key of
 * the HTML content the credit service serves.
 */
public class CreditWebFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private View rootView;
    private WebView webView;
    private String title = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_credit_web, container, false);
        webView = rootView.findViewById(R.id.credit_web_content);
        showBottomNavigation(false);
        if (getArguments() != null) {
            loadFromBundle(getArguments());
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        interactionListener.initCustomHeader(false, true, false, false, false, title, false);
    }

    /** Shows another page in this screen. */
    public void loadFromBundle(Bundle bundle) {
        title = bundle.getString("title", "");
        String key = bundle.getString("url");
        if (interactionListener != null && isResumed()) {
            interactionListener.initCustomHeader(false, true, false, false, false, title, false);
        }
        if (key == null) {
            return;
        }
        AtgRepository.getInstance().getLabelData(key, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                DataLabelHtmlDto html = (DataLabelHtmlDto) response;
                if (webView != null && html.getData() != null) {
                    webView.loadDataWithBaseURL(null, html.getData().getHtmlValue(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (isAdded()) {
                    showErrorAlertNotification(getString(R.string.generic_error));
                }
            }
        });
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }
}
