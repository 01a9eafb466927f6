package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Parameters class to escalate the ATG services
 */
public class WalletParams extends BaseParams {
    /**
     * Encrypted card number\nNúmero de tarjeta cifrado
     */
    private String encryptedCardNumber = "";
    /**
     * Credit card identifier\nIdentificador de la tarjeta de crédito
     */
    private String cardId = "";
    /**
     * Status of the card
     */
    private String status = "";

    /**
     * Flag to listen encryptedMed\nBandera que escucha encryptedMed
     */
    private boolean encryptedMed = false;

    /**
     * Channel from which we invoke\nCanal desde el cual se invoca
     */
    private String source = "";

    /**
     * Identifier of the device\nIdentificador del dispositivo
     */
    private String deviceId = "";

    /**
     * Flag to listen if we use put method\nBandera que escucha si utilizamos metodo put
     */
    private boolean isPut;
    /**
     * Flag to listen rucActive\nBandera que escucha rucActive
     */
    private boolean isRucActive;
    /**
     * Identificador de actividad activa\nActive activity identifier
     */
    private String activityId = "";

    /**
     * Gets the activity identifier\nObtiene identificador de la actividad
     *
     * @return
     */
    public String getActivityId() {
        return this.activityId;
    }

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

    /**
     * Gets parameters to send
     *
     * @return
     */
    @Override
    public Map<String, String> getParams() {
        // With no constructor, String fields start as "" and both flags start false. Clearing
        // first drops keys whose fields have since become empty.
        paramsMap.clear();

        // Each String parameter is appended only when it is neither null nor empty. Setting a
        // field to "" or null therefore removes its key instead of sending an empty value.
        if (encryptedCardNumber != null && !encryptedCardNumber.equals("")) {
            appendParameter("encryptedCardNumber", encryptedCardNumber);
        }

        if (cardId != null && !cardId.equals("")) {
            appendParameter("cardId", cardId);
        }

        if (status != null && !status.equals("")) {
            appendParameter("status", status);
        }

        // source and deviceId need isRucActive, and activityId needs both isRucActive and isPut.
        // For example, with rucActive true and put false, a set activityId is still left out.
        if (isRucActive) {
            if (source != null && !source.equals("")) {
                appendParameter("source", source);
            }

            if (deviceId != null && !deviceId.equals("")) {
                appendParameter("deviceId", deviceId);
            }

            if (isPut) {
                if (activityId != null && !activityId.equals("")) {
                    appendParameter("activityId", activityId);
                }
            }
        }

        // encryptedMed is sent only when true, so a false value never appears as a key. It is
        // passed as a Boolean object rather than a String.
        if (encryptedMed) {
            appendParameter("encryptedMed", Boolean.valueOf(encryptedMed));
        }

        // Returns paramsMap itself, unlike RegisterCreditCardParams, which returns the base class
        // result.
        return paramsMap;
    }

    /**
     * Gets the flag that listens to the PUT method
     *
     * @return PUT method flag
     */
    public boolean getPut() {
        return isPut;
    }

    /**
     * Gets the flag that listens to the rucActive
     *
     * @return rucActive flag
     */
    public boolean getRucActive() {
        return isRucActive;
    }

    /**
     * Gets the channel from which we invoke
     *
     * @return
     */
    public String getSource() {
        return this.source;
    }

    /**
     * Gets the card status
     *
     * @return Status of the card
     */
    public String getStatus() {
        return this.status;
    }

    public boolean isEncryptedMed() {
        return encryptedMed;
    }

    /**
     * Sets the flag to listen method PUT\ Establece la bandera que escucha el metodo PUT
     *
     * @param put flag method
     */
    public void isPut(boolean put) {
        // Despite the "is" prefix, this method sets the flag, and getPut reads it.
        isPut = put;
    }

    /**
     * Sets the flag that listens to the rucActive\ Establece la bandera que escucha el rucActive
     *
     * @param rucActive flag rucActive
     */
    public void isRucActive(boolean rucActive) {
        // Despite the "is" prefix, this method sets the flag, and getRucActive reads it.
        isRucActive = rucActive;
    }

    /**
     * Sets activity identifier\nEstablece identificador de la actividad
     *
     * @param activityId activity id
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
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

    public void setEncryptedMed(boolean encryptedMed) {
        this.encryptedMed = encryptedMed;
    }

    /**
     * Sets the channel from which we invoke
     *
     * @param source Channel from which we invoke
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Sets the card status
     *
     * @param status Status of the card
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
