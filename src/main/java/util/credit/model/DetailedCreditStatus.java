/*
 * Plain holder for all the fields of a credit application status, read and written through getters
 * and setters. getType returns 1, which sets it apart from SimpleCreditStatus, which returns 0.
 */
package util.credit.model;

public class DetailedCreditStatus extends CreditStatus {

    /**
     * The strings stay null and approved stays false until their setters are called; no setter
     * checks or changes its value.
     */
    private String folioNumber;
    private String cardType;
    private String clientName;
    private String cardNumber;
    private String cardName;
    private String statusMessage;
    private String accountNumber;
    private String applicationStatus;
    private String applicationDate;
    /**
     * Kept apart from applicationStatus; nothing here derives one from the other, so the caller
     * has to keep the two consistent.
     */
    private boolean approved;

    public String getFolioNumber() {
        return folioNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getClientName() {
        return clientName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    @Override
    public int getType() {
        // Fixed kind value 1; code that holds a CreditStatus can tell the two subclasses apart by
        // this number.
        return 1;
    }
}
