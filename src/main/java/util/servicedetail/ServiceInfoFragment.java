/*
 * Shows a policy text in a WebView for one service ticket. newInstance stores the ticket as a
 * parcelable, and onCreate reads it back. onCreateView inflates fragment_step_show_info_before
 * once, hiding its header, footer and continue button. The first onCreateView also creates an
 * InstallationInfoPresenter, shows a progress dialog and requests the static labels for the
 * "pwa-politicas" page. The presenter answers through showStaticLabels, which finds the entry
 * whose key is built from the ticket's service type and department and loads its HTML.
 */
package util.servicedetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;

import mx.com.mitedor.atgadapterclient.dto.staticLabels.KeyValue;
import mx.com.mitedor.atgadapterclient.dto.staticLabels.StaticLabel;
import mx.com.mitedor.atgadapterclient.dto.staticLabels.StaticLabelsDto;
import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.installation.InstallationInfoPresenter;
import util.installation.InstallationInfoView;

public class ServiceInfoFragment extends BaseFragment2 implements InstallationInfoView, TabFragmentHost.TabFragmentListener {

    private static final String ARG_TICKET = "ARG_TICKET";

    private TrackServiceDto serviceTicket;

    private InstallationInfoPresenter policyPresenter;

    /**
     * Kept across onCreateView calls, so the same view tree is returned each time.
     */
    View rootView;

    public static ServiceInfoFragment newInstance(TrackServiceDto serviceTicket) {
        ServiceInfoFragment fragment = new ServiceInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TICKET, serviceTicket);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            serviceTicket = getArguments().getParcelable(ARG_TICKET);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when rootView is null keeps the layout and its hidden sections across
        // view recreations.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_step_show_info_before, container, false);
            Button continueButton = rootView.findViewById(R.id.btn_next);
            rootView.findViewById(R.id.request_service_header).setVisibility(View.GONE);
            rootView.findViewById(R.id.request_service_footer).setVisibility(View.GONE);
            continueButton.setVisibility(View.GONE);
        }

        // The null check means the label request and the progress dialog happen once per fragment
        // instance, not on every view creation.
        if (policyPresenter == null) {
            policyPresenter = new InstallationInfoPresenter(this);
            showProgressDialog(null);
            policyPresenter.requestStaticLabels("pwa-politicas");
        }
        return rootView;
    }

    @Override
    public void showStaticLabels(StaticLabelsDto staticLabelsDto) {
        // The dialog is hidden before any checks, so it closes even when the ticket lacks the
        // fields below or the response is null.
        hideProgressDialog();
        if (serviceTicket != null && serviceTicket.getServiceType() != null && serviceTicket.getDepartmentId() != null) {
            // The presenter's buildKeyWithSuffix combines service type and department id into the
            // key, which is then compared by equality with each KeyValue key.
            String serviceKey = policyPresenter.buildKeyWithSuffix(serviceTicket.getServiceType(), serviceTicket.getDepartmentId());
            WebView webView = rootView.findViewById(R.id.txt_description);
            webView.getSettings().setJavaScriptEnabled(true);
            if(staticLabelsDto != null && staticLabelsDto.getLabels()!=null){
                for (StaticLabel staticLabel :staticLabelsDto.getLabels()){
                    // Only labels for the same page name requested in onCreateView are searched.
                    if(staticLabel.getPageName()!=null && staticLabel.getPageName().equals("pwa-politicas")){
                        for (KeyValue keyValue: staticLabel.getKeyValues()){
                            if(keyValue.getKey()!=null && keyValue.getKey().equals(serviceKey)) {
                                // Every matching key reloads the WebView, so when several match,
                                // the last in label order is what shows. With no match, the
                                // WebView keeps whatever it had.
                                webView.loadDataWithBaseURL(null, keyValue.getValue(), "text/html; charset=utf-8", "UTF-8", null);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return null;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent e) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent e) {
    }
}
