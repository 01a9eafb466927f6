package util.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.scheduled.Payment;

/**
 * One scheduled bill payment in the hub's list (kind 1); it travels to the detail screen as a
 * Parcelable, the payment as JSON.
 */
public class ScheduledItem extends TypedItem implements Parcelable {

    private static final int KIND = 1;

    private String paymentDate;
    private String logo;
    private String amount;
    private Boolean enabled;
    private String alias;
    private Boolean paymentRejected;
    private String paymentRejectedDescription;
    private String periodicity;
    private Payment payment;

    public ScheduledItem() {
    }

    protected ScheduledItem(Parcel in) {
        paymentDate = in.readString();
        logo = in.readString();
        amount = in.readString();
        enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        alias = in.readString();
        paymentRejected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        paymentRejectedDescription = in.readString();
        periodicity = in.readString();
        String json = in.readString();
        payment = json == null ? null : new Gson().fromJson(json, Payment.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentDate);
        dest.writeString(logo);
        dest.writeString(amount);
        dest.writeValue(enabled);
        dest.writeString(alias);
        dest.writeValue(paymentRejected);
        dest.writeString(paymentRejectedDescription);
        dest.writeString(periodicity);
        dest.writeString(payment == null ? null : new Gson().toJson(payment));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScheduledItem> CREATOR = new Creator<ScheduledItem>() {
        @Override
        public ScheduledItem createFromParcel(Parcel in) {
            return new ScheduledItem(in);
        }

        @Override
        public ScheduledItem[] newArray(int size) {
            return new ScheduledItem[size];
        }
    };

    @Override
    public int kind() {
        return KIND;
    }

    public void setPaymentDate(String paymentDate) { this.paymentDate = paymentDate; }
    public String getNextPaymentDate() { return paymentDate; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getLogoUrl() { return logo; }
    public String getImageUrl() { return logo; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getMount() { return amount; }
    public void setEnabled(Boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return Boolean.TRUE.equals(enabled); }
    public void setAlias(String alias) { this.alias = alias; }
    public String getAlias() { return alias; }
    /** The alias the user gave the service, else the biller's name. */
    public String getServiceTitle() { return alias != null && !alias.isEmpty() ? alias : payment != null ? payment.getName() : null; }
    public void setPaymentRejected(Boolean paymentRejected) { this.paymentRejected = paymentRejected; }
    public boolean isRejected() { return Boolean.TRUE.equals(paymentRejected); }
    public void setPaymentRejectedDescription(String description) { this.paymentRejectedDescription = description; }
    /** Shown instead of the periodicity when the last payment was rejected. */
    public String getAltProgram() { return paymentRejectedDescription; }
    public void setPeriodicity(String periodicity) { this.periodicity = periodicity; }
    public String getProgram() { return periodicity; }
    public void setPayment(Payment payment) { this.payment = payment; }
    public Payment getPayment() { return payment; }
    public Payment getService() { return payment; }
}
