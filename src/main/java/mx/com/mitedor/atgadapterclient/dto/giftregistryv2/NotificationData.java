/*
 * Gson model for one notification entry. Each field is bound to a camelCase JSON key through
 * @SerializedName and marked @Expose, so it is still read and written when Gson is built to skip
 * fields without that annotation. It is a plain getter and setter bean with no parcelling and no
 * validation.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationData {
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The JSON key "isRead" maps here. A missing key or a JSON null leaves false, and both
     * getIsread and isIsread return this value.
     */
    @SerializedName("isRead")
    @Expose
    private boolean isread;
    @SerializedName("imageURL")
    @Expose
    private String imageUrl;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Date and time arrive as separate strings and are never parsed here, so their format is
     * whatever the server sends.
     */
    @SerializedName("notificationGeneratedDate")
    @Expose
    private String notificationgenerateddate;
    /**
     * A missing or null "count" leaves 0, because Gson does not assign null to a primitive field.
     */
    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("notificationId")
    @Expose
    private String notificationid;
    @SerializedName("itemDisplayName")
    @Expose
    private String itemdisplayname;
    @SerializedName("notificationGeneratedTime")
    @Expose
    private String notificationgeneratedtime;

    public int getCount() {
        return count;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getIsread() {
        return isread;
    }

    public String getItemdisplayname() {
        return itemdisplayname;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getNotificationgenerateddate() {
        return notificationgenerateddate;
    }

    public String getNotificationgeneratedtime() {
        return notificationgeneratedtime;
    }

    public String getNotificationid() {
        return notificationid;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the same value as getIsread; the is-prefixed form follows the JavaBeans naming
     * convention for a boolean property.
     */
    public boolean isIsread() {
        return isread;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public void setItemdisplayname(String itemdisplayname) {
        this.itemdisplayname = itemdisplayname;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotificationgenerateddate(String notificationgenerateddate) {
        this.notificationgenerateddate = notificationgenerateddate;
    }

    public void setNotificationgeneratedtime(String notificationgeneratedtime) {
        this.notificationgeneratedtime = notificationgeneratedtime;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
