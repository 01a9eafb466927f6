/*
 * Mutable holder for gift registry transfer data gathered over several screens, passed between
 * them as a Parcelable and turned into SubmitTransferenceParams. Two sets of accessors write and
 * read the same fields, so the closing flow and the verification screen share one state.
 * buildSubmitParams picks the fields to send from flowType. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, storing enums as ordinals with -1 for
 * null.
 */
package util.gift2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AvailableWalletsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OpenAddressInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.SkuInfoOpening;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.SubmitTransferenceParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.TransferenceOptionsParams;

import util.listing.BaseModel;
import util.vm.WithdrawalType;

public class GiftTransferData extends BaseModel implements Parcelable {
    private String eventId;
    private String eventOwnerId;
    /**
     * Chooses the branch in buildSubmitParams and must be non-null by then, because a switch on a
     * null enum throws NullPointerException.
     */
    private WithdrawalType flowType;
    private String walletIdentifierId;
    /**
     * Amount kept as text; sent as the wallet or employee card amount in both branches and
     * returned by getAmount.
     */
    private String walletCardAmount;
    private double bonusAmount;
    private String walletType;
    private String walletDisplayName;
    private String walletNumber;
    private double totalAmount;
    private boolean digitalOnly;
    /**
     * A null address means store pickup when an ORDINARY transfer is submitted.
     */
    private OpenAddressInfo selectedAddress;
    private AvailableWalletsInfo selectedWallet;
    private SkuInfoOpening selectedSku;
    /**
     * Its getType() value is sent in both branches, so it must be set before buildSubmitParams.
     */
    private TransferenceOptionsParams.TransferenceType transferType;
    private String recipientId;
    private String accountHolderName;

    private String alternateWalletId;
    private String decimals;
    /**
     * Read only through isStorePickup; buildSubmitParams works out the store option from
     * selectedAddress instead.
     */
    private boolean pickupInShop;

    public GiftTransferData() {
        // Constructor vacío por defecto
    }

    public void setTotalAmount(double amount) {
        totalAmount = amount;
    }

    public void setAccountHolderName(String accountHolder) {
        accountHolderName = accountHolder;
    }

    public void setFlowType(WithdrawalType type) {
        flowType = type;
    }

    public void setWalletDisplayName(String walletDisplayName) {
        this.walletDisplayName = walletDisplayName;
    }

    public void setWalletNumber(String walletNumber) {
        this.walletNumber = walletNumber;
    }

    public void setWalletCardAmount(String walletCardAmount) {
        this.walletCardAmount = walletCardAmount;
    }

    public void setWalletIdentifierId(String walletIdentifierId) {
        this.walletIdentifierId = walletIdentifierId;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }


    /**
     * Fills only the fields that the current flowType needs. Any WithdrawalType other than
     * ORDINARY or EMPLOYEE returns params with nothing set.
     */
    public SubmitTransferenceParams buildSubmitParams(boolean isWalletFlow) {
        SubmitTransferenceParams params = new SubmitTransferenceParams();

        switch (flowType) {
            case ORDINARY:
                params.setEventId(this.eventId);
                params.setEventOwnerId(this.eventOwnerId);
                params.setType(this.transferType.getType());
                params.setWalletOrEmployeeIdentifierId(this.walletIdentifierId);
                params.setWalletOrEmployeeCardAmount(this.walletCardAmount);
                if (isWalletFlow) {
                    // The marker is removed from the selected wallet's own account name, so the
                    // wallet object is changed and later builds see the trimmed name; for example
                    // "Débito (Sin comisión)" becomes "Débito".
                    if (selectedWallet.getAccountName().contains("(Sin comisión)")) {
                        selectedWallet.setAccountName(selectedWallet.getAccountName().replace("(Sin comisión)", "").trim());
                    }
                    params.setWalletType(selectedWallet != null ? selectedWallet.getAccountName() : "");
                } else {
                    // Without the wallet flow the fixed wallet type "Closing Gift" is sent.
                    params.setWalletType("Closing Gift");
                }
                params.setBonusAmount(this.bonusAmount);
                // Both branches send the literal ".00" as the commission.
                params.setWalletCommissionAmount(".00");
                params.setWalletNumber(walletNumber);
                params.setTotalAmount(this.totalAmount);
                // The chosen SKU goes out as a JSON array holding one id, or null when no SKU is
                // set.
                params.setSkus(serializeSkus(this.selectedSku));
                // Store option is true exactly when no address is chosen, and the address id is
                // then null.
                params.setSelectedStoreOption(selectedAddress == null);
                params.setSelectedAddressId(resolveAddressId(selectedAddress));


                break;
            // The employee branch sends no bonus, wallet number, SKU or address, and takes its
            // wallet type from walletType (set through setAccountName) rather than from
            // selectedWallet.
            case EMPLOYEE:
                params.setEventId(this.eventId);
                params.setEventOwnerId(this.eventOwnerId);
                params.setType(this.transferType.getType());
                if (isWalletFlow)
                    params.setWalletType(this.walletType);
                else
                    params.setWalletType("Closing Gift");

                params.setWalletOrEmployeeCardAmount(this.walletCardAmount);
                params.setTotalAmount(this.totalAmount);
                params.setWalletOrEmployeeIdentifierId(this.walletIdentifierId);
                params.setWalletCommissionAmount(".00");

                break;
        }

        return params;
    }

