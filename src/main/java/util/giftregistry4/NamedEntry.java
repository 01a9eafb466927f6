/*
 * Stores a first and last name with a suffix, a position index and a primary flag, builds a
 * display name from the two names, and travels through a Parcel.
 */
package util.giftregistry4;

import android.os.Parcel;
import android.os.Parcelable;

public class NamedEntry implements Parcelable {
    private int index;
    private String firstName;
    private String lastName;
    private String suffix;
    /**
     * primary defaults to false and index to 0 under every constructor.
     */
    private boolean primary = false;

    public NamedEntry(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * Joins firstName and lastName with one space and omits the space when lastName is null; for
     * example "A" and "B" give "A B", while "A" with a null last name gives just "A". The suffix
     * is never included.
     */
    public String getFullName() {
        StringBuilder sb = new StringBuilder();
        sb.append(firstName);
        if (lastName != null) {
            sb.append(" ").append(lastName);
        }
        return sb.toString();
    }

    public String getSuffix() {
        return this.suffix;
    }

    public int getIndex() {
        return this.index;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public boolean isPrimary() {
        return this.primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.suffix);
        // primary is stored as one byte; the reader treats any nonzero byte as true.
        dest.writeByte(this.primary ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every name null and index 0 until the setters run.
     */
    public NamedEntry() {
    }

    protected NamedEntry(Parcel in) {
        // Reads in the same order writeToParcel writes: index, first name, last name, suffix,
        // primary.
        this.index = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.suffix = in.readString();
        this.primary = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NamedEntry> CREATOR = new Parcelable.Creator<NamedEntry>() {
        public NamedEntry createFromParcel(Parcel source) {
            return new NamedEntry(source);
        }

        public NamedEntry[] newArray(int size) {
            return new NamedEntry[size];
        }
    };
}
