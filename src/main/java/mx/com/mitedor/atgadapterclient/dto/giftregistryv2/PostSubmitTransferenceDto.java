/*
 * Wraps a single TransactionStatusObject on top of AtgAdapterDto and makes it Parcelable so it can
 * pass between Android components.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class PostSubmitTransferenceDto extends AtgAdapterDto implements Parcelable {

    private TransactionStatusObject transactionStatusObject;

    public PostSubmitTransferenceDto(){

    }

    public TransactionStatusObject getTransactionStatusObject() {
        return transactionStatusObject;
    }

    public void setTransactionStatusObject(TransactionStatusObject transactionStatusObject) {
        this.transactionStatusObject = transactionStatusObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only transactionStatusObject goes into the parcel; nothing inherited from AtgAdapterDto
        // is written or read here. writeParcelable records the object's class name before its
        // contents, and a null object reads back as null.
        dest.writeParcelable(this.transactionStatusObject, flags);
    }

    protected PostSubmitTransferenceDto(Parcel in) {
        // The TransactionStatusObject class loader lets readParcelable find that class's CREATOR
        // from the stored class name.
        this.transactionStatusObject = in.readParcelable(TransactionStatusObject.class.getClassLoader());
    }

    public static final Parcelable.Creator<PostSubmitTransferenceDto> CREATOR = new Parcelable.Creator<PostSubmitTransferenceDto>() {
        @Override
        public PostSubmitTransferenceDto createFromParcel(Parcel source) {
            return new PostSubmitTransferenceDto(source);
        }

        @Override
        public PostSubmitTransferenceDto[] newArray(int size) {
            return new PostSubmitTransferenceDto[size];
        }
    };
}
