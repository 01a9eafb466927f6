/*
 * Holds the display and action data for one credit option, including titles, lines of text, URLs,
 * labels, two flags and five nested credit objects, and lets it travel between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order and format. Plain values go as an int, strings or boxed booleans; increaseCreditLine
 * goes through Java serialization, and the other four nested objects go as Gson JSON strings. The
 * getters at the end read existing slots under other names, so a card's type, holder and folio
 * share fields with terms URL, description and reference.
 */
package util.cardmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.FlexPayments;
import mx.com.mitedor.atgadapterclient.dto.credit.IncreaseCreditLine;
import mx.com.mitedor.atgadapterclient.dto.credit.InsurancePif;
import mx.com.mitedor.atgadapterclient.dto.credit.LockButton;
import mx.com.mitedor.atgadapterclient.dto.credit.PaymentHub;

public class CreditOptions implements Parcelable {

    /**
     * Stays 0 unless it is read from a parcel, since the class has no setter for it.
     */
    @DrawableRes
    private int iconResId;

    private String title;
    private String subtitle;
    private String description;
    private String termsUrl;
    private String paymentLabel;
    private String badge;
    private String actionLabel;
    private String detailsUrl;
    private String firstLine;
    private String secondLine;
    /**
     * Like legalText, promoCode has no setter here and is filled only from a parcel.
     */
    private String promoCode;
    private String planCode;
    private String thirdLine;
    private String productId;
    private String reference;
    private String cardNumber;
    private String ctaUrl;
    private String ctaText;

    private String summary;
    private String helpText;
    private String extraNote;
    private String buttonLabel;

    /**
     * Both flags start false on a new instance and are written to a parcel as boxed Boolean
     * values.
     */
    private boolean visible;
    private boolean enabled;
    private String footer;
    private String legalText;

    /**
     * increaseCreditLine has to be Serializable to pass through the parcel, while the other four
     * are converted to JSON with Gson.
     */
    private FlexPayments flexPayments;
    private IncreaseCreditLine increaseCreditLine;
    private PaymentHub paymentHub;
    private InsurancePif insurancePif;
    private LockButton lockButton;

    /**
     * Seven text fields start as empty strings, so code reading them from a fresh object gets ""
     * rather than null; every other string and nested object starts as null.
     */
    public CreditOptions() {
        firstLine = "";
        secondLine = "";
        summary = "";
        thirdLine = "";
        footer = "";
        buttonLabel = "";
        extraNote = "";
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public
    @DrawableRes
    int getIconResId() {
        return iconResId;
    }

    public String getPaymentLabel(){
        return paymentLabel;
    }
    public String getButtonLabel(){
        return  buttonLabel;
    }
    public boolean isVisible(){
        return visible;
    }
    public boolean isEnabled(){
        return enabled;
    }


    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }

