/*
 * Mutable holder for a payment's digital-wallet state: balance text, account number, error list,
 * and the flags that PaymentInfo.fromPaymentDetails fills and later clears.
 */
package util.cart;

import java.util.ArrayList;

public class PaymentMethodStatus {

    private boolean dwPaymentMethodEnabled;
    private String balance;
    private String accountNumber;
    private boolean additionalPaymentNeeded;
    private boolean allowedAsPaymentMethod;
    private boolean defaultMethod;
    /**
     * Starts as an empty list; setErrors replaces the reference with whatever is passed, including
     * null.
     */
    private ArrayList<String> errors = new ArrayList<>();
    private boolean digitalWallet;
    private boolean balanceAvailable;
    /**
     * Changed only through setTrusted; fromPaymentDetails leaves it false.
     */
    private boolean trusted;
    private boolean locked;

    /**
     * Defaults leave allowedAsPaymentMethod and additionalPaymentNeeded true and everything else
     * false or empty, so a status that is never filled reports an allowed method that needs
     * additional payment.
     */
    public PaymentMethodStatus() {
        this.dwPaymentMethodEnabled = false;
        this.defaultMethod = false;
        this.allowedAsPaymentMethod = true;
        this.additionalPaymentNeeded = true;
        this.balanceAvailable = false;
        this.trusted = false;
        this.digitalWallet = false;
        this.balance = "";
        this.accountNumber = "";
        this.errors = new ArrayList<>();
        this.locked = false;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Returns the live list, so a caller's additions change this status.
     */
    public ArrayList<String> getErrors() {
        return errors;
    }

    public boolean getAdditionalPaymentNeeded() {
        return additionalPaymentNeeded;
    }

    public boolean getAllowedAsPaymentMethod() {
        return allowedAsPaymentMethod;
    }

    public boolean getBalanceAvailable() {
        return balanceAvailable;
    }

    public boolean getDefaultMethod() {
        return defaultMethod;
    }

    public boolean getDwPaymentMethodEnabled() {
        return dwPaymentMethodEnabled;
    }

    public boolean getTrusted() {
        return trusted;
    }

    public boolean getDigitalWallet() {
        return digitalWallet;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAdditionalPaymentNeeded(boolean additionalPaymentNeeded) {
        this.additionalPaymentNeeded = additionalPaymentNeeded;
    }

    public void setAllowedAsPaymentMethod(boolean allowedAsPaymentMethod) {
        this.allowedAsPaymentMethod = allowedAsPaymentMethod;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalanceAvailable(boolean balanceAvailable) {
        this.balanceAvailable = balanceAvailable;
    }

    public void setDefaultMethod(boolean defaultMethod) {
        this.defaultMethod = defaultMethod;
    }

    public void setDwPaymentMethodEnabled(boolean dwPaymentMethodEnabled) {
        this.dwPaymentMethodEnabled = dwPaymentMethodEnabled;
    }

    public void setErrors(ArrayList<String> errors) {
        this.errors = errors;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public void setDigitalWallet(boolean digitalWallet) {
        this.digitalWallet = digitalWallet;
    }

    /** Set after the summary is drawn: true when every item of the order is digital. */
    public void setAllItemsDigital(Boolean allItemsDigital) {
        // Only Boolean.TRUE sets locked; null and false both clear it and overwrite any earlier
        // true.
        this.locked = Boolean.TRUE.equals(allItemsDigital);
    }
}
