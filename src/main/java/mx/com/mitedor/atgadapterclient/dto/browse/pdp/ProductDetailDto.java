/*
 * Gathers everything a product detail page shows: the product info, the variant list, three
 * product carousels, hybrid page data and a size guide. It implements Parcelable so the whole
 * bundle can move between Android components. writeToParcel and the protected Parcel constructor
 * handle the fields in the same fixed order, and CREATOR ties the two together when Android
 * rebuilds the object.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;

public class ProductDetailDto extends AtgAdapterDto implements Parcelable {
    private ProductInfo productInfo;
    private List<VariantsInfo> variantsInfo;
    /**
     * Three separate carousels share the CarouselContent type. They are told apart only by their
     * position in the parcel.
     */
    private CarouselContent recommendations;
    private CarouselContent alsoBought;
    private CarouselContent related;
    private HybridPdpData hybridPdpData;
    private SizeGuideContent sizeGuideJson;

    public ProductDetailDto() {
    }

    public CarouselContent getAlsoBought() {
        return alsoBought;
    }

    public HybridPdpData getHybridPdpData() {
        return hybridPdpData;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public CarouselContent getRecommendations() {
        return recommendations;
    }

    public CarouselContent getRelated() {
        return related;
    }

    public List<VariantsInfo> getVariantsInfo() {
        return variantsInfo;
    }

    /**
     * The size guide accessors are named sizeGuide, but they read and write the sizeGuideJson
     * field.
     */
    public SizeGuideContent getsizeGuide() {
        return sizeGuideJson;
    }

    public void setAlsoBought(CarouselContent alsoBought) {
        this.alsoBought = alsoBought;
    }

    public void setHybridPdpData(HybridPdpData hybridPdpData) {
        this.hybridPdpData = hybridPdpData;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setRecommendations(CarouselContent recommendations) {
        this.recommendations = recommendations;
    }

    public void setRelated(CarouselContent related) {
        this.related = related;
    }

    public void setVariantsInfo(List<VariantsInfo> variantsInfo) {
        this.variantsInfo = variantsInfo;
    }


    public void setsizeGuide(SizeGuideContent sizeGuide) {
        this.sizeGuideJson = sizeGuide;
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract with the Parcel constructor. Moving, adding or
        // dropping a line on one side without the same change on the other makes every later field
        // read the wrong bytes.
        dest.writeParcelable(this.productInfo, flags);
        // A typed list is written as its size and then each element. A null list is written as
        // size -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.variantsInfo);
        dest.writeParcelable(this.recommendations, flags);
        dest.writeParcelable(this.alsoBought, flags);
        dest.writeParcelable(this.related, flags);
        dest.writeParcelable(this.hybridPdpData, flags);
        dest.writeParcelable(this.sizeGuideJson, flags);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. For example,
     * recommendations comes third, after productInfo and the variant list, so it is read third.
     */
    protected ProductDetailDto(Parcel in) {
        this.productInfo = in.readParcelable(ProductInfo.class.getClassLoader());
        // Builds each VariantsInfo through that class's own CREATOR instead of a class loader.
        this.variantsInfo = in.createTypedArrayList(VariantsInfo.CREATOR);
        this.recommendations = in.readParcelable(CarouselContent.class.getClassLoader());
        this.alsoBought = in.readParcelable(CarouselContent.class.getClassLoader());
        this.related = in.readParcelable(CarouselContent.class.getClassLoader());
        this.hybridPdpData = in.readParcelable(HybridPdpData.class.getClassLoader());
        this.sizeGuideJson = in.readParcelable(SizeGuideContent.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild the object from a parcel, including
     * when a containing object calls readParcelable.
     */
    public static final Creator<ProductDetailDto> CREATOR = new Creator<ProductDetailDto>() {
        @Override
        public ProductDetailDto createFromParcel(Parcel source) {
            return new ProductDetailDto(source);
        }

        @Override
        public ProductDetailDto[] newArray(int size) {
            return new ProductDetailDto[size];
        }
    };
}
