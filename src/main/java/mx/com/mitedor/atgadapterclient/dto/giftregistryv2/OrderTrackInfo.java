/*
 * Gson model of one order's tracking record that is also Parcelable for passing between Android
 * components. It holds a delivery status, four numbered stage status and date pairs, estimated
 * delivery and purchase dates, tracking and product image URLs, product details and the orderNo,
 * pedidoNo, envioNo and eventId values. Each field is bound to its camelCase JSON key by
 * @SerializedName and marked @Expose. Every value except quantity and price is kept as a raw
 * string, so dates, statuses and the stage level are never parsed or checked here.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderTrackInfo implements Parcelable {

    @SerializedName("deliveryStatus")
    @Expose
    private String deliverystatus;

    /**
     * The stages are four separate status and date field pairs rather than a list, so code that
     * shows progress addresses stage1 through stage4 by name. stageLevel is a separate string that
     * this class never compares with them.
     */
    @SerializedName("stage3Status")
    @Expose
    private String stage3status;

    @SerializedName("stage2Status")
    @Expose
    private String stage2status;

    @SerializedName("stage1Status")
    @Expose
    private String stage1status;

    @SerializedName("stage3Date")
    @Expose
    private String stage3date;

    @SerializedName("orderNo")
    @Expose
    private String orderno;

    @SerializedName("stage2Date")
    @Expose
    private String stage2date;

    @SerializedName("stage1Date")
    @Expose
    private String stage1date;

    @SerializedName("stage4Date")
    @Expose
    private String stage4date;

    @SerializedName("stage4Status")
    @Expose
    private String stage4status;

    @SerializedName("estimatedDeliveryDate")
    @Expose
    private String estimateddeliverydate;

    /**
     * The JSON key is "dateofPurchase" with a lowercase o. A server key spelled differently would
     * not bind, and the field would stay null.
     */
    @SerializedName("dateofPurchase")
    @Expose
    private String dateofpurchase;

    /**
     * The three URL fields are plain strings, and nothing here checks that they hold valid URLs.
     */
    @SerializedName("tplRedirectionURL")
    @Expose
    private String tplredirectionurl;

    @SerializedName("stageLevel")
    @Expose
    private String stagelevel;

    @SerializedName("trackImageURL")
    @Expose
    private String trackimageurl;

    @SerializedName("envioNo")
    @Expose
    private String enviono;

    /**
     * quantity and price are the only non-string fields. A missing key or a JSON null leaves 0 and
     * 0.0, because Gson does not assign null to a primitive.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName("imageURL")
    @Expose
    private String imageurl;

    @SerializedName("productName")
    @Expose
    private String productname;

    @SerializedName("boughtFor")
    @Expose
    private String boughtfor;

    /**
     * price is a double, so a value such as 199.99 is held in binary floating point with no fixed
     * decimal scale.
     */
    @SerializedName("price")
    @Expose
    private double price;

    @SerializedName("pedidoNo")
    @Expose
    private String pedidono;

    @SerializedName("eventId")
    @Expose
    private String eventid;


    /**
     * Used by Gson and by callers that fill the record through setters. All fields start as null,
     * 0 or 0.0.
     */
    public OrderTrackInfo() {
    }

    public String getBoughtfor() {
        return boughtfor;
    }

    public String getDateofpurchase() {
        return dateofpurchase;
    }

    public String getDeliverystatus() {
        return deliverystatus;
    }

    public String getEnviono() {
        return enviono;
    }

    public String getEstimateddeliverydate() {
        return estimateddeliverydate;
    }

    public String getEventid() {
        return eventid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getPedidono() {
        return pedidono;
    }

    public double getPrice() {
        return price;
    }

    public String getProductname() {
        return productname;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getStage1date() {
        return stage1date;
    }

    public String getStage1status() {
        return stage1status;
    }

    public String getStage2date() {
        return stage2date;
    }

    public String getStage2status() {
        return stage2status;
    }

    public String getStage3date() {
        return stage3date;
    }

    public String getStage3status() {
        return stage3status;
    }

    public String getStage4date() {
        return stage4date;
    }

    public String getStage4status() {
        return stage4status;
    }

    public String getStagelevel() {
        return stagelevel;
    }

    public String getTplredirectionurl() {
        return tplredirectionurl;
    }

    public String getTrackimageurl() {
        return trackimageurl;
    }

    public void setBoughtfor(String boughtfor) {
        this.boughtfor = boughtfor;
    }

    public void setDateofpurchase(String dateofpurchase) {
        this.dateofpurchase = dateofpurchase;
    }

    public void setDeliverystatus(String deliverystatus) {
        this.deliverystatus = deliverystatus;
    }

    public void setEnviono(String enviono) {
        this.enviono = enviono;
    }

    public void setEstimateddeliverydate(String estimateddeliverydate) {
        this.estimateddeliverydate = estimateddeliverydate;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPedidono(String pedidono) {
        this.pedidono = pedidono;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setStage1date(String stage1date) {
        this.stage1date = stage1date;
    }

    public void setStage1status(String stage1status) {
        this.stage1status = stage1status;
    }

    public void setStage2date(String stage2date) {
        this.stage2date = stage2date;
    }

    public void setStage2status(String stage2status) {
        this.stage2status = stage2status;
    }

    public void setStage3date(String stage3date) {
        this.stage3date = stage3date;
    }

    public void setStage3status(String stage3status) {
        this.stage3status = stage3status;
    }

    public void setStage4date(String stage4date) {
        this.stage4date = stage4date;
    }

    public void setStage4status(String stage4status) {
        this.stage4status = stage4status;
    }

    public void setStagelevel(String stagelevel) {
        this.stagelevel = stagelevel;
    }

    public void setTplredirectionurl(String tplredirectionurl) {
        this.tplredirectionurl = tplredirectionurl;
    }

    public void setTrackimageurl(String trackimageurl) {
        this.trackimageurl = trackimageurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 23 fields in an order unlike their declarations; for example stage3 comes before
     * stage2 and orderNo comes late. quantity is written as an int in position 15 and price as a
     * double in position 21, and all the others are strings. The Parcel constructor must mirror
     * this list exactly. Adding a field means putting it in the same place on both sides, or each
     * later value is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deliverystatus);
        dest.writeString(this.stage3status);
        dest.writeString(this.stage2status);
        dest.writeString(this.stage1status);
        dest.writeString(this.stage3date);
        dest.writeString(this.stage2date);
        dest.writeString(this.stage1date);
        dest.writeString(this.stage4date);
        dest.writeString(this.stage4status);
        dest.writeString(this.estimateddeliverydate);
        dest.writeString(this.tplredirectionurl);
        dest.writeString(this.stagelevel);
        dest.writeString(this.trackimageurl);
        dest.writeString(this.enviono);
        dest.writeInt(this.quantity);
        dest.writeString(this.imageurl);
        dest.writeString(this.productname);
        dest.writeString(this.orderno);
        dest.writeString(this.eventid);
        dest.writeString(this.boughtfor);
        dest.writeDouble(this.price);
        dest.writeString(this.dateofpurchase);
        dest.writeString(this.pedidono);
    }

    /**
     * Reads the fields back in exactly writeToParcel's sequence, with readInt and readDouble at
     * the same positions as writeInt and writeDouble. A string written as null comes back null.
     */
    protected OrderTrackInfo(Parcel in) {
        this.deliverystatus = in.readString();
        this.stage3status = in.readString();
        this.stage2status = in.readString();
        this.stage1status = in.readString();
        this.stage3date = in.readString();
        this.stage2date = in.readString();
        this.stage1date = in.readString();
        this.stage4date = in.readString();
        this.stage4status = in.readString();
        this.estimateddeliverydate = in.readString();
        this.tplredirectionurl = in.readString();
        this.stagelevel = in.readString();
        this.trackimageurl = in.readString();
        this.enviono = in.readString();
        this.quantity = in.readInt();
        this.imageurl = in.readString();
        this.productname = in.readString();
        this.orderno = in.readString();
        this.eventid = in.readString();
        this.boughtfor = in.readString();
        this.price = in.readDouble();
        this.dateofpurchase = in.readString();
        this.pedidono = in.readString();
    }

    /**
     * Android calls this creator to rebuild records from a Parcel. newArray returns an array of
     * the requested size filled with nulls.
     */
    public static final Parcelable.Creator<OrderTrackInfo> CREATOR = new Parcelable.Creator<OrderTrackInfo>() {
        @Override
        public OrderTrackInfo createFromParcel(Parcel source) {
            return new OrderTrackInfo(source);
        }

        @Override
        public OrderTrackInfo[] newArray(int size) {
            return new OrderTrackInfo[size];
        }
    };
}
