/*
 * Holds item and amount info, closure and partial-transfer flags, a transfer time window, a bonus
 * percentage, two messages and an event type, and parcels them between Android components.
 * writeToParcel and the Parcel constructor walk all ten fields in one fixed order. CREATOR hands
 * incoming Parcels to that constructor.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetEventAccountStatementInfoDto extends AtgAdapterDto implements Parcelable {

    private ItemsInfo itemsInfo;
    private AmountInfo amountInfo;
    /**
     * Both flags are boxed Booleans, so each can hold null as well as true or false; the Parcel
     * code keeps that third state.
     */
    private Boolean enableEventClosure;
    private String eventMessage;
    private Boolean enablePartialTransfer;
    /**
     * The window bounds are kept as raw strings, and nothing in this class parses or compares
     * them.
     */
    private String transferenceAllowedStartTime;
    private String transferenceAllowedEndTime;
    /**
     * This is a primitive double, so it is 0.0 until set.
     */
    private double bonusPercentage;
    private String transferenceMessage;
    private String eventType;

    public GetEventAccountStatementInfoDto() {
    }

    public ItemsInfo getItemsInfo() {
        return itemsInfo;
    }

    public void setItemsInfo(ItemsInfo itemsInfo) {
        this.itemsInfo = itemsInfo;
    }

    public AmountInfo getAmountInfo() {
        return amountInfo;
    }

    public void setAmountInfo(AmountInfo amountInfo) {
        this.amountInfo = amountInfo;
    }

    public Boolean getEnableEventClosure() {
        return enableEventClosure;
    }

    public void setEnableEventClosure(Boolean enableEventClosure) {
        this.enableEventClosure = enableEventClosure;
    }

    public String getEventMessage() {
        return eventMessage;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public Boolean getEnablePartialTransfer() {
        return enablePartialTransfer;
    }

    public void setEnablePartialTransfer(Boolean enablePartialTransfer) {
        this.enablePartialTransfer = enablePartialTransfer;
    }

    public String getTransferenceAllowedStartTime() {
        return transferenceAllowedStartTime;
    }

    public void setTransferenceAllowedStartTime(String transferenceAllowedStartTime) {
        this.transferenceAllowedStartTime = transferenceAllowedStartTime;
    }

    public String getTransferenceAllowedEndTime() {
        return transferenceAllowedEndTime;
    }

    public void setTransferenceAllowedEndTime(String transferenceAllowedEndTime) {
        this.transferenceAllowedEndTime = transferenceAllowedEndTime;
    }

    public double getBonusPercentage() {
        return bonusPercentage;
    }

    public void setBonusPercentage(double bonusPercentage) {
        this.bonusPercentage = bonusPercentage;
    }

    public String getTransferenceMessage() {
        return transferenceMessage;
    }

    public void setTransferenceMessage(String transferenceMessage) {
        this.transferenceMessage = transferenceMessage;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format the Parcel constructor mirrors. It writes the two nested
        // Parcelables, the closure flag and the event message, then the transfer flag, the two
        // window strings, the double, and finally transferenceMessage and eventType.
        dest.writeParcelable(this.itemsInfo, flags);
        dest.writeParcelable(this.amountInfo, flags);
        // writeValue tags the value's type and accepts null, so a null Boolean survives where a
        // plain byte would not.
        dest.writeValue(this.enableEventClosure);
        dest.writeString(this.eventMessage);
        dest.writeValue(this.enablePartialTransfer);
        dest.writeString(this.transferenceAllowedStartTime);
        dest.writeString(this.transferenceAllowedEndTime);
        // writeDouble stores all eight bytes of the value, so 2.5 reads back as exactly 2.5.
        dest.writeDouble(this.bonusPercentage);
        dest.writeString(this.transferenceMessage);
        dest.writeString(this.eventType);
    }

    protected GetEventAccountStatementInfoDto(Parcel in) {
        // These class loaders resolve the class names that writeParcelable stored; a null marker
        // gives a null field.
        this.itemsInfo = in.readParcelable(ItemsInfo.class.getClassLoader());
        this.amountInfo = in.readParcelable(AmountInfo.class.getClassLoader());
        // readValue returns whatever type was tagged, so the cast matches the Boolean written
        // earlier, and a written null comes back as null.
        this.enableEventClosure = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.eventMessage = in.readString();
        this.enablePartialTransfer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.transferenceAllowedStartTime = in.readString();
        this.transferenceAllowedEndTime = in.readString();
        this.bonusPercentage = in.readDouble();
        this.transferenceMessage = in.readString();
        this.eventType = in.readString();
    }

    public static final Creator<GetEventAccountStatementInfoDto> CREATOR = new Creator<GetEventAccountStatementInfoDto>() {
        @Override
        public GetEventAccountStatementInfoDto createFromParcel(Parcel source) {
            return new GetEventAccountStatementInfoDto(source);
        }

        @Override
        public GetEventAccountStatementInfoDto[] newArray(int size) {
            return new GetEventAccountStatementInfoDto[size];
        }
    };
}
