package mx.com.mitedor.atgadapterclient.dto.credit.nip;

import com.google.gson.annotations.SerializedName;

public class DataGetNipCustomer {

    @SerializedName("cardIsBlocked") Boolean cardIsBlocked;

    /**
     * Gets whether the card is blocked.
     *
     * @return whether the card is blocked
     */
    public Boolean getCardIsBlocked() {
        // May return null; unboxing it directly in a condition throws NullPointerException.
        return cardIsBlocked;
    }
}
