/*
 * Describes one item line: product and SKU names, image, brand, amount, quantity, bonus status and
 * eligibility, messages, and three optional flags for check, certificate and experience. It is
 * Parcelable, so writeToParcel and the Parcel constructor must stay aligned field for field. The
 * optional flags use boxed Boolean so they can be absent, and the Parcel code encodes each one as
 * a single byte with a third value for null.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemDetail implements Parcelable {

    private String date;
    private String image;
    private double amount;
    private int quantity;
    private String bonusStatus;
    private String brand;
    private String tooltipMessage;
    private String message;
    /**
     * Primitive, so it defaults to false and is carried as a plain 0/1 byte with no null state.
     */
    private boolean bonusEligibility;
    private String displayItemName;
    private String productName;
    private String skuId;
    /**
     * Boxed rather than primitive so a missing value stays null. Like isCertificate and
     * isExperience, it is written as a three-state byte.
     */
    private Boolean isCheck;
    private String mode;

    private Boolean isCertificate;
    private String address;
    private Boolean isExperience;

    /**
     * Starts with amount 0.0, quantity 0, bonusEligibility false and every object field null.
     */
    public ItemDetail() {

    }

    public String getAddress() {
        return address;
    }

    public double getAmount() {
        return amount;
    }

    public String getBonusStatus() {
        return bonusStatus;
    }

    public String getBrand() {
        return brand;
    }

    public Boolean getCertificate() {
        return isCertificate;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public String getDate() {
        return date;
    }

    public String getDisplayItemName() {
        return displayItemName;
    }

    public Boolean getExperience() {
        return isExperience;
    }

    public String getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }

    public String getMode() {
        return mode;
    }

    public String getProductName() {
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getTooltipMessage() {
        return tooltipMessage;
    }

    public boolean isBonusEligibility() {
        return bonusEligibility;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBonusEligibility(boolean bonusEligibility) {
        this.bonusEligibility = bonusEligibility;
    }

    public void setBonusStatus(String bonusStatus) {
        this.bonusStatus = bonusStatus;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCertificate(Boolean certificate) {
        isCertificate = certificate;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDisplayItemName(String displayItemName) {
        this.displayItemName = displayItemName;
    }

    public void setExperience(Boolean experience) {
        isExperience = experience;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setTooltipMessage(String tooltipMessage) {
        this.tooltipMessage = tooltipMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order follows neither the declaration order nor the getter order. For example,
        // displayItemName comes after skuId, and address sits between the certificate and
        // experience bytes. The Parcel constructor reads this same sequence, so both must change
        // together.
        dest.writeString(this.date);
        dest.writeString(this.image);
        dest.writeDouble(this.amount);
        dest.writeInt(this.quantity);
        dest.writeString(this.bonusStatus);
        dest.writeString(this.brand);
        dest.writeString(this.tooltipMessage);
        dest.writeString(this.message);
        // The primitive flag is stored as byte 1 for true and byte 0 for false.
        dest.writeByte(this.bonusEligibility ? (byte) 1 : (byte) 0);
        dest.writeString(this.productName);
        dest.writeString(this.skuId);
        dest.writeString(this.displayItemName);
        dest.writeString(this.mode);
        // Nullable booleans: 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (this.isCheck == null ? 0 : this.isCheck ? 1 : 2));
        dest.writeByte((byte) (this.isCertificate == null ? 0 : this.isCertificate ? 1 : 2));
        dest.writeString(this.address);
        dest.writeByte((byte) (this.isExperience == null ? 0 : this.isExperience ? 1 : 2));
    }

    protected ItemDetail(Parcel in) {
        this.date = in.readString();
        this.image = in.readString();
        this.amount = in.readDouble();
        this.quantity = in.readInt();
        this.bonusStatus = in.readString();
        this.brand = in.readString();
        this.tooltipMessage = in.readString();
        this.message = in.readString();
        // Any non-zero byte reads as true, which matches the 1/0 written for the primitive flag.
        this.bonusEligibility = in.readByte() != 0;
        this.productName = in.readString();
        this.skuId = in.readString();
        this.displayItemName = in.readString();
        this.mode = in.readString();
        // Reverses the byte encoding used in writeToParcel. Only 0 maps to null; otherwise the
        // flag is true exactly when the byte is 1. For example, a stored Boolean.FALSE was written
        // as 2, and 2 == 1 yields false.
        byte tmpIsCheck = in.readByte();
        this.isCheck = tmpIsCheck == 0 ? null : tmpIsCheck == 1;
        byte tmpIsCertificate = in.readByte();
        this.isCertificate = tmpIsCertificate == 0 ? null : tmpIsCertificate == 1;
        // Read between the certificate and experience bytes because that is where writeToParcel
        // placed it.
        this.address = in.readString();
        byte tmpIsExperience = in.readByte();
        this.isExperience = tmpIsExperience == 0 ? null : tmpIsExperience == 1;
    }

    /**
     * Entry point for the platform to rebuild items through the Parcel constructor and to allocate
     * typed arrays.
     */
    public static final Creator<ItemDetail> CREATOR = new Creator<ItemDetail>() {
        @Override
        public ItemDetail createFromParcel(Parcel source) {
            return new ItemDetail(source);
        }

        @Override
        public ItemDetail[] newArray(int size) {
            return new ItemDetail[size];
        }
    };
}
