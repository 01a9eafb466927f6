/*
 * Adapts an ArticleDto into a display item with name, product code, price and image, plus detail
 * URL, caption and a selected flag, and carries it through a Parcel. fromArticle fills the copied
 * fields, and the getters turn the price and product code into localized text.
 */
package util.giftregistry4;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ArticleDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class RegistryArticle implements Parcelable {
    private String itemName;
    private String productCode;
    private double price;
    private ArticleDto article;
    private String imageUrl;
    private String detailUrl;
    private boolean selected;
    private String caption;

    /**
     * Starts unselected with no source DTO; fromArticle fills the rest.
     */
    public RegistryArticle() {
        this.selected = false;
        this.article = null;
    }

    /**
     * Copies name, product code, price and image URL from the DTO and keeps the DTO itself;
     * detailUrl, caption and selected stay at their defaults.
     */
    public static RegistryArticle fromArticle(ArticleDto article) {
        final RegistryArticle item = new RegistryArticle();
        item.itemName = article.getItemName();
        item.productCode = article.getProductCode();
        item.price = article.getPrice();
        item.imageUrl = article.getImageURL();
        item.article = article;
        return item;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public String getFormattedPrice() {
        // The price is kept as a raw double and formatted by PriceUtils only when this getter is
        // called.
        return PriceUtils.formatPrice(price);
    }

    public String getProductCodeText() {
        // The product_code resource is a format pattern that receives the code as its single
        // argument.
        return String.format(CommonUtils.getStringSafe(R.string.product_code), productCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemName);
        dest.writeString(this.productCode);
        dest.writeDouble(this.price);
        dest.writeString(this.imageUrl);
        dest.writeString(this.detailUrl);
        dest.writeString(this.caption);
        // The reader must consume these seven values in this exact order; selected goes last as
        // one byte.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected RegistryArticle(Parcel in) {
        this.itemName = in.readString();
        this.productCode = in.readString();
        this.price = in.readDouble();
        this.imageUrl = in.readString();
        this.detailUrl = in.readString();
        this.caption = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<RegistryArticle> CREATOR = new Creator<RegistryArticle>() {
        public RegistryArticle createFromParcel(Parcel source) {
            return new RegistryArticle(source);
        }

        public RegistryArticle[] newArray(int size) {
            return new RegistryArticle[size];
        }
    };
}
