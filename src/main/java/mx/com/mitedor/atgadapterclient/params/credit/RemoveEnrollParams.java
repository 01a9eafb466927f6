package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Parameters class to remove an enroll
 */
public class RemoveEnrollParams extends BaseParams {
    /**
     * <p>Credit card identifier\nIdentificador de tarjeta de crédito</p>
     */
    private String cardId;
    /**
     * Encrypted card number\nNúmero de tarjeta encriptado
     */
    private String encryptedCardNumber;
    /**
     * Profile from ATG\nPerfil de ATG
     */
    private String profileAtg;


    /**
     * Flag to listen rucActive\nBandera que escucha rucActive
     */
    private boolean isRucActive;

    /**
     * Identifier of the device\nIdentificador del dispositivo
     */
    private String deviceId;
    /**
     * Channel from which we invoke\nCanal desde el cual se invoca
     */
    private String source;


    /**
     * Gets the card identifier
     *
     * @return
     */
    public String getCardId() {
        return this.cardId;
    }

    /**
     * Gets the device identifier
     *
     * @return
     */
    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * Gets the encrypted credit card number
     *
     * @return
     */
    public String getEncryptedCardNumber() {
        return this.encryptedCardNumber;
    }

    @Override
    public Map<String, String> getParams() {
        // With no constructor, every String field starts null and the flag starts false. Clearing
        // first drops source and deviceId left from an earlier call after the flag is turned off.
        paramsMap.clear();
        // These three are appended on every call with no null check here, so an unset value
        // reaches appendParameter as null.
        appendParameter("cardId", cardId);
        appendParameter("encryptedCardNumber", encryptedCardNumber);
        appendParameter("profileAtg", profileAtg);

        // source and deviceId are sent only while the rucActive flag is true. When it is false,
        // values given through setSource or setDeviceId stay out of the map.
        if (isRucActive) {
            appendParameter("source", source);
            appendParameter("deviceId", deviceId);
        }

        return paramsMap;
    }

    /**
     * Gets the ATG profile
     *
     * @return
     */
    public String getProfileAtg() {
        return this.profileAtg;
    }

    /**
     * Gets the channel from which we invoke
     *
     * @return
     */
    public String getSource() {
        return this.source;
    }

    public boolean isRucActive() {
        return isRucActive;
    }

    /**
     * Sets the card identifier
     *
     * @param cardId Credit card identifier
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Sets the device identifier
     *
     * @param deviceId The device ID
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Sets the encrypted credit card number
     *
     * @param encryptedCardNumber Encrypted card number
     */
    public void setEncryptedCardNumber(String encryptedCardNumber) {
        this.encryptedCardNumber = encryptedCardNumber;
    }

    /**
     * Sets the ATG profile
     *
     * @param profileAtg Profile ATG Load
     */
    public void setProfileAtg(String profileAtg) {
        this.profileAtg = profileAtg;
    }

    /**
     * The accessors are isRucActive and setRucActive, while WalletParams uses getRucActive and
     * isRucActive(boolean) for the same idea.
     */
    public void setRucActive(boolean rucActive) {
        isRucActive = rucActive;
    }

    /**
     * Sets the channel from which we invoke
     *
     * @param source Channel from which we invoke
     */
    public void setSource(String source) {
        this.source = source;
    }
}
