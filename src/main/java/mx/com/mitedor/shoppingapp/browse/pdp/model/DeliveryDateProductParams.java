/*
 * Carries one product's type, SKU, quantity, price, product id, marketplace flag and source Page
 * between components as a Parcelable. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. The six-argument constructor leaves productId for setProductId to
 * fill.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryDateProductParams implements Parcelable {

    private String productType;
    private String sku;
    private int quantity;
    private Double price;
    private Page page;
    private String productId;
    /**
     * Defaults to false, and the no-argument constructor leaves it at that value.
     */
    private boolean isMarketPlace = false;

    public DeliveryDateProductParams() {
    }

    public Page getPage() {
        return page;
    }

    public Double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSku() {
        return sku;
    }

    public boolean isMarketPlace() {
        return isMarketPlace;
    }

    public void setMarketPlace(boolean marketPlace) {
        isMarketPlace = marketPlace;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Omits price, product id and the marketplace flag.
     */
    @Override
    public String toString() {
        return "DeliveryDateProductParams{" +
                "productType='" + productType + '\'' +
                ", sku='" + sku + '\'' +
                ", quantity=" + quantity +
                ", page=" + page +
                '}';
    }

    /**
     * Each constant carries a page id string; for example, ProductDetail gives "pdp".
     */
    public enum Page {
        ProductDetail("pdp"),
        OrderSummary("promotionPage");

        private String pageId;

        Page(String pageId) {
            this.pageId = pageId;
        }

        public String getPageId() {
            return pageId;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productType);
        dest.writeString(this.sku);
        dest.writeInt(this.quantity);
        // The page is stored by ordinal, with -1 for null; for example, OrderSummary writes 1.
        // Reordering or inserting Page constants therefore changes how parcels decode.
        dest.writeInt(this.page == null ? -1 : this.page.ordinal());
        // The boolean is written as one byte, 1 for true and 0 for false, and reading treats any
        // non-zero byte as true.
        dest.writeByte(this.isMarketPlace ? (byte) 1 : (byte) 0);
        // writeValue stores a type tag with the value, so a null price survives and is read back
        // through readValue.
        dest.writeValue(this.price);
        dest.writeString(this.productId);
    }

    /**
     * Reads in writeToParcel's order: type, SKU, quantity, page ordinal, marketplace byte, price,
     * product id.
     */
    protected DeliveryDateProductParams(Parcel in) {
        this.productType = in.readString();
        this.sku = in.readString();
        this.quantity = in.readInt();
        int tmpPage = in.readInt();
        this.page = tmpPage == -1 ? null : Page.values()[tmpPage];
        this.isMarketPlace = in.readByte() != 0;
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.productId = in.readString();
    }

    public static final Parcelable.Creator<DeliveryDateProductParams> CREATOR = new Parcelable.Creator<DeliveryDateProductParams>() {
        @Override
        public DeliveryDateProductParams createFromParcel(Parcel source) {
            return new DeliveryDateProductParams(source);
        }

        @Override
        public DeliveryDateProductParams[] newArray(int size) {
            return new DeliveryDateProductParams[size];
        }
    };


    /**
     * Leaves productId null.
     */
    public DeliveryDateProductParams(String productType, String sku, int quantity, Double price, Page page, boolean isMarketPlace) {
        this.productType = productType;
        this.sku = sku;
        this.quantity = quantity;
        this.price = price;
        this.page = page;
        this.isMarketPlace = isMarketPlace;
    }
}
