package util.checkout.model;

/**
 * Delivery of a purchased order: type, address name and formatted address (read as title,
 * subtitle and description).
 */
public class OptionInfo {
    private String deliveryType = "";
    private String nickName = "";
    private String address = "";

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    // ---- the same values under the names the screens read ----

    public String getTitle() {
        return nickName;
    }

    public String getSubtitle() {
        return address;
    }

    public String getDescription() {
        return deliveryType;
    }
}
