/*
 * Holds the outcome of one payment and moves it between Android components as a Parcelable. Its
 * values are the amount, source and destination, payment and customer identifiers, status,
 * authorization, terminal, order, message, display time and an applied flag. writeToParcel and the
 * protected Parcel constructor handle all twelve fields in one fixed sequence, and CREATOR calls
 * that constructor. The nested SourcePayment and DestinationPayment objects are written with
 * writeParcelable and read back through their own class loaders.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import android.os.Parcel;
import android.os.Parcelable;

public class SuccessPayment implements Parcelable {

    /**
     * The amount is kept as text, so any arithmetic on it needs parsing by the caller.
     */
    private String amount;
    private SourcePayment source;
    private DestinationPayment destination;
    private String paymentId;
    private String paymentStatus;
    private String authorization;
    private String customerId;
    private String terminal;
    /**
     * As a primitive, this flag defaults to false and can never be null, unlike every other field
     * here.
     */
    private boolean applied;
    private String order;
    private String message;
    private String displayResponseTime;

    public SuccessPayment() {
    }

    public String getAmount() {
        return amount;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getCustomerId() {
        return customerId;
    }

    public DestinationPayment getDestination() {
        return destination;
    }

    public String getDisplayResponseTime() {
        return displayResponseTime;
    }

    public String getMessage() {
        return message;
    }

    public String getOrder() {
        return order;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public SourcePayment getSource() {
        return source;
    }

    public String getTerminal() {
        return terminal;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDestination(DestinationPayment destination) {
        this.destination = destination;
    }

    public void setDisplayResponseTime(String displayResponseTime) {
        this.displayResponseTime = displayResponseTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setSource(SourcePayment source) {
        this.source = source;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor field for field; a field
        // inserted in only one of the two places shifts every later read.
        dest.writeString(this.amount);
        dest.writeParcelable(this.source, flags);
        dest.writeParcelable(this.destination, flags);
        dest.writeString(this.paymentId);
        dest.writeString(this.paymentStatus);
        dest.writeString(this.authorization);
        dest.writeString(this.customerId);
        dest.writeString(this.terminal);
        // The flag is stored as one byte, 1 for true and 0 for false, and the constructor reads it
        // back from the same slot.
        dest.writeByte(this.applied ? (byte) 1 : (byte) 0);
        dest.writeString(this.order);
        dest.writeString(this.message);
        dest.writeString(this.displayResponseTime);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; for example, reading order
     * before applied would take a string slot as the flag byte.
     */
    protected SuccessPayment(Parcel in) {
        this.amount = in.readString();
        this.source = in.readParcelable(SourcePayment.class.getClassLoader());
        this.destination = in.readParcelable(DestinationPayment.class.getClassLoader());
        this.paymentId = in.readString();
        this.paymentStatus = in.readString();
        this.authorization = in.readString();
        this.customerId = in.readString();
        this.terminal = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true round-trips correctly.
        this.applied = in.readByte() != 0;
        this.order = in.readString();
        this.message = in.readString();
        this.displayResponseTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name when unparceling, including when another
     * class's readParcelable reaches a SuccessPayment.
     */
    public static final Creator<SuccessPayment> CREATOR = new Creator<SuccessPayment>() {
        @Override
        public SuccessPayment createFromParcel(Parcel source) {
            return new SuccessPayment(source);
        }

        @Override
        public SuccessPayment[] newArray(int size) {
            return new SuccessPayment[size];
        }
    };
}
