/*
 * Response object for a card one-time-password check, carrying a DataCardOtp payload and a flag
 * for whether an extra RUC validation step is required.
 */
package mx.com.mitedor.atgadapterclient.params.ruc.card;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class CardOtpInfo extends AtgAdapterDto {

    /**
     * Public as well as reachable through getData and setData, so it can be read or replaced
     * either way.
     */
    public DataCardOtp data;
    private boolean isRUCValidationRequired;

    public DataCardOtp getData() {
        return data;
    }

    public boolean isRUCValidationRequired() { return isRUCValidationRequired; }

    public void setData(DataCardOtp data) {
        this.data = data;
    }

    public void setRUCValidationRequired(boolean RUCValidationRequired) { isRUCValidationRequired = RUCValidationRequired; }

}
