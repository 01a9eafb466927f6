package mx.com.mitedor.atgadapterclient.dto.account.login;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class DataCreditDto extends AtgAdapterDto {

    private boolean addCardBlocked;

    public boolean isAddCardBlocked() {
        return addCardBlocked;
    }
}
