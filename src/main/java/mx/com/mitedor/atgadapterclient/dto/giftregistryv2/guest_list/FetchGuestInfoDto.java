package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.a;
import util.u5.c;

/**
 * Response wrapping a single Guestinfodetail; getGuestinfodetail returns null until one is set.
 */
public class FetchGuestInfoDto extends AtgAdapterDto implements Serializable {

    @a
    @c("guestInfoDetail")
    private Guestinfodetail guestinfodetail;

    public Guestinfodetail getGuestinfodetail() {
        return guestinfodetail;
    }

    public void setGuestinfodetail(Guestinfodetail guestinfodetail) {
        this.guestinfodetail = guestinfodetail;
    }

}
