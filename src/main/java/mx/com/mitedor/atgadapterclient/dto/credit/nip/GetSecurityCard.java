package mx.com.mitedor.atgadapterclient.dto.credit.nip;

import com.google.gson.annotations.SerializedName;

public class GetSecurityCard {

    @SerializedName("isEwallet") Boolean isEwallet;
    @SerializedName("isTrusted") Boolean isTrusted;
    @SerializedName("type") String type;

    /**
     * Gets ewallet.
     *
     * @return the ewallet
     */
    public Boolean getEwallet() {
        // Getter names drop the "is" prefix: getEwallet returns isEwallet and getTrusted returns
        // isTrusted; either may be null.
        return isEwallet;
    }

    /**
     * Gets trusted.
     *
     * @return the trusted
     */
    public Boolean getTrusted() {
        return isTrusted;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }
}
