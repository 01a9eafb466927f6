/*
 * Carries a transaction's status data: an email address, monedero account info, bank or card info,
 * a save-button flag and a list of closing gift details. It moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * convertToPdfObject builds the PDF-side TransactionStatusPdfObject from an instance, keeping only
 * some of the fields.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TransactionStatusObject implements Parcelable {

    private String emailAddress;
    private MonederoAccountInfo monederoAccountInfo;
    private BankOrCardInfo bankOrCardInfo;
    private boolean enableSaveButton;
    /**
     * Starts as null rather than as an empty list, and a null list survives a parcel round trip as
     * null.
     */
    private List<ClosingGiftDetail> closingGiftDetails = null;

    /**
     * Copies only the email address and the converted monedero info. currTime is set to an empty
     * string. Bank or card info, the save-button flag and the closing gift details are not carried
     * over. A null argument throws NullPointerException on the first field read.
     */
    public static TransactionStatusPdfObject convertToPdfObject(TransactionStatusObject transactionStatusObject) {

        TransactionStatusPdfObject transactionStatusPdfObject = new TransactionStatusPdfObject();
        transactionStatusPdfObject.setCurrTime("");
        transactionStatusPdfObject.setEmailAddress(transactionStatusObject.emailAddress);
        transactionStatusPdfObject.setMonederoAccountInfo(MonederoAccountInfo.convertToPdf(transactionStatusObject.monederoAccountInfo));
        return transactionStatusPdfObject;

    }

    public BankOrCardInfo getBankOrCardInfo() {
        return bankOrCardInfo;
    }

    public List<ClosingGiftDetail> getClosingGiftDetails() {
        return closingGiftDetails;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public MonederoAccountInfo getMonederoAccountInfo() {
        return monederoAccountInfo;
    }

    public boolean isEnableSaveButton() {
        return enableSaveButton;
    }

    public void setBankOrCardInfo(BankOrCardInfo bankOrCardInfo) {
        this.bankOrCardInfo = bankOrCardInfo;
    }

    public void setClosingGiftDetails(List<ClosingGiftDetail> closingGiftDetails) {
        this.closingGiftDetails = closingGiftDetails;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setEnableSaveButton(boolean enableSaveButton) {
        this.enableSaveButton = enableSaveButton;
    }

    public void setMonederoAccountInfo(MonederoAccountInfo monederoAccountInfo) {
        this.monederoAccountInfo = monederoAccountInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here (email, flag, monedero info, bank or card info, gift list) must
        // match the reads in the Parcel constructor. Reordering one side without the other shifts
        // every later field.
        dest.writeString(this.emailAddress);
        // Parcel has no boolean write here, so the flag is stored as byte 1 or 0, and the
        // constructor treats any nonzero byte as true.
        dest.writeByte(this.enableSaveButton ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.monederoAccountInfo, flags);
        dest.writeParcelable(this.bankOrCardInfo, flags);
        // writeTypedList stores a null list as a -1 length, and the reader's createTypedArrayList
        // turns that back into null.
        dest.writeTypedList(this.closingGiftDetails);
    }

    public TransactionStatusObject() {
    }

    protected TransactionStatusObject(Parcel in) {
        this.emailAddress = in.readString();
        this.enableSaveButton = in.readByte() != 0;
        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found
        // during unmarshalling.
        this.monederoAccountInfo = in.readParcelable(MonederoAccountInfo.class.getClassLoader());
        this.bankOrCardInfo = in.readParcelable(BankOrCardInfo.class.getClassLoader());
        this.closingGiftDetails = in.createTypedArrayList(ClosingGiftDetail.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<TransactionStatusObject> CREATOR = new Creator<TransactionStatusObject>() {
        @Override
        public TransactionStatusObject createFromParcel(Parcel source) {
            return new TransactionStatusObject(source);
        }

        @Override
        public TransactionStatusObject[] newArray(int size) {
            return new TransactionStatusObject[size];
        }
    };
}
