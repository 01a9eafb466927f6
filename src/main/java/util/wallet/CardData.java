package util.wallet;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A store card (or the digital wallet) enrolled on this device: kept as JSON in the secure card
 * storage (CardRepository) and sent to the wallet service. The type is "digitalWallet" for the
 * digital wallet; the footer of a card is its encrypted number, the digital wallet's is its id.
 */
public class CardData implements Serializable {
    private String cardId;
    private String altCardId;
    private String digitalId;
    private String accountNumber;
    private String cardNumber;
    private String footer;
    private String type;
    private String cardTypeId;
    private String profileAtg;
    private String customerId;
    private String pin;
    private String token;
    private String alias;
    private String title;
    private String subtitle;
    private String label;
    private String holderName;
    private String expiration;
    private String email;
    private String username;
    private String enrollmentCode;
    private String registrationCode;
    private String deviceId;
    private String deviceTrackingId;
    private String deviceToken;
    private String appSource;
    private String flagV1;

    public String getCardId() { return cardId; }
    public void setCardId(String cardId) { this.cardId = cardId; }
    public String getAltCardId() { return altCardId; }
    public String getDigitalId() { return digitalId; }
    public String getAccountNumber() { return accountNumber; }
    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public String getFooter() { return footer; }
    public void setFooter(String footer) { this.footer = footer; }

    /** The encrypted number the wallet service knows the card by: its footer, else its number. */
    public String getEncryptedCardNumber() {
        return !TextUtils.isEmpty(footer) ? footer : cardNumber;
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCardType() { return type; }
    public void setCardType(String cardType) { this.type = cardType; }
    public void setSource(String source) { this.type = source; }
    public String getCardTypeId() { return cardTypeId; }
    public String getProfileAtg() { return profileAtg; }
    public void setProfileAtg(String profileAtg) { this.profileAtg = profileAtg; }
    public String getProfileId() { return profileAtg; }
    public void setProfileId(String profileId) { this.profileAtg = profileId; }
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public String getPin() { return pin; }
    public void setPin(String pin) { this.pin = pin; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public void setTitle(String title) { this.title = title; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getLabel() { return !TextUtils.isEmpty(label) ? label : title; }
    public String getHolderName() { return !TextUtils.isEmpty(holderName) ? holderName : subtitle; }
    public String getExpiration() { return expiration; }
    public void setEmail(String email) { this.email = email; }
    public void setUsername(String username) { this.username = username; }
    public void setEnrollmentCode(String enrollmentCode) { this.enrollmentCode = enrollmentCode; }
    public void setRegistrationCode(String registrationCode) { this.registrationCode = registrationCode; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setDeviceTrackingId(String deviceTrackingId) { this.deviceTrackingId = deviceTrackingId; }
    public void setDeviceToken(String deviceToken) { this.deviceToken = deviceToken; }
    public void setAppSource(String appSource) { this.appSource = appSource; }
    public void setFlagV1(String flagV1) { this.flagV1 = flagV1; }
}
