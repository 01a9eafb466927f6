/*
 * Mutable data holder for one store row, passed between Android components as a Parcelable. Plain
 * setters fill it. StoreViewHolder reads the highlighted, selected and unavailable flags to choose
 * the radio drawable and which labels show, and it reads the detail text for unavailable stores.
 * writeToParcel and the Parcel constructor must move the fields in exactly the same order and with
 * matching types, since a Parcel holds no field names.
 */
package util.address6;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreInfo implements Parcelable {
    private String storeId;
    private String storeName;
    private String storeCity;
    private String imageUrl;
    private String schedule;
    private String storeType;
    private String address;
    private String phoneNumber;
    private String zipCode;
    private String extra;
    private String openingHours;
    private String reference;
    private String landmark;
    /**
     * Read by StoreViewHolder to pick credit_card_rosa_selected_dot instead of item_circle_select.
     */
    private boolean highlighted;
    /**
     * When true, StoreViewHolder shows the radio button, and a click on it runs the onStoreInfo
     * callback and analytics. When false, the row shows the active label instead.
     */
    private boolean selected;
    /**
     * Shown in the detail label only when the store is unavailable.
     */
    private String detailText;
    /**
     * Makes StoreViewHolder hide the radio button and active label, show detailText and drop both
     * click handlers.
     */
    private boolean unavailable;
    /**
     * Left at 0.0 when never set, and written to the parcel as is.
     */
    private double latitude;
    private double longitude;

    /**
     * No-arg constructor for building an instance through the setters; every field starts as null,
     * false or 0.0.
     */
    public StoreInfo() { }

    public void setReference(String reference){
        this.reference = reference;
    }

    public void setZipCode(String zipCode){
        this.zipCode = zipCode;
    }

    public void setExtra(String extra){
        this.extra = extra;
    }

    public void setDetailText(String detailText) { this.detailText = detailText; }

    public void setStoreId(String storeId){this.storeId = storeId;}


    public void setStoreName(String storeName){ this.storeName = storeName;}

    public void setHighlighted(boolean highlighted){
        this.highlighted = highlighted;
    }

    public void setPhoneNumber(String phoneNumber){
        this.phoneNumber = phoneNumber;
    }

    public void setStoreCity(String storecity){
        this.storeCity = storecity;
    }

    public String getAddress() {
        return address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLandmark() {
        return landmark;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSchedule() { return schedule; }

    public String getOpeningHours() {
        return openingHours;
    }

    public String getReference() {
        return reference;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getDetailText() {
        return detailText;
    }

    public String getStoreId(){return storeId;}

    public String getStoreName() {
        return storeName;
    }

    public String getPhoneNumber(){return phoneNumber;}

    public boolean isSelected() {
        return selected;
    }

    public boolean isUnavailable() {
        return unavailable;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    public void setLatitude(double latitude){
        this.latitude = latitude;
    }

    public void setLongitude(double longitude){
        this.longitude = longitude;
    }

    public void setSchedule(String schedule){this.schedule = schedule;}

    public void setOpeningHours(String openingHours){
        this.openingHours = openingHours;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order the Parcel constructor reads them. Adding, removing or
        // reordering a field here without the same change there shifts every later read onto the
        // wrong value.
        dest.writeString(this.storeId);
        dest.writeString(this.storeName);
        dest.writeString(this.storeCity);
        dest.writeString(this.imageUrl);
        dest.writeString(this.schedule);
        dest.writeString(this.storeType);
        dest.writeString(this.address);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.zipCode);
        dest.writeString(this.extra);
        dest.writeString(this.openingHours);
        dest.writeString(this.reference);
        dest.writeString(this.landmark);
        // Booleans go as a single byte, 1 for true and 0 for false, because they are read back
        // with readByte.
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.detailText);
        dest.writeByte(this.unavailable ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * Reads in writeToParcel's order, and a string written as null comes back as null. A byte of 1
     * becomes true through the != 0 test, and any other nonzero byte would also read as true.
     */
    protected StoreInfo(Parcel in) {
        this.storeId = in.readString();
        this.storeName = in.readString();
        this.storeCity = in.readString();
        this.imageUrl = in.readString();
        this.schedule = in.readString();
        this.storeType = in.readString();
        this.address = in.readString();
        this.phoneNumber = in.readString();
        this.zipCode = in.readString();
        this.extra = in.readString();
        this.openingHours = in.readString();
        this.reference = in.readString();
        this.landmark = in.readString();
        this.highlighted = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.detailText = in.readString();
        this.unavailable = in.readByte() != 0;
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * Required by Parcelable: Android uses it to rebuild instances, and newArray creates typed
     * arrays of the given size.
     */
    public static final Parcelable.Creator<StoreInfo> CREATOR = new Parcelable.Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel source) {
            return new StoreInfo(source);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };
}
