/*
 * Holds one gift registry record that mixes contact and address data, event data and item data,
 * mapped to and from JSON by Gson and passed between Android components as a Parcelable. Each
 * field's JSON key comes from @SerializedName, and @Expose marks it for a Gson instance that
 * serializes only exposed fields. Most members are plain getters and setters; a few extra
 * accessors give other names to catalogRefIds, giftRegistryItemName and productType. writeToParcel
 * and the Parcel constructor list all twenty-nine fields in the same order.
 */
package util.giftregistry4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistryDetails implements Parcelable {
    @SerializedName("telephoneNumber")
    @Expose
    private String telephoneNumber;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("address2")
    @Expose
    private String address2;
    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    /**
     * ownerName is separate from firstName and lastName; nothing here derives one from the others.
     */
    @SerializedName("ownerName")
    @Expose
    private String ownerName;
    /**
     * Like quantity, an int that stays 0 when its JSON key is missing; the String fields stay null
     * instead.
     */
    @SerializedName("eventRecipientIndex")
    @Expose
    private int eventRecipientIndex;
    /**
     * celebrity2Name is declared, serialized and parceled before celebrity1Name; keep that order
     * in both Parcel methods.
     */
    @SerializedName("celebrity2Name")
    @Expose
    private String celebrity2Name;
    @SerializedName("celebrity1Name")
    @Expose
    private String celebrity1Name;
    /**
     * The event date is kept as the raw string from the JSON; this class does no date parsing.
     */
    @SerializedName("eventDate")
    @Expose
    private String eventDate;
    @SerializedName("eventType")
    @Expose
    private String eventType;
    /**
     * The event number is kept as a string, so it comes back exactly as the JSON text gave it.
     */
    @SerializedName("giftRegistryEventNumber")
    @Expose
    private String giftRegistryEventNumber;
    /**
     * Item attributes: material, texture, size and color are free strings.
     */
    @SerializedName("material")
    @Expose
    private String material;
    @SerializedName("texture")
    @Expose
    private String texture;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("departmentNumber")
    @Expose
    private String departmentNumber;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    /**
     * Both prices are strings, not numbers, so they come back exactly as the JSON gave them and
     * need parsing before any arithmetic.
     */
    @SerializedName("salePrice")
    @Expose
    private String salePrice;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * Shares this field with setSkuid, so whichever setter runs last decides the value sent.
     */
    @SerializedName("catalogRefIds")
    @Expose
    private String catalogRefIds;
    /**
     * The field name is imageUrl but the JSON key is imageURL, so renaming the field must keep the
     * annotation.
     */
    @SerializedName("imageURL")
    @Expose
    private String imageUrl;
    @SerializedName("deliveryMode")
    @Expose
    private String deliveryMode;
    @SerializedName("productType")
    @Expose
    private String productType;
    /**
     * Read and written by setItemName and getDisplayName as well as by its own accessors.
     */
    @SerializedName("giftRegistryItemName")
    @Expose
    private String giftRegistryItemName;

    /**
     * Gson can use this no-arg constructor; every field starts null or 0 until filled.
     */
    public RegistryDetails() {
    }

    public String getState() {
        return this.state;
    }

    public String getTexture() {
        return this.texture;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCatalogRefIds(String catalogRefIds) {
        this.catalogRefIds = catalogRefIds;
    }

    public void setCelebrity1Name(String celebrity1Name) {
        this.celebrity1Name = celebrity1Name;
    }

    public void setCelebrity2Name(String celebrity2Name) {
        this.celebrity2Name = celebrity2Name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setDepartmentNumber(String departmentNumber) {
        this.departmentNumber = departmentNumber;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventRecipientIndex(int eventRecipientIndex) {
        // The index is stored as given; no bounds are checked.
        this.eventRecipientIndex = eventRecipientIndex;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGiftRegistryEventNumber(String giftRegistryEventNumber) {
        this.giftRegistryEventNumber = giftRegistryEventNumber;
    }

    public void setGiftRegistryItemName(String giftRegistryItemName) {
        this.giftRegistryItemName = giftRegistryItemName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setQuantity(int quantity) {
        // No range check: any int, including zero or a negative value, is stored.
        this.quantity = quantity;
    }

    public String getAddress1() {
        return this.address1;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getAddress2() {
        return this.address2;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCatalogRefIds() {
        return this.catalogRefIds;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCelebrity1Name() {
        return this.celebrity1Name;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public String getCelebrity2Name() {
        return this.celebrity2Name;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public String getCity() {
        return this.city;
    }

    public String getColor() {
        return this.color;
    }

    public String getCountry() {
        return this.country;
    }

    public String getDeliveryMode() {
        return this.deliveryMode;
    }

    public String getDepartmentNumber() {
        return this.departmentNumber;
    }

    public String getEventDate() {
        return this.eventDate;
    }

    public int getEventRecipientIndex() {
        return this.eventRecipientIndex;
    }

    public String getEventType() {
        return this.eventType;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getGiftRegistryEventNumber() {
        return this.giftRegistryEventNumber;
    }

    public String getGiftRegistryItemName() {
        return this.giftRegistryItemName;
    }

    public String getImageUrl() {
        // Returns the value serialized under the imageURL key.
        return this.imageUrl;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getMaterial() {
        return this.material;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    /**
     * Returns the list price string exactly as stored, with no formatting.
     */
    public String getPrice() {
        return this.price;
    }

    public String getProductType() {
        return this.productType;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getSalePrice() {
        return this.salePrice;
    }

    public String getSize() {
        return this.size;
    }

    /** The SKU of the gift goes out as catalogRefIds. */
    public void setSkuid(String skuid) {
        // Same effect as setCatalogRefIds with the same argument.
        this.catalogRefIds = skuid;
    }

    public void setItemName(String itemName) {
        // Writes giftRegistryItemName, the same field that setGiftRegistryItemName writes and
        // getDisplayName reads.
        this.giftRegistryItemName = itemName;
    }

    /** Analytics item name: the gift's name. */
    public String getDisplayName() {
        // Returns the same value as getGiftRegistryItemName.
        return this.giftRegistryItemName;
    }

    /** Analytics item category: the product type. */
    public String getCategory() {
        // Returns the same value as getProductType.
        return this.productType;
    }

    /**
     * No special objects such as file descriptors are written, so 0 is returned.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field by field; adding a field in one
        // place only shifts every later value. Note that address2 comes before address1 and
        // lastName before firstName.
        dest.writeString(this.telephoneNumber);
        dest.writeString(this.country);
        dest.writeString(this.postalCode);
        dest.writeString(this.state);
        dest.writeString(this.city);
        dest.writeString(this.address2);
        dest.writeString(this.address1);
        dest.writeString(this.lastName);
        dest.writeString(this.firstName);
        dest.writeString(this.ownerName);
        // The two ints are written with writeInt at these positions, so the reader must use
        // readInt at the same spots or the stream misaligns.
        dest.writeInt(this.eventRecipientIndex);
        dest.writeString(this.celebrity2Name);
        dest.writeString(this.celebrity1Name);
        dest.writeString(this.eventDate);
        dest.writeString(this.eventType);
        dest.writeString(this.giftRegistryEventNumber);
        dest.writeString(this.material);
        dest.writeString(this.texture);
        dest.writeString(this.size);
        dest.writeString(this.color);
        dest.writeString(this.departmentNumber);
        dest.writeInt(this.quantity);
        dest.writeString(this.salePrice);
        dest.writeString(this.price);
        dest.writeString(this.catalogRefIds);
        dest.writeString(this.imageUrl);
        dest.writeString(this.deliveryMode);
        dest.writeString(this.productType);
        dest.writeString(this.giftRegistryItemName);
    }

    protected RegistryDetails(Parcel in) {
        // Reads the values back in the same order as writeToParcel; a null string written there
        // comes back as null here.
        this.telephoneNumber = in.readString();
        this.country = in.readString();
        this.postalCode = in.readString();
        this.state = in.readString();
        this.city = in.readString();
        this.address2 = in.readString();
        this.address1 = in.readString();
        this.lastName = in.readString();
        this.firstName = in.readString();
        this.ownerName = in.readString();
        this.eventRecipientIndex = in.readInt();
        this.celebrity2Name = in.readString();
        this.celebrity1Name = in.readString();
        this.eventDate = in.readString();
        this.eventType = in.readString();
        this.giftRegistryEventNumber = in.readString();
        this.material = in.readString();
        this.texture = in.readString();
        this.size = in.readString();
        this.color = in.readString();
        this.departmentNumber = in.readString();
        // quantity is read as an int at the same position it was written.
        this.quantity = in.readInt();
        this.salePrice = in.readString();
        this.price = in.readString();
        this.catalogRefIds = in.readString();
        this.imageUrl = in.readString();
        this.deliveryMode = in.readString();
        this.productType = in.readString();
        this.giftRegistryItemName = in.readString();
    }

    /**
     * CREATOR is the static field the Android framework looks up to rebuild RegistryDetails
     * objects from a Parcel.
     */
    public static final Creator<RegistryDetails> CREATOR = new Creator<RegistryDetails>() {
        public RegistryDetails createFromParcel(Parcel source) {
            return new RegistryDetails(source);
        }

        public RegistryDetails[] newArray(int size) {
            // Returns an array of nulls of the given size for the framework to fill.
            return new RegistryDetails[size];
        }
    };
}
