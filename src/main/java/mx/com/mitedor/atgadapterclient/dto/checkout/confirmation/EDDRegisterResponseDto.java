package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class EDDRegisterResponseDto extends AtgAdapterDto {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
