/*
 * Holds one gift-registry item as Gson fills it from JSON and carries it between Android
 * components as a Parcelable. Each field is bound to a JSON key through @SerializedName, so a Java
 * field name can differ from its wire name, as with guestinfo for "guestInfo". writeToParcel and
 * the Parcel constructor must stay in lockstep, because both walk the same fields in one fixed
 * order, and the CREATOR hands each Parcel to that constructor. Three transient fields hold local
 * screen state that neither Gson nor the Parcel carries.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Apart from the Parcel logic, no method checks or converts a value, so amounts such as
 * cancelamount and refundamount stay as the strings the JSON delivered.
 */
public class ItemInfo implements Parcelable {

    @SerializedName("guestInfo")
    @Expose
    private GuestInfo guestinfo;
    @SerializedName("eventRecipientIndex")
    @Expose
    private String eventrecipientindex;
    @SerializedName("deliveryStatus")
    @Expose
    private String deliverystatus;
    @SerializedName("texture")
    @Expose
    private String texture;
    @SerializedName("material")
    @Expose
    private String material;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("departmentId")
    @Expose
    private String departmentid;
    @SerializedName("productType")
    @Expose
    private String producttype;
    @SerializedName("addressId")
    @Expose
    private String addressid;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("bonusMessage")
    @Expose
    private String bonusmessage;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("itemChecked")
    @Expose
    private String itemchecked;
    @SerializedName("reasonForCancelorReturn")
    @Expose
    private String reasonforcancelorreturn;
    @SerializedName("cancelAmount")
    @Expose
    private String cancelamount;

    @SerializedName("refundAmount")
    @Expose
    private String refundamount;
    @SerializedName("authCode")
    @Expose
    private String authcode;

    @SerializedName("terminalNumber")
    @Expose
    private String terminalnumber;

    @SerializedName("tiendaNumber")
    @Expose
    private String tiendanumber;
    @SerializedName("tiendaName")
    @Expose
    private String tiendaName;

    @SerializedName("purchaseTicketId")
    @Expose
    private String purchaseticketid;
    @SerializedName("purchasedDate")
    @Expose
    private String purchaseddate;
    @SerializedName("pedidoNo")
    @Expose
    private String pedidono;
    @SerializedName("messageInfo")
    @Expose
    private String messageinfo;
    @SerializedName("bonusInfo")
    @Expose
    private String bonusinfo;
    @SerializedName("modeofDelivery")
    @Expose
    private String modeofdelivery;
    /**
     * A primitive double, so a missing or null "price" key leaves it at 0.0 rather than null, and
     * a zero price cannot be told apart from an absent one.
     */
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("imageURL")
    @Expose
    private String imageurl;
    @SerializedName("actionType")
    @Expose
    private String actiontype;
    @SerializedName("purchaseItemId")
    @Expose
    private String purchaseitemid;
    @SerializedName("availability")
    @Expose
    private String availability;
    /**
     * Filled from the JSON key "isFavourite". In the Parcel it travels as a single byte, as
     * writeToParcel shows.
     */
    @SerializedName("isFavourite")
    @Expose
    private boolean isfavourite;
    @SerializedName("skuId")
    @Expose
    private String skuid;
    @SerializedName("giftItemId")
    @Expose
    private String giftitemid;
    @SerializedName("catalogRedirectionURL")
    @Expose
    private String catalogredirectionurl;
    /**
     * A boxed Double, unlike price and saleprice, so it stays null when the JSON omits it. The
     * Parcel code uses writeValue and readValue so that this null is kept.
     */
    @SerializedName("listPrice")
    @Expose
    private Double listprice;
    /**
     * A primitive like price, so it defaults to 0.0 when absent, even though its getter returns a
     * boxed Double.
     */
    @SerializedName("salePrice")
    @Expose
    private double saleprice;
    @SerializedName("deliveryType")
    @Expose
    private String deliverytype;
    @SerializedName("deliveryMode")
    @Expose
    private String deliverymode;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("displayName")
    @Expose
    private String displayname;
    @SerializedName("quantityAvailable")
    @Expose
    private String quantityavailable;
    /**
     * A whole-number count that defaults to 0 when absent, while quantityavailable is kept as a
     * String.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * A nested object that, like guestinfo, goes through writeParcelable, so it may be null after
     * a Parcel round trip.
     */
    @SerializedName("purchaseInfo")
    @Expose
    private PurchaseInfo purchaseInfo;
    @SerializedName("deliveryAddress")
    @Expose
    private String deliveryAddress;

