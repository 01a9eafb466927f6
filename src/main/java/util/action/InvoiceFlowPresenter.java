/*
 * Drives the invoice-request step: it opens the terms page in a browser, shows a filter screen,
 * and submits the selected invoice items. submitInvoices shows a loading dialog, then hands the
 * items and details to the repository with this controller as the callback target. Both response
 * overrides call the base class first, hide that loading, and then show an alert: the error path
 * shows the status description, and the success path shows the invoice response message with an
 * accept button.
 */
package util.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.invoice.InvoiceResponseDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.billing.InvoiceDetails;
import util.billing.InvoiceItem;
import util.invoice.FilterFragment;
import util.invoice.InvoiceListFragment;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.base2.BaseController;

public class InvoiceFlowPresenter extends BaseController {

    public void openTerms() {
        // The URL is read from a string resource through the remote config object, and the same
        // object starts the VIEW intent, so AppSession must already hold it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.register_url_terms)));
        AppSession.getInstance().getRemoteConfig().startActivity(browserIntent);
    }

    public void submitInvoices(List<InvoiceItem> itemList, InvoiceDetails invoiceDetails) {
        // The loading dialog is shown before the request, and each response override below closes
        // it with hideLoading.
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.dialog_msg_load), R.id.fragment_container);
        AtgRepository.getInstance().postInvoice(this, itemList, invoiceDetails);
    }

    public void showFilters(InvoiceListFragment.FilterListener filterListener, int type) {
        Bundle bundle = new Bundle();
        // FilterFragment gets the filter type only through this bundle key. The listener is set on
        // the instance itself and is not part of the arguments.
        bundle.putInt("KEY_FILTER_TYPE", type);
        FilterFragment fragment = FilterFragment.newInstance(bundle);
        fragment.setListener(filterListener);
        ScreenManager.getInstance().showFragmentWithTag(fragment, "FiltersFragment", true, null);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onErrorResponse(endpoint, dto);
        ScreenManager.getInstance().hideLoading();
        // The alert text comes straight from the status, so an error DTO reaching here needs a
        // non-null status.
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", dto.getStatus().getErrorDescription());
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        ScreenManager.getInstance().hideLoading();
        // Other DTO types only clear the loading. The accept button's handler just dismisses the
        // dialog.
        if (dto instanceof InvoiceResponseDto) {
            InvoiceResponseDto invoiceResponse = (InvoiceResponseDto)dto;
            AppSession.getInstance().getRemoteConfig().showAlert(false, "", invoiceResponse.getMessage(), CommonUtils.getStringSafe(R.string.account_preference_button_accept_text),
                    (dialog, id) -> { dialog.dismiss(); });
        }
    }
}
