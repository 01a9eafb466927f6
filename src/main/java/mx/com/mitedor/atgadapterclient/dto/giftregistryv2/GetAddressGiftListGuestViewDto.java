/*
 * Carries a list of AddressInfoGiftRegistryDto entries on top of the AtgAdapterDto base.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetAddressGiftListGuestViewDto extends AtgAdapterDto {

    private List<AddressInfoGiftRegistryDto> addressInfo;

    /**
     * Starts with an empty list so that getAddressInfo returns non-null until setAddressInfo
     * replaces it.
     */
    public GetAddressGiftListGuestViewDto () {
        addressInfo = new ArrayList<>();
    }

    public List<AddressInfoGiftRegistryDto> getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(List<AddressInfoGiftRegistryDto> addressInfo) {
        this.addressInfo = addressInfo;
    }
}