    private String resolveAddressId(OpenAddressInfo address) {
        return address != null ? address.getAddressId() : null;
    }

    /**
     * Wraps the single SKU id in a list before serializing; an id "123" gives the text ["123"].
     */
    private String serializeSkus(SkuInfoOpening sku) {
        if (sku != null) {
            List<String> skuList = new ArrayList<>();
            skuList.add(sku.getSkuId());

            Gson gson = new Gson();
            return gson.toJson(skuList);
        }
        return null;
    }


    /**
     * This field and the other fields down to extraNote have no accessors in this class; they are
     * filled only from a Parcel and written back to one.
     */
    private String registryId;

    private String recipientName;
    private String giftMessage;
    private String giftNote;
    private String senderName;

    private String addressLine;
    private String paymentPlan;


    private String transferCode;

    private String paymentReference;
    private String transferReason;
    private String extraNote;

    // Getters

    public OpenAddressInfo getSelectedAddress() {
        return selectedAddress;
    }

    public AvailableWalletsInfo getSelectedWallet() {
        return selectedWallet;
    }

    public double getBonusAmount() {
        return bonusAmount;
    }




    public String getEventId() {
        return eventId;
    }

    /**
     * The argument is stored as eventId despite its name; recipientId is left unchanged.
     */
    public void setEventId(String recipientId) {
        this.eventId = recipientId;
    }

    public String getEventOwnerId() {
        return eventOwnerId;
    }

    /**
     * Likewise stores the argument as eventOwnerId.
     */
    public void setEventOwnerId(String recipientId) {
        this.eventOwnerId = recipientId;
    }


    public SkuInfoOpening getSelectedSku() {
        return selectedSku;
    }

    public String getRecipientId() {
        return recipientId;
    }


