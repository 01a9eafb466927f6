/*
 * Extends AtgAdapterDto with one canEnroll flag bound to the canEnroll key; the flag is null when
 * that key is missing.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class ValidationWalletDto extends AtgAdapterDto {

    @SerializedName("canEnroll")
    private Boolean canEnroll;

    public Boolean getCanEnroll() {
        return canEnroll;
    }

    public void setCanEnroll(Boolean canEnroll) {
        this.canEnroll = canEnroll;
    }

}
