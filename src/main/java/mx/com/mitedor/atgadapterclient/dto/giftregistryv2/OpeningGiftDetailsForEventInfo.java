/*
 * Groups the data for an event's gift opening: a pedidoNumber, lists of addresses and SKUs, a
 * selected celebrity name, a store name, a selection flag and one AddressItem. It moves between
 * Android components as a Parcelable. Nested values go through their own parcelling, so
 * OpenAddressInfo, SkuInfoOpening and AddressItem must stay Parcelable. Writing and reading follow
 * one fixed order that differs from the field declarations.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OpeningGiftDetailsForEventInfo implements Parcelable {

    private String pedidoNumber;

    /**
     * Both lists start null and stay null until set. A null list survives parcelling as null,
     * because writeTypedList records a missing list and createTypedArrayList returns null for it.
     */
    private List<OpenAddressInfo> addressInfo = null;

    private List<SkuInfoOpening> skuInfo = null;

    private String selectedCelebrityName;

    private String storeName;

    private boolean alreadySelected;

    private AddressItem addressItem;

    public OpeningGiftDetailsForEventInfo() {

    }

    public List<OpenAddressInfo> getAddressInfo() {
        return addressInfo;
    }

    public AddressItem getAddressItem() {
        return addressItem;
    }

    public String getPedidoNumber() {
        return pedidoNumber;
    }

    public String getSelectedCelebrityName() {
        return selectedCelebrityName;
    }

    public List<SkuInfoOpening> getSkuInfo() {
        return skuInfo;
    }

    public String getStoreName() {
        return storeName;
    }

    public boolean isAlreadySelected() {
        return alreadySelected;
    }

    public void setAddressInfo(List<OpenAddressInfo> addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setAddressItem(AddressItem addressItem) {
        this.addressItem = addressItem;
    }

    public void setAlreadySelected(boolean alreadySelected) {
        this.alreadySelected = alreadySelected;
    }

    public void setPedidoNumber(String pedidoNumber) {
        this.pedidoNumber = pedidoNumber;
    }

    public void setSelectedCelebrityName(String selectedCelebrityName) {
        this.selectedCelebrityName = selectedCelebrityName;
    }

    public void setSkuInfo(List<SkuInfoOpening> skuInfo) {
        this.skuInfo = skuInfo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in this order: addressItem, alreadySelected as byte 1 or 0, selectedCelebrityName,
     * storeName, pedidoNumber, skuInfo, addressInfo. writeTypedList stores each element without
     * its class name, so the reader rebuilds every element with the CREATOR it is given.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.addressItem, flags);
        dest.writeByte(this.alreadySelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.selectedCelebrityName);
        dest.writeString(this.storeName);
        dest.writeString(this.pedidoNumber);
        dest.writeTypedList(this.skuInfo);
        dest.writeTypedList(this.addressInfo);
    }

    protected OpeningGiftDetailsForEventInfo(Parcel in) {
        // writeParcelable stored the class name, so AddressItem's class loader is needed to
        // resolve it. A null addressItem reads back as null.
        this.addressItem = in.readParcelable(AddressItem.class.getClassLoader());
        // Any nonzero byte counts as true, matching the 1 or 0 written above.
        this.alreadySelected = in.readByte() != 0;
        this.selectedCelebrityName = in.readString();
        this.storeName = in.readString();
        this.pedidoNumber = in.readString();
        // The lists must be read in the written order, skuInfo before addressInfo, each with its
        // matching CREATOR.
        this.skuInfo = in.createTypedArrayList(SkuInfoOpening.CREATOR);
        this.addressInfo = in.createTypedArrayList(OpenAddressInfo.CREATOR);
    }

    public static final Parcelable.Creator<OpeningGiftDetailsForEventInfo> CREATOR = new Parcelable.Creator<OpeningGiftDetailsForEventInfo>() {
        @Override
        public OpeningGiftDetailsForEventInfo createFromParcel(Parcel source) {
            return new OpeningGiftDetailsForEventInfo(source);
        }

        @Override
        public OpeningGiftDetailsForEventInfo[] newArray(int size) {
            return new OpeningGiftDetailsForEventInfo[size];
        }
    };
}