    public TransferenceOptionsParams.TransferenceType getTransferType() {
        return transferType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public WithdrawalType getFlowType() {
        return flowType;
    }

    public String getWalletNumber() {
        return walletNumber;
    }

    public String getWalletCardAmount() {
        return walletCardAmount;
    }

    public boolean isDigitalOnly() {
        return digitalOnly;
    }

    // Setters

    public void setSelectedAddress(OpenAddressInfo selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public void setSelectedWallet(AvailableWalletsInfo selectedWallet) {
        this.selectedWallet = selectedWallet;
    }

    public void setBonusAmount(double bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setSelectedSku(SkuInfoOpening selectedSku) {
        this.selectedSku = selectedSku;
    }


    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }


    public void setDigitalOnly(boolean digitalOnly) {
        this.digitalOnly = digitalOnly;
    }

    public void setTransferType(TransferenceOptionsParams.TransferenceType type) {
        this.transferType = type;
    }


    // Names the closing flow and the verification screen use for the same data

    public void setCustomerType(WithdrawalType type) {
        setFlowType(type);
    }

    public void setSkuInfo(SkuInfoOpening sku) {
        setSelectedSku(sku);
    }

    public void setAccountNumber(String accountNumber) {
        setWalletNumber(accountNumber);
    }

    public void setWallet(AvailableWalletsInfo wallet) {
        setSelectedWallet(wallet);
    }

    /**
     * Writes walletType, which the EMPLOYEE wallet flow sends; the ORDINARY flow sends the
     * selected wallet's account name instead.
     */
    public void setAccountName(String accountName) {
        setWalletType(accountName);
    }

    public void setDecimals(String decimals) {
        this.decimals = decimals;
    }

    /**
     * Stores into walletCardAmount, the same value getAmount returns.
     */
    public void setTransferableAmount(String amount) {
        setWalletCardAmount(amount);
    }

    public void setAddress(OpenAddressInfo address) {
        setSelectedAddress(address);
    }

    public void setPickupInShop(boolean pickupInShop) {
        this.pickupInShop = pickupInShop;
    }

    /**
     * Returns the same field as getTransferType.
     */
    public TransferenceOptionsParams.TransferenceType getTransferenceType() {
        return transferType;
    }

    public AvailableWalletsInfo getAccount() {
        return selectedWallet;
    }

    public String getBeneficiaryName() {
        return accountHolderName;
    }

    public String getCardNumber() {
        return walletNumber;
    }

    /** Date and time shown on the verification of the transfer: now. */
    public String getTimestamp() {
        // Formats the clock at call time with a day-first, 24-hour pattern in the es-MX locale;
        // nothing is stored or parcelled, so each call can give a new minute.
        return new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", new java.util.Locale("es", "MX")).format(new java.util.Date());
    }

    public String getAmount() {
        return walletCardAmount;
    }

    public double getTotal() {
        return totalAmount;
    }

    public double getBonus() {
        return bonusAmount;
    }

    public SkuInfoOpening getGiftProduct() {
        return selectedSku;
    }

    public boolean isStorePickup() {
        return pickupInShop;
    }

    public OpenAddressInfo getAddress() {
        return selectedAddress;
    }

    /**
     * Same result as buildSubmitParams.
     */
    public SubmitTransferenceParams buildParams(boolean isWalletFlow) {
        return buildSubmitParams(isWalletFlow);
    }

    // Parcelable implementation
    protected GiftTransferData(Parcel in) {
        eventId = in.readString();
        eventOwnerId = in.readString();

        int tmpFlowType = in.readInt();
        // -1 restores null; otherwise the ordinal indexes values(), so reordering WithdrawalType's
        // constants changes what a parcel decodes to.
        flowType = tmpFlowType == -1 ? null : WithdrawalType.values()[tmpFlowType];
        registryId = in.readString();
        walletIdentifierId = in.readString();
        walletCardAmount = in.readString();
        recipientName = in.readString();
        giftMessage = in.readString();
        giftNote = in.readString();
        senderName = in.readString();
        walletType = in.readString();
        addressLine = in.readString();
        paymentPlan = in.readString();
        bonusAmount = in.readDouble();

        alternateWalletId = in.readString();
        walletDisplayName = in.readString();
        walletNumber = in.readString();
        transferCode = in.readString();
        totalAmount = in.readDouble();

        paymentReference = in.readString();
        transferReason = in.readString();
        // A byte other than 0 restores true.
        digitalOnly = in.readByte() != 0;
        extraNote = in.readString();
        int tmpTransferType = in.readInt();
        transferType = tmpTransferType == -1 ? null : TransferenceOptionsParams.TransferenceType.values()[tmpTransferType];
        recipientId = in.readString();
        accountHolderName = in.readString();
        // Each nested object uses its own class loader so Android can find its CREATOR.
        selectedWallet = in.readParcelable(AvailableWalletsInfo.class.getClassLoader());

        selectedAddress = in.readParcelable(OpenAddressInfo.class.getClassLoader());
        selectedSku = in.readParcelable(SkuInfoOpening.class.getClassLoader());
        decimals = in.readString();
        pickupInShop = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<GiftTransferData> CREATOR = new Creator<GiftTransferData>() {
        @Override
        public GiftTransferData createFromParcel(Parcel in) {
            return new GiftTransferData(in);
        }

        @Override
        public GiftTransferData[] newArray(int size) {
            return new GiftTransferData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(eventOwnerId);

        // Null is written as -1 to match the check in the Parcel constructor.
        dest.writeInt(flowType == null ? -1 : flowType.ordinal());
        dest.writeString(registryId);
        dest.writeString(walletIdentifierId);
        dest.writeString(walletCardAmount);
        dest.writeString(recipientName);
        dest.writeString(giftMessage);
        dest.writeString(giftNote);
        dest.writeString(senderName);
        dest.writeString(walletType);
        dest.writeString(addressLine);
        dest.writeString(paymentPlan);
        dest.writeDouble(bonusAmount);
        dest.writeString(alternateWalletId);
        dest.writeString(walletDisplayName);
        dest.writeString(walletNumber);
        dest.writeString(transferCode);
        dest.writeDouble(totalAmount);
        dest.writeString(paymentReference);

        dest.writeString(transferReason);
        dest.writeByte((byte) (digitalOnly ? 1 : 0));
        dest.writeString(extraNote);

        // Same -1 rule for a missing transfer type.
        dest.writeInt(transferType != null ? transferType.ordinal() : -1);
        dest.writeString(recipientId);
        dest.writeString(accountHolderName);
        // The nested objects are written in the order wallet, address, SKU, which the constructor
        // reads back in that order.
        dest.writeParcelable(selectedWallet, flags);
        dest.writeParcelable(selectedAddress, flags);
        dest.writeParcelable(selectedSku, flags);
        dest.writeString(decimals);
        dest.writeByte((byte) (pickupInShop ? 1 : 0));
    }
}
