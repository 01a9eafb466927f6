package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.List;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class DuplicateGuestDto extends AtgAdapterDto {

    private List<GuestInfo> guestInfos;

    public List<GuestInfo> getGuestInfos() {
        return guestInfos;
    }
}
