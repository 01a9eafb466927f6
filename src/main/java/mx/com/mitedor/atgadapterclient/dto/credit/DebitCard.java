/*
 * Describes one debit card that can be passed between Android components as a Parcelable.
 * writeToParcel writes the eighteen fields in a fixed order, and the protected Parcel constructor
 * reads them back in that same order. CREATOR calls that constructor when the platform rebuilds a
 * card. getCardNumber returns only a masked form of the stored number, while the parcel carries
 * the full value.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import android.os.Parcel;
import android.os.Parcelable;

public class DebitCard implements Parcelable {

    private String type;
    private String customerId;
    private String cardId;
    private String cardNumber;
    private String bin;
    private String cardType;
    private String brand;
    private String issuing;
    private String nature;
    private String repositoryId;
    /**
     * deleted and isDefault are strings rather than booleans, so callers must compare their text.
     */
    private String deleted;
    private String lastAtgSync;
    private String isDefault;
    /**
     * This is the only primitive field, and it is parcelled as a single byte.
     */
    private boolean accountBlocked;
    private String registerDate;
    private String nickname;
    private String vplEmail;
    private String vplPhone;

    /**
     * The platform uses this to rebuild cards from a Parcel; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<DebitCard> CREATOR = new Parcelable.Creator<DebitCard>() {
        @Override
        public DebitCard createFromParcel(Parcel in) {
            return new DebitCard(in);
        }

        @Override
        public DebitCard[] newArray(int size) {
            return new DebitCard[size];
        }
    };

    /**
     * The no-argument constructor leaves every field null or false, for code that fills the card
     * through the setters.
     */
    public DebitCard() {}

    public String getBin() {
        return bin;
    }

    public String getBrand() {
        return brand;
    }

    public String getCardId() {
        return cardId;
    }

    /**
     * Masks the number to an asterisk plus its last four characters: for example,
     * "0000111122223333" gives "*3333". cardNumber must be non-null and at least four characters
     * long, or this throws.
     */
    public String getCardNumber() {
        return "*".concat(cardNumber.subSequence(cardNumber.length() - 4, cardNumber.length()).toString());
    }

    public String getCardType() {
        return cardType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getIssuing() {
        return issuing;
    }

    public String getLastAtgSync() {
        return lastAtgSync;
    }

    public String getNature() {
        return nature;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public String getType() {
        return type;
    }

    public String getVplEmail() {
        return vplEmail;
    }

    public String getVplPhone() {
        return vplPhone;
    }

    public boolean isAccountBlocked() {
        return accountBlocked;
    }

    public void setAccountBlocked(boolean accountBlocked) {
        this.accountBlocked = accountBlocked;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Stores the full number; only the getter applies the mask.
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setIssuing(String issuing) {
        this.issuing = issuing;
    }

    public void setLastAtgSync(String lastAtgSync) {
        this.lastAtgSync = lastAtgSync;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVplEmail(String vplEmail) {
        this.vplEmail = vplEmail;
    }

    public void setVplPhone(String vplPhone) {
        this.vplPhone = vplPhone;
    }

    @Override
    public int describeContents() {
        // Zero means the card holds no file descriptors that need flagging.
        return 0;
    }

    /**
     * The write order is the wire format. It must match the reads in the Parcel constructor field
     * for field, or every later field is read into the wrong member.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(customerId);
        dest.writeString(cardId);
        // The unmasked number is written, so a card rebuilt from the parcel keeps all of its
        // digits.
        dest.writeString(cardNumber);
        dest.writeString(bin);
        dest.writeString(cardType);
        dest.writeString(brand);
        dest.writeString(issuing);
        dest.writeString(nature);
        dest.writeString(repositoryId);
        dest.writeString(deleted);
        dest.writeString(lastAtgSync);
        dest.writeString(isDefault);
        // The flag is written as the byte 1 or 0, and the constructor maps any nonzero byte back
        // to true.
        dest.writeByte(accountBlocked ? (byte) 1 : (byte) 0);
        dest.writeString(registerDate);
        dest.writeString(nickname);
        dest.writeString(vplEmail);
        dest.writeString(vplPhone);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so adding a field means
     * inserting it at the same position in both methods.
     */
    protected DebitCard(Parcel in) {
        type = in.readString();
        customerId = in.readString();
        cardId = in.readString();
        cardNumber = in.readString();
        bin = in.readString();
        cardType = in.readString();
        brand = in.readString();
        issuing = in.readString();
        nature = in.readString();
        repositoryId = in.readString();
        deleted = in.readString();
        lastAtgSync = in.readString();
        isDefault = in.readString();
        accountBlocked = in.readByte() != 0;
        registerDate = in.readString();
        nickname = in.readString();
        vplEmail = in.readString();
        vplPhone = in.readString();
    }
}
