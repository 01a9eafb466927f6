/*
 * Carries one credit card's account, payment, paperless, NIP and security data, and moves it
 * between Android components as a Parcel or through Java serialization. It reuses slots of the
 * inherited CreditOptions model. setSubtitle and setDescription keep the card number and owner in
 * fields of this class. getTitle, getPromoCode, getLegalText and getFooter return the image path,
 * cardholder type, display name and encrypted number. writeToParcel and the Parcel constructor
 * must list every value in the same order, with matching write and read calls. Many getters near
 * the end are alternative names that return the same underlying field.
 */
package util.carddata;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.FlexPayments;
import mx.com.mitedor.atgadapterclient.dto.credit.IncreaseCreditLine;
import mx.com.mitedor.atgadapterclient.dto.credit.InsurancePif;
import mx.com.mitedor.atgadapterclient.dto.credit.LockButton;
import mx.com.mitedor.atgadapterclient.dto.credit.TransactionAfterCutDate;
import util.card.CardType;
import util.cardmodel.CreditOptions;

public class CardModel extends CreditOptions implements Serializable, Parcelable {

    /**
     * Amounts and dates are kept as the display strings they arrive in; nothing in this class
     * parses them.
     */
    private String cardBalance;
    private String paymentLimitDate;
    private String cardMinimumPayment;
    private String creditPointsBalance;
    private String balancePointsErrorMessage;
    private String creditWithoutTax;
    private String cardImage;
    private String cardId;
    private String cardAssociatedRfc;
    private String paymentAmountForNoInterest;
    /**
     * The Parcel constructor assigns a fresh ArrayList here before filling it, so after that
     * constructor the list is not null.
     */
    private List<TransactionAfterCutDate> transactions;
    private String globalCardType;
    /**
     * Boxed, so null can mean the value was never set; writeValue and readValue keep that null
     * across a Parcel, and the same holds for paperlessEnrolled.
     */
    private Boolean applyPoints;
    private String currentCreditLimit;
    private String cardMinimumPaymentPlusNoInterestMonths;
    private String noInterestMonthsPayment;
    private String paperlessStatusMessage;
    private String paperlessMail;
    private Boolean paperlessEnrolled;
    private String paperlessStatus;
    private String cardImagePath;

    private String messageFront;
    private String displayName;
    private String clabe;
    /**
     * Parcelled by its position in CardType.values(), so the writer and the reader must see the
     * same order of constants.
     */
    private CardType card;
    /**
     * Backing store for the overridden subtitle; getSubtitle, getNumber and getLastDigits all read
     * it.
     */
    private String cardNumber2;
    /**
     * Backing store for the overridden description, also returned by getHolderName and getHolder.
     */
    private String cardOwner;
    private String cardEmail;
    private String cardUserType;

    /**
     * Returned as the inherited footer and by getEncryptedCardNumber.
     */
    private String encryptedCardNumber;
    /**
     * A primitive, but parcelled with writeValue as a boxed Boolean and unboxed again on read.
     */
    private boolean enabled2;

    public CardModel() {

    }

    public void setApplyPoints(Boolean applyPoints) {
        this.applyPoints = applyPoints;
    }

    public void setBalancePointsErrorMessage(String balancePointsErrorMessage) {
        this.balancePointsErrorMessage = balancePointsErrorMessage;
    }

