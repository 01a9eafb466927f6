/*
 * One line item of an order as Gson maps it to and from JSON: price and quantity, product and SKU
 * identifiers, seller data, delivery-estimate messages, clothing options, status flags and a
 * nested RefundDetails. Every field carries @Expose and an explicit @SerializedName, so the Java
 * name, often lower-cased, can differ from the JSON key. Renaming a field keeps the mapping, but
 * changing an annotation string changes which key is read. Getters and setters copy values as
 * given, with no checks or conversion.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class   Commerceitems {
    /**
     * Boxed Double, so amount is null when absent, while quantity below is a primitive int and
     * becomes 0 instead.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("beneficiaryName")
    @Expose
    private String beneficiaryname;
    @SerializedName("clothingColor")
    @Expose
    private String clothingcolor;
    @SerializedName("clothingSize")
    @Expose
    private String clothingsize;
    @SerializedName("dwBonusMsg")
    @Expose
    private String dwBonusMsg;
    @SerializedName("commerceItemId")
    @Expose
    private String commerceItemId;
    /**
     * The bonus amount arrives as a String, not a number, so any arithmetic needs the caller to
     * parse it first.
     */
    @SerializedName("dWBonusAmount")
    @Expose
    private String dWBonusAmount;
    @SerializedName("digitalErrorMessage")
    @Expose
    private String digitalerrormessage;
    @SerializedName("displayName")
    @Expose
    private String displayname;
    /**
     * edderrorCode and EDDErrorCode are different JSON keys because Gson matches keys
     * case-sensitively; each fills its own field and has its own getter, so a reply may set
     * either, both or neither.
     */
    @SerializedName("edderrorCode")
    @Expose
    private String edderrorcode;
    @SerializedName("EDDErrorCode")
    @Expose
    private String EDDErrorCode;
    @SerializedName("eddNoDateMessage")
    @Expose
    private String eddnodatemessage;
    /**
     * Kept as the raw text from the JSON; nothing here parses it into a date.
     */
    @SerializedName("estimatedDeliveryDate")
    @Expose
    private String estimateddeliverydate;
    /**
     * Primitive booleans: existInCatalog, gwpItem and inventoryStatus read as false when their
     * keys are missing, so absent and false cannot be told apart.
     */
    @SerializedName("existInCatalog")
    @Expose
    private boolean existincatalog;
    @SerializedName("giftRegistryEventNumber")
    @Expose
    private String giftregistryeventnumber;
    @SerializedName("gwpItem")
    @Expose
    private boolean gwpItem;
    @SerializedName("inventoryStatus")
    @Expose
    private boolean inventorystatus;
    @SerializedName("itemStatus")
    @Expose
    private String itemstatus;
    @SerializedName("marketplaceMessage")
    @Expose
    private String marketplacemessage;
    @SerializedName("pedidoNumber")
    @Expose
    private String pedidonumber;
    @SerializedName("productDisplayName")
    @Expose
    private String productDisplayName;
    @SerializedName("productId")
    @Expose
    private String productid;
    @SerializedName("productKey")
    @Expose
    private String productkey;
    @SerializedName("productType")
    @Expose
    private String producttype;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    /**
     * Nested object that stays null when refundDetails is absent, so callers need a null check
     * before reading into it.
     */
    @SerializedName("refundDetails")
    @Expose
    private RefundDetails refundDetails;
    @SerializedName("sellerId")
    @Expose
    private String sellerid;
    @SerializedName("sellerName")
    @Expose
    private String sellername;
    @SerializedName("sellerOperatorId")
    @Expose
    private String selleroperatorid;
    /**
     * Reading accepts either sellerSkuId or sellerskuid; if both appear, Gson keeps the one it
     * reads last. Writing always uses sellerSkuId.
     */
    @SerializedName(value = "sellerSkuId", alternate = "sellerskuid")
    @Expose
    private String sellerskuid;
    @SerializedName("shippingGroupRefundDetailsId")
    @Expose
    private String shippingGroupRefundDetailsId;
    @SerializedName("skuId")
    @Expose
    private String skuid;
    @SerializedName("skuImageURL")
    @Expose
    private String skuimageurl;
    @SerializedName("smallImage")
    @Expose
    private String smallimage;
    @SerializedName("somsCancelStatus")
    @Expose
    private String somsCancelStatus;
    @SerializedName("userEmail")
    @Expose
    private String useremail;
    @SerializedName("userInstruction")
    @Expose
    private String userinstruction;

    /**
     * Returns null when amount was missing from the JSON; assigning it to a double unboxes and
     * throws.
     */
    public Double getAmount() {
        return amount;
    }

    public String getBeneficiaryname() {
        return beneficiaryname;
    }

    public String getClothingcolor() {
        return clothingcolor;
    }

    public String getClothingsize() {
        return clothingsize;
    }

    public String getCommerceItemId() {
        return commerceItemId;
    }

    public String getDigitalerrormessage() {
        return digitalerrormessage;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getDwBonusMsg() {
        return dwBonusMsg;
    }

    /**
     * Returns the value from the upper-case EDDErrorCode key; getEdderrorcode below returns the
     * separately mapped edderrorCode value.
     */
    public String getEDDErrorCode() {
        return EDDErrorCode;
    }

    public String getEdderrorcode() {
        return edderrorcode;
    }

    public String getEddnodatemessage() {
        return eddnodatemessage;
    }

    public String getEstimateddeliverydate() {
        return estimateddeliverydate;
    }

    /**
     * Same value as isExistincatalog; both accessors read the one field.
     */
    public boolean getExistincatalog() {
        return existincatalog;
    }

    public String getGiftregistryeventnumber() {
        return giftregistryeventnumber;
    }

    /**
     * Same value as isInventorystatus; both read the one field.
     */
    public boolean getInventorystatus() {
        return inventorystatus;
    }

    public String getItemstatus() {
        return itemstatus;
    }

    public String getMarketplacemessage() {
        return marketplacemessage;
    }

    public String getPedidonumber() {
        return pedidonumber;
    }

    public String getProductDisplayName() {
        return productDisplayName;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductkey() {
        return productkey;
    }

    public String getProducttype() {
        return producttype;
    }

    /**
     * Returns 0 when quantity was missing from the JSON, since the field is an int.
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * Returns the nested object itself, so changes made through it show up in this item.
     */
    public RefundDetails getRefundDetails() {
        return refundDetails;
    }

    public String getSellerid() {
        return sellerid;
    }

    public String getSellername() {
        return sellername;
    }

    public String getSelleroperatorid() {
        return selleroperatorid;
    }

    public String getSellerskuid() {
        return sellerskuid;
    }

    public String getShippingGroupRefundDetailsId() {
        return shippingGroupRefundDetailsId;
    }

    public String getSkuid() {
        return skuid;
    }

    public String getSkuimageurl() {
        return skuimageurl;
    }

    public String getSmallimage() {
        return smallimage;
    }

    public String getSomsCancelStatus() {
        return somsCancelStatus;
    }

    public String getUseremail() {
        return useremail;
    }

    public String getUserinstruction() {
        return userinstruction;
    }

    public String getdWBonusAmount() {
        return dWBonusAmount;
    }

    public boolean isExistincatalog() {
        return existincatalog;
    }

    public boolean isGwpItem() {
        return gwpItem;
    }

    public boolean isInventorystatus() {
        return inventorystatus;
    }

    /**
     * Accepts null, which leaves the item with no amount.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBeneficiaryname(String beneficiaryname) {
        this.beneficiaryname = beneficiaryname;
    }

    public void setClothingcolor(String clothingcolor) {
        this.clothingcolor = clothingcolor;
    }

    public void setClothingsize(String clothingsize) {
        this.clothingsize = clothingsize;
    }

    public void setCommerceItemId(String commerceItemId) {
        this.commerceItemId = commerceItemId;
    }

    public void setDigitalerrormessage(String digitalerrormessage) {
        this.digitalerrormessage = digitalerrormessage;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setDwBonusMsg(String dwBonusMsg) {
        this.dwBonusMsg = dwBonusMsg;
    }

    /**
     * Sets only the upper-case EDDErrorCode field; the edderrorCode value is left as it was.
     */
    public void setEDDErrorCode(String EDDErrorCode) {
        this.EDDErrorCode = EDDErrorCode;
    }

    /**
     * Sets only the lower-case edderrorCode field; EDDErrorCode is left as it was.
     */
    public void setEdderrorcode(String edderrorcode) {
        this.edderrorcode = edderrorcode;
    }

    public void setEddnodatemessage(String eddnodatemessage) {
        this.eddnodatemessage = eddnodatemessage;
    }

    public void setEstimateddeliverydate(String estimateddeliverydate) {
        this.estimateddeliverydate = estimateddeliverydate;
    }

    public void setExistincatalog(boolean existincatalog) {
        this.existincatalog = existincatalog;
    }

    public void setGiftregistryeventnumber(String giftregistryeventnumber) {
        this.giftregistryeventnumber = giftregistryeventnumber;
    }

    public void setGwpItem(boolean gwpItem) {
        this.gwpItem = gwpItem;
    }

    public void setInventorystatus(boolean inventorystatus) {
        this.inventorystatus = inventorystatus;
    }

    public void setItemstatus(String itemstatus) {
        this.itemstatus = itemstatus;
    }

    public void setMarketplacemessage(String marketplacemessage) {
        this.marketplacemessage = marketplacemessage;
    }

    public void setPedidonumber(String pedidonumber) {
        this.pedidonumber = pedidonumber;
    }

    public void setProductDisplayName(String productDisplayName) {
        this.productDisplayName = productDisplayName;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProductkey(String productkey) {
        this.productkey = productkey;
    }

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    /**
     * No range check; zero or negative values are stored as given.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Stores the reference passed in; null removes the nested refund data.
     */
    public void setRefundDetails(RefundDetails refundDetails) {
        this.refundDetails = refundDetails;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }

    public void setSellername(String sellername) {
        this.sellername = sellername;
    }

    public void setSelleroperatorid(String selleroperatorid) {
        this.selleroperatorid = selleroperatorid;
    }

    /**
     * Whichever key the value was read from, it is written back out under sellerSkuId.
     */
    public void setSellerskuid(String sellerskuid) {
        this.sellerskuid = sellerskuid;
    }

    public void setShippingGroupRefundDetailsId(String shippingGroupRefundDetailsId) {
        this.shippingGroupRefundDetailsId = shippingGroupRefundDetailsId;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public void setSkuimageurl(String skuimageurl) {
        this.skuimageurl = skuimageurl;
    }

    public void setSmallimage(String smallimage) {
        this.smallimage = smallimage;
    }

    public void setSomsCancelStatus(String somsCancelStatus) {
        this.somsCancelStatus = somsCancelStatus;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public void setUserinstruction(String userinstruction) {
        this.userinstruction = userinstruction;
    }

    /**
     * Stores the bonus amount text as given, with no numeric check.
     */
    public void setdWBonusAmount(String dWBonusAmount) {
        this.dWBonusAmount = dWBonusAmount;
    }
}
