/*
 * Holds one gift-list item as Gson reads it from JSON, mapping each camel-case key named in
 * @SerializedName (such as "smallImageURL") onto a lower-case field, and lets the item move
 * between Android components as a Parcelable. Values arrive through Gson or the setters and leave
 * through the getters. writeToParcel flattens all 18 fields in one fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Every field is a
 * String except eventrecipientindex, so an absent JSON key leaves a string null but leaves that
 * index at 0.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Maneja la informacion sobre un item particular
 */
public class Giftlistitems implements Parcelable{
    @SerializedName("smallImageURL")
    @Expose
    private String smallimageurl;
    @SerializedName("largeImageURL")
    @Expose
    private String largeimageurl;
    @SerializedName("thumbnailImageURL")
    @Expose
    private String thumbnailimageurl;
    @SerializedName("departmentName")
    @Expose
    private String departmentname;
    @SerializedName("departmentId")
    @Expose
    private String departmentid;
    @SerializedName("productType")
    @Expose
    private String producttype;
    @SerializedName("channelType")
    @Expose
    private String channeltype;
    /**
     * createdDate is kept as the raw JSON string; nothing here parses it or checks its format.
     */
    @SerializedName("createdDate")
    @Expose
    private String createddate;
    @SerializedName("giftType")
    @Expose
    private String gifttype;
    @SerializedName("favoriteChoice")
    @Expose
    private String favoritechoice;
    /**
     * The price, like quantityDesired below, stays as raw text from the JSON. Nothing here parses
     * it, so any arithmetic needs a parse by the caller that must handle null or non-numeric
     * values.
     */
    @SerializedName("unitPrice")
    @Expose
    private String unitprice;
    @SerializedName("quantityDesired")
    @Expose
    private String quantitydesired;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("displayName")
    @Expose
    private String displayname;
    @SerializedName("siteId")
    @Expose
    private String siteid;
    /**
     * A primitive int, so a response without eventRecipientIndex yields 0 rather than null, and
     * that 0 cannot be told apart from an explicit zero.
     */
    @SerializedName("eventRecipientIndex")
    @Expose
    private int eventrecipientindex;
    @SerializedName("skuId")
    @Expose
    private String skuid;
    @SerializedName("giftListItemId")
    @Expose
    private String giftlistitemid;

    /**
     *
     * @return
     * The channeltype
     */
    public String getChanneltype() {
        return channeltype;
    }

    /**
     *
     * @param channeltype
     * The channelType
     */
    public void setChanneltype(String channeltype) {
        this.channeltype = channeltype;
    }

    /**
     *
     * @return
     * The createddate
     */
    public String getCreateddate() {
        return createddate;
    }

    /**
     *
     * @param createddate
     * The createdDate
     */
    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    /**
     *
     * @return
     * The departmentid
     */
    public String getDepartmentid() {
        return departmentid;
    }

    /**
     *
     * @param departmentid
     * The departmentId
     */
    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    /**
     *
     * @return
     * The departmentname
     */
    public String getDepartmentname() {
        return departmentname;
    }

    /**
     *
     * @param departmentname
     * The departmentName
     */
    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The displayname
     */
    public String getDisplayname() {
        return displayname;
    }

    /**
     *
     * @param displayname
     * The displayName
     */
    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    /**
     *
     * @return
     * The eventrecipientindex
     */
    public int getEventrecipientindex() {
        return eventrecipientindex;
    }

    /**
     *
     * @param eventrecipientindex
     * The eventRecipientIndex
     */
    public void setEventrecipientindex(int eventrecipientindex) {
        this.eventrecipientindex = eventrecipientindex;
    }

    /**
     *
     * @return
     * The favoritechoice
     */
    public String getFavoritechoice() {
        return favoritechoice;
    }

    /**
     *
     * @param favoritechoice
     * The favoriteChoice
     */
    public void setFavoritechoice(String favoritechoice) {
        this.favoritechoice = favoritechoice;
    }

    /**
     *
     * @return
     * The gifttype
     */
    public String getGifttype() {
        return gifttype;
    }

    /**
     *
     * @param gifttype
     * The giftType
     */
    public void setGifttype(String gifttype) {
        this.gifttype = gifttype;
    }

    /**
     *
     * @return
     * The largeimageurl
     */
    public String getLargeimageurl() {
        return largeimageurl;
    }

    /**
     *
     * @param largeimageurl
     * The largeImageURL
     */
    public void setLargeimageurl(String largeimageurl) {
        this.largeimageurl = largeimageurl;
    }

    /**
     *
     * @return
     * The producttype
     */
    public String getProducttype() {
        return producttype;
    }

