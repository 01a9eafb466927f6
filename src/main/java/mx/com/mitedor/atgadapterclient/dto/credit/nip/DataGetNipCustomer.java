package mx.com.mitedor.atgadapterclient.dto.credit.nip;

import util.u5.c;

public class DataGetNipCustomer {

    @c("cardIsBlocked") Boolean cardIsBlocked;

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
