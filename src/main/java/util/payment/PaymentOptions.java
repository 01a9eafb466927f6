/*
 * Builds and keeps the list of non-card payment choices for checkout and decides which one is
 * marked. buildPaymentOptions rebuilds the list from the server's payment data in a fixed order
 * (cash, then transfer, then CIE), adding each only if its visible flag is set and taking its
 * availability from the matching enabled flag. setSearchText then marks the available options
 * whose name overlaps the stored text, and selectDefaultOption falls back to the first entry when
 * none ended up marked. A rebuild starts every option unmarked, so PaymentState applies the search
 * text again after one when a non-PayPal default exists.
 */
package util.payment;

import android.text.TextUtils;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.checkout.step2.GetCieDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.StoreAvailable;
import mx.com.mitedor.shoppingapp.R;

import org.apache.commons.lang3.BooleanUtils;

import util.airtime2.CardAction;

public class PaymentOptions {
    private String defaultPaymentType = "Efectivo";
    private boolean cashEnabled = true;
    private boolean transferEnabled = true;
    private boolean cieEnabled = true;
    private boolean cashVisible = true;
    private boolean transferVisible = true;
    private boolean cieVisible = true;
    private boolean forceCie = false;
    /**
     * The last text given to setSearchText, kept so the same matching can be run again on a
     * rebuilt list.
     */
    private String searchText = "";

    private ArrayList<PaymentOption> paymentOptions = new ArrayList<>();

    public ArrayList<PaymentOption> getPaymentOptions() {
        return paymentOptions;
    }

    public String getDefaultPaymentType() {
        return defaultPaymentType;
    }

    public String getSearchText() {
        return searchText;
    }

    public boolean isCashVisible() {
        return cashVisible;
    }

    public boolean isCieVisible() {
        return cieVisible;
    }

    public boolean isTransferVisible() {
        return transferVisible;
    }

    /**
     * Clears only the search flags; active and highlighted keep their values until setSearchText
     * or a rebuild changes them.
     */
    public void resetSearchMatches() {
        for (PaymentOption option : paymentOptions) {
            option.setSearchMatch(false);
        }
    }

    public void setCashEnabled(boolean cashEnabled) {
        this.cashEnabled = cashEnabled;
    }

    public void setCashVisible(boolean cashVisible) {
        this.cashVisible = cashVisible;
    }

    public void setCieEnabled(boolean cieEnabled) {
        this.cieEnabled = cieEnabled;
    }

    public void setCieVisible(boolean cieVisible) {
        this.cieVisible = cieVisible;
    }

    public void setForceCie(boolean forceCie) {
        this.forceCie = forceCie;
    }

    // Marks the options whose name matches the text either way, and selects the available ones
    public void setSearchText(String searchText) {
        this.searchText = searchText;

        for (PaymentOption option : paymentOptions) {
            // searchText must be non-null. After lowercasing, the match is a substring test in
            // either direction: "Pago en efectivo" matches "Efectivo" because the text contains
            // the name, and "Efec" matches it because the name contains the text. An empty text is
            // contained in every name, so it matches every option.
            String name1 = searchText.toLowerCase();
            String name2 = option.getName().toLowerCase();

            option.setSearchMatch(name1.contains(name2) || name2.contains(name1));

            // An option that matches but is unavailable, or that does not match at all, is
            // unmarked, so each call fully replaces the previous marking.
            if (option.isSearchMatch() && option.isAvailable()) {
                option.setHighlighted(true);
                option.setActive(true);
            } else {
                option.setHighlighted(false);
                option.setActive(false);
            }
        }
    }

    public void setTransferEnabled(boolean transferEnabled) {
        this.transferEnabled = transferEnabled;
    }

    public void setTransferVisible(boolean transferVisible) {
        this.transferVisible = transferVisible;
    }

    /**
     * Keeps an existing mark if any option is available, active and highlighted. Otherwise it
     * marks the first entry in the list, which is cash when cash is visible, without checking that
     * it is available. An empty list is left as it is.
     */
    public void selectDefaultOption() {

        boolean optionMatched = false;

        for (PaymentOption option : paymentOptions) {
            if (option.isAvailable() && option.isActive() && option.isHighlighted()) {
                optionMatched = true;
                break;
            }
        }

        if (!optionMatched && paymentOptions.size() > 0) {
            paymentOptions.get(0).setHighlighted(true);
            paymentOptions.get(0).setActive(true);
        }

    }

