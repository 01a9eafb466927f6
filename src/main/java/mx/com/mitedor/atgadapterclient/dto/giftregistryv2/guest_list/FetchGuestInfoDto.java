/*
 * Wraps the single guestInfoDetail object of a guest-detail response, adding it to the fields
 * inherited from AtgAdapterDto; when that key is absent, the getter returns null.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchGuestInfoDto extends AtgAdapterDto implements Serializable {

    @Expose
    @SerializedName("guestInfoDetail")
    private Guestinfodetail guestinfodetail;

    public Guestinfodetail getGuestinfodetail() {
        return guestinfodetail;
    }

    public void setGuestinfodetail(Guestinfodetail guestinfodetail) {
        this.guestinfodetail = guestinfodetail;
    }

}
