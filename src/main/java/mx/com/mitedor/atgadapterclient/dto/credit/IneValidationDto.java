package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class IneValidationDto extends AtgAdapterDto {

    private int code;

    public int getCode() {
        return code;
    }
}
