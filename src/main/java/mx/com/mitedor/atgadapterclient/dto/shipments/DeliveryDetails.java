/*
 * Holds a delivery type, address and nickname as plain strings, built empty or with all three
 * values, with toString for logging.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

public class DeliveryDetails{
    private String deliveryType;
    private String address;
    private String nickname;

    /**
     * Sets every field to null explicitly, the same as the defaults.
     */
    public DeliveryDetails(){
        this.deliveryType = null;
        this.address = null;
        this.nickname = null;
    }

    public String getAddress() {
        return address;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "DeliveryDetails{" +
                "deliveryType='" + deliveryType + '\'' +
                ", address='" + address + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }

    /**
     * Arguments follow field order: delivery type, address, nickname.
     */
    public DeliveryDetails(String deliveryType, String address, String nickname) {
        this.deliveryType = deliveryType;
        this.address = address;
        this.nickname = nickname;
    }
}
