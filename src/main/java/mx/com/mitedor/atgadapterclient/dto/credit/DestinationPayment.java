/*
 * Wraps a single CardPayment so it can be passed between Android components as a Parcelable; the
 * card's own fields are handled by CardPayment's parcel code.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import android.os.Parcel;
import android.os.Parcelable;

public class DestinationPayment implements Parcelable {

    public static final Parcelable.Creator<DestinationPayment> CREATOR = new Parcelable.Creator<DestinationPayment>() {
        @Override
        public DestinationPayment createFromParcel(Parcel in) {
            return new DestinationPayment(in);
        }

        @Override
        public DestinationPayment[] newArray(int size) {
            return new DestinationPayment[size];
        }
    };

    private CardPayment card;

    public DestinationPayment() {}

    public CardPayment getCard() {
        return card;
    }

    public void setCard(CardPayment card) {
        this.card = card;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the card as a nested parcelable, so the read below needs a class loader that can
        // load CardPayment.
        dest.writeParcelable(card, flags);
    }

    protected DestinationPayment(Parcel in) {
        // Passes CardPayment's class loader so the platform can resolve the nested type when
        // unparcelling.
        card = in.readParcelable(CardPayment.class.getClassLoader());
    }

}
