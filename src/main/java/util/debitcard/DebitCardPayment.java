/*
 * A Parcelable holder for one debit card offered for payment. It carries the DebitCard, the
 * CardModel with the payment data, a SuccessPayment set after paying, and flat string fields for
 * display. The main constructor copies the brand and number out of the DebitCard. The holder and
 * the name parts are set only through setters. writeToParcel and the Parcel constructor must read
 * and write the fields in exactly the same order, because a Parcel carries no field names; CREATOR
 * connects the two for Android.
 */
package util.debitcard;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.credit.DebitCard;
import mx.com.mitedor.atgadapterclient.dto.credit.SuccessPayment;

import util.carddata.CardModel;

public class DebitCardPayment implements Parcelable {

    private DebitCard debitCard;
    private CardModel paymentInfo;
    private SuccessPayment successPayment;
    /**
     * Whether this card may be used to pay. It crosses the parcel as a single byte.
     */
    private boolean paymentEnabled = false;

    private String cardBrand;
    private String brandCode;
    private String cardNumber;
    private String cardHolder;
    private String lastNamePart;
    private String firstNamePart;

    /**
     * debitCard must be non-null, because its brand and number are read at once. cardBrand and
     * brandCode both start from getBrand(), so they stay equal until one of them is set
     * separately.
     */
    public DebitCardPayment( DebitCard debitCard, CardModel paymentInfo, boolean paymentEnabled) {
        this.debitCard = debitCard;
        this.paymentInfo = paymentInfo;
        this.paymentEnabled = paymentEnabled;
        setCardBrand(debitCard.getBrand());
        setCardNumber(debitCard.getCardNumber());
        setBrandCode(debitCard.getBrand());
    }

    public String getBrandCode() {
        return brandCode;
    }

    public CardModel getPaymentInfo() {
        return paymentInfo;
    }

    public DebitCard getDebitCard() {
        return debitCard;
    }

    /**
     * Plain concatenation with no separator. A part that was never set adds the text "null"; for
     * example, first "JUAN" with no last part gives "JUANnull".
     */
    public String getFullName() {
        return firstNamePart+ lastNamePart;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public String getLastNamePart() {
        return lastNamePart;
    }

    public String getFirstNamePart() {
        return firstNamePart;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public SuccessPayment getSuccessPayment() {
        return successPayment;
    }

    public boolean isPaymentEnabled() {
        return paymentEnabled;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setPaymentEnabled(boolean paymentEnabled) {
        this.paymentEnabled = paymentEnabled;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setLastNamePart(String lastNamePart) {
        this.lastNamePart = lastNamePart;
    }

    public void setFirstNamePart(String firstNamePart) {
        this.firstNamePart = firstNamePart;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public void setSuccessPayment(SuccessPayment successPayment) {
        this.successPayment = successPayment;
    }

    /**
     * Reads in the order writeToParcel writes: six strings, the enabled byte, then three
     * parcelables. A new field must go at the same position in both methods, or every later field
     * is read wrongly.
     */
    protected DebitCardPayment(Parcel in) {
        cardBrand = in.readString();
        brandCode = in.readString();
        cardNumber = in.readString();
        cardHolder = in.readString();
        lastNamePart = in.readString();
        firstNamePart = in.readString();
        // Any nonzero byte means true; writeToParcel only writes 1 or 0.
        paymentEnabled = in.readByte() != 0;
        // Each nested object is read with its own class's loader, so its creator can be found.
        debitCard = in.readParcelable(DebitCard.class.getClassLoader());
        paymentInfo = in.readParcelable(CardModel.class.getClassLoader());
        successPayment = in.readParcelable(SuccessPayment.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardBrand);
        dest.writeString(brandCode);
        dest.writeString(cardNumber);
        dest.writeString(cardHolder);
        dest.writeString(lastNamePart);
        dest.writeString(firstNamePart);
        // true is written as byte 1 and false as byte 0, matching the read in the Parcel
        // constructor.
        dest.writeByte((byte) (paymentEnabled ? 1 : 0));
        dest.writeParcelable(debitCard, flags);
        dest.writeParcelable(paymentInfo, flags);
        dest.writeParcelable(successPayment, flags);
    }

    @Override
    public int describeContents() {
        // Reports no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    /**
     * Android uses this creator to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<DebitCardPayment> CREATOR = new Parcelable.Creator<DebitCardPayment>() {
        @Override
        public DebitCardPayment createFromParcel(Parcel in) {
            return new DebitCardPayment(in);
        }

        @Override
        public DebitCardPayment[] newArray(int size) {
            return new DebitCardPayment[size];
        }
    };

    /**
     * Leaves every object field null and paymentEnabled false.
     */
    public DebitCardPayment() {}
}
