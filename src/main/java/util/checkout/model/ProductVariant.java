package util.checkout.model;

/**
 * Payment data of one purchased order: receipt (boleta), store, terminal, authorization (charge
 * number) and the OpenPay status and reference. The payment rows read them as name (receipt),
 * color (terminal), size (store), sku (authorization), brand (status) and model (reference).
 */
public class ProductVariant {
    private String boleta = "";
    private String tienda = "";
    private String terminal = "";
    private String chargeNumber = "";
    private String openPayStatus = "";
    private String openPayReference = "";
    private boolean paymentPending;

    public String getBoleta() {
        return boleta;
    }

    public void setBoleta(String boleta) {
        this.boleta = boleta;
    }

    public String getTienda() {
        return tienda;
    }

    public void setTienda(String tienda) {
        this.tienda = tienda;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getChargeNumber() {
        return chargeNumber;
    }

    public void setChargeNumber(String chargeNumber) {
        this.chargeNumber = chargeNumber;
    }

    public String getOpenPayStatus() {
        return openPayStatus;
    }

    public void setOpenPayStatus(String openPayStatus) {
        this.openPayStatus = openPayStatus;
    }

    public String getOpenPayReference() {
        return openPayReference;
    }

    public void setOpenPayReference(String openPayReference) {
        this.openPayReference = openPayReference;
    }

    public boolean isPaymentPending() {
        return paymentPending;
    }

    public void setPaymentPending(boolean paymentPending) {
        this.paymentPending = paymentPending;
    }

    // ---- the same values under the names the screens read ----

    public String getName() {
        return boleta;
    }

    public String getReceiptNumber() {
        return boleta;
    }

    public String getColor() {
        return terminal;
    }

    public String getSize() {
        return tienda;
    }

    public String getSku() {
        return chargeNumber;
    }

    public String getBrand() {
        return openPayStatus;
    }

    public String getModel() {
        return openPayReference;
    }

    public String getReference() {
        return openPayReference;
    }
}