    public void setCard(CardType card) {
        this.card = card;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public void setCardEmail(String cardEmail) {
        this.cardEmail = cardEmail;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardImagePath(String cardImagePath) {
        this.cardImagePath = cardImagePath;
    }

    public void setCardMinimumPayment(String cardMinimumPayment) {
        this.cardMinimumPayment = cardMinimumPayment;
    }

    public void setCardMinimumPaymentPlusNoInterestMonths(String cardMinimumPaymentPlusNoInterestMonths) {
        this.cardMinimumPaymentPlusNoInterestMonths = cardMinimumPaymentPlusNoInterestMonths;
    }

    public void setCardUserType(String cardUserType) {
        this.cardUserType = cardUserType;
    }

    public void setClabe(String clabe) {
        this.clabe = clabe;
    }

    public void setCreditPointsBalance(String creditPointsBalance) {
        this.creditPointsBalance = creditPointsBalance;
    }

    /**
     * Overridden so the card number lands in cardNumber2 and not in the inherited field. The
     * Parcel constructor calls this setter too, so a parcelled number comes back into the same
     * place.
     */
    @Override
    public void setSubtitle(String cardNumber) {
        this.cardNumber2 = cardNumber;
    }

    public void setCurrentCreditLimit(String currentCreditLimit) {
        this.currentCreditLimit = currentCreditLimit;
    }

    /**
     * Stores the owner in cardOwner; the Parcel constructor restores the owner through this
     * override as well.
     */
    @Override
    public void setDescription(String cardOwner) {
        this.cardOwner = cardOwner;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEncryptedCardNumber(String encryptedCardNumber) {
        this.encryptedCardNumber = encryptedCardNumber;
    }

    public void setGlobalCardType(String globalCardType) {
        this.globalCardType = globalCardType;
    }

    public void setMessageFront(String messageFront) {
        this.messageFront = messageFront;
    }

    public void setNoInterestMonthsPayment(String noInterestMonthsPayment) {
        this.noInterestMonthsPayment = noInterestMonthsPayment;
    }

    public void setPaperlessEnrolled(Boolean paperlessEnrolled) {
        this.paperlessEnrolled = paperlessEnrolled;
    }

    public void setPaperlessMail(String paperlessMail) {
        this.paperlessMail = paperlessMail;
    }

    public void setPaperlessStatus(String paperlessStatus) {
        this.paperlessStatus = paperlessStatus;
    }

    public void setPaperlessStatusMessage(String paperlessStatusMessage) {
        this.paperlessStatusMessage = paperlessStatusMessage;
    }

    public void setPaymentLimitDate(String paymentLimitDate) {
        this.paymentLimitDate = paymentLimitDate;
    }

    public void setEnabled2(boolean enabled2) {
        this.enabled2 = enabled2;
    }

    /**
     * The title slot carries the card image path, the same value that getLogoUrl returns.
     */
    @Override
    public String getTitle() {
        return this.cardImagePath;
    }

    @Override
    public String getSubtitle() {
        return this.cardNumber2;
    }

    @Override
    public String getDescription() {
        return this.cardOwner;
    }

    public String getBalancePointsErrorMessage() {
        return this.balancePointsErrorMessage;
    }

    /**
     * The promo code slot carries the cardholder type, also returned by getCardholderType.
     */
    @Override
    public String getPromoCode() {
        return this.cardUserType;
    }

    public CardType getCard() {
        return card;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public String getCardEmail() {
        return cardEmail;
    }

    /**
     * The legal text slot carries the display name, also returned by getName.
     */
    @Override
    public String getLegalText() {
        return displayName;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardMinimumPayment() {
        return cardMinimumPayment;
    }

    public String getCardMinimumPaymentPlusNoInterestMonths() {
        return cardMinimumPaymentPlusNoInterestMonths;
    }

    @Override
    public String getFooter() { return encryptedCardNumber; }

    public String getClabe() {
        return clabe;
    }

    public String getCreditPointsBalance() {
        return creditPointsBalance;
    }

    public String getCurrentCreditLimit() {
        return currentCreditLimit;
    }

    public String getMessageFront() {
        return messageFront;
    }

    public String getNoInterestMonthsPayment() {
        return noInterestMonthsPayment;
    }

    public String getPaperlessMail() {
        return paperlessMail;
    }

    public String getPaperlessStatus() {
        return paperlessStatus;
    }

    public String getPaymentLimitDate() {
        return paymentLimitDate;
    }

    public Boolean getApplyPoints() {
        return applyPoints;
    }


    /**
     * Compares the inherited terms URL, which toString prints as cardType, against MED ignoring
     * case, so "med" also matches. The call is made on that value, so the terms URL must be set
     * before this is used.
     */
    public boolean isMed() {
        return getTermsUrl().equalsIgnoreCase("MED");
    }

    public Boolean getPaperlessEnrolled() {
        return paperlessEnrolled;
    }

    public boolean isEnabled2() {
        return enabled2;
    }

    /**
     * Prints the values of this class plus the inherited terms URL; no other inherited value is
     * included.
     */
    @Override
    public String toString() {
        return "LiverpoolCardModel{" +
                "cardBalance='" + cardBalance + '\'' +
                ", paymentLimitDate='" + paymentLimitDate + '\'' +
                ", cardMinimumPayment='" + cardMinimumPayment + '\'' +
                ", creditPointsBalance='" + creditPointsBalance + '\'' +
                ", balancePointsErrorMessage='" + balancePointsErrorMessage + '\'' +
                ", creditWithoutTax='" + creditWithoutTax + '\'' +
                ", cardImage='" + cardImage + '\'' +
                ", cardId='" + cardId + '\'' +
                ", cardAssociatedRfc='" + cardAssociatedRfc + '\'' +
                ", cardType='" + getTermsUrl() + '\'' +
                ", paymentAmmountForNoInterest='" + paymentAmountForNoInterest + '\'' +
                ", transactions=" + transactions +
                ", globalCardType='" + globalCardType + '\'' +
                ", applyPoints=" + applyPoints +
                ", currentCreditLimit='" + currentCreditLimit + '\'' +
                ", cardMinimumPaymentPlusNoInterestMonths='" + cardMinimumPaymentPlusNoInterestMonths + '\'' +
                ", noInterestMonthsPayment='" + noInterestMonthsPayment + '\'' +
                ", paperlessStatusMessage='" + paperlessStatusMessage + '\'' +
                ", paperlessMail='" + paperlessMail + '\'' +
                ", paperlessEnrolled=" + paperlessEnrolled +
                ", paperlessStatus='" + paperlessStatus + '\'' +
                ", cardImagePath='" + cardImagePath + '\'' +
                ", messageFront='" + messageFront + '\'' +
                ", displayName='" + displayName + '\'' +
                ", clabe='" + clabe + '\'' +
                ", card=" + card +
                ", cardEmail='" + cardEmail + '\'' +
                ", cardUserType='" + cardUserType + '\'' +
                ", cardNumber='" + cardNumber2 + '\'' +
                ", cardOwner='" + cardOwner + '\'' +
                ", encryptedCardNumber='" + encryptedCardNumber + '\'' +
                '}';
    }

    /**
     * Android uses this CREATOR to rebuild a CardModel through the protected Parcel constructor
     * and to size arrays.
     */
    public static final Creator<CardModel> CREATOR = new Creator<CardModel>() {
        @Override
        public CardModel createFromParcel(Parcel in) {
            return new CardModel(in);
        }

        @Override
        public CardModel[] newArray(int size) {
            return new CardModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the values of this class plus the inherited terms URL. Other inherited data, such as
     * the lock button, flex payments, insurance and card type code, is not written. A copy rebuilt
     * from the Parcel therefore keeps those values at whatever the CreditOptions constructor gives
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardBalance);
        dest.writeString(paymentLimitDate);
        dest.writeString(cardMinimumPayment);
        dest.writeString(creditPointsBalance);
        dest.writeString(balancePointsErrorMessage);
        dest.writeString(creditWithoutTax);

        // Subtitle and description are written through their getters and read back through the
        // matching overridden setters.
        dest.writeString(getSubtitle());
        dest.writeString(cardImage);
        dest.writeString(cardId);
        dest.writeString(getDescription());
        dest.writeString(cardAssociatedRfc);
        dest.writeString(getTermsUrl());
        dest.writeString(paymentAmountForNoInterest);
        // Written with writeList, so each element must be a type a Parcel can write; the reader
        // rebuilds the elements with TransactionAfterCutDate's class loader.
        dest.writeList(transactions);
        dest.writeString(globalCardType);
        // writeValue tags the value's type and accepts null, which a primitive write could not
        // carry.
        dest.writeValue(applyPoints);
        dest.writeString(currentCreditLimit);
        dest.writeString(cardMinimumPaymentPlusNoInterestMonths);
        dest.writeString(noInterestMonthsPayment);
        dest.writeString(paperlessStatusMessage);
        dest.writeString(paperlessMail);
        dest.writeValue(paperlessEnrolled);
        dest.writeString(paperlessStatus);
        dest.writeString(cardImagePath);

        dest.writeString(messageFront);
        dest.writeString(displayName);
        dest.writeString(clabe);
        // Any exception while logging or writing the ordinal is caught and logged, and writing
        // goes on with the next value.
        try {
            Log.e("CARD", "CARD: " + (card == null ? -1 : card.ordinal()));
            // -1 marks a missing card type
            dest.writeInt(card == null ? -1 : card.ordinal());
        }catch (Exception e) {
            Log.e("ISSUE","CARD");
        }

        dest.writeString(cardEmail);
        dest.writeString(cardUserType);

        dest.writeString(encryptedCardNumber);
        // enabled2, autoEnrollment and requireNip are primitives and are boxed by writeValue; the
        // reader casts the values back to Boolean.
        dest.writeValue(enabled2);
        // The fields declared below the constructor are written last, in their declaration order,
        // and the reader reads them in the same order.
        dest.writeString(statusCard);
        dest.writeString(flexPaymentsStatus);
        dest.writeString(maskedEmailVpl);
        dest.writeString(maskedPhoneNumberVpl);
        dest.writeString(virtual);
        dest.writeString(weakHardFlow);
        dest.writeString(zeroFriction);
        dest.writeString(cardBlockingCategory);
        dest.writeString(encryptedPhoneNumber);
        dest.writeString(encryptedEmail);
        dest.writeString(balanceText);
        dest.writeValue(autoEnrollment);
        dest.writeValue(requireNip);
        dest.writeValue(hasNip);
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it; one read out of step shifts
     * every later value into the wrong field.
     */
    protected CardModel(Parcel in) {
        cardBalance = in.readString();
        paymentLimitDate = in.readString();
        cardMinimumPayment = in.readString();
        creditPointsBalance = in.readString();
        balancePointsErrorMessage = in.readString();
        creditWithoutTax =in. readString();

        setSubtitle(in.readString());
        cardImage = in.readString();
        cardId = in.readString();
        setDescription(in.readString());
        cardAssociatedRfc = in.readString();
        setTermsUrl(in.readString());
        paymentAmountForNoInterest = in.readString();
        // The list is created before readList, which adds the parcelled elements into it.
        transactions = new ArrayList<>();
        in.readList(transactions, TransactionAfterCutDate.class.getClassLoader());
        globalCardType = in.readString();
        // readValue returns Object, so the value is cast back to Boolean; a null written by
        // writeValue comes back as null.
        applyPoints = (Boolean) in.readValue(Boolean.class.getClassLoader());
        currentCreditLimit = in.readString();
        cardMinimumPaymentPlusNoInterestMonths = in.readString();
        noInterestMonthsPayment = in.readString();
        paperlessStatusMessage = in.readString();
        paperlessMail = in.readString();
        paperlessEnrolled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        paperlessStatus = in.readString();
        cardImagePath = in.readString();

        messageFront = in.readString();
        displayName = in.readString();
        clabe = in.readString();
        // Example: an ordinal of 2 maps to CardType.values()[2], and -1 gives null. An index
        // outside the array throws, the catch below absorbs the exception, and card stays null.
        int cardT = in.readInt();
        Log.e("CARDT","CARDT: " + cardT);
        try {
            card = cardT == -1 ? null : CardType.values()[cardT];
        }catch (Exception e) {
            Log.e("ISSUE","CARD");
        }
        cardEmail = in.readString();
        cardUserType = in.readString();

        encryptedCardNumber = in.readString();
        // Unboxing into the primitive field needs a non-null value, and that holds because
        // writeToParcel boxed a primitive; autoEnrollment and requireNip below rely on the same
        // thing.
        enabled2 = (Boolean) in.readValue(Boolean.class.getClassLoader());
        statusCard = in.readString();
        flexPaymentsStatus = in.readString();
        maskedEmailVpl = in.readString();
        maskedPhoneNumberVpl = in.readString();
        virtual = in.readString();
        weakHardFlow = in.readString();
        zeroFriction = in.readString();
        cardBlockingCategory = in.readString();
        encryptedPhoneNumber = in.readString();
        encryptedEmail = in.readString();
        balanceText = in.readString();
        autoEnrollment = (Boolean) in.readValue(Boolean.class.getClassLoader());
        requireNip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // hasNip is the only one of the last three flags that stays boxed, so it can come back
        // null.
        hasNip = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Account status code; getStatus and getCardStatus both return it.
     */
    private String statusCard;
    private String flexPaymentsStatus;
    private String maskedEmailVpl;
    private String maskedPhoneNumberVpl;
    /**
     * Kept as a string, not a boolean; getVirtualCard, getBlockedStatus and getExpirationOptional
     * all return it unchanged.
     */
    private String virtual;
    private String weakHardFlow;
    private String zeroFriction;
    private String cardBlockingCategory;
    private String encryptedPhoneNumber;
    private String encryptedEmail;
    private String balanceText;
    /**
     * The primitive flags read false until they are set; hasNip is boxed, so an unknown NIP state
     * stays null.
     */
    private boolean autoEnrollment;
    private boolean requireNip;
    private Boolean hasNip;

    public void setStatusCard(String statusCard) { this.statusCard = statusCard; }
    /** The account status code ("00" is an active card). */
    public String getStatus() { return statusCard; }
    public void setFlexPaymentsStatus(String flexPaymentsStatus) { this.flexPaymentsStatus = flexPaymentsStatus; }
    public void setMaskedEmailVpl(String maskedEmailVpl) { this.maskedEmailVpl = maskedEmailVpl; }
    /**
     * The three masked email getters all return this same field.
     */
    public String getMaskedEmailVpl() { return maskedEmailVpl; }
    public String getMaskedEmailVPL() { return maskedEmailVpl; }
    public String getMaskedEmail() { return maskedEmailVpl; }
    public void setMaskedPhoneNumberVpl(String maskedPhoneNumberVpl) { this.maskedPhoneNumberVpl = maskedPhoneNumberVpl; }
    /**
     * setCardPhone writes the same field as setMaskedPhoneNumberVpl, and the four masked phone
     * getters all read it.
     */
    public void setCardPhone(String cardPhone) { this.maskedPhoneNumberVpl = cardPhone; }
    public String getMaskedPhoneNumberVpl() { return maskedPhoneNumberVpl; }
    public String getMaskedPhoneNumberVPL() { return maskedPhoneNumberVpl; }
    public String getMaskedPhoneVPL() { return maskedPhoneNumberVpl; }
    public String getMaskedPhoneNumber() { return maskedPhoneNumberVpl; }
    /** "true" for a virtual card. */
    public void setVirtual(String virtual) { this.virtual = virtual; }
    public String getVirtualCard() { return virtual; }
    public String getBlockedStatus() { return virtual; }
    /** Which verification the card's enrolment asks for ("weak" or "hard"). */
    public void setWeakHardFlow(String weakHardFlow) { this.weakHardFlow = weakHardFlow; }
    public String getAuthType() { return weakHardFlow; }
    /**
     * Example: "HARD" gives "true", "weak" gives "false", and a null flow also gives "false",
     * because the literal "hard" is the receiver of equalsIgnoreCase.
     */
    public String getEnrollmentFlag() { return String.valueOf("hard".equalsIgnoreCase(weakHardFlow)); }
    public void setZeroFriction(String zeroFriction) { this.zeroFriction = zeroFriction; }
    public String getFrictionFree() { return zeroFriction; }
    /** A virtual card may be enrolled without its expiration date. */
    public String getExpirationOptional() { return virtual; }
    public void setCardBlockingCategory(String cardBlockingCategory) { this.cardBlockingCategory = cardBlockingCategory; }
    public String getLockCategory() { return cardBlockingCategory; }
    public void setEncryptedPhoneNumber(String encryptedPhoneNumber) { this.encryptedPhoneNumber = encryptedPhoneNumber; }
    public String getEncryptedPhoneNumber() { return encryptedPhoneNumber; }
    public void setEncryptedEmail(String encryptedEmail) { this.encryptedEmail = encryptedEmail; }
    public String getEncryptedEmail() { return encryptedEmail; }
    public String getEncryptedCardNumber() { return encryptedCardNumber; }
    public void setBalanceText(String balanceText) { this.balanceText = balanceText; }
    public String getBalance() { return balanceText; }
    public void setAutoEnrollment(boolean autoEnrollment) { this.autoEnrollment = autoEnrollment; }
    public boolean hasAutoEnrollment() { return autoEnrollment; }
    /** The server asks for the card's NIP to be set again. */
    public void setRequireNip(boolean requireNip) { this.requireNip = requireNip; }
    public boolean isNipBlocked() { return requireNip; }
    public void setHasNip(Boolean hasNip) { this.hasNip = hasNip; }
    /**
     * Null counts as having no NIP, since Boolean.TRUE.equals(null) is false.
     */
    public boolean hasNip() { return Boolean.TRUE.equals(hasNip); }
    /** A card that already has a NIP changes it instead of creating one. */
    public boolean isNipUpdate() { return hasNip(); }
    /**
     * Gives "" when the NIP state is unknown, and "true" or "false" otherwise.
     */
    public String getNipStatus() { return hasNip == null ? "" : hasNip.toString(); }
    /**
     * The lock button is kept by the inherited model; setLockButtons and the two getters below
     * forward to its setter and getter.
     */
    public void setLockButtons(LockButton lockButton) { setLockButton(lockButton); }
    public LockButton getCardStatusInfo() { return getLockButton(); }
    public LockButton getPanicInfo() { return getLockButton(); }
    /** The account status code ("90" lets any amount be paid). */
    public String getCardStatus() { return statusCard; }
    /**
     * These forward to inherited values under other names; the two FlexPayments getters return the
     * same object.
     */
    public IncreaseCreditLine getIncreaseCreditOffer() { return getIncreaseCreditLine(); }
    public FlexPayments getCreditInfo() { return getFlexPayments(); }
    public FlexPayments getCardInfo() { return getFlexPayments(); }
    /**
     * Each insurance getter returns null when no InsurancePif is attached, instead of failing.
     */
    public String getInsuranceStatus() { return getInsurancePif() == null ? null : getInsurancePif().getStatus(); }
    public String getInsuranceType() { return getInsurancePif() == null ? null : getInsurancePif().getType(); }
    public String getInsuranceFlag() { return getInsurancePif() == null ? null : getInsurancePif().getInsurancePif(); }
    /**
     * Creates an empty InsurancePif on first use so the status can be set; its type and flag stay
     * as a new InsurancePif holds them.
     */
    public void setInsuranceStatus(String status) {
        if (getInsurancePif() == null) setInsurancePif(new InsurancePif());
        getInsurancePif().setStatus(status);
    }
    /**
     * Aliases over fields above: the cardholder type, the owner, and the paperless email, which
     * serves as both the statement and the enrolled email.
     */
    public String getCardholderType() { return cardUserType; }
    public String getHolderName() { return cardOwner; }
    public String getStatementEmail() { return paperlessMail; }
    public String getEnrolledEmail() { return paperlessMail; }
    /** The brand behind the card art: the card type code. */
    public String getCardBrand() { return getCardType(); }
    /** The last four digits of the masked number. */
    public String getLastDigits() {
        // Example: "5579 **** **** 1234" strips to "55791234" and yields "1234". A number with
        // four or fewer digits, such as "12", is returned whole, and null gives "".
        String number = cardNumber2 == null ? "" : cardNumber2.replaceAll("[^0-9]", "");
        return number.length() > 4 ? number.substring(number.length() - 4) : number;
    }
    /** The balance to date, as shown ("$1,234.50"). */
    public String getAmount() { return cardBalance; }
    /**
     * The remaining getters return the payment limit date, cardAssociatedRfc, and the display
     * name, number and owner under shorter names.
     */
    public String getDate() { return paymentLimitDate; }
    public String getClientId() { return cardAssociatedRfc; }
    /** The card art, as its paid-card receipt shows it. */
    public String getLogoUrl() { return cardImagePath; }
    public String getName() { return displayName; }
    public String getNumber() { return cardNumber2; }
    public String getHolder() { return cardOwner; }
}
