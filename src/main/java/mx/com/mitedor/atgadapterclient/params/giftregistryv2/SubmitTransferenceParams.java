/*
 * Gathers the fields of a gift-registry transfer submission, covering wallet or employee card,
 * card or bank, commission and delivery details, and serialises them into one flat string map in
 * getParams. Most values are stored as strings and passed through untouched; the two amounts held
 * as double and the store-option flag are converted with String.valueOf at send time. Callers fill
 * the fields they need through the setters and call getParams once the object is complete, because
 * the map reflects only the values present at that moment.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class SubmitTransferenceParams extends BaseParams {
    private String eventId;
    private String eventOwnerId;
    private String type;
    private String approverId;
    private String walletOrEmployeeIdentifierId;
    private String walletOrEmployeeCardAmount;
    private String cardOrBankIdentifierId;
    private String cardOrBankAmount;
    private String paymentType;
    private String bankName;
    private String accountName;
    private String walletType;
    private String walletHolderName;
    private String walletNumber;
    /**
     * Starts at 0, so a transfer that never sets a bonus still sends bonusAmount as "0.0" rather
     * than leaving the key out.
     */
    private double bonusAmount = 0;
    /**
     * commissionAmount and walletCommissionAmount are strings and pass through as given, so their
     * number format is whatever the caller supplied, unlike bonusAmount and totalAmount.
     */
    private String commissionAmount;
    private String walletCommissionAmount;
    private String number;
    /**
     * This amount is a double, so its text follows Double.toString: 250 becomes "250.0", and
     * values of ten million or more switch to exponent form, such as "1.0E7". An unset total is
     * 0.0 and goes out as "0.0".
     */
    private double totalAmount;
    private String remarks;
    private String skus;
    private String selectedAddressId;
    /**
     * Defaults to false and is always sent, as "true" or "false".
     */
    private boolean selectedStoreOption;

    public String getAccountName() {
        return accountName;
    }

    public String getApproverId() {
        return approverId;
    }

    public String getBankName() {
        return bankName;
    }

    public double getBonusAmount() {
        return bonusAmount;
    }

    public String getCardOrBankAmount() {
        return cardOrBankAmount;
    }

    public String getCardOrBankIdentifierId() {
        return cardOrBankIdentifierId;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventOwnerId() {
        return eventOwnerId;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first makes the map hold only the keys appended below, so a reused instance
        // does not carry entries from an earlier build.
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("eventOwnerId", eventOwnerId);
        appendParameter("type", type);
        appendParameter("approverId", approverId);
        appendParameter("walletOrEmployeeIdentifierId", walletOrEmployeeIdentifierId);
        appendParameter("walletOrEmployeeCardAmount", walletOrEmployeeCardAmount);
        appendParameter("cardOrBankIdentifierId", cardOrBankIdentifierId);
        appendParameter("paymentType", paymentType);
        appendParameter("bankName", bankName);
        appendParameter("accountName", accountName);
        appendParameter("walletType", walletType);
        appendParameter("walletHolderName", walletHolderName);
        appendParameter("cardOrBankAmount", cardOrBankAmount);
        // Converted here rather than stored as text, so a bonus of 12.5 is sent as "12.5" and the
        // default as "0.0".
        appendParameter("bonusAmount", String.valueOf(bonusAmount));
        appendParameter("commissionAmount", commissionAmount);
        appendParameter("walletCommissionAmount", walletCommissionAmount);
        appendParameter("walletNumber", walletNumber);
        appendParameter("number", number);
        appendParameter("totalAmount", String.valueOf(totalAmount));
        appendParameter("remarks", remarks);
        appendParameter("skus", skus);
        appendParameter("selectedAddressId", selectedAddressId);
        // The boolean becomes "true" or "false"; there is no string setter for it, so no other
        // value can reach this key.
        appendParameter("selectedStoreOption", String.valueOf(selectedStoreOption));
        // Returns the result of BaseParams.getParams once paramsMap holds all the keys above.
        return super.getParams();
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSelectedAddressId() {
        return selectedAddressId;
    }

    public String getSkus() {
        return skus;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getType() {
        return type;
    }

    public String getWalletCommissionAmount() {
        return walletCommissionAmount;
    }

    public String getWalletHolderName() {
        return walletHolderName;
    }

    public String getWalletNumber() {
        return walletNumber;
    }

    public String getWalletOrEmployeeCardAmount() {
        return walletOrEmployeeCardAmount;
    }

    public String getWalletOrEmployeeIdentifierId() {
        return walletOrEmployeeIdentifierId;
    }

    public String getWalletType() {
        return walletType;
    }

    public boolean isSelectedStoreOption() {
        return selectedStoreOption;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setApproverId(String approverId) {
        this.approverId = approverId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Takes a number, not text; the formatting into a string happens later in getParams.
     */
    public void setBonusAmount(double bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setCardOrBankAmount(String cardOrBankAmount) {
        this.cardOrBankAmount = cardOrBankAmount;
    }

    public void setCardOrBankIdentifierId(String cardOrBankIdentifierId) {
        this.cardOrBankIdentifierId = cardOrBankIdentifierId;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventOwnerId(String eventOwnerId) {
        this.eventOwnerId = eventOwnerId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    public void setSelectedStoreOption(boolean selectedStoreOption) {
        this.selectedStoreOption = selectedStoreOption;
    }

    public void setSkus(String skus) {
        this.skus = skus;
    }

    /**
     * Same as the bonus: the caller passes a number and getParams formats it with String.valueOf.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWalletCommissionAmount(String walletCommissionAmount) {
        this.walletCommissionAmount = walletCommissionAmount;
    }

    public void setWalletHolderName(String walletHolderName) {
        this.walletHolderName = walletHolderName;
    }

    public void setWalletNumber(String walletNumber) {
        this.walletNumber = walletNumber;
    }

    public void setWalletOrEmployeeCardAmount(String walletOrEmployeeCardAmount) {
        this.walletOrEmployeeCardAmount = walletOrEmployeeCardAmount;
    }

    public void setWalletOrEmployeeIdentifierId(String walletOrEmployeeIdentifierId) {
        this.walletOrEmployeeIdentifierId = walletOrEmployeeIdentifierId;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }
}
