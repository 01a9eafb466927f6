/*
 * Describes one product variant: its SKU, attributes such as color, size, material and texture,
 * and three prices. It also holds the promotion lists, several edd strings, seller and offer data,
 * stock flags and images. Values are stored and returned by plain setters and getters;
 * getHasHybridSeller is the only getter that alters its value, mapping null to false. The class
 * crosses Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor
 * must walk the fields in the same order, and the boxed prices, allowLPPromotions, sellersCount
 * and images carry a leading flag byte so their null survives the trip.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Data transfer object to represent details information variants
 *
 */
public class VariantsInfo implements Parcelable {
    /**
     * Images is written field by field in writeToParcel, so only its gallery list and its lg, sm
     * and xl strings survive parceling.
     */
    private Images images;
    private String sku;

    /**
     * Constructor VariantsInfo
     */
    public VariantsInfo(){}
    private String color;

    private String colorHex;
    private String colorImage;
    private String material;
    private String size;
    private String dimension;
    private String texture;
    /**
     * Boxed Doubles, so an absent price stays null instead of 0.0; the parcel code writes a
     * presence byte before each one.
     */
    private Double promoPrice;
    private Double listPrice;
    private Double salePrice;


    /**
     * The explicit null matches the default. writeStringList and createStringArrayList carry a
     * null list across a parcel as null.
     */
    private List<String> liverpoolPromotions = null;

    private List<String> otherPromotions = null;
    private String eddBT;
    private String eddSLHome;
    private String eddSLCC;
    private String sellerSkuId;
    /**
     * Boxed, so it has three states; the parcel encodes them as 0 for null, 1 for true and 2 for
     * false.
     */
    private Boolean allowLPPromotions;
    private String sellerOperatorId;
    private String sellerId;
    private String bestSeller;
    private String offerId;
    private Integer sellersCount;
    private String marketPlaceMessage;
    private String sizeSequence;
    private String eddBTHome;
    private String eddBTCC;
    /**
     * The field name starts with a capital letter, and its setter assigns it without this.
     */
    private String TallaNoWidget;

    /**
     * Can be null here, but the getter reports null as false, and a parcel round trip turns null
     * into false.
     */
    private Boolean hasHybridSeller;
    /**
     * Primitive, so it is false until set and needs no null flag in the parcel.
     */
    private boolean hasStock;

    /**
     * Unlike getHasHybridSeller, returns the raw Boolean, which can be null.
     */
    public Boolean getAllowLPPromotions() {
        return allowLPPromotions;
    }

    public String getBestSeller() {
        return bestSeller;
    }

    public String getColor() {
        return color;
    }

    public String getColorHex() {
        return colorHex;
    }

    public String getColorImage() {
        return colorImage;
    }

    public String getDimension() {
        return dimension;
    }

    public String getEddBT() {
        return eddBT;
    }

    public String getEddBTCC() {
        return eddBTCC;
    }

    public String getEddBTHome() {
        return eddBTHome;
    }

    public String getEddSLCC() {
        return eddSLCC;
    }

    public String getEddSLHome() {
        return eddSLHome;
    }

    public Boolean getHasHybridSeller() {
        // Returns Boolean.FALSE for a null field, so callers can unbox the result without a check.
        // An instance built by the no-argument constructor reports false.
        return hasHybridSeller == null ? Boolean.FALSE : hasHybridSeller;
    }

    public boolean getHasStock() {
        return hasStock;
    }

    public Images getImages() {
        return images;
    }

    /**
     * Each of the three price getters can return null; unboxing the result without a check throws
     * NullPointerException.
     */
    public Double getListPrice() {
        return listPrice;
    }

    public List<String> getLiverpoolPromotions() {
        return liverpoolPromotions;
    }

    public String getMarketPlaceMessage() {
        return marketPlaceMessage;
    }

    public String getMaterial() {
        return material;
    }

    public String getOfferId() {
        return offerId;
    }

    public List<String> getOtherPromotions() {
        return otherPromotions;
    }

