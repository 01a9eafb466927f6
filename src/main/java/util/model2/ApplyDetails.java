/*
 * Parcelable record of address details (code, zone, postal code, street, number, region, district,
 * reference, notes and an active flag) that is also a TypedItem of kind 1. The accessors only
 * store and return values. Parcelling writes and reads the fields in a fixed order that differs
 * from their declaration order, with the boolean stored as a byte.
 */
package util.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyDetails extends TypedItem implements Parcelable {

    private String code;
    private String zone; //Zona
    private String postalCode; //C.P.
    private String street; //Calle
    private String number; //Número
    private String region; //Region
    private String district;
    private boolean active;
    private String reference;
    private String notes;


    public ApplyDetails() {
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStreet() {
        return street;
    }

    public String getCode() {
        return code;
    }

    public String getNotes() {
        return notes;
    }

    public String getReference() {
        return reference;
    }

    public String getRegion() {
        return region;
    }

    public String getZone() {
        return zone;
    }

    public String getNumber() {
        return number;
    }

    public String getDistrict() {
        return district;
    }

    public boolean isActive() {
        return active;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public int kind() {
        // Kind 1 sets this apart from TextValue and TextValueReader, which return 0, so code that
        // switches on kind() can tell them apart.
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is code, zone, region, district, street, number, postalCode, active,
        // reference, notes, and the Parcel constructor must match it; one misplaced read would
        // shift every later value into the wrong field.
        dest.writeString(this.code);
        dest.writeString(this.zone);
        dest.writeString(this.region);
        dest.writeString(this.district);
        dest.writeString(this.street);
        dest.writeString(this.number);
        dest.writeString(this.postalCode);
        // The boolean is written as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeString(this.reference);
        dest.writeString(this.notes);
    }

    protected ApplyDetails(Parcel in) {
        this.code = in.readString();
        this.zone = in.readString();
        this.region = in.readString();
        this.district = in.readString();
        this.street = in.readString();
        this.number = in.readString();
        this.postalCode = in.readString();
        // Any nonzero byte reads back as true.
        this.active = in.readByte() != 0;
        this.reference = in.readString();
        this.notes = in.readString();
    }

    public static final Parcelable.Creator<ApplyDetails> CREATOR = new Parcelable.Creator<ApplyDetails>() {
        @Override
        public ApplyDetails createFromParcel(Parcel source) {
            return new ApplyDetails(source);
        }

        @Override
        public ApplyDetails[] newArray(int size) {
            return new ApplyDetails[size];
        }
    };
}