    /**
     *
     * @param producttype
     * The productType
     */
    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    /**
     *
     * @return
     * The quantitydesired
     */
    public String getQuantitydesired() {
        return quantitydesired;
    }

    /**
     *
     * @param quantitydesired
     * The quantityDesired
     */
    public void setQuantitydesired(String quantitydesired) {
        this.quantitydesired = quantitydesired;
    }

    /**
     *
     * @return
     * The siteid
     */
    public String getSiteid() {
        return siteid;
    }

    /**
     *
     * @param siteid
     * The siteId
     */
    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    /**
     *
     * @return
     * The skuid
     */
    public String getSkuid() {
        return skuid;
    }

    /**
     *
     * @param skuid
     * The skuId
     */
    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    /**
     *
     * @return
     * The smallimageurl
     */
    public String getSmallimageurl() {
        return smallimageurl;
    }

    /**
     *
     * @param smallimageurl
     * The smallImageURL
     */
    public void setSmallimageurl(String smallimageurl) {
        this.smallimageurl = smallimageurl;
    }

    /**
     *
     * @return
     * The thumbnailimageurl
     */
    public String getThumbnailimageurl() {
        return thumbnailimageurl;
    }

    /**
     *
     * @param thumbnailimageurl
     * The thumbnailImageURL
     */
    public void setThumbnailimageurl(String thumbnailimageurl) {
        this.thumbnailimageurl = thumbnailimageurl;
    }

    /**
     *
     * @return
     * The unitprice
     */
    public String getUnitprice() {
        return unitprice;
    }

    /**
     *
     * @param unitprice
     * The unitPrice
     */
    public void setUnitprice(String unitprice) {
        this.unitprice = unitprice;
    }

    /**
     *
     * @return
     * The giftlistitemid
     */
    public String getGiftlistitemid() {
        return giftlistitemid;
    }

    /**
     *
     * @param giftlistitemid
     * The giftListItemId
     */
    public void setGiftlistitemid(String giftlistitemid) {
        this.giftlistitemid = giftlistitemid;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor, which is the only content this
     * flag marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format, because a Parcel carries no field names. The Parcel
        // constructor must read the same fields in the same sequence. Adding a field to only one
        // side, or swapping two writeString calls, shifts every later value into the wrong field.
        dest.writeString(this.smallimageurl);
        dest.writeString(this.largeimageurl);
        dest.writeString(this.thumbnailimageurl);
        dest.writeString(this.departmentname);
        dest.writeString(this.departmentid);
        dest.writeString(this.producttype);
        dest.writeString(this.channeltype);
        dest.writeString(this.createddate);
        dest.writeString(this.gifttype);
        dest.writeString(this.favoritechoice);
        dest.writeString(this.unitprice);
        dest.writeString(this.quantitydesired);
        dest.writeString(this.description);
        dest.writeString(this.displayname);
        dest.writeString(this.siteid);
        // The only int sits between siteid and skuid, matching the readInt at the same position in
        // the constructor. Changing its type on one side misaligns every read after it.
        dest.writeInt(this.eventrecipientindex);
        dest.writeString(this.skuid);
        dest.writeString(this.giftlistitemid);
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-argument one, so this constructor
     * keeps new Giftlistitems() available for Gson and for callers that fill the item through
     * setters.
     */
    public Giftlistitems(){
        //constructor vacío
    }

    /**
     * Reached through CREATOR.createFromParcel. readString returns null wherever writeString wrote
     * a null, so unset fields survive the round trip as null.
     */
    protected Giftlistitems(Parcel in) {
        this.smallimageurl = in.readString();
        this.largeimageurl = in.readString();
        this.thumbnailimageurl = in.readString();
        this.departmentname = in.readString();
        this.departmentid = in.readString();
        this.producttype = in.readString();
        this.channeltype = in.readString();
        this.createddate = in.readString();
        this.gifttype = in.readString();
        this.favoritechoice = in.readString();
        this.unitprice = in.readString();
        this.quantitydesired = in.readString();
        this.description = in.readString();
        this.displayname = in.readString();
        this.siteid = in.readString();
        this.eventrecipientindex = in.readInt();
        this.skuid = in.readString();
        this.giftlistitemid = in.readString();
    }

    /**
     * Android looks up this public static final field by the exact name CREATOR when rebuilding a
     * Giftlistitems from a Parcel. Renaming it or making it non-static breaks unmarshalling.
     */
    public static final Parcelable.Creator<Giftlistitems> CREATOR = new Parcelable.Creator<Giftlistitems>() {
        @Override
        public Giftlistitems createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the Parcel in the order
            // writeToParcel produced.
            return new Giftlistitems(source);
        }

        @Override
        public Giftlistitems[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel then fills when it
            // reads typed arrays of items.
            return new Giftlistitems[size];
        }
    };

}
