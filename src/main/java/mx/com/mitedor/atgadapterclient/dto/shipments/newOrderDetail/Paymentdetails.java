/*
 * Payment summary of an order, mapped by Gson from JSON and passed between Android components as a
 * Parcelable. All fifteen fields are Strings, so writeToParcel and the Parcel constructor use only
 * writeString and readString, and a null string comes back null. The parcel order is its own
 * contract and differs from field declaration order: urlPDF goes last, after userEmail. Getters
 * and setters copy values with no logic.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Paymentdetails implements Parcelable {
    @SerializedName("estatus")
    @Expose
    private String estatus;
    @SerializedName("paymentMessage")
    @Expose
    private String paymentmessage;
    @SerializedName("openPayCommissionMessage")
    @Expose
    private String openpaycommissionmessage;
    @SerializedName("openPayExiryMessage")
    @Expose
    private String openpayexirymessage;
    /**
     * Date and time arrive as one string; nothing here parses or checks it.
     */
    @SerializedName("openPayExpiryDateAndTime")
    @Expose
    private String openpayexpirydateandtime;
    @SerializedName("paymentGroupMethod")
    @Expose
    private String paymentgroupmethod;
    /**
     * Card month and year are kept as separate strings, not numbers, so leading zeros and empty
     * values pass through unchanged.
     */
    @SerializedName("cardExpMonth")
    @Expose
    private String cardexpmonth;
    @SerializedName("cardExpYear")
    @Expose
    private String cardexpyear;
    @SerializedName("expiryDate")
    @Expose
    private String expirydate;
    @SerializedName("cieBancomerReference")
    @Expose
    private String ciebancomerreference;
    @SerializedName("cardType")
    @Expose
    private String cardtype;
    @SerializedName("creditCardNumber")
    @Expose
    private String creditcardnumber;
    /**
     * Declared before paymentgrptype and userEmail, but written to and read from the parcel after
     * them.
     */
    @SerializedName("urlPDF")
    @Expose
    private String urlPDF;
    @SerializedName("paymentGrpType")
    @Expose
    private String paymentgrptype;
    @SerializedName("userEmail")
    @Expose
    private String userEmail;

    /**
     * For code that builds the object through setters; reading from a Parcel uses the protected
     * constructor.
     */
    public Paymentdetails() {
    }

    public String getCardexpmonth() {
        return cardexpmonth;
    }

    public String getCardexpyear() {
        return cardexpyear;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getCiebancomerreference() {
        return ciebancomerreference;
    }

    public String getCreditcardnumber() {
        return creditcardnumber;
    }

    public String getEstatus() {
        return estatus;
    }

    public String getExpirydate() {
        return expirydate;
    }

    public String getOpenpaycommissionmessage() {
        return openpaycommissionmessage;
    }

    public String getOpenpayexirymessage() {
        return openpayexirymessage;
    }

    public String getOpenpayexpirydateandtime() {
        return openpayexpirydateandtime;
    }

    public String getPaymentgroupmethod() {
        return paymentgroupmethod;
    }

    public String getPaymentgrptype() {
        return paymentgrptype;
    }

    public String getPaymentmessage() {
        return paymentmessage;
    }

    public String getUrlPDF() {
        return urlPDF;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setCardexpmonth(String cardexpmonth) {
        this.cardexpmonth = cardexpmonth;
    }

    public void setCardexpyear(String cardexpyear) {
        this.cardexpyear = cardexpyear;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setCiebancomerreference(String ciebancomerreference) {
        this.ciebancomerreference = ciebancomerreference;
    }

    public void setCreditcardnumber(String creditcardnumber) {
        this.creditcardnumber = creditcardnumber;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public void setExpirydate(String expirydate) {
        this.expirydate = expirydate;
    }

    public void setOpenpaycommissionmessage(String openpaycommissionmessage) {
        this.openpaycommissionmessage = openpaycommissionmessage;
    }

    public void setOpenpayexirymessage(String openpayexirymessage) {
        this.openpayexirymessage = openpayexirymessage;
    }

    public void setOpenpayexpirydateandtime(String openpayexpirydateandtime) {
        this.openpayexpirydateandtime = openpayexpirydateandtime;
    }

    public void setPaymentgroupmethod(String paymentgroupmethod) {
        this.paymentgroupmethod = paymentgroupmethod;
    }

    public void setPaymentgrptype(String paymentgrptype) {
        this.paymentgrptype = paymentgrptype;
    }

    public void setPaymentmessage(String paymentmessage) {
        this.paymentmessage = paymentmessage;
    }

    public void setUrlPDF(String urlPDF) {
        this.urlPDF = urlPDF;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This sequence must match the constructor line for line. For example, swapping userEmail
        // and urlPDF in only one method would put the email into urlPDF and the link into
        // userEmail with no error raised.
        parcel.writeString(estatus);
        parcel.writeString(paymentmessage);
        parcel.writeString(openpaycommissionmessage);
        parcel.writeString(openpayexirymessage);
        parcel.writeString(openpayexpirydateandtime);
        parcel.writeString(paymentgroupmethod);
        parcel.writeString(cardexpmonth);
        parcel.writeString(cardexpyear);
        parcel.writeString(expirydate);
        parcel.writeString(ciebancomerreference);
        parcel.writeString(cardtype);
        parcel.writeString(creditcardnumber);
        parcel.writeString(paymentgrptype);
        parcel.writeString(userEmail);
        parcel.writeString(urlPDF);
    }

    /**
     * Android reads instances back through this static CREATOR field; newArray returns an array of
     * the requested size filled with nulls.
     */
    public static final Parcelable.Creator<Paymentdetails> CREATOR = new Parcelable.Creator<Paymentdetails>() {
        @Override
        public Paymentdetails createFromParcel(Parcel parcel) {
            return new Paymentdetails(parcel);
        }

        @Override
        public Paymentdetails[] newArray(int i) {
            return new Paymentdetails[i];
        }
    };

    /**
     * Fifteen readString calls in exactly the write order.
     */
    protected Paymentdetails(Parcel parcel) {
        this.estatus = parcel.readString();
        this.paymentmessage = parcel.readString();
        this.openpaycommissionmessage = parcel.readString();
        this.openpayexirymessage = parcel.readString();
        this.openpayexpirydateandtime = parcel.readString();
        this.paymentgroupmethod = parcel.readString();
        this.cardexpmonth = parcel.readString();
        this.cardexpyear = parcel.readString();
        this.expirydate = parcel.readString();
        this.ciebancomerreference = parcel.readString();
        this.cardtype = parcel.readString();
        this.creditcardnumber = parcel.readString();
        // After creditcardnumber the parcel holds paymentgrptype, userEmail and urlPDF, so urlPDF
        // is read last here as well.
        this.paymentgrptype = parcel.readString();
        this.userEmail = parcel.readString();
        this.urlPDF = parcel.readString();
    }
}
