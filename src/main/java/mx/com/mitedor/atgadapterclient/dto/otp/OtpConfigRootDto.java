/*
 * Wraps one OtpConfigResponse as data on AtgAdapterDto, with a public isLocal flag defaulting to
 * false.
 */
package mx.com.mitedor.atgadapterclient.dto.otp;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class OtpConfigRootDto extends AtgAdapterDto {
    private OtpConfigResponse data;
    public Boolean isLocal = false;

    public OtpConfigResponse getData() {
        return data;
    }

    public void setData(OtpConfigResponse data) {
        this.data = data;
    }
}
