/*
 * Presenter for an invoice-request form that works in two modes: marketplace, keyed by an order
 * number, or regular, keyed by a 20-character invoice code split across four inputs. restoreState
 * chooses the mode from a Bundle. loadInitialData prefills the code and loads the country and
 * CFDI-use lists, either from the server through fetchConfiguration or from FirebaseManager.
 * Person-type and nationality actions set personType and nationalityType and tell the view which
 * fields to show; one nationality action must run before submitInvoice or onPersonTypeChanged,
 * since both read nationalityType. submitInvoice runs validateForm and only on success builds an
 * InvoiceDetails and calls the create endpoint matching the mode. Replies return through
 * onSuccessResponse and onErrorResponse, which navigate to the summary or show the error and hide
 * the progress dialog while a view is attached.
 */
package util.invoice4;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.invoice.ConfigurationDetailInvoiceDto;
import mx.com.mitedor.atgadapterclient.dto.invoice.InvoiceResponseDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;

import org.apache.commons.lang3.BooleanUtils;

import util.base2.BasePresenter2;
import util.billing.InvoiceDetails;
import util.config.CfdiCatalog;
import util.config.CfdiCatalogElement;
import util.config.CfdiElement;
import util.config.CountryElement;
import util.config.FirebaseManager;
import util.config.TaxCatalog;
import util.config.TaxElement;
import util.invoice.ResumeInvoiceFragment;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class InvoicePresenter extends BasePresenter2<InvoiceView> implements InviviceContrat {

    /**
     * Marketplace order number; "" by default, restored from ORDER_NUMBER, and replaced by
     * onInvoiceCodeChanged in marketplace mode.
     */
    private String orderNumber = "";
    /**
     * Chooses which code field validateForm checks, which create endpoint submitInvoice calls, and
     * where the catalogs come from.
     */
    private boolean isMarketPlace = false;
    /**
     * Restored from INVOICE_CODE and read only by loadInitialData, which prefills it only when it
     * is exactly 20 characters.
     */
    private String invoiceCode = null;
    /**
     * Starts as FISICA; it sets the minimum RFC length (12 for MORAL, 13 otherwise) and which tax
     * and CFDI list the dialogs show.
     */
    private AppConstants.PersonType personType;
    /**
     * Holds "ACCREDIT", "FOREIGN" or "NATIONAL" once a nationality action has run; it drives
     * validation branches, the label and the marketplace code.
     */
    private String nationalityType;
    /**
     * The last request built by submitInvoice, kept so that onSuccessResponse can pass it to the
     * summary fragment.
     */
    private InvoiceDetails invoiceModel;
    private List<CfdiCatalogElement> usoCfdiList;
    /**
     * Countries for showCountryDialog, filled from the server configuration in marketplace mode or
     * from FirebaseManager otherwise; null until loaded.
     */
    private List<CountryElement> countryList;

    /**
     * Per-person-type catalogs read once at construction; the dialog methods pick the moral or
     * physical list from personType at call time.
     */
    private List<CfdiElement> moralCfdiElements;
    private List<CfdiElement> physicalCfdiElements;
    private List<TaxElement> moralTaxElements;
    private List<TaxElement> physicalTaxElements;


    public InvoicePresenter(InvoiceView view) {
        super(view);
        personType = AppConstants.PersonType.FISICA;
        moralCfdiElements = CfdiCatalog.getCfdiElements(AppConstants.PersonType.MORAL);
        physicalCfdiElements = CfdiCatalog.getCfdiElements(AppConstants.PersonType.FISICA);
        moralTaxElements = TaxCatalog.getTaxElements(AppConstants.PersonType.MORAL);
        physicalTaxElements = TaxCatalog.getTaxElements(AppConstants.PersonType.FISICA);
    }

    /**
     * Each server string becomes an element whose id and description are both that string; an
     * empty input yields an empty list.
     */
    private List<CfdiCatalogElement> toUsoCfdiItems(List<String> response) {
        List<CfdiCatalogElement> list = new ArrayList<>();
        for (String cfdiItem : response) {
            CfdiCatalogElement element = new CfdiCatalogElement();
            element.setId(cfdiItem);
            element.setDesc(cfdiItem);
            list.add(element);
        }
        return list;
    }

    /**
     * Same mapping as for CFDI uses: each country string becomes both the id and the display name.
     */
    private List<CountryElement> toCountryItems(List<String> response) {
        List<CountryElement> list = new ArrayList<>();
        for (String country : response) {
            CountryElement element = new CountryElement();
            element.setId(country);
            element.setName(country);
            list.add(element);
        }
        return list;
    }

    /**
     * Label stored in InvoiceDetails for the chosen nationality; any other value gives "".
     */
    private String getNationalityLabel() {
        if (nationalityType.equals("ACCREDIT")) {
            return "Acreditar propiedad";
        } else if (nationalityType.equals("FOREIGN")) {
            return "Extranjero";
        } else if (nationalityType.equals("NATIONAL")) {
            return "Fisica/Moral";
        }

        return "";
    }

    /**
     * Runs every check without stopping at the first failure, so each field is marked valid or
     * shown in error on the view; the result is true only if no check set isValid to false.
     */
    private boolean validateForm(String rfc1, String rfc2, String rfc3, String orderNumber, String invoice1,
                                 String invoice2, String invoice3, String invoice4, String remarks,
                                 String email, String foreignPostalCode, String city, String rfc,
                                 String businessName, String phoneNumber, String completeName, String foreignName, String postalCode) {

        boolean isValid = true;

        if (isMarketPlace) {
            if (TextUtils.isEmpty(orderNumber)) {
                view.showOrderNumberError(R.string.invoice_order_number_error);
                isValid = false;
            } else {
                // A non-empty order number needs at least 10 characters; for example, 9 characters
                // shows the incomplete error.
                if (orderNumber.length() < 10) {
                    view.showOrderNumberError(R.string.invoice_order_number_incomplete_error);
                    isValid = false;
                } else {
                    view.markInvoiceCodeValid();
                }
            }
        } else {
            if (TextUtils.isEmpty(invoice1) && TextUtils.isEmpty(invoice2) && TextUtils.isEmpty(invoice3) && TextUtils.isEmpty(invoice4)) {
                view.showInvoiceCodeError(R.string.invoice_code_error);
                isValid = false;
            } else {
                // The four input parts are summed and need 20 characters together; for example,
                // 5+5+5+4 = 19 fails as incomplete.
                int invoiceCodeCount = invoice1.length() + invoice2.length() + invoice3.length() + invoice4.length();
                if (invoiceCodeCount < 20) {
                    view.showInvoiceCodeError(R.string.invoice_code_incomplete_error);
                    isValid = false;
                } else {
                    view.markInvoiceCodeComplete();
                }
            }
        }

        if (TextUtils.isEmpty(rfc1) && TextUtils.isEmpty(rfc2) && TextUtils.isEmpty(rfc3)) {
            view.showRfcFormatError(R.string.invoice_error_rfc);
            isValid = false;
        } else {
            // The three RFC parts are summed against 12 for MORAL or 13 otherwise; for example,
            // 3+6+3 = 12 passes for MORAL but fails for FISICA.
            if ((rfc1.length() + rfc2.length() + rfc3.length()) < (personType.equals(AppConstants.PersonType.MORAL) ? 12 : 13)) {
                view.showRfcFormatError(R.string.invoice_error_incomplete_rfc);
                isValid = false;
            } else {
                view.markRfcLengthValid();
            }
        }

        // A national MORAL request needs only completeName; every other combination needs both rfc
        // and businessName.
        if (nationalityType.equals("NATIONAL") && personType.equals(AppConstants.PersonType.MORAL)) {
            if (!TextUtils.isEmpty(completeName)) {
                view.markMoralNameValid();
            } else {
                view.showMoralNameError();
                isValid = false;
            }
        } else {
            if (TextUtils.isEmpty(rfc)) {
                view.showRfcError();
                isValid = false;
            } else {
                view.markRfcValid();
            }


            if (!TextUtils.isEmpty(businessName)) {
                view.markRazonSocialValid();
            } else {
                view.showRazonSocialError();
                isValid = false;
            }
        }

        // Foreign requests need the foreign postal code and foreignName; all others need a postal
        // code of at least 5 characters.
        if (nationalityType.equals("FOREIGN")) {
            if (TextUtils.isEmpty(foreignPostalCode)) {
                view.showForeignNameRequired();
                isValid = false;
            } else {
                view.markForeignPostalValid();
            }

            if (!TextUtils.isEmpty(foreignName)) {
                view.markForeignNameValid();
            } else {
                view.showForeignNameError();
                isValid = false;
            }
        } else {
            if (TextUtils.isEmpty(postalCode)) {
                view.showPostalCodeFormatError(R.string.invoice_error_postal_code);
                isValid = false;
            } else {
                if (postalCode.length() < 5) {
                    view.showPostalCodeFormatError(R.string.invoice_error_incomplete_cp);
                    isValid = false;
                } else {
                    view.markPostalValid();
                }

            }
        }

        // City is required for every nationality.
        if (TextUtils.isEmpty(city)) {
            view.showPostalCodeError();
            isValid = false;
        } else {
            view.markNameValid();
        }

        if (TextUtils.isEmpty(remarks)) {
            view.showRemarksError();
            isValid = false;
        } else {
            view.markRemarksValid();
        }

        if (TextUtils.isEmpty(email)) {
            view.showEmailError(R.string.invoice_error_mail);
            isValid = false;
        } else {
            // The address must match Android's Patterns.EMAIL_ADDRESS regular expression.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                view.showEmailError(R.string.invoice_error_incomplete_mail);
                isValid = false;
            } else {
                view.markEmailValid();
            }
        }

        return isValid;
    }

    @Override
    public void onAccreditClicked() {
        // Re-shows the current order number in the code field of the active mode, then switches
        // the view to the accredit field set.
        nationalityType = "ACCREDIT";
        if (isMarketPlace)
            view.showOrderNumber(orderNumber);
        else
            view.showInvoiceCode(orderNumber);
        view.showAccreditFields();

    }

    public void fetchConfiguration() {
        // The dialog stays up until AtgRepository calls back into onSuccessResponse or
        // onErrorResponse on this presenter.
        view.showProgressDialog(null);
        AtgRepository.getInstance().getConfigurationInvoice(this);
    }

    @Override
    public void clearView() {
        // Only the response callbacks check for a null view, so the other methods must not be
        // called after this.
        view = null;
    }

    @Override
    public AppConstants.PersonType getPersonType() {
        return personType;
    }

    @Override
    public void restoreState(Bundle pendingState) {
        if (pendingState != null) {
            // Keys that are absent fall back to false, "" and null.
            isMarketPlace = pendingState.containsKey("IS_MARKET_PLACE")
                    && pendingState.getBoolean("IS_MARKET_PLACE");

            orderNumber = pendingState.containsKey("ORDER_NUMBER")
                    ? pendingState.getString("ORDER_NUMBER") : "";

            invoiceCode = pendingState.containsKey("INVOICE_CODE")
                    ? pendingState.getString("INVOICE_CODE") : null;
        }

    }

    @Override
    public void submitInvoice(String rfc1, String rfc2, String rfc3, String orderNumber,
                              String invoice1, String invoice2, String invoice3, String invoice4, String cfdiUse,
                              String remarks, String email, String foreignPostalCode, String taxRegime, String city,
                              String paymentForm, String rfc, String businessName,
                              String phoneNumber, String completeName, String foreignName, String postalCode) {

        // When validation fails, nothing is sent; the view already shows the field errors.
        if (validateForm(rfc1, rfc2, rfc3, orderNumber, invoice1, invoice2, invoice3, invoice4, remarks, email,
                foreignPostalCode, city, rfc, businessName, phoneNumber, completeName, foreignName, postalCode)) {
            invoiceModel = new InvoiceDetails(rfc1, rfc2, rfc3, remarks, cfdiUse, email
                    , personType.name(), rfc, businessName, phoneNumber
                    , completeName, city, foreignPostalCode, taxRegime, orderNumber, getNationalityLabel(), foreignName, postalCode, paymentForm);
            Bundle bundle = new Bundle();
            bundle.putParcelable("invoice model", invoiceModel);
            view.showProgressDialog(null);
            // The invoice number is the four code parts joined, e.g. "AAAAA" + "BBBBB" + "CCCCC" +
            // "DDDDD".
            invoiceModel.setInvoiceNumber(invoice1 + invoice2 + invoice3 + invoice4);
            if (isMarketPlace) {
                // Marketplace requests also carry a short code per nationality; for accredit it is
                // "Acreditar", not the longer label.
                switch (nationalityType) {
                    case "ACCREDIT":
                        invoiceModel.setCode("Acreditar");
                        break;
                    case "FOREIGN":
                        invoiceModel.setCode("Extranjero");
                        break;
                    case "NATIONAL":
                        invoiceModel.setCode("Fisica/Moral");
                        break;
                }
                AtgRepository.getInstance().createInvoiceMarketPlace(this, invoiceModel);
            } else {
                AtgRepository.getInstance().createInvoice(this, invoiceModel);
            }

        }
    }

    @Override
    public void loadInitialData() {
        // Prefill order: a saved marketplace order number first, then a regular invoice code of
        // exactly 20 characters, else an empty order field in marketplace mode.
        if (isMarketPlace && !TextUtils.isEmpty(orderNumber)) {
            view.showOrderNumber(orderNumber.toUpperCase());
        } else if (!isMarketPlace && !TextUtils.isEmpty(invoiceCode) && invoiceCode.length() == 20) {
            view.showInvoiceCode(invoiceCode.toUpperCase());
        } else if (isMarketPlace) {
            view.showOrderNumber("");
        }

        // Marketplace mode gets its lists from the server; regular mode shows loading and reads
        // them from FirebaseManager synchronously.
        if (isMarketPlace) {
            fetchConfiguration();
        } else {
            view.showLoading();
            usoCfdiList = FirebaseManager.getInstance().getCfdiCatalogList();
            countryList = FirebaseManager.getInstance().getInvoiceCountriesCatalogList();
        }
    }

    @Override
    public void checkRemoteConfig() {
        // BooleanUtils.isFalse is true only for Boolean.FALSE, so a null setting keeps the option
        // visible.
        if (BooleanUtils.isFalse(FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.InvoiceRegisterAccreditEnabled)))
            view.hideAccreditOption();
        if (BooleanUtils.isFalse(FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.InvoiceRegisterForeignEnabled)))
            view.hideForeignOption();
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
        // Responses can arrive after clearView, so the view is touched only while attached.
        if (view != null) {
            view.hideProgressDialog();
            view.showServiceError(error.getStatus().getErrorDescription());
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        if (dto.isSuccessful()) {
            switch (endpoint) {
                case GetConfigurationInvoice:
                    // The endpoint decides the DTO type, so this cast matches
                    // GetConfigurationInvoice replies.
                    ConfigurationDetailInvoiceDto invoiceConfiguration = (ConfigurationDetailInvoiceDto) dto;
                    usoCfdiList = toUsoCfdiItems(invoiceConfiguration.getUsoCFDI());
                    countryList = toCountryItems(invoiceConfiguration.getCountries());
                    break;
                case CreateInvoice:
                case CreateInvoiceMarketPlace:
                    // After detach, navigation is skipped, while a configuration reply still
                    // updates the lists because it needs no view.
                    if (view == null)
                        break;
                    ResumeInvoiceFragment resumeFragment = new ResumeInvoiceFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("invoice model", invoiceModel);
                    // Passes invoiceModel from the last submitInvoice call to the summary screen
                    // under the same "invoice model" key.
                    view.goToOtherFragment(resumeFragment, args, "ResumeInvoiceFragment", true);
                    InvoiceResponseDto response = (InvoiceResponseDto) dto;
                    if (!TextUtils.isEmpty(response.getMessage()))
                        view.showInvoiceMessage(response.getMessage());
                    break;
            }
        } else if (view != null) {
            view.showServiceError(dto.getStatus().getErrorDescription());
        }
        // The progress dialog is hidden after every reply, successful or not, while a view is
        // attached.
        if (view != null)
            view.hideProgressDialog();
    }

    @Override
    public void onNationalClicked() {
        nationalityType = "NATIONAL";
        // Shows the national field set, then the current order number in upper case in the code
        // field of the active mode.
        view.showNationalFields();
        if (isMarketPlace)
            view.showOrderNumber(orderNumber.toUpperCase());
        else
            view.showInvoiceCode(orderNumber.toUpperCase());
    }

    @Override
    public void onForeignClicked() {
        nationalityType = "FOREIGN";
        // Shows the foreign field set, then the current order number in upper case in the code
        // field of the active mode.
        view.showForeignFields();

        if (isMarketPlace)
            view.showOrderNumber(orderNumber.toUpperCase());
        else
            view.showInvoiceCode(orderNumber.toUpperCase());
    }

    @Override
    public void showUsoCfdiDialog(Boolean withformapago) {
        // Tax regimes follow personType; a null or empty list shows the no-CFDI error instead of a
        // dialog.
        List<TaxElement> cfdiElements = physicalTaxElements;
        if (personType.equals(AppConstants.PersonType.MORAL)) {
            cfdiElements = moralTaxElements;
        }
        if (cfdiElements != null && cfdiElements.size() > 0) {
            view.showTaxDialog(cfdiElements, withformapago);
        } else {
            view.showNoCfdiError(R.string.invoice_error_no_cfdi);
        }
    }

    @Override
    public void showCfdiDialog() {
        // CFDI uses follow personType the same way, with the same error when the list is null or
        // empty.
        List<CfdiElement> cfdiElements = physicalCfdiElements;
        if (personType.equals(AppConstants.PersonType.MORAL)) {
            cfdiElements = moralCfdiElements;
        }
        if (cfdiElements != null && cfdiElements.size() > 0) {
            view.showCfdiDialog(cfdiElements);
        } else {
            view.showNoCfdiError(R.string.invoice_error_no_cfdi);
        }
    }

    @Override
    public void onInvoiceCodeChanged(String code) {
        // Only a complete 20-character code is accepted; marketplace mode also stores it as
        // orderNumber, while regular mode only displays it.
        if (!TextUtils.isEmpty(code) && code.length() == 20) {
            if (isMarketPlace) {
                orderNumber = code;
                view.showOrderNumber(code);
            } else {
                view.showInvoiceCode(code);
            }
        }
    }

    @Override
    public void onPersonTypeChanged(AppConstants.PersonType personType) {
        this.personType = personType;
        // FISICA shows the physical fields and hides the physical options; MORAL hides and then
        // re-shows the moral fields; refreshFieldsState runs after either.
        switch (personType) {
            case FISICA:
                view.showPhysicalFields();
                view.hidePhysicalOptions();
                break;

            case MORAL:
                view.hideMoralFields();
                view.showMoralFields();
                break;
        }
        view.refreshFieldsState();

        //Default RFC values for accredit invoices
        if (!isMarketPlace && nationalityType.equals("ACCREDIT")) {
            // Applied only in regular mode; marketplace accredit requests get no prefilled values.
            view.fillForeignDefaults("XAXX", "010101", "000");
        }
    }

    @Override
    public void showCountryDialog() {
        // Until the configuration or Firebase lists load, countryList is null and the no-countries
        // error shows instead.
        if (countryList != null && countryList.size() > 0) {
            view.showCountryDialog(countryList);
        } else {
            view.showNoCfdiError(R.string.invoice_error_no_countries);
        }
    }

    // ---- the same actions under the names the invoice screen calls ----

    public void start() {
        // Only applies remote-config visibility; prefill and catalogs come from loadInitialData.
        checkRemoteConfig();
    }

    public void detachView() {
        clearView();
    }

    public void loadTaxOptions(boolean withPaymentMethod) {
        showUsoCfdiDialog(withPaymentMethod);
    }

    public void loadCfdiOptions() {
        showCfdiDialog();
    }

    public void loadCountries() {
        showCountryDialog();
    }

    public void setPersonType(AppConstants.PersonType personType) {
        // Goes through onPersonTypeChanged, so field visibility and accredit defaults update along
        // with the stored type.
        onPersonTypeChanged(personType);
    }

    public void onNationalInvoiceSelected() {
        onNationalClicked();
    }

    public void onForeignInvoiceSelected() {
        onForeignClicked();
    }

    public void onAccreditInvoiceSelected() {
        onAccreditClicked();
    }

    public void processScannedCode(String code) {
        // Scanned codes follow the same 20-character rule as typed ones.
        onInvoiceCodeChanged(code);
    }
}