    public void buildPaymentOptions(GetCieDto paymentData, ArrayList<CardAction> defaultOptions) {
        // Each call starts from an empty list, so earlier options are dropped along with their
        // marks and search flags.
        paymentOptions.clear();
        String expirationTime = "";

        // paymentData may be null or lack openpay info; each read below repeats the null checks,
        // and a missing part leaves an empty string or false.
        if (paymentData != null && paymentData.getOpenpayInfo() != null) {
            if (!TextUtils.isEmpty(paymentData.getOpenpayInfo().getExpirationTime())) {
                expirationTime = paymentData.getOpenpayInfo().getExpirationTime();
            }
        }

        if (isCashVisible()) {
            PaymentOption cashOption = new PaymentOption();
            // Cash needs both the enabled flag, which PaymentState.loadCieInfo sets from the
            // openpay info, and eligibility for the order total; if either is false, cash stays
            // listed but unavailable.
            boolean cashAvailable = cashEnabled && BooleanUtils.isTrue(paymentData != null && paymentData.getOpenpayInfo() != null &&
                    paymentData.getOpenpayInfo().getPagoEffectivo() != null && paymentData.getOpenpayInfo().getPagoEffectivo().isEligibleForTotal());

            cashOption.setActive(false);
            cashOption.setHighlighted(false);
            cashOption.setName("Efectivo");
            cashOption.setAvailable(cashAvailable);
            cashOption.setViewMoreUrl(paymentData != null && paymentData.getOpenpayInfo() != null &&
                    paymentData.getOpenpayInfo().getPagoEffectivo() != null && !TextUtils.isEmpty(paymentData.getOpenpayInfo().getPagoEffectivo().getViewMoreURL()) ?
                    paymentData.getOpenpayInfo().getPagoEffectivo().getViewMoreURL() : "");

            if (paymentData != null && paymentData.getOpenpayInfo() != null && paymentData.getOpenpayInfo().getPagoEffectivo() != null) {
                // The expiry message is preferred; when it is empty, the general cash warning is
                // used as it is.
                if(!TextUtils.isEmpty(paymentData.getOpenpayInfo().getPagoEffectivo().getExpiryMessage())){
                    cashOption.setWarningMessage(paymentData.getOpenpayInfo().getPagoEffectivo().getExpiryMessage());
                }else{
                    cashOption.setWarningMessage(paymentData.getOpenpayInfo().getPagoEffectivo().getPagoEffectivoWarnning());
                }
            }

            cashOption.setExpirationTime(expirationTime);

            // Each store is copied with null-safe text and eligibility; imageId and priority are
            // taken as given.
            if (paymentData != null && paymentData.getOpenpayInfo() != null && paymentData.getOpenpayInfo().getPagoEffectivo() != null && paymentData.getOpenpayInfo().getPagoEffectivo().getStoreList() != null) {
                cashOption.getStoreOptions().clear();
                for (StoreAvailable store : paymentData.getOpenpayInfo().getPagoEffectivo().getStoreList()) {
                    StoreOption option = new StoreOption();
                    option.setEligible(BooleanUtils.isTrue(store.isEligibleForTotal()));
                    option.setImageId(store.getImageId());
                    option.setImageUrl(!TextUtils.isEmpty(store.getImageURL()) ? store.getImageURL() : "");
                    option.setName(!TextUtils.isEmpty(store.getName()) ? store.getName() : "");
                    option.setPriority(store.getPriority());
                    cashOption.getStoreOptions().add(option);
                }
            }

            // All three options get the same defaultOptions list reference.
            cashOption.setOptions(defaultOptions);
            paymentOptions.add(cashOption);
        }

        if (isTransferVisible()) {
            PaymentOption transferOption = new PaymentOption();

            transferOption.setActive(false);
            transferOption.setHighlighted(false);
            transferOption.setName("Transferencia");
            // Transfer availability follows transferEnabled alone, with no eligibility check
            // against the total.
            transferOption.setAvailable(transferEnabled);
            transferOption.setWarningMessage(paymentData != null && paymentData.getOpenpayInfo() != null &&
                    paymentData.getOpenpayInfo().getTransferencia() != null && !TextUtils.isEmpty(paymentData.getOpenpayInfo().getTransferencia().getExpirtyMessage()) ?
                    paymentData.getOpenpayInfo().getTransferencia().getExpirtyMessage() : "");
            transferOption.setExpirationTime(expirationTime);
            transferOption.setOptions(defaultOptions);
            paymentOptions.add(transferOption);
        }

        if (isCieVisible()) {
            PaymentOption cieOption = new PaymentOption();
            StoreOption bancomerStore = new StoreOption();
            StoreOption storesStore = new StoreOption();
            StoreOption speiStore = new StoreOption();

            cieOption.setActive(false);
            cieOption.setHighlighted(false);
            cieOption.setName("CIEBancomer");
            cieOption.setAvailable(cieEnabled);
            cieOption.setOptions(defaultOptions);
            // Uses the transfer expiry message, the same text the transfer option shows, or an
            // empty string.
            cieOption.setWarningMessage(paymentData != null && paymentData.getOpenpayInfo() != null &&
                    paymentData.getOpenpayInfo().getTransferencia() != null && !TextUtils.isEmpty(paymentData.getOpenpayInfo().getTransferencia().getExpirtyMessage()) ?
                    paymentData.getOpenpayInfo().getTransferencia().getExpirtyMessage() : "");
            cieOption.setExpirationTime(expirationTime);

            // These three entries are fixed rather than read from the response; each is eligible
            // and has a bundled drawable, no URL and priority 1.
            cieOption.getStoreOptions().clear();

            bancomerStore.setEligible(true);
            bancomerStore.setImageId(R.drawable.logo_bancomer2);
            bancomerStore.setImageUrl("");
            bancomerStore.setName("CIEBancomer");
            bancomerStore.setPriority(1);
            cieOption.getStoreOptions().add(bancomerStore);

            storesStore.setEligible(true);
            storesStore.setImageId(R.drawable.logo_seveneleven);
            storesStore.setImageUrl("");
            storesStore.setName("Efectivo");
            storesStore.setPriority(1);
            cieOption.getStoreOptions().add(storesStore);

            speiStore.setEligible(true);
            speiStore.setImageId(R.drawable.logo_spei2);
            speiStore.setImageUrl("");
            speiStore.setName("Transferencia");
            speiStore.setPriority(1);
            cieOption.getStoreOptions().add(speiStore);

            paymentOptions.add(cieOption);
        }
    }
}
