/*
 * Carries a customer string and a CardPayment across Android Parcel boundaries, such as Intent
 * extras. writeToParcel writes customer and then card, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Changing the order in one place
 * without the other misreads the data.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import android.os.Parcel;
import android.os.Parcelable;

public class SourcePayment implements Parcelable {
    private String customer;
    private CardPayment card;

    public SourcePayment() {
    }

    public CardPayment getCard() {
        return card;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCard(CardPayment card) {
        this.card = card;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customer);
        dest.writeParcelable(this.card, flags);
    }

    protected SourcePayment(Parcel in) {
        this.customer = in.readString();
        // The CardPayment class loader lets readParcelable find that class's CREATOR; a null card
        // written by writeParcelable reads back as null.
        this.card = in.readParcelable(CardPayment.class.getClassLoader());
    }

    public static final Creator<SourcePayment> CREATOR = new Creator<SourcePayment>() {
        @Override
        public SourcePayment createFromParcel(Parcel source) {
            return new SourcePayment(source);
        }

        @Override
        public SourcePayment[] newArray(int size) {
            return new SourcePayment[size];
        }
    };
}
