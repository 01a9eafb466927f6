/*
 * Shows the installation requirements step of a shopping flow: an HTML policy text fetched as
 * static labels, plus a button that advances to the next step. newInstance packs the product,
 * ticket parameters, init-service data and step number into the fragment arguments under
 * RequestServiceFragment keys. On first view creation the fragment builds an
 * InstallationInfoPresenter, publishes an analytics event, shows a progress dialog and requests
 * the "pwa-politicas" labels. The presenter answers through showStaticLabels, which hides the
 * dialog and loads the matching HTML into the WebView.
 */
package util.installation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import mx.com.mitedor.atgadapterclient.dto.staticLabels.KeyValue;
import mx.com.mitedor.atgadapterclient.dto.staticLabels.StaticLabel;
import mx.com.mitedor.atgadapterclient.dto.staticLabels.StaticLabelsDto;
import mx.com.mitedor.shoppingapp.R;

import util.order3.ProductDetails;
import util.requestservice.RequestServiceFragment;

public class InstallationInfoFragment extends RequestServiceFragment implements InstallationInfoView {

    private InstallationInfoPresenter presenter;

    public static InstallationInfoFragment newInstance(ProductDetails model, CreateTicketParams createTicketParams, InitServiceDTO senseTicketInformationDTO, int step) {
        InstallationInfoFragment frag = new InstallationInfoFragment();
        Bundle bd = new Bundle();
        bd.putParcelable(RequestServiceFragment.KEY_SHOPPING_MODEL, model);
        bd.putParcelable(RequestServiceFragment.KEY_CREATE_TICKETS, createTicketParams);
        bd.putInt(RequestServiceFragment.KEY_SHOPPING_STEP, step);
        bd.putParcelable(RequestServiceFragment.KEY_INIT_SERVICE, senseTicketInformationDTO);
        frag.setArguments(bd);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is recreated, so the
        // layout is inflated and the click listener attached only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_step_show_info_before, container, false);
            Button btnNext = (Button) rootView.findViewById(R.id.btn_next);
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToNextStep(shoppingModel);
                }
            });
        }

        // The presenter is created once per fragment instance, so the analytics event and the
        // label request are not repeated when the view is rebuilt.
        if (presenter == null) {
            presenter = new InstallationInfoPresenter(this);
            // Both the calendar info and its supplier config must be present to report a supplier
            // name; otherwise an empty supplier is sent.
            if (initService.getCalendarInfo() != null && initService.getCalendarInfo().getSupplierConfig() != null) {
                presenter.sendAnalyticsEvent(shoppingModel, initService.getCalendarInfo().getSupplierConfig().getSupplierName());
            } else {
                presenter.sendAnalyticsEvent(shoppingModel, "");
            }
            // The dialog is hidden in showStaticLabels, which the presenter also calls on error,
            // passing null.
            showProgressDialog(null);
            presenter.requestStaticLabels("pwa-politicas");
        }

        return rootView;
    }

    @Override
    public void showStaticLabels(StaticLabelsDto response) {
        hideProgressDialog();
        // Key example: department "12" and attribute code "A7" give
        // "12_installationycitas_politicas_A7".
        String key = presenter.buildPageKey(shoppingModel, initService.getDepartmentId());
        WebView view = (WebView) rootView.findViewById(R.id.txt_description);
        view.getSettings().setJavaScriptEnabled(true);
        // A null response or label list leaves the WebView empty. Every matching key under page
        // "pwa-politicas" is loaded in turn, so the last match is what stays displayed.
        if (response != null && response.getLabels() != null) {
            for(StaticLabel label : response.getLabels()) {
                if(label.getPageName() != null && label.getPageName().equals("pwa-politicas")) {
                    for(KeyValue child : label.getKeyValues()) {
                        if(child.getKey() != null && child.getKey().equals(key)) {
                            String htmlText = child.getValue();
                            view.loadDataWithBaseURL(null, htmlText, "text/html; charset=utf-8", "UTF-8", null);
                        }
                    }
                }
            }
        }
    }
}
