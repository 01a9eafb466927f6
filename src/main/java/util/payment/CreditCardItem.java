/*
 * Holds one saved payment card as it is shown in a list: masked number, id, type and nickname
 * strings, the CreditCard record it came from, display flags such as default, selected, reliable
 * and deletable, and the CardAction entries offered for it. It has no logic of its own;
 * PaymentState.loadCards fills most of its fields through the setters, and other code reads them
 * back through the getters. String fields start as empty strings, except blockCodes, which stays
 * null until it is set.
 */
package util.payment;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;

import util.airtime2.CardAction;

public class CreditCardItem {
    private boolean reliable = false;
    /**
     * Set from the response's default card id; loadCards also copies it into selected, so the
     * default card starts selected.
     */
    private boolean defaultCard = false;
    private boolean selected = false;
    private boolean virtual;
    private boolean autoEnroll;
    private boolean trusted;
    private boolean frictionFree;
    /**
     * loadCards sets this to the opposite of PaymentState.hasDefaultPayment, so cards are
     * deletable only when the payment-methods response flags no default method.
     */
    private boolean deletable;
    private boolean vinesEmployed = false;
    private String blockCodes;
    private String nickname = "";
    /**
     * Holds the masked form that loadCards stores, such as "*3456", not the full number; the
     * encrypted number can be reached through card.
     */
    private String cardNumber = "";
    private String cardId = "";
    private String cardType = "";
    private String displayName = "";
    private String detail = "";
    private String description = "";
    /**
     * The source record the item was built from; fields not copied into this item can be reached
     * only through it.
     */
    private CreditCard card;
    /**
     * Starts empty; setOptions replaces the list reference instead of copying it, and loadCards
     * gives each card its own list from buildDefaultOptions.
     */
    private ArrayList<CardAction> options = new ArrayList<>();

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCard(CreditCard card) {
        this.card = card;
    }

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    public void setVinesEmployed(boolean vinesEmployed) {
        this.vinesEmployed = vinesEmployed;
    }

    public void setFrictionFree(boolean frictionFree) {
        this.frictionFree = frictionFree;
    }

    public void setOptions(ArrayList<CardAction> options) {
        this.options = options;
    }

    public void setReliable(boolean reliable) {
        this.reliable = reliable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isAutoEnroll() {
        return autoEnroll;
    }

    public String getBlockCodes() {
        return blockCodes;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public CreditCard getCard() {
        return card;
    }

    public boolean isFrictionFree() {
        return frictionFree;
    }

    public boolean isTrusted() {
        return trusted;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public boolean isDefaultCard() {
        return defaultCard;
    }

    public boolean isVinesEmployed() {
        return vinesEmployed;
    }

    public boolean isReliable() {
        return reliable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAutoEnroll(boolean autoEnroll) {
        this.autoEnroll = autoEnroll;
    }

    public void setBlockCodes(String blockCodes) {
        this.blockCodes = blockCodes;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
