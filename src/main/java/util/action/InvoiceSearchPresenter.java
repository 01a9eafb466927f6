/*
 * Backs the invoice search screen. Pickers for month, year, person type and CFDI element report
 * their choices to an InvoiceSearchListener, and searchInvoices sends the chosen criteria to the
 * repository. The criteria are kept in checkInvoiceModel so that a successful search can pass
 * them, with the mapped invoice items, to a new InvoiceListFragment. Every option dialog registers
 * this presenter as its selection listener, and onOptionSelected routes each result by the
 * dialog's type code. setListener must be called before any picker result arrives, because those
 * callbacks use the listener without a null check.
 */
package util.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.invoice.SearchInvoiceDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.billing.InvoiceDetails;
import util.billing.InvoiceMapper;
import util.config.CfdiCatalog;
import util.config.CfdiElement;
import util.invoice.InvoiceListFragment;
import util.invoice.ProductAdapter;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.ui.SelectionDialog;
import util.base2.BaseController;

public class InvoiceSearchPresenter extends BaseController implements CommonUtils.OptionSelectedListener {

    /**
     * Used for resources, the browser launch and the dialogs. Only the constructor sets it.
     */
    Context context = null;
    /**
     * Holds the enum mapped from the label chosen in the type 3 picker.
     */
    private AppConstants.PersonType selectedOption;
    public InvoiceSearchListener listener;
    /**
     * Holds the last non-null criteria passed to searchInvoices. They are sent again as
     * CHECK_INVOICE_MODEL along with the results.
     */
    private InvoiceDetails checkInvoiceModel;

    public InvoiceSearchPresenter(final Context context) {
        this.context = context;
    }

    public void searchInvoices(InvoiceDetails invoiceModel) {
        // A null model is ignored: there is no loading dialog and no request, and the previously
        // stored criteria stay as they were.
        if (invoiceModel != null) {
            checkInvoiceModel = invoiceModel;
            ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.dialog_msg_load), R.id.fragment_container);
            AtgRepository.getInstance().searchInvoices(this, invoiceModel);
        }
    }

    public void openHelp() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.invoice_help)));
        context.startActivity(browserIntent);
    }

    public void setListener(final InvoiceSearchListener listener) {
        this.listener = listener;
    }

    public void showCfdiElements() {
        final List<CfdiElement> elements = CfdiCatalog.getAllCfdiElements();
        final SelectionDialog dialog = new SelectionDialog();
        dialog.setContext(context);
        dialog.setListener(new SelectionDialog.OnSelectionListener() {
            @Override
            public void onSelected(@NonNull SelectionDialog.Selection selection, int position) {
                // position indexes the same element list that was handed to the adapter, so the
                // adapter rows must keep the catalog order.
                listener.onCfdiSelected(elements.get(position));
            }
        });
        dialog.setAdapter(new ProductAdapter(context, R.layout.item_person_type, elements));
        dialog.show();
    }

    public void showMonthPicker(String title) {
        String[] optionItems = context.getResources().getStringArray(R.array.months);
        CommonUtils c = new CommonUtils();
        c.setOnOptionSelectedListener(this);
        // The dialog type is CommonUtils.defaultIndex. The preselected row is Calendar.MONTH,
        // which is zero-based with January as 0.
        c.showOptionDialogWithValue(context, title, CommonUtils.defaultIndex, optionItems,  context.getResources().getString(R.string.invoice_select_month), Calendar.getInstance().get(Calendar.MONTH));
    }

    public void showOptionPicker() {
        String[] optionItems = AppConstants.PersonType.getLabels();
        CommonUtils c = new CommonUtils();
        c.setOnOptionSelectedListener(this);
        // 3 identifies the person type picker in onOptionSelected
        c.showOptionDialog(context, "", 3, optionItems, context.getResources().getString(R.string.invoice_select_month));
    }

    public void showYearPicker(String title) {
        // Offers only the previous and the current year. If the current year is Y, the options are
        // Y-1 and then Y.
        String[] optionItems = new String[]{String.valueOf(Calendar.getInstance().get(Calendar.YEAR) -1),String.valueOf(Calendar.getInstance().get(Calendar.YEAR))};
        CommonUtils c = new CommonUtils();
        c.setOnOptionSelectedListener(this);
        // The type is CommonUtils.typeOne, so onOptionSelected routes the choice to
        // onYearSelected.
        c.showOptionDialogAtMax(context, title, CommonUtils.typeOne, optionItems,  context.getResources().getString(R.string.invoice_select_year));
    }

    @Override
    public void onOptionSelected(String optionSelected, int type) {
        if (type == CommonUtils.defaultIndex) {
            // The month position is found by looking up the label in the months array. indexOf
            // returns -1 for a label not in the array, and repeated labels all map to the first
            // match.
            listener.onMonthSelected(optionSelected, Arrays.asList(context.getResources().getStringArray(R.array.months)).indexOf(optionSelected));
        } else if (type == CommonUtils.typeOne) {
            listener.onYearSelected(optionSelected);
        } else if (type == 3) {
            // fromLabel turns the shown label back into the enum, while the listener still
            // receives the raw label.
            this.selectedOption = AppConstants.PersonType.fromLabel(optionSelected);
            listener.onOptionSelected(optionSelected);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        // Status code 1 shows the not-found message. Any other status shows the server's
        // description, and a missing DTO or status falls back to the generic error text.
        if (dto != null && dto.getStatus() != null && dto.getStatus().getStatusCode() == 1) {
            AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(CommonUtils.getStringSafe(R.string.invoices_not_found));
        } else {
            AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(dto != null && dto.getStatus() != null ? dto.getStatus().getErrorDescription() : CommonUtils.getStringSafe(R.string.generic_error));
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        if (dto instanceof SearchInvoiceDto) {
            SearchInvoiceDto invoiceResponse = (SearchInvoiceDto) dto;
            // If the invoice list is null, no screen change happens.
            if (invoiceResponse.getInvoices() != null) {
                Bundle bundle = new Bundle();
                // The mapped items go under MODEL and the original criteria under
                // CHECK_INVOICE_MODEL, for the list screen to read.
                bundle.putParcelableArrayList("MODEL", (ArrayList) InvoiceMapper.toInvoiceItems(invoiceResponse.getInvoices()));
                bundle.putParcelable("CHECK_INVOICE_MODEL", checkInvoiceModel);
                ScreenManager.getInstance().showFragmentWithTag(InvoiceListFragment.newInstance(bundle), "InvoiceListFragment", true, null);
            }
        }
    }

    /**
     * Receives the picker results. In onMonthSelected, pos is the label's zero-based index in the
     * months array.
     */
    public interface InvoiceSearchListener {
        void onYearSelected(String year);
        void onMonthSelected(String month, int pos);
        void onOptionSelected(String option);
        void onCfdiSelected(CfdiElement element);
    }
}
