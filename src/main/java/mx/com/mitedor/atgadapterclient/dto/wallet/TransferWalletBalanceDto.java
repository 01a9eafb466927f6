/*
 * Carries the outcome of a wallet balance transfer as text fields with getters only. It holds both
 * a balance and a newBalance value alongside the transferred amount.
 */
package mx.com.mitedor.atgadapterclient.dto.wallet;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class TransferWalletBalanceDto extends AtgAdapterDto {

    private String accountNumber;

    private String balance;

    private String errorMessage;

    private String fmsStatus;

    /**
     * newBalance is kept apart from balance, and this class does no arithmetic to check that they
     * differ by transferredAmount.
     */
    private String newBalance;

    private String transactionId;

    private String transferredAmount;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBalance() {
        return balance;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFmsStatus() {
        return fmsStatus;
    }

    public String getNewBalance() {
        return newBalance;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransferredAmount() {
        return transferredAmount;
    }

}
