package mx.com.mitedor.atgadapterclient.dto.wallet;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetDigitalWalletDto extends AtgAdapterDto {

    private String accountNumber;
    private String balance;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBalance() {
        return balance;
    }
}
