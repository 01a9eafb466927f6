package mx.com.mitedor.atgadapterclient.dto.credit;

/**
 * A plain holder whose fields carry no tags, unlike most DTOs here. All four values are Strings
 * and stay null until set.
 */
public class WalletEnrollment {

    private String cardId;
    private String deviceId;
    private String seedId;
    private String status;

    /**
     * @return The cardId
     */
    public String getCardId() {
        return cardId;
    }

    /**
     * @param cardId The cardId
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * @return The deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @param deviceId The deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @return The seedId
     */
    public String getSeedId() {
        return seedId;
    }

    /**
     * @param seedId The seedId
     */
    public void setSeedId(String seedId) {
        this.seedId = seedId;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
