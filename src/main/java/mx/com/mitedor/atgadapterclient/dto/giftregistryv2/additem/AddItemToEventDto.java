package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.additem;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;

public class AddItemToEventDto extends AtgAdapterDto {

    private ItemInfo itemInfo;

    public ItemInfo getItemInfo() {
        return itemInfo;
    }
}