    public Double getPromoPrice() {
        return promoPrice;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerOperatorId() {
        return sellerOperatorId;
    }

    public String getSellerSkuId() {
        return sellerSkuId;
    }

    /**
     * Can be null, unlike the primitive int count in SkuOffers.
     */
    public Integer getSellersCount() {
        return sellersCount;
    }

    public String getSize() {
        return size;
    }

    public String getSizeSequence() {
        return sizeSequence;
    }

    public String getSku() {
        return sku;
    }

    public String getTallaNoWidget() {
        return TallaNoWidget;
    }

    public String getTexture() {
        return texture;
    }

    public void setAllowLPPromotions(Boolean allowLPPromotions) {
        this.allowLPPromotions = allowLPPromotions;
    }

    public void setBestSeller(String bestSeller) {
        this.bestSeller = bestSeller;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setColorImage(String colorImage) {
        this.colorImage = colorImage;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setEddBT(String eddBT) {
        this.eddBT = eddBT;
    }

    public void setEddBTCC(String eddBTCC) {
        this.eddBTCC = eddBTCC;
    }

    public void setEddBTHome(String eddBTHome) {
        this.eddBTHome = eddBTHome;
    }

    public void setEddSLCC(String eddSLCC) {
        this.eddSLCC = eddSLCC;
    }

    public void setEddSLHome(String eddSLHome) {
        this.eddSLHome = eddSLHome;
    }

    public void setHasHybridSeller(Boolean hasHybridSeller) {
        this.hasHybridSeller = hasHybridSeller;
    }

    public void setHasStock(boolean hasStock) {
        this.hasStock = hasStock;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }

    public void setLiverpoolPromotions(List<String> liverpoolPromotions) {
        this.liverpoolPromotions = liverpoolPromotions;
    }

    public void setMarketPlaceMessage(String marketPlaceMessage) {
        this.marketPlaceMessage = marketPlaceMessage;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOtherPromotions(List<String> otherPromotions) {
        this.otherPromotions = otherPromotions;
    }

    public void setPromoPrice(Double promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerOperatorId(String sellerOperatorId) {
        this.sellerOperatorId = sellerOperatorId;
    }

    public void setSellerSkuId(String sellerSkuId) {
        this.sellerSkuId = sellerSkuId;
    }

    public void setSellersCount(Integer sellersCount) {
        this.sellersCount = sellersCount;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizeSequence(String sizeSequence) {
        this.sizeSequence = sizeSequence;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTallaNoWidget(String tallaNoWidget) {
        // The parameter differs from the field only in case, so the plain assignment targets the
        // field.
        TallaNoWidget = tallaNoWidget;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    @Override
    public int describeContents() {
        // 0 signals that no written value is a file descriptor.
        return 0;
    }

    /**
     * Strings go first in a fixed order that the Parcel constructor repeats exactly; a new field
     * must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.sku);
        parcel.writeString(this.color);
        parcel.writeString(this.colorHex);
        parcel.writeString(this.colorImage);
        parcel.writeString(this.material);
        parcel.writeString(this.size);
        parcel.writeString(this.dimension);
        parcel.writeString(this.texture);

        // Flag byte 0 means null and nothing follows; 1 means a double follows. A promoPrice of
        // 499.0 writes 1 then 499.0, while null writes only 0.
        if (this.promoPrice == null)
            parcel.writeByte((byte)0);
        else {
            parcel.writeByte((byte)1);
            parcel.writeDouble(this.promoPrice);
        }

        if (this.listPrice == null)
            parcel.writeByte((byte)0);
        else{
            parcel.writeByte((byte)1);
            parcel.writeDouble(this.listPrice);
        }

        if (this.salePrice == null)
            parcel.writeByte((byte)0);
        else{
            parcel.writeByte((byte)1);
            parcel.writeDouble(this.salePrice);
        }
        parcel.writeStringList(liverpoolPromotions);
        parcel.writeStringList(otherPromotions);
        parcel.writeString(eddBT);
        parcel.writeString(eddSLHome);
        parcel.writeString(eddSLCC);
        parcel.writeString(sellerSkuId);
        // Writes 0 for null, 1 for true and 2 for false, so one byte holds all three states with
        // no value after it.
        if (this.allowLPPromotions == null)
            parcel.writeByte((byte)0);
        else{
            parcel.writeByte((byte)(this.allowLPPromotions ? 1 : 2));
        }

        parcel.writeString(sellerOperatorId);
        parcel.writeString(sellerId);
        parcel.writeString(bestSeller);
        parcel.writeString(offerId);

        // Uses the same presence byte as the prices, followed by an int only when the count is
        // present.
        if (this.sellersCount == null)
            parcel.writeByte((byte)0);
        else{
            parcel.writeByte((byte)1);
            parcel.writeInt(this.sellersCount);
        }

        parcel.writeString(marketPlaceMessage);
        parcel.writeString(sizeSequence);
        parcel.writeString(eddBTHome);
        parcel.writeString(eddBTCC);
        parcel.writeString(TallaNoWidget);
        // a missing value is written as false, as getHasHybridSeller() reports it
        parcel.writeBoolean(hasHybridSeller != null && hasHybridSeller);
        parcel.writeBoolean(hasStock);

        // Images is not Parcelable, so its fields are written one by one after a null flag
        if (this.images == null)
            parcel.writeByte((byte)0);
        else{
            parcel.writeByte((byte)1);
            parcel.writeStringList(images.getGalleryImages());
            parcel.writeString(images.getLg());
            parcel.writeString(images.getSm());
            parcel.writeString(images.getXl());
        }
    }

    /**
     * Reads values back in the exact order writeToParcel wrote them; any mismatch shifts every
     * later read and corrupts the rest of the object.
     */
    protected VariantsInfo(Parcel in) {
        this.sku = in.readString();
        this.color = in.readString();
        this.colorHex = in.readString();
        this.colorImage = in.readString();
        this.material = in.readString();
        this.size = in.readString();
        this.dimension = in.readString();
        this.texture = in.readString();

        byte promoPriceNull = in.readByte();
        // Any non-zero flag counts as present, so a double is read only when the writer emitted
        // one.
        if(promoPriceNull == 0)
            this.promoPrice = null;
        else
            this.promoPrice = in.readDouble();

        byte listPriceNull = in.readByte();
        if(listPriceNull == 0)
            this.listPrice = null;
        else
            this.listPrice = in.readDouble();

        byte salePriceNull = in.readByte();
        if(salePriceNull == 0)
            this.salePrice = null;
        else
            this.salePrice = in.readDouble();

        this.liverpoolPromotions = in.createStringArrayList();
        this.otherPromotions = in.createStringArrayList();
        this.eddBT = in.readString();
        this.eddSLHome = in.readString();
        this.eddSLCC = in.readString();
        this.sellerSkuId = in.readString();
        byte allowLPPromotionsNull = in.readByte();

        // 0 restores null. 1 restores true, and any other value, such as the 2 written for false,
        // restores false.
        if(allowLPPromotionsNull == 0)
            this.allowLPPromotions = null;
        else
            this.allowLPPromotions = allowLPPromotionsNull == 1;

        this.sellerOperatorId = in.readString();
        this.sellerId = in.readString();
        this.bestSeller = in.readString();
        this.offerId = in.readString();

        byte sellersCountNull = in.readByte();
        if(sellersCountNull == 0)
            this.sellersCount = null;
        else
            this.sellersCount = in.readInt();

        this.marketPlaceMessage = in.readString();
        this.sizeSequence = in.readString();
        this.eddBTHome = in.readString();
        this.eddBTCC = in.readString();
        this.TallaNoWidget = in.readString();
        // readBoolean returns a primitive that is autoboxed, so hasHybridSeller is never null
        // after unparceling.
        this.hasHybridSeller = in.readBoolean();
        this.hasStock = in.readBoolean();

        byte imagesNull = in.readByte();
        if(imagesNull == 0)
            this.images = null;
        else {
            // A fresh Images is built through its no-argument constructor and setters, reading its
            // four values in the order they were written.
            this.images = new Images();
            this.images.setGalleryImages(in.createStringArrayList());
            this.images.setLg(in.readString());
            this.images.setSm(in.readString());
            this.images.setXl(in.readString());
        }
    }

    /**
     * Parcel code looks up this static CREATOR field to rebuild VariantsInfo instances and arrays.
     */
    public static final Parcelable.Creator<VariantsInfo> CREATOR = new Parcelable.Creator<VariantsInfo>() {
        @Override public VariantsInfo createFromParcel(Parcel source) {
            return new VariantsInfo(source);
        }

        @Override public VariantsInfo[] newArray(int size) {
            return new VariantsInfo[size];
        }
    };
}
