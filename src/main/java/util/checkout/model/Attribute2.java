package util.checkout.model;

/**
 * Payment block of a purchased order. The payment card reads it as name (title), description
 * (payment type), type (card name), unit (card type), value (masked card suffix), code (wallet
 * amount), label (invoice code) and active (invoice available).
 */
public class Attribute2 {
    private String title = "";
    private String cardType = "";
    private String cardSuffix = "";
    private String cardName = "";
    private String paymentType = "";
    private String walletAmount = "";
    private String facturacion = "";
    private boolean invoiceAvailable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardSuffix() {
        return cardSuffix;
    }

    public void setCardSuffix(String cardSuffix) {
        this.cardSuffix = cardSuffix;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    public String getFacturacion() {
        return facturacion;
    }

    public void setFacturacion(String facturacion) {
        this.facturacion = facturacion;
    }

    public boolean isInvoiceAvailable() {
        return invoiceAvailable;
    }

    public void setInvoiceAvailable(boolean invoiceAvailable) {
        this.invoiceAvailable = invoiceAvailable;
    }

    // ---- the same values under the names the screens read ----

    public String getName() {
        return title;
    }

    public String getDescription() {
        return paymentType;
    }

    public String getType() {
        return cardName;
    }

    public String getUnit() {
        return cardType;
    }

    public String getValue() {
        return cardSuffix;
    }

    public String getCode() {
        return walletAmount;
    }

    public String getLabel() {
        return facturacion;
    }

    public boolean isActive() {
        return invoiceAvailable;
    }
}
