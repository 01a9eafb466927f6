/*
 * Carries a card wallet balance result through getters only, with the balance kept as text.
 */
package mx.com.mitedor.atgadapterclient.dto.wallet;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetCardWalletBalanceDto extends AtgAdapterDto {

    private String accountNumber;

    private String balance;

    private String errorMessage;

    private Boolean isTransferAllowed;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBalance() {
        return balance;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isTransferAllowed() {
        // A missing value defaults to true and is stored in the field, so later calls return true
        // without checking again.
        if (null == isTransferAllowed)  {
            isTransferAllowed = Boolean.TRUE;
        }
        return isTransferAllowed;
    }

}
