/*
 * Response wrapper for the notification lookup, where Gson fills "code" and "data", and the caller
 * reads the DataGetNotification through getData.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.nip;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class GetNotificationsDto extends AtgAdapterDto {

    @SerializedName("code") Integer code;
    @SerializedName("data") DataGetNotification data;
    /**
     * Starts as FALSE rather than null; unlike the other fields it is public and has no
     * SerializedName, so callers can set it directly on the instance.
     */
    public Boolean isLocal = Boolean.FALSE;

    /**
     * Gets code.
     *
     * @return the code
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    public DataGetNotification getData() {
        return data;
    }
    /**
     * Prints only data, so code and isLocal do not show up in this output.
     */
    @Override
    public String toString() {
        return "GetNotificationsDto{" +
                "data=" + data +
                '}';
    }
}
