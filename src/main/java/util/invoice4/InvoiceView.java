/*
 * Operations the invoice presenter calls on its screen, together with the listener roles the
 * screen implements for scan results, clicks, tab lifecycle and radio-group changes. Several error
 * setters take a string resource id chosen by the presenter, so one field can show, for example,
 * an empty-field message or an incomplete-field message. Matching mark methods signal that a field
 * passed validation. Other methods toggle the person-type and nationality field sets, open catalog
 * dialogs with presenter-supplied lists, and prefill the code fields.
 */
package util.invoice4;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.StringRes;

import java.util.List;

import mx.com.mitedor.shoppingapp.common.widgets.scanner.BarcodeScannerFragment;

import util.base2.BaseView2;
import util.config.CfdiElement;
import util.config.CountryElement;
import util.config.TaxElement;
import util.tabs.TabFragmentHost;

public interface InvoiceView extends BaseView2, BarcodeScannerFragment.ResultListener, View.OnClickListener,
        TabFragmentHost.TabFragmentListener, RadioGroup.OnCheckedChangeListener {

    void showEmailError(@StringRes int strEmailError);

    void showNoCfdiError(@StringRes int strNoCfdi);

    void showOrderNumberError(@StringRes int resId);

    void showRfcFormatError(@StringRes int strRfcFormatError);

    void showRfcError();

    void showInvoiceCodeError(@StringRes int strInvoiceCodeError);

    void showPostalCodeFormatError(@StringRes int postalCodeError);

    void showRazonSocialError();

    void markNameValid();

    void markEmailValid();

    void showCountryDialog(List<CountryElement> countryList);

    /**
     * The flag passes through unchanged from loadTaxOptions.
     */
    void showTaxDialog(List<TaxElement> taxElements, Boolean flagWithformapago);

    void showPhysicalFields();

    void showMoralFields();

    void hideMoralFields();

    void showPostalCodeError();

    void showRemarksError();

    void markRemarksValid();

    void showCfdiDialog(List<CfdiElement> cfdiElements);

    void showInvoiceMessage(String message);

    /**
     * For accredit invoices in regular mode, the presenter passes the three default RFC segments
     * here in argument order.
     */
    void fillForeignDefaults(String idFiscal, String postalCode, String state);

    void markForeignNameValid();

    void showForeignNameError();

    /**
     * Receives the marketplace order number, upper-cased on most presenter paths and empty when
     * none is saved.
     */
    void showOrderNumber(String orderNumber);

    void showAccreditFields();

    void markForeignPostalValid();

    void showForeignNameRequired();

    void hidePhysicalOptions();

    void refreshFieldsState();

    void hideAccreditOption();

    void hideForeignOption();

    void showForeignFields();

    void markInvoiceCodeValid();

    void markPostalValid();

    /**
     * Receives the regular invoice code, or in some nationality actions the presenter's current
     * order number.
     */
    void showInvoiceCode(String strInvoiceCode);

    void showMoralNameError();

    void markMoralNameValid();

    void markRfcValid();

    void markRfcLengthValid();

    void showNationalFields();

    void showLoading();

    void markRazonSocialValid();

    void showServiceError(String message);

    void markInvoiceCodeComplete();

}
