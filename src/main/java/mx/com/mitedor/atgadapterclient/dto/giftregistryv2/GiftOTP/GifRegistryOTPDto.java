package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftOTP;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GifRegistryOTPDto extends AtgAdapterDto {

    private String token;

    public String getToken() {
        return token;
    }
}
