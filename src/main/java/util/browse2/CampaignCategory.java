/*
 * Parcelable category data for a cell's main category, as BrowseMapper.toCampaignCategory fills
 * it: the CategoryItem fields plus campaign, view, position and title. writeToParcel and the
 * Parcel constructor carry the twelve fields in one fixed order with no names, so a change on one
 * side must be made on the other.
 */
package util.browse2;

import android.os.Parcel;
import android.os.Parcelable;

public class CampaignCategory implements Parcelable {
    private String id;
    private String name;
    private String campaign;
    private String view;
    /**
     * Kept as the string the response gives.
     */
    private String position;
    /**
     * As filled by BrowseMapper this holds the source color with "b3" inserted after each "#".
     */
    private String color;
    private String textColor;
    private String image;
    private boolean active;
    private boolean collection;
    private boolean forcePlp;
    private String title;

    public String getColor() {
        return color;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public boolean isActive() {
        return active;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public String getView() {
        return view;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setForcePlp(boolean forcePlp) {
        this.forcePlp = forcePlp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(String view) {
        this.view = view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        // The order here differs from CategoryItem's, where color follows the flags, so the two
        // parcel formats cannot be read with each other's constructor.
        dest.writeString(this.color);
        dest.writeString(this.textColor);
        dest.writeByte(this.forcePlp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collection ? (byte) 1 : (byte) 0);
        // The four campaign fields come last; a reader must take them after the collection byte.
        dest.writeString(this.campaign);
        dest.writeString(this.view);
        dest.writeString(this.position);
        dest.writeString(this.title);
    }

    public CampaignCategory() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: id, name, image, active, color, textColor,
     * forcePlp, collection, campaign, view, position, title.
     */
    protected CampaignCategory(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.active = in.readByte() != 0;
        this.color = in.readString();
        this.textColor = in.readString();
        this.forcePlp = in.readByte() != 0;
        this.collection = in.readByte() != 0;

        this.campaign = in.readString();
        this.view = in.readString();
        this.position = in.readString();
        this.title = in.readString();

    }

    /**
     * Used by readParcelable in BrowseCell, which finds this class through the name that
     * writeParcelable stored.
     */
    public static final Creator<CampaignCategory> CREATOR = new Creator<CampaignCategory>() {
        @Override
        public CampaignCategory createFromParcel(Parcel source) {
            return new CampaignCategory(source);
        }

        @Override
        public CampaignCategory[] newArray(int size) {
            return new CampaignCategory[size];
        }
    };
}
