/*
 * Wraps a single MessageInfo under the JSON key "messageInfo" on top of AtgAdapterDto. It parcels
 * that object by delegating to MessageInfo's own writeToParcel.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class MessageInfoDto extends AtgAdapterDto implements Parcelable {
    @SerializedName("messageInfo")
    private MessageInfo messageInfo;

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the messageInfo field is written. The Parcel constructor reads back exactly that one
     * value, which is null when none was set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.messageInfo, flags);
    }

    public MessageInfoDto() {
    }

    protected MessageInfoDto(Parcel in) {
        this.messageInfo = in.readParcelable(MessageInfo.class.getClassLoader());
    }

    public static final Creator<MessageInfoDto> CREATOR = new Creator<MessageInfoDto>() {
        @Override
        public MessageInfoDto createFromParcel(Parcel source) {
            return new MessageInfoDto(source);
        }

        @Override
        public MessageInfoDto[] newArray(int size) {
            return new MessageInfoDto[size];
        }
    };
}
