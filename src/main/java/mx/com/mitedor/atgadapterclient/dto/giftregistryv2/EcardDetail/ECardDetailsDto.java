package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EcardDetail;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.a;
import util.u5.c;

/**
 * Holds one Ecarddetailsinfo. The getter returns null until a value is assigned.
 */
public class ECardDetailsDto extends AtgAdapterDto {

    @c("ecardDetailsinfo")
    @a
    private Ecarddetailsinfo ecarddetailsinfo;

    public Ecarddetailsinfo getEcarddetailsinfo() {
        return ecarddetailsinfo;
    }

    public void setEcarddetailsinfo(Ecarddetailsinfo ecarddetailsinfo) {
        this.ecarddetailsinfo = ecarddetailsinfo;
    }

}
