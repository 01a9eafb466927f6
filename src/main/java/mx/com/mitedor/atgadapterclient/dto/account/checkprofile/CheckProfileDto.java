package mx.com.mitedor.atgadapterclient.dto.account.checkprofile;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class CheckProfileDto extends AtgAdapterDto {

    private boolean loggedIn;

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
