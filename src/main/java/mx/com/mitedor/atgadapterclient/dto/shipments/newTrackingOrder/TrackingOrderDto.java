/*
 * Models a full order-tracking response: the current status, the shipment id, the products, the
 * seller details, the shipping details and the list of status stages. It extends AtgAdapterDto and
 * nests SellerInfoDto, ShippingInfoDto and ShippmentStatusDetail, so a Gson mapping of one
 * response can fill the whole tree from matching JSON objects and arrays.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newTrackingOrder;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.ProductDto;

import com.google.gson.annotations.SerializedName;

public class TrackingOrderDto extends AtgAdapterDto {
    @SerializedName("currentStatus")
    private String currentStatus;
    /**
     * Lists and nested objects start null, not empty, so a response without these keys leaves them
     * null.
     */
    @SerializedName("products")
    private List<ProductDto> products;
    @SerializedName("sellerInfo")
    private SellerInfoDto sellerInfo;
    @SerializedName("shipping")
    private ShippingInfoDto shipping;
    @SerializedName("shippingId")
    private String shippingId;
    /**
     * The key keeps the double-p spelling shippmentStatus; correcting it here would stop the stage
     * list from mapping.
     */
    @SerializedName("shippmentStatus")
    private List<ShippmentStatusDetail> shippmentStatus;


    public String getCurrentStatus() {
        return currentStatus;
    }

    public List<ProductDto> getProducts() {
        return products;
    }

    public SellerInfoDto getSellerInfo() {
        return sellerInfo;
    }

    public ShippingInfoDto getShipping() {
        return shipping;
    }

    public String getShippingId() {
        return shippingId;
    }

    public List<ShippmentStatusDetail> getShippmentStatus() {
        return shippmentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setProducts(List<ProductDto> products) {
        this.products = products;
    }

    public void setSellerInfo(SellerInfoDto sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public void setShipping(ShippingInfoDto shipping) {
        this.shipping = shipping;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public void setShippmentStatus(List<ShippmentStatusDetail> shippmentStatus) {
        this.shippmentStatus = shippmentStatus;
    }

}
