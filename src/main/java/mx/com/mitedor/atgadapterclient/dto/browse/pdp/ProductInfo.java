/*
 * Holds one product record (identifiers, descriptive text, several nullable prices, ratings,
 * Boolean flags and nested objects) that is filled through setters or Gson JSON binding and can be
 * flattened into an Android Parcel. writeToParcel and the Parcel constructor form a matched pair:
 * the constructor must read exactly the values, types and order that writeToParcel wrote, and
 * CREATOR calls that constructor to rebuild an instance on the receiving side. Nullable Double,
 * Integer and Boolean fields carry a marker byte so that null survives the round trip instead of
 * turning into zero or false.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.DwPromotionInfo;

import com.google.gson.annotations.SerializedName;

/**
 * Instances are mutable and unsynchronized; every field starts null and stays null until a setter,
 * JSON binding or the Parcel constructor assigns it.
 */
public class ProductInfo implements Parcelable {

   private String productId;
   private String brandId;
   private String displayName;
   private String shortDescription;
   private String longDescription;
   private String brandName;
   private String categoryId;
   private String categoryName;
   /**
    * Prices are boxed Doubles, so null (no value) stays distinct from 0.0; both the reader and the
    * writer keep that distinction with a presence byte.
    */
   private Double promoPrice;
   private Double listPrice;
   private Double salePrice;
   private Double productPrice;
   private Double minimumListPrice;
   private Double maximumListPrice;
   private Double minimumPromoPrice;
   private Double maximumPromoPrice;
   private String userManual;
   /**
    * Boolean flags are boxed and can be null, which is why the Parcel code uses three byte values
    * per flag rather than two.
    */
   private Boolean noRefund;
   private Boolean isHybrid;
   private String refundPolicy;
   private String extraInformation;
   private String type;
   private String videoLink;
   private Double avgRating;
   /**
    * Parcelled as a presence byte followed by an int, not a double, so the reader must use readInt
    * at the matching position.
    */
   private Integer ratingCount;
   private List<DynamicAttribute> dynamicAttributes;
   private String defaultSkuId;
   private GiftWithPurchase gwp;
   private RatingDetails ratingDetails;
   private Promotions promotions;
   private Images images;
   private List<Flag> flags;
   private DeliveryDateInfo eddInfo;

    private Boolean itrElegibility;
   private String firstLevelParent;
   private Boolean isGRConversionEligible;
   private String department;
    private Boolean isMarketPlace;
    private String sellerName;
    private String brand;
    private Boolean isImportationProduct;
    private String materialGroup;
    private String breadCrumb;
    /**
     * Nested object flattened with writeParcelable, so its own class must also implement
     * Parcelable for the round trip to work.
     */
    private CarouselContent alsobought;
    private String hemService;
    private String comfortService;
    private String comfortServiceAddress;
    private String comfortServiceCost;
    private String warrantyService;
    private String warrantyServiceCost;
    private String warrantyPeriod;
    private String warrantyServiceAddress;
    private String serviceCombo;
    private String policies;
    private String warrantyPolicies;
    private String deliveryPolicy;

    /**
     * Gson maps the JSON key "dwPromotionInfo" to this field; the annotation fixes that key even
     * if the Gson instance uses a field naming policy.
     */
    @SerializedName("dwPromotionInfo")
    private DwPromotionInfo dwPromotionInfo;

    /**
     * Leaves every field null, so callers or Gson must populate it before the getters return
     * anything.
     */
    public ProductInfo() {
    }

