/*
 * Parcelable model of a wallet card shown in a selection list. Setters fill it in, and two of them
 * derive state: setCardType also sets walletType through resolveWalletType, and setBalance also
 * sets balanceAvailable. writeToParcel and the Parcel constructor must read and write fields in
 * exactly the same order. The active, blocked, locked, highlighted, primary, token and extraInfo
 * fields are not parcelled, so they come back at their defaults after a round trip.
 */
package util.wallet5;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import util.card.CardType;

public class WalletCard implements Parcelable {
    private String cardId;
    private String reference;
    private String code;
    private String subtitle;
    private String extraInfo;
    private boolean selected = false;
    private boolean active;
    private boolean blocked;
    private boolean locked;
    private boolean highlighted;
    private boolean primary;
    private boolean defaultCard;
    private String token;
    private String displayName;
    private String balance;
    /**
     * Starts true and stays true until setBalance or setBalanceAvailable changes it.
     */
    private boolean balanceAvailable = true;
    private CardType cardType;
    private String accountNumber;
    private String cardNumber;
    private WalletType walletType;
    private boolean selectable;
    private boolean transferable = false;
    private boolean virtualCard;
    private String productKey;

    public WalletCard() {
    }

    /**
     * Mirrors writeToParcel field by field; adding, removing or reordering a field in one method
     * without the other shifts every later read.
     */
    protected WalletCard(Parcel in) {
        cardId = in.readString();
        displayName = in.readString();
        cardNumber = in.readString();
        balance = in.readString();
        subtitle = in.readString();
        reference = in.readString();
        code = in.readString();
        accountNumber = in.readString();
        selected = in.readByte() != 0;
        int card = in.readInt();
        Log.e("CARDT", "CARDT: " + card);
        try {

            // -1 stands for no card type. Otherwise the int is the CardType ordinal, so the result
            // depends on CardType's declaration order. An index out of range is caught and leaves
            // cardType null.
            cardType = (card == -1) ? null : CardType.values()[card];
        } catch (Exception e) {
            Log.e("ISSUE", "CARD");
        }
        // The string is the enum name written by writeToParcel, so walletType must have been set
        // before the card was written. Only setCardType and this constructor assign it.
        walletType = WalletType.valueOf(in.readString());
        balanceAvailable = in.readByte() != 0;
        transferable = in.readByte() != 0;
        virtualCard = in.readByte() != 0;
        selectable = in.readByte() != 0;
        defaultCard = in.readByte() != 0;
        productKey = in.readString();
    }

    public static final Creator<WalletCard> CREATOR = new Creator<WalletCard>() {
        @Override
        public WalletCard createFromParcel(Parcel in) {
            return new WalletCard(in);
        }

        @Override
        public WalletCard[] newArray(int size) {
            return new WalletCard[size];
        }
    };

    /**
     * Maps a card type id to a wallet kind, checking in order. A null or empty id gives
     * MONEDERO_FISICO. An exact case-insensitive match of "wallet" or "digitalwallet" gives
     * MONEDERO_FISICO. An id containing any of the listed DIL-, fabric- or brand substrings gives
     * TARJETA_SOLO_CVV. An id containing "lpc" gives TARJETA_DATOS_COMPLETOS. Anything else gives
     * MONEDERO_FISICO. For example, "LPC-ROSA" gives TARJETA_DATOS_COMPLETOS, and an id containing
     * both "dil-ff" and "lpc" gives TARJETA_SOLO_CVV because that check runs first.
     */
    private static WalletType resolveWalletType(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (id.toLowerCase().equalsIgnoreCase("WALLET".toLowerCase())
                    || id.toLowerCase().equalsIgnoreCase("digitalWallet".toLowerCase())) {
                return WalletType.MONEDERO_FISICO;
            } else if (id.toLowerCase().contains("DIL-LIV".toLowerCase()) ||
                    id.toLowerCase().contains("DIL-LIV-GRIS".toLowerCase()) ||
                    id.toLowerCase().contains("DIL-LIVERT".toLowerCase()) ||
                    id.toLowerCase().contains("DIL-FABRIC".toLowerCase()) ||
                    id.toLowerCase().contains("fabricasDeFrancia".toLowerCase()) ||
                    id.toLowerCase().contains("DIL-FF".toLowerCase()) ||
                    id.toLowerCase().contains("liverpool".toLowerCase())) {
                return WalletType.TARJETA_SOLO_CVV;
            } else if (id.toLowerCase().contains("LPC".toLowerCase()) ||
                    id.toLowerCase().contains("LPC-NEGRA".toLowerCase()) ||
                    id.toLowerCase().contains("LPC-ROSA".toLowerCase())) {
                return WalletType.TARJETA_DATOS_COMPLETOS;

            }
        }
        return WalletType.MONEDERO_FISICO;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cardId);
        parcel.writeString(displayName);
        parcel.writeString(cardNumber);
        parcel.writeString(balance);
        parcel.writeString(subtitle);
        parcel.writeString(reference);
        parcel.writeString(code);
        parcel.writeString(accountNumber);
        parcel.writeByte((byte) (selected ? 1 : 0));
        try {
            Log.e("CARD", "CARD: " + (cardType == null ? -1 : cardType.ordinal()));
            // Writes -1 for a missing card type, matching the null case the constructor decodes.
            parcel.writeInt(cardType == null ? -1 : cardType.ordinal());
        } catch (Exception e) {
            Log.e("ISSUE", "CARD");
        }

        // Stored by name rather than ordinal; the constructor rebuilds it with valueOf.
        parcel.writeString(walletType.name());
        parcel.writeByte((byte) (balanceAvailable ? 1 : 0));
        parcel.writeByte((byte) (transferable ? 1 : 0));
        parcel.writeByte((byte) (virtualCard ? 1 : 0));
        parcel.writeByte((byte) (selectable ? 1 : 0));
        parcel.writeByte((byte) (defaultCard ? 1 : 0));
        parcel.writeString(productKey);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setBalanceAvailable(boolean balanceAvailable) {
        this.balanceAvailable = balanceAvailable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    public void setTransferable(boolean transferable) {
        this.transferable = transferable;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setVirtualCard(boolean virtualCard) {
        this.virtualCard = virtualCard;
    }

    public CardType getCardType() {
        return cardType;
    }

    public String getBalance() {
        return balance;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCardId() {
        return cardId;
    }

    public String getReference() {
        return reference;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public WalletType getWalletType() {
        return walletType;
    }

    public String getCode() {
        return code;
    }

    public String getProductKey() {
        return productKey;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isBalanceAvailable() {
        return balanceAvailable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDefaultCard() {
        return defaultCard;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public boolean isVirtualCard() {
        return virtualCard;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The card type must be non-null because its id is read at once to derive walletType.
     */
    public void setCardType(CardType cardType) {
        this.cardType = cardType;
        walletType = resolveWalletType(this.cardType.getId());
    }

    /**
     * Availability is false only for the exact values "0.00", "null" and "--" (any case) or an
     * empty string. For example, "1,250.00" and "0.0" both count as available.
     */
    public void setBalance(String balance) {
        this.balance = balance;
        setBalanceAvailable(!balance.equalsIgnoreCase("0.00") && !balance.equalsIgnoreCase("null")
                && !balance.equalsIgnoreCase("--") && !balance.isEmpty());
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
