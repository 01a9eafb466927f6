/*
 * One payment method as Gson reads it: an id, a display name, a default flag, the nested
 * InfoCardDto card details, and an optional subMenu of further PaymentMethodDto entries, so the
 * data can form a tree.
 */
package mx.com.mitedor.atgadapterclient.dto.account.paymentmethods;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodDto extends AtgAdapterDto {
    @SerializedName("id")
    private String id;

    @SerializedName("info")
    private InfoCardDto infoCardDto;

    /**
     * A primitive, so a missing "isDefault" key leaves it false rather than null.
     */
    @SerializedName("isDefault")
    private boolean isDefault;

    /**
     * Gson reads either "name" or "cardName" into this field but writes it back as "name".
     */
    @SerializedName(value = "name", alternate = { "cardName" })
    private String name;

    /**
     * Nested entries of the same type; null when the key is absent.
     */
    @SerializedName("subMenu")
    private List<PaymentMethodDto> subMenu;

    public String getId() {
        return id;
    }

    public InfoCardDto getInfoCardDto() {
        return infoCardDto;
    }

    public String getName() {
        return name;
    }

    public List<PaymentMethodDto> getSubMenu() {
        return subMenu;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoCardDto(InfoCardDto infoCardDto) {
        this.infoCardDto = infoCardDto;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubMenu(List<PaymentMethodDto> subMenu) {
        this.subMenu = subMenu;
    }
}