    /**
     * transient makes Gson skip these three fields, and writeToParcel does not write them either.
     * After a trip through JSON or a Parcel, isChecked is back to false and both names are null.
     * They are filled only through their setters.
     */
    transient boolean isChecked = false;
    transient String addressName;
    transient String categoryName;

    public String getActiontype() {
        return actiontype;
    }

    /**
     * Returns null unless setAddressName was called on this same instance, because the field is
     * transient.
     */
    public String getAddressName() {
        return addressName;
    }

    public String getAddressid() {
        return addressid;
    }

    public String getAuthcode() {
        return authcode;
    }

    public String getAvailability() {
        return availability;
    }

    public String getBonusinfo() {
        return bonusinfo;
    }

    public String getBonusmessage() {
        return bonusmessage;
    }

    public String getCancelamount() {
        return cancelamount;
    }

    public String getCatalogredirectionurl() {
        return catalogredirectionurl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getColor() {
        return color;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliverymode() {
        return deliverymode;
    }

    public String getDeliverystatus() {
        return deliverystatus;
    }

    public String getDeliverytype() {
        return deliverytype;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getEventrecipientindex() {
        return eventrecipientindex;
    }

    public String getGiftitemid() {
        return giftitemid;
    }

    public GuestInfo getGuestinfo() {
        return guestinfo;
    }

    public String getImage() {
        return image;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getItemchecked() {
        return itemchecked;
    }

    /**
     * Can return null when no list price was supplied, so unboxing the result into a double
     * without a check would throw a NullPointerException.
     */
    public Double getListprice() {
        return listprice;
    }

    public String getMaterial() {
        return material;
    }

    public String getMessageinfo() {
        return messageinfo;
    }

    public String getModeofdelivery() {
        return modeofdelivery;
    }

    public String getName() {
        return name;
    }

    public String getPedidono() {
        return pedidono;
    }

    public double getPrice() {
        return price;
    }

    public String getProducttype() {
        return producttype;
    }

    public PurchaseInfo getPurchaseInfo() {
        return purchaseInfo;
    }

    public String getPurchaseddate() {
        return purchaseddate;
    }

    public String getPurchaseitemid() {
        return purchaseitemid;
    }

    public String getPurchaseticketid() {
        return purchaseticketid;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getQuantityavailable() {
        return quantityavailable;
    }

    public String getReasonforcancelorreturn() {
        return reasonforcancelorreturn;
    }

    public String getRefundamount() {
        return refundamount;
    }

    /**
     * Autoboxes the primitive field, so the result is never null, and an item with no "salePrice"
     * returns 0.0.
     */
    public Double getSaleprice() {
        return saleprice;
    }

    public String getSize() {
        return size;
    }

    public String getSkuid() {
        return skuid;
    }

    public String getStatus() {
        return status;
    }

    public String getTerminalnumber() {
        return terminalnumber;
    }

    public String getTexture() {
        return texture;
    }

    public String getTiendaName() {
        return tiendaName;
    }

    public String getTiendanumber() {
        return tiendanumber;
    }

    /**
     * Reads the transient selection flag, which starts false on every new or unparceled instance.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public boolean isIsfavourite() {
        return isfavourite;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setBonusinfo(String bonusinfo) {
        this.bonusinfo = bonusinfo;
    }

    public void setBonusmessage(String bonusmessage) {
        this.bonusmessage = bonusmessage;
    }

    public void setCancelamount(String cancelamount) {
        this.cancelamount = cancelamount;
    }

    public void setCatalogredirectionurl(String catalogredirectionurl) {
        this.catalogredirectionurl = catalogredirectionurl;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliverymode(String deliverymode) {
        this.deliverymode = deliverymode;
    }

    public void setDeliverystatus(String deliverystatus) {
        this.deliverystatus = deliverystatus;
    }

    public void setDeliverytype(String deliverytype) {
        this.deliverytype = deliverytype;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setEventrecipientindex(String eventrecipientindex) {
        this.eventrecipientindex = eventrecipientindex;
    }

    public void setGiftitemid(String giftitemid) {
        this.giftitemid = giftitemid;
    }

    public void setGuestinfo(GuestInfo guestinfo) {
        this.guestinfo = guestinfo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setIsfavourite(boolean isfavourite) {
        this.isfavourite = isfavourite;
    }

    public void setItemchecked(String itemchecked) {
        this.itemchecked = itemchecked;
    }

    /**
     * Accepts null, and writeToParcel together with the Parcel constructor carries that null
     * through unchanged.
     */
    public void setListprice(Double listprice) {
        this.listprice = listprice;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setMessageinfo(String messageinfo) {
        this.messageinfo = messageinfo;
    }

    public void setModeofdelivery(String modeofdelivery) {
        this.modeofdelivery = modeofdelivery;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPedidono(String pedidono) {
        this.pedidono = pedidono;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    public void setPurchaseInfo(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public void setPurchaseddate(String purchaseddate) {
        this.purchaseddate = purchaseddate;
    }

    public void setPurchaseitemid(String purchaseitemid) {
        this.purchaseitemid = purchaseitemid;
    }

    public void setPurchaseticketid(String purchaseticketid) {
        this.purchaseticketid = purchaseticketid;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setQuantityavailable(String quantityavailable) {
        this.quantityavailable = quantityavailable;
    }

    public void setReasonforcancelorreturn(String reasonforcancelorreturn) {
        this.reasonforcancelorreturn = reasonforcancelorreturn;
    }

    public void setRefundamount(String refundamount) {
        this.refundamount = refundamount;
    }

    public void setSaleprice(double saleprice) {
        this.saleprice = saleprice;
    }

    public void setSaleprice(Double saleprice) {
        this.saleprice = saleprice;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTerminalnumber(String terminalnumber) {
        this.terminalnumber = terminalnumber;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setTiendaName(String tiendaName) {
        this.tiendaName = tiendaName;
    }

    public void setTiendanumber(String tiendanumber) {
        this.tiendanumber = tiendanumber;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content flag Parcelable
     * defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields one after another with no names or keys, so the Parcel constructor must
     * read them back with the same types in the same order. Adding, removing or reordering a write
     * without the matching read shifts every later value and corrupts the object. The three
     * transient fields are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its data and writes a null marker
        // when guestinfo is null, so a missing guest survives the round trip.
        dest.writeParcelable(this.guestinfo, flags);
        dest.writeString(this.eventrecipientindex);
        dest.writeString(this.deliverystatus);
        dest.writeString(this.texture);
        dest.writeString(this.material);
        dest.writeString(this.size);
        dest.writeString(this.color);
        dest.writeString(this.departmentid);
        dest.writeString(this.producttype);
        dest.writeString(this.addressid);
        dest.writeString(this.status);
        dest.writeString(this.bonusmessage);
        dest.writeString(this.name);
        dest.writeString(this.itemchecked);
        dest.writeString(this.reasonforcancelorreturn);
        dest.writeString(this.cancelamount);
        dest.writeString(this.refundamount);
        dest.writeString(this.authcode);
        dest.writeString(this.terminalnumber);
        dest.writeString(this.tiendanumber);
        dest.writeString(this.tiendaName);
        dest.writeString(this.purchaseticketid);
        dest.writeString(this.purchaseddate);
        dest.writeString(this.pedidono);
        dest.writeString(this.messageinfo);
        dest.writeString(this.bonusinfo);
        dest.writeString(this.modeofdelivery);
        // Primitive fields go through writeDouble and writeInt, which carry no null, matching
        // their primitive types.
        dest.writeDouble(this.price);
        dest.writeString(this.imageurl);
        dest.writeString(this.actiontype);
        dest.writeString(this.purchaseitemid);
        dest.writeString(this.availability);
        // The boolean is stored as a byte, 1 for true and 0 for false, and the constructor turns
        // any non-zero byte back into true.
        dest.writeByte(this.isfavourite ? (byte) 1 : (byte) 0);
        dest.writeString(this.skuid);
        dest.writeString(this.giftitemid);
        dest.writeString(this.catalogredirectionurl);
        // writeValue puts a type tag before the value, which lets a null listprice be written and
        // then read back as null. writeDouble takes a primitive and could not represent that null.
        dest.writeValue(this.listprice);
        dest.writeDouble(this.saleprice);
        dest.writeString(this.deliverytype);
        dest.writeString(this.deliverymode);
        dest.writeString(this.desc);
        dest.writeString(this.displayname);
        dest.writeString(this.quantityavailable);
        dest.writeInt(this.quantity);
        dest.writeString(this.image);
        // Written second to last, after image, and the constructor reads it at the same position
        // using the PurchaseInfo class loader.
        dest.writeParcelable(this.purchaseInfo, flags);
        dest.writeString(this.deliveryAddress);
    }

    /**
     * A no-argument constructor for empty instances. Gson uses a no-argument constructor when one
     * exists and then sets the fields by reflection.
     */
    public ItemInfo() {
    }

    /**
     * The reverse of writeToParcel, called through CREATOR.createFromParcel. Each read must match
     * the write at the same position in both order and type.
     */
    protected ItemInfo(Parcel in) {
        // The class loader lets readParcelable find the GuestInfo CREATOR named by the class name
        // written earlier, and a null marker yields null.
        this.guestinfo = in.readParcelable(GuestInfo.class.getClassLoader());
        this.eventrecipientindex = in.readString();
        this.deliverystatus = in.readString();
        this.texture = in.readString();
        this.material = in.readString();
        this.size = in.readString();
        this.color = in.readString();
        this.departmentid = in.readString();
        this.producttype = in.readString();
        this.addressid = in.readString();
        this.status = in.readString();
        this.bonusmessage = in.readString();
        this.name = in.readString();
        this.itemchecked = in.readString();
        this.reasonforcancelorreturn = in.readString();
        this.cancelamount = in.readString();
        this.refundamount = in.readString();
        this.authcode = in.readString();
        this.terminalnumber = in.readString();
        this.tiendanumber = in.readString();
        this.tiendaName = in.readString();
        this.purchaseticketid = in.readString();
        this.purchaseddate = in.readString();
        this.pedidono = in.readString();
        this.messageinfo = in.readString();
        this.bonusinfo = in.readString();
        this.modeofdelivery = in.readString();
        // Read with readDouble right after modeofdelivery, the same slot writeToParcel used for
        // price.
        this.price = in.readDouble();
        this.imageurl = in.readString();
        this.actiontype = in.readString();
        this.purchaseitemid = in.readString();
        this.availability = in.readString();
        // For example, a favourite item was written as byte 1, and 1 != 0 gives true.
        this.isfavourite = in.readByte() != 0;
        this.skuid = in.readString();
        this.giftitemid = in.readString();
        this.catalogredirectionurl = in.readString();
        // readValue returns an Object, the boxed Double or null when a null was written, so the
        // cast is needed and a null passes through it.
        this.listprice = (Double) in.readValue(Double.class.getClassLoader());
        this.saleprice = in.readDouble();
        this.deliverytype = in.readString();
        this.deliverymode = in.readString();
        this.desc = in.readString();
        this.displayname = in.readString();
        this.quantityavailable = in.readString();
        this.quantity = in.readInt();
        this.image = in.readString();
        this.purchaseInfo = in.readParcelable(PurchaseInfo.class.getClassLoader());
        this.deliveryAddress = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild ItemInfo objects from a
     * Parcel. Each call hands the Parcel to the protected constructor.
     */
    public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel source) {
            return new ItemInfo(source);
        }

        // Returns an array of the given size filled with nulls, for use when a Parcel holds an
        // array of ItemInfo. It creates no ItemInfo objects itself.
        @Override
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    };
}