    /**
     * Reads values in the exact order writeToParcel wrote them; Parcel has no field names, so a
     * read added, dropped or moved here without the same change in writeToParcel shifts every
     * later value into the wrong field or fails on a type mismatch.
     */
    protected ProductInfo(Parcel in) {
        productId = in.readString();
        brandId = in.readString();
        displayName = in.readString();
        shortDescription = in.readString();
        longDescription = in.readString();
        // hemService sits sixth in the stream, right after longDescription, even though it is
        // declared much later; stream position, not declaration order, is what must match.
        hemService = in.readString();
        // Each nullable Double is a marker byte then, only when present, an 8-byte double. For
        // example, promoPrice = 199.5 was written as byte 1 followed by 199.5 and reads back as
        // 199.5, while null was written as byte 0 alone, so no double is consumed and the next
        // read begins at listPrice's marker.
        if (in.readByte() == 0) {
            promoPrice = null;
        } else {
            promoPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            listPrice = null;
        } else {
            listPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            salePrice = null;
        } else {
            salePrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            productPrice = null;
        } else {
            productPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            minimumListPrice = null;
        } else {
            minimumListPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            maximumListPrice = null;
        } else {
            maximumListPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            minimumPromoPrice = null;
        } else {
            minimumPromoPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            maximumPromoPrice = null;
        } else {
            maximumPromoPrice = in.readDouble();
        }
        userManual = in.readString();
        // Decodes the tri-state byte from writeToParcel: 0 gives null, 1 gives true, and any other
        // value gives false. For example, isHybrid = false was written as 2, which is not 0 and
        // not 1, so it reads back as Boolean.FALSE.
        byte tmpNoRefund = in.readByte();
        noRefund = tmpNoRefund == 0 ? null : tmpNoRefund == 1;
        byte tmpIsHybrid = in.readByte();
        isHybrid = tmpIsHybrid == 0 ? null : tmpIsHybrid == 1;
        refundPolicy = in.readString();
        extraInformation = in.readString();
        type = in.readString();
        videoLink = in.readString();
        if (in.readByte() == 0) {
            avgRating = null;
        } else {
            avgRating = in.readDouble();
        }
        if (in.readByte() == 0) {
            ratingCount = null;
        } else {
            // Unlike the price fields, the payload here is an int, matching writeInt in
            // writeToParcel.
            ratingCount = in.readInt();
        }
        // Pairs with writeTypedList; each element is rebuilt through DynamicAttribute.CREATOR, and
        // a list written as null comes back as null rather than as an empty list.
        dynamicAttributes = in.createTypedArrayList(DynamicAttribute.CREATOR);
        defaultSkuId = in.readString();
        // writeParcelable stored the concrete class name ahead of the contents; the class loader
        // given here is used to resolve that name, and a null written there reads back as null.
        gwp = in.readParcelable(GiftWithPurchase.class.getClassLoader());
        byte tmpItrElegibility = in.readByte();
        itrElegibility = tmpItrElegibility == 0 ? null : tmpItrElegibility == 1;
        firstLevelParent = in.readString();
        byte tmpIsGRConversionEligible = in.readByte();
        isGRConversionEligible = tmpIsGRConversionEligible == 0 ? null : tmpIsGRConversionEligible == 1;
        department = in.readString();
        byte tmpIsMarketPlace = in.readByte();
        isMarketPlace = tmpIsMarketPlace == 0 ? null : tmpIsMarketPlace == 1;
        byte tmpIsImportationProduct = in.readByte();
        isImportationProduct = tmpIsImportationProduct == 0 ? null : tmpIsImportationProduct == 1;
        // Read at this point because writeToParcel writes it right after the isImportationProduct
        // byte, even though the field is declared last.
        dwPromotionInfo = in.readParcelable(DwPromotionInfo.class.getClassLoader());
        materialGroup = in.readString();
        breadCrumb = in.readString();
        alsobought = in.readParcelable(CarouselContent.class.getClassLoader());
        comfortService = in.readString();
        comfortServiceAddress = in.readString();
        comfortServiceCost = in.readString();
        warrantyService = in.readString();
        warrantyServiceCost = in.readString();
        warrantyPeriod = in.readString();
        warrantyServiceAddress = in.readString();
        serviceCombo = in.readString();
        policies = in.readString();
        warrantyPolicies = in.readString();
        // Last value in the stream; any new parcelled field must be added at the same position
        // here and in writeToParcel.
        deliveryPolicy = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel; its name and its public
     * static final modifiers are required by the Parcelable contract.
     */
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when
            // unparcelling arrays of this type.
            return new ProductInfo[size];
        }
    };

    /**
     * The getter name differs in case from the field alsobought, so the JSON key is taken from the
     * field name.
     */
    public CarouselContent getAlsoBought() {
        return alsobought;
    }

    public Double getAvgRating() {
        return avgRating;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBreadCrumb() {
        return breadCrumb;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getComfortService() {
        return comfortService;
    }

    public String getComfortServiceAddress() {
        return comfortServiceAddress;
    }

    public String getComfortServiceCost() {
        return comfortServiceCost;
    }

    public String getDefaultSkuId() {
        return defaultSkuId;
    }

    public String getDeliveryPolicy() {
        return deliveryPolicy;
    }

    public String getDepartment() {
        return department;
    }

    public String getDisplayName() {
        return displayName;
    }

    public DwPromotionInfo getDwPromotionInfo() {
        return dwPromotionInfo;
    }

    public List<DynamicAttribute> getDynamicAttributes() {
        return dynamicAttributes;
    }

    public DeliveryDateInfo getEddInfo() {
        return eddInfo;
    }

    public String getExtraInformation() {
        return extraInformation;
    }

    public String getFirstLevelParent() {
        return firstLevelParent;
    }

    public List<Flag> getFlags() {
        return flags;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it directly into a boolean throws
     * NullPointerException.
     */
    public Boolean getGRConversionEligible() {
        return isGRConversionEligible;
    }

    public GiftWithPurchase getGwp() {
        return gwp;
    }

    public String getHemService() {
        return hemService;
    }

    public Boolean getHybrid() {
        return isHybrid;
    }

    public Images getImages() {
        return images;
    }

    public Boolean getImportationProduct() {
        return isImportationProduct;
    }

    public Boolean getItrElegibility() {
        return itrElegibility;
    }

    public Double getListPrice() {
        return listPrice;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getMaterialGroup() {
        return materialGroup;
    }

    public Double getMaximumListPrice() {
        return maximumListPrice;
    }

    public Double getMaximumPromoPrice() {
        return maximumPromoPrice;
    }

    public Double getMinimumListPrice() {
        return minimumListPrice;
    }

    public Double getMinimumPromoPrice() {
        return minimumPromoPrice;
    }

    public Boolean getNoRefund() {
        return noRefund;
    }

    public String getPolicies() {
        return policies;
    }

    public String getProductId() {
        return productId;
    }

    public Double getProductPrice() {
        return productPrice;
    }

    public Double getPromoPrice() {
        return promoPrice;
    }

    public Promotions getPromotions() {
        return promotions;
    }

    public Integer getRatingCount() {
        return ratingCount;
    }

    public RatingDetails getRatingDetails() {
        return ratingDetails;
    }

    public String getRefundPolicy() {
        return refundPolicy;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getServiceCombo() { return serviceCombo; }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getType() {
        return type;
    }

    public String getUserManual() {
        return userManual;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getWarrantyPeriod() {
        return warrantyPeriod;
    }

    public String getWarrantyPolicies() {
        return warrantyPolicies;
    }

    public String getWarrantyService() {
        return warrantyService;
    }

    public String getWarrantyServiceAddress() {
        return warrantyServiceAddress;
    }

    public String getWarrantyServiceCost() {
        return warrantyServiceCost;
    }

    /**
     * Returns a boxed Boolean that is null when unset, so a direct if (isMarketPlace()) throws
     * NullPointerException in that case; a null-safe check is Boolean.TRUE.equals(...).
     */
    public Boolean isMarketPlace() {
        return isMarketPlace;
    }

    public void setAvgRating(Double avgRating) {
        this.avgRating = avgRating;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBreadCrumb(String breadCrumb) {
        this.breadCrumb = breadCrumb;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDefaultSkuId(String defaultSkuId) {
        this.defaultSkuId = defaultSkuId;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are
     * visible through getDynamicAttributes.
     */
    public void setDynamicAttributes(List<DynamicAttribute> dynamicAttributes) {
        this.dynamicAttributes = dynamicAttributes;
    }

    public void setEddInfo(DeliveryDateInfo eddInfo) {
        this.eddInfo = eddInfo;
    }

    public void setExtraInformation(String extraInformation) {
        this.extraInformation = extraInformation;
    }

    public void setFirstLevelParent(String firstLevelParent) {
        this.firstLevelParent = firstLevelParent;
    }

    public void setFlags(List<Flag> flags) {
        this.flags = flags;
    }

    public void setGRConversionEligible(Boolean GRConversionEligible) {
        isGRConversionEligible = GRConversionEligible;
    }

    public void setGwp(GiftWithPurchase gwp) {
        this.gwp = gwp;
    }

    public void setHemService(String hemService) {
        this.hemService = hemService;
    }

    public void setHybrid(Boolean hybrid) {
        isHybrid = hybrid;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public void setImportationProduct(Boolean importationProduct) {
        isImportationProduct = importationProduct;
    }

    public void setItrElegibility(Boolean itrElegibility) {
        this.itrElegibility = itrElegibility;
    }

    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setMarketPlace(Boolean marketPlace) {
        isMarketPlace = marketPlace;
    }

    public void setMaterialGroup(String materialGroup) {
        this.materialGroup = materialGroup;
    }

    public void setMaximumListPrice(Double maximumListPrice) {
        this.maximumListPrice = maximumListPrice;
    }

    public void setMaximumPromoPrice(Double maximumPromoPrice) {
        this.maximumPromoPrice = maximumPromoPrice;
    }

    public void setMinimumListPrice(Double minimumListPrice) {
        this.minimumListPrice = minimumListPrice;
    }

    public void setMinimumPromoPrice(Double minimumPromoPrice) {
        this.minimumPromoPrice = minimumPromoPrice;
    }

    public void setNoRefund(Boolean noRefund) {
        this.noRefund = noRefund;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductPrice(Double productPrice) {
        this.productPrice = productPrice;
    }

    public void setPromoPrice(Double promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setPromotions(Promotions promotions) {
        this.promotions = promotions;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setRatingDetails(RatingDetails ratingDetails) {
        this.ratingDetails = ratingDetails;
    }

    public void setRefundPolicy(String refundPolicy) {
        this.refundPolicy = refundPolicy;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserManual(String userManual) {
        this.userManual = userManual;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(brandId);
        dest.writeString(displayName);
        dest.writeString(shortDescription);
        dest.writeString(longDescription);
        dest.writeString(hemService);
        // Marker byte 0 alone stands for null and byte 1 precedes the value; writing the double
        // without the marker would desynchronize the reader, which always consumes the marker
        // first.
        if (promoPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(promoPrice);
        }
        if (listPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(listPrice);
        }
        if (salePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(salePrice);
        }
        if (productPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(productPrice);
        }
        if (minimumListPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(minimumListPrice);
        }
        if (maximumListPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(maximumListPrice);
        }
        if (minimumPromoPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(minimumPromoPrice);
        }
        if (maximumPromoPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(maximumPromoPrice);
        }
        dest.writeString(userManual);
        // Nullable booleans: 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (noRefund == null ? 0 : noRefund ? 1 : 2));
        // Uses the same 0/1/2 encoding as noRefund; the constructor turns 0 into null and 1 into
        // true.
        dest.writeByte((byte) (isHybrid == null ? 0 : isHybrid ? 1 : 2));
        dest.writeString(refundPolicy);
        dest.writeString(extraInformation);
        dest.writeString(type);
        dest.writeString(videoLink);
        if (avgRating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(avgRating);
        }
        // Written with writeInt after its marker, because the constructor reads an int here, not a
        // double.
        if (ratingCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ratingCount);
        }
        // Writes the element count followed by each element's own writeToParcel output;
        // DynamicAttribute must implement Parcelable, and the reader relies on its CREATOR.
        dest.writeTypedList(dynamicAttributes);
        dest.writeString(defaultSkuId);
        // The flags value passed into this method is forwarded to nested Parcelables so they see
        // the same write context.
        dest.writeParcelable(gwp, flags);
        dest.writeByte((byte) (itrElegibility == null ? 0 : itrElegibility ? 1 : 2));
        dest.writeString(firstLevelParent);
        dest.writeByte((byte) (isGRConversionEligible == null ? 0 : isGRConversionEligible ? 1 : 2));
        dest.writeString(department);
        dest.writeByte((byte) (isMarketPlace == null ? 0 : isMarketPlace ? 1 : 2));
        dest.writeByte((byte) (isImportationProduct == null ? 0 : isImportationProduct ? 1 : 2));
        // Written between the isImportationProduct byte and materialGroup, which is exactly where
        // the constructor reads it.
        dest.writeParcelable(dwPromotionInfo, flags);
        dest.writeString(materialGroup);
        dest.writeString(breadCrumb);
        // Null is allowed here; writeParcelable records it so readParcelable returns null for this
        // slot.
        dest.writeParcelable(alsobought, flags);
        dest.writeString(comfortService);
        dest.writeString(comfortServiceAddress);
        dest.writeString(comfortServiceCost);
        dest.writeString(warrantyService);
        dest.writeString(warrantyServiceCost);
        dest.writeString(warrantyPeriod);
        dest.writeString(warrantyServiceAddress);
        dest.writeString(serviceCombo);
        dest.writeString(policies);
        dest.writeString(warrantyPolicies);
        // Final write; it must stay in step with the constructor's last read of deliveryPolicy.
        dest.writeString(deliveryPolicy);
    }
}
