package mx.com.mitedor.atgadapterclient.dto.account.profilesummary;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ProfileDto extends AtgAdapterDto {

    private String monederoAccNumber;

    public String getMonederoAccNumber() {
        return monederoAccNumber;
    }
}
