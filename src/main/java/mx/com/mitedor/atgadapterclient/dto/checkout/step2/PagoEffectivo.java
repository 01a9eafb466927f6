/*
 * Details for the PagoEffectivo choice: an expiry message, a warning text, a payment method name,
 * a view-more link, a total-eligibility flag and a list of StoreAvailable entries.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class PagoEffectivo extends AtgAdapterDto {

    private String expiryMessage;
    private String paymentMethod;
    private String pagoEffectivoWarnning;
    private String viewMoreURL;
    /**
     * Primitive, so it reads false until set. StoreAvailable keeps its own flag of the same name
     * for each entry.
     */
    private boolean eligibleForTotal;

    public String getExpiryMessage() {
        return expiryMessage;
    }

    public String getPagoEffectivoWarnning() {
        return pagoEffectivoWarnning;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes show in this instance. It is
     * null until setStoreList or deserialization fills it.
     */
    public List<StoreAvailable> getStoreList() {
        return storeList;
    }

    public String getViewMoreURL() {
        return viewMoreURL;
    }

    public boolean isEligibleForTotal() {
        return eligibleForTotal;
    }

    public void setEligibleForTotal(boolean eligibleForTotal) {
        this.eligibleForTotal = eligibleForTotal;
    }

    public void setExpiryMessage(String expiryMessage) {
        this.expiryMessage = expiryMessage;
    }

    public void setPagoEffectivoWarnning(String pagoEffectivoWarnning) {
        this.pagoEffectivoWarnning = pagoEffectivoWarnning;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setStoreList(List<StoreAvailable> storeList) {
        this.storeList = storeList;
    }

    public void setViewMoreURL(String viewMoreURL) {
        this.viewMoreURL = viewMoreURL;
    }

    /**
     * Declared after the methods, but it is an ordinary instance field that starts null.
     */
    private List<StoreAvailable> storeList;
}
