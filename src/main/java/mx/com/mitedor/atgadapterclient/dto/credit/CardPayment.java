package mx.com.mitedor.atgadapterclient.dto.credit;

import android.os.Parcel;
import android.os.Parcelable;

public class CardPayment implements Parcelable {

    private String cardNumber;
    private String cardId;
    private String cvv;
    private String expiration;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public CardPayment() {
    }

    protected CardPayment(Parcel in) {
        cardNumber = in.readString();
        cardId = in.readString();
        cvv = in.readString();
        expiration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeString(cardId);
        dest.writeString(cvv);
        dest.writeString(expiration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardPayment> CREATOR = new Creator<CardPayment>() {
        @Override
        public CardPayment createFromParcel(Parcel in) {
            return new CardPayment(in);
        }

        @Override
        public CardPayment[] newArray(int size) {
            return new CardPayment[size];
        }
    };
}