    public void setFlexPayments(FlexPayments flexPayments) {
        this.flexPayments = flexPayments;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public void setThirdLine(String thirdLine) {
        this.thirdLine = thirdLine;
    }

    public void setIncreaseCreditLine(IncreaseCreditLine increaseCreditLine) {
        this.increaseCreditLine = increaseCreditLine;
    }

    public void setInsurancePif(InsurancePif insurancePif) {
        this.insurancePif = insurancePif;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setCardNumber(String cardNumber) {this.cardNumber = cardNumber;}

    public void setLockButton(LockButton lockButton) {this.lockButton = lockButton;}

    public String getSummary() {
        return summary;
    }

    public void setCtaUrl(String ctaUrl) {
        this.ctaUrl = ctaUrl;
    }

    public String getHelpText() {return helpText;}


    public void setCtaText(String ctaText){
        this.ctaText = ctaText;
    }

    public String getExtraNote(){return extraNote;}

    public void setPaymentHub(PaymentHub paymentHub){
        this.paymentHub = paymentHub;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public String getTitle() {
        return title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public String getSubtitle() {
        return subtitle;
    }

    public void setPaymentLabel(String paymentLabel) {
        this.paymentLabel = paymentLabel;
    }

    public String getDescription() {
        return description;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }


    public String getTermsUrl() {
        return termsUrl;
    }

    public String getPromoCode() {return promoCode;}

    public String getBadge() {
        return badge;
    }

    public String getProductId() {return productId;}

    public String getLegalText() {return legalText;}

    public String getSecondLine() {
        return secondLine;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public String getFooter() {
        return footer;
    }

    public FlexPayments getFlexPayments() {
        return flexPayments;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getThirdLine() {
        return thirdLine;
    }

    public IncreaseCreditLine getIncreaseCreditLine() {
        return increaseCreditLine;
    }

    public InsurancePif getInsurancePif() {
        return insurancePif;
    }

    public String getReference() {
        return reference;
    }

    public String getCardNumber() {return cardNumber;}

    public LockButton getLockButton() {
        return lockButton;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and typed
     * arrays from a parcel.
     */
    public static final Creator<CreditOptions> CREATOR = new Creator<CreditOptions>() {
        @Override
        public CreditOptions createFromParcel(Parcel source) {
            return new CreditOptions(source);
        }

        @Override
        public CreditOptions[] newArray(int size) {
            return new CreditOptions[size];
        }
    };

    /**
     * Calls this() first for the empty-string defaults, but every one of those fields is then
     * overwritten by the value read, which is null if null was written.
     */
    protected CreditOptions(Parcel in) {
        this();
        this.iconResId = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.description = in.readString();
        this.badge = in.readString();
        this.actionLabel = in.readString();
        // Read with readValue to match writeValue; the cast then unboxes the value into the
        // primitive field.
        this.enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.termsUrl = in.readString();
        this.paymentLabel = in.readString();
        this.detailsUrl = in.readString();
        this.firstLine = in.readString();
        this.secondLine = in.readString();
        this.promoCode = in.readString();
        this.planCode = in.readString();
        this.thirdLine = in.readString();
        this.productId = in.readString();
        this.reference = in.readString();
        this.cardNumber = in.readString();
        this.ctaUrl = in.readString();
        this.ctaText = in.readString();
        this.summary = in.readString();
        this.helpText = in.readString();
        this.extraNote = in.readString();
        this.buttonLabel = in.readString();
        this.visible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.footer = in.readString();
        this.legalText = in.readString();
        // Each nested object comes back as a new instance built from its JSON, not the object that
        // was written. Gson writes a null object as the text "null", which reads back as null.
        Gson gson = new Gson();
        this.flexPayments = gson.fromJson(in.readString(), FlexPayments.class);
        // Sits between flexPayments and paymentHub in both methods; moving it in only one method
        // would shift every later read.
        this.increaseCreditLine = (IncreaseCreditLine) in.readSerializable();
        this.paymentHub = gson.fromJson(in.readString(), PaymentHub.class);
        this.insurancePif = gson.fromJson(in.readString(), InsurancePif.class);
        this.lockButton = gson.fromJson(in.readString(), LockButton.class);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iconResId);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.description);
        dest.writeString(this.badge);
        dest.writeString(this.actionLabel);
        // Autoboxed to Boolean, so writeValue stores a type tag before the value.
        dest.writeValue(this.enabled);
        dest.writeString(this.termsUrl);
        dest.writeString(this.paymentLabel);
        dest.writeString(this.detailsUrl);
        dest.writeString(this.firstLine);
        dest.writeString(this.secondLine);
        dest.writeString(this.promoCode);
        dest.writeString(this.planCode);
        dest.writeString(this.thirdLine);
        dest.writeString(this.productId);
        dest.writeString(this.reference);
        dest.writeString(this.cardNumber);
        dest.writeString(this.ctaUrl);
        dest.writeString(this.ctaText);
        dest.writeString(this.summary);
        dest.writeString(this.helpText);
        dest.writeString(this.extraNote);
        dest.writeString(this.buttonLabel);
        dest.writeValue(this.visible);
        dest.writeString(this.footer);
        dest.writeString(this.legalText);
        Gson gson = new Gson();
        // Creates a new Gson instance on each call; a null nested object is written as the JSON
        // text "null".
        dest.writeString(gson.toJson(this.flexPayments));
        dest.writeSerializable(this.increaseCreditLine);
        dest.writeString(gson.toJson(this.paymentHub));
        dest.writeString(gson.toJson(this.insurancePif));
        dest.writeString(gson.toJson(this.lockButton));
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public String getCtaText() {
        return ctaText;
    }

    public PaymentHub getPaymentHub() {
        return paymentHub;
    }

    /** A card's type code travels in the terms-url slot (see CardModel.isMed). */
    public String getCardType() {
        return getTermsUrl();
    }

    /**
     * Writing a card type overwrites termsUrl, so one object cannot hold both values.
     */
    public void setCardType(String cardType) {
        setTermsUrl(cardType);
    }

    /** The card holder travels in the description slot. */
    public String getCardHolder() {
        return getDescription();
    }

    /** The card's on/off and panic switches. */
    public LockButton getCardDetails() {
        return getLockButton();
    }

    /** The folio of a card application travels in the reference slot. */
    public String getFolioNumberValue() {
        return getReference();
    }
}
