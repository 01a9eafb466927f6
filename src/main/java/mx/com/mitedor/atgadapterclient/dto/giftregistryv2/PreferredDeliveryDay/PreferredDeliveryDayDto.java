package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PreferredDeliveryDay;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.a;
import util.u5.c;

/**
 * Wraps one Preferreddeliverydaydetails. The getter returns null until a value is assigned.
 */
public class PreferredDeliveryDayDto extends AtgAdapterDto {

    @c("preferredDeliveryDayDetails")
    @a
    private Preferreddeliverydaydetails preferreddeliverydaydetails;

    public Preferreddeliverydaydetails getPreferreddeliverydaydetails() {
        return preferreddeliverydaydetails;
    }

    public void setPreferreddeliverydaydetails(Preferreddeliverydaydetails preferreddeliverydaydetails) {
        this.preferreddeliverydaydetails = preferreddeliverydaydetails;
    }

}
