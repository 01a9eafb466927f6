/*
 * Wraps one ItemSummary and is Serializable; default Java serialization writes itemSummary too, so
 * that object's class must also be Serializable or writing throws NotSerializableException.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetPurchasedItemSummaryInfoDto
        extends AtgAdapterDto
        implements Serializable {

    public GetPurchasedItemSummaryInfoDto() {
    }

    private ItemSummary itemSummary;

    public ItemSummary getItemSummary() {
        return itemSummary;
    }

    public void setItemSummary(ItemSummary itemSummary) {
        this.itemSummary = itemSummary;
    }

}
