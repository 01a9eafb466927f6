/*
 * Describes one non-card payment choice in the checkout list: its name, whether it is available,
 * active, highlighted and matched by the current search, the texts and URL to show, and the store
 * entries it can be paid at. PaymentOptions creates and changes these objects; getStoreOptions
 * returns the live list, and the builder adds entries to it directly.
 */
package util.payment;

import java.util.ArrayList;

import util.airtime2.CardAction;

public class PaymentOption {
    private String name = "";
    /**
     * Together with highlighted, marks the chosen option; PaymentOptions always sets these two
     * flags to the same value.
     */
    private boolean active = false;
    private boolean highlighted = false;
    private boolean searchMatch = false;
    private boolean available = false;
    private String viewMoreUrl = "";
    private String warningMessage = "";
    private String expirationTime = "";
    private ArrayList<CardAction> options = new ArrayList<>();
    private ArrayList<StoreOption> storeOptions = new ArrayList<>();

    public ArrayList<StoreOption> getStoreOptions() {
        return storeOptions;
    }

    public String getName() {
        return name;
    }

    // Cash is 1, transfer is 2, anything else is 3
    public int getTypeCode() {
        // The match is exact and case-sensitive, unlike the search in PaymentOptions; the
        // "CIEBancomer" option and the default empty name both give 3.
        switch (name) {
            case "Efectivo":
                return 1;
            case "Transferencia":
                return 2;
            default:
                return 3;
        }
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public ArrayList<CardAction> getOptions() {
        return options;
    }

    public String getViewMoreUrl() {
        return viewMoreUrl;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public boolean isSearchMatch() {
        return searchMatch;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isActive() {
        return active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setSearchMatch(boolean searchMatch) {
        this.searchMatch = searchMatch;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setOptions(ArrayList<CardAction> options) {
        this.options = options;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setViewMoreUrl(String viewMoreUrl) {
        this.viewMoreUrl = viewMoreUrl;
    }

    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }
}
