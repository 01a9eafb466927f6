/*
 * Mutable holder for one row of the cart or checkout summary. It is filled through setters and
 * read either through getters that match each field or through alias getters that return some
 * fields under other meanings. Two setters derive a second value: setEventCode sets validEvent,
 * and setRegistryId sets listType. Some reads change what comes back: getAddress capitalizes the
 * address, getDetails rewrites every option's value in place, and the selected-items list is
 * shared with callers by reference.
 */
package util.cart;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.GiftWrapOptions;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.airtime2.CardAction;

public class CartSummary {
    private String code = "";
    private String title = "";
    private String shippingMethod;
    private String shippingCarrier = "";
    private Integer quantity;
    /**
     * itemCount backs getItemCount, getQuantity and the fallback of getSelectedQuantity.
     */
    private Integer itemCount;
    private Double subtotal;
    private Double tax;
    private Double total;
    private Double discount;
    private Double price;
    private ArrayList<OptionItem> items;
    private ArrayList<EncodedOption> details;
    private String eventCode = "";
    private String senderName = "";
    private String senderEmail = "";
    private String ownerName = "";
    private String customerName = "";
    private String recipientName;
    private String recipientEmail;
    private String note = "";
    private String phone = "";
    private String ownerZip = "";
    private String lastName = "";
    private String destination = "";
    private String address = "";
    private String eventId = "";
    private String ownerId = "";
    private String bagType = "";
    private String bagId = "";
    private String giftCode = "";
    private String giftMessage = "";
    private String giftNote;
    private GiftWrapOptions giftWrapOptions;
    private String giftWrapText = "";
    private boolean giftWrapped;
    private String giftTag = "";
    private String senderGift = "";
    private String recipientGift = "";
    private String deliveryMessage = "";
    private String orderNumber;
    private String eventType = "";
    private String eventOwner = "";
    private String eventStatus = "";
    private String registryName = "";
    private String registryType = "";
    private String listType = "";
    private String listTitle = "";
    private String listDate = "";
    private String eventDate;
    private String deliveryWindow = "";
    private String eventTime = "";
    private String pickupNote = "";
    private String deliveryType = "";
    private String trackingCode = "";
    /**
     * Starts as an empty list so setItemSelected can iterate without a null check;
     * setSelectedItems can replace it with the caller's list.
     */
    private ArrayList<CardAction> selectedItems = new ArrayList<>();
    private boolean freeShipping = false;
    private boolean validEvent = false;

    private String registryId = "";

    private boolean hasGiftRegistry = false;

    public CartSummary() {
    }

    public String getEventType() {
        return eventType;
    }

    public void setListDate(String listDate) {
        this.listDate = listDate;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    /**
     * Capitalizes on every read; the stored address stays as it was set.
     */
    public String getAddress() {
        return ShoppingAppUtils.capitalizeText(address);
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setShippingCarrier(String shippingCarrier) {
        this.shippingCarrier = shippingCarrier;
    }

    /**
     * Each call overwrites every option's value with the capitalized form returned by getValue, so
     * the list the caller passed in is changed in place. A null or empty list is returned
     * untouched.
     */
    public ArrayList<EncodedOption> getDetails() {
        if (details != null && details.size() > 0) {
            for (EncodedOption option : details) {
                option.setValue(ShoppingAppUtils.capitalizeText(option.getValue()));
            }
        }
        return details;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    /**
     * The current list is emptied first, unless it is the argument itself. A null argument
     * therefore leaves an empty list, and a non-null one is kept by reference, not copied.
     */
    public void setSelectedItems(ArrayList<CardAction> selectedItems) {
        if (selectedItems != this.selectedItems)
            this.selectedItems.clear();
        if (selectedItems != null)
            this.selectedItems = selectedItems;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Double getTotal() {
        return total;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getDeliveryWindow() {
        return deliveryWindow;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getRegistryType() {
        return registryType;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getLastName() {
        return lastName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setOwnerZip(String ownerZip) {
        this.ownerZip = ownerZip;
    }

    public String getNote() {
        return note;
    }

    /**
     * validEvent follows emptiness: "" gives false and any other code gives true. A null code
     * throws NullPointerException from isEmpty.
     */
    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
        setValidEvent(!eventCode.isEmpty());
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public void setDetails(ArrayList<EncodedOption> details) {
        this.details = details;
    }

    public String getListType() {
        return listType;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public boolean isGiftWrapped() {
        return giftWrapped;
    }

    public void setDeliveryWindow(String deliveryWindow) {
        this.deliveryWindow = deliveryWindow;
    }

    public boolean isValidEvent() {
        return validEvent;
    }

    public void setPickupNote(String pickupNote) {
        this.pickupNote = pickupNote;
    }

    public boolean isHasGiftRegistry() {
        return hasGiftRegistry;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setRegistryType(String registryType) {
        this.registryType = registryType;
    }

    public void setGiftNote(String giftNote) {
        this.giftNote = giftNote;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setRecipientEmail(String recipientEmail) {
        this.recipientEmail = recipientEmail;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setItems(ArrayList<OptionItem> items) {
        this.items = items;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public String getGiftNote() {
        return giftNote;
    }

    /**
     * Stores senderGift, which is read back by both getGiftSender and getCelebratedName.
     */
    public void setGiftSender(String senderGift) {
        this.senderGift = senderGift;
    }

    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public ArrayList<OptionItem> getItems() {
        return items;
    }

    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getGiftSender() {
        return senderGift;
    }

    /**
     * senderName is read back by getSenderName, getCommerceId, getItemId and getGiftItemId, so
     * this one call sets all four.
     */
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    public String getTitle() {
        return title;
    }

    public void setGiftWrapText(String giftWrapText) {
        this.giftWrapText = giftWrapText;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Also decides isDigital, which reads the same field.
     */
    public void setFreeShipping(boolean freeShipping) {
        this.freeShipping = freeShipping;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Also read back as getDeliveryDate.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getEventOwner() {
        return eventOwner;
    }

    public void setEventOwner(String eventOwner) {
        this.eventOwner = eventOwner;
    }

    public String getDeliveryMessage() {
        return deliveryMessage;
    }

    /**
     * Enables or disables only the first action whose key matches itemId ignoring case, so "SHARE"
     * matches "share". With no match nothing changes.
     */
    public void setItemSelected(String itemId, boolean isSelected) {
        if (!selectedItems.isEmpty()) {
            for (CardAction action : selectedItems) {
                if (action.getActionKey().equalsIgnoreCase(itemId)) {
                    action.setEnabled(isSelected);
                    break;
                }
            }
        }
    }

    public String getRegistryId() {
        return registryId;
    }

    public void setGiftTag(String giftTag) {
        this.giftTag = giftTag;
    }

    public String getGiftRecipient() {
        return recipientGift;
    }

    public void setDeliveryMessage(String deliveryMessage) {
        this.deliveryMessage = deliveryMessage;
    }

    public String getRegistryName() {
        return registryName;
    }

    /**
     * listType is derived here: an empty id sets "TUS PRODUCTOS" and any other id sets "MESA DE
     * REGALOS". A null id throws NullPointerException, and a later setListType overrides the
     * derived value.
     */
    public void setRegistryId(String registryId) {
        this.registryId = registryId;
        this.listType = registryId.isEmpty() ? "TUS PRODUCTOS" : "MESA DE REGALOS";
    }

    public GiftWrapOptions getGiftWrapOptions() {
        return giftWrapOptions;
    }

    /**
     * Stores recipientGift, which is read by both getGiftRecipient and getCarrier.
     */
    public void setGiftRecipient(String recipientGift) {
        this.recipientGift = recipientGift;
    }

    public String getDestination() {
        return destination;
    }

    public void setRegistryName(String registryName) {
        this.registryName = registryName;
    }

    public String getListDate() {
        return listDate;
    }

    /**
     * Controls isGiftWrapped, isGiftTableEnabled and isGiftTableAllowed together.
     */
    public void setGiftWrapped(boolean giftWrapped) {
        this.giftWrapped = giftWrapped;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    /**
     * The next setEventCode call overwrites whatever is set here.
     */
    public void setValidEvent(boolean validEvent) {
        this.validEvent = validEvent;
    }

    public Double getPrice() {
        return price;
    }

    public void setGiftWrapOptions(GiftWrapOptions giftWrapOptions) {
        this.giftWrapOptions = giftWrapOptions;
    }

    public String getShippingCarrier() {
        return shippingCarrier;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public ArrayList<CardAction> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Also read back through isInWishList.
     */
    public void setHasGiftRegistry(boolean hasGiftRegistry) {
        this.hasGiftRegistry = hasGiftRegistry;
    }

    // Readers of the one-page checkout rows (CheckoutProductViewHolder, the presenter) ask for the
    // values by what they hold; SummaryItemMapper stores them in the fields named below.
    private String deliveryTypeName = "";
    /**
     * Holds the quantity picked in the row; null means none was picked.
     */
    private String updatedQuantity;

    public void setDeliveryTypeName(String deliveryTypeName) {
        this.deliveryTypeName = deliveryTypeName;
    }

    /**
     * Returns the value from setDeliveryTypeName, not the one stored by setDeliveryType.
     */
    public String getDeliveryType() {
        return deliveryTypeName;
    }

    public void setUpdatedQuantity(String updatedQuantity) {
        this.updatedQuantity = updatedQuantity;
    }

    /** The quantity chosen in the row, or the current one while none was chosen. */
    public String getSelectedQuantity() {
        // With updatedQuantity null and itemCount 3 this gives "3". If itemCount is also null,
        // String.valueOf yields the text "null".
        return updatedQuantity != null ? updatedQuantity : String.valueOf(itemCount);
    }

    /**
     * The SKU is the value set with setLastName.
     */
    public String getSku() {
        return lastName;
    }

    /**
     * Returns what setDestination stored.
     */
    public String getImageUrl() {
        return destination;
    }

    /**
     * Returns what setCode stored, the same value as getCode.
     */
    public String getDisplayName() {
        return code;
    }

    /**
     * Returns what setTitle stored, the same value as getTitle.
     */
    public String getProductType() {
        return title;
    }

    /**
     * Returns listType, which setRegistryId derives unless setListType overrides it.
     */
    public String getSection() {
        return listType;
    }

    /**
     * Reads itemCount, so setQuantity has no effect on the result.
     */
    public Integer getQuantity() {
        return itemCount;
    }

    /**
     * Returns what setTotal stored, the same value as getTotal.
     */
    public Double getDiscountPrice() {
        return total;
    }

    /**
     * Returns what setSenderEmail stored.
     */
    public String getColor() {
        return senderEmail;
    }

    /**
     * Returns what setOwnerName stored.
     */
    public String getSize() {
        return ownerName;
    }

    /**
     * Returns what setCustomerName stored.
     */
    public String getMaterial() {
        return customerName;
    }

    /**
     * Returns what setPhone stored.
     */
    public String getDimension() {
        return phone;
    }

    /**
     * Returns what setNote stored.
     */
    public String getTexture() {
        return note;
    }

    /**
     * Returns what setEventType stored.
     */
    public String getPlatform() {
        return eventType;
    }

    /**
     * Returns what setEventOwner stored.
     */
    public String getEdition() {
        return eventOwner;
    }

    /**
     * Returns what setRegistryName stored.
     */
    public String getFormat() {
        return registryName;
    }

    /**
     * Returns what setEventStatus stored.
     */
    public String getLicense() {
        return eventStatus;
    }

    /**
     * Returns what setListTitle stored.
     */
    public String getValidity() {
        return listTitle;
    }

    /**
     * Returns what setListDate stored.
     */
    public String getLanguage() {
        return listDate;
    }

    /**
     * Same list as getDetails but without the capitalizing pass; values still come back
     * capitalized when read through EncodedOption.getValue.
     */
    public ArrayList<EncodedOption> getPromotions() {
        return details;
    }

    /**
     * Returns the raw address, unlike getAddress, which capitalizes it.
     */
    public String getSelectedPromotion() {
        return address;
    }

    public String getCommerceId() {
        return senderName;
    }

    public String getItemId() {
        return senderName;
    }

    public String getGiftItemId() {
        return senderName;
    }

    /**
     * Returns the list set with setItems, the same object getItems returns.
     */
    public ArrayList<OptionItem> getBundleItems() {
        return items;
    }

    /**
     * Returns what setShippingCarrier stored.
     */
    public String getMarketPlace() {
        return shippingCarrier;
    }

    /**
     * Returns what setEventCode stored, whose emptiness also drives isLocked.
     */
    public String getGiftWithPurchase() {
        return eventCode;
    }

    /**
     * Returns what setGiftSender stored.
     */
    public String getCelebratedName() {
        return senderGift;
    }

    /**
     * Returns what setGiftRecipient stored.
     */
    public String getCarrier() {
        return recipientGift;
    }

    /**
     * Returns what setGiftWrapOptions stored.
     */
    public GiftWrapOptions getStyle() {
        return giftWrapOptions;
    }

    /**
     * Returns what setEventId stored.
     */
    public String getDeliveryDate() {
        return eventId;
    }

    /**
     * Returns what setGiftCode stored.
     */
    public String getDeliveryDateText() {
        return giftCode;
    }

    public String getGiftTag() {
        return giftTag;
    }

    /**
     * True only after setFreeShipping(true).
     */
    public boolean isDigital() {
        return freeShipping;
    }

    /**
     * Returns validEvent, so any non-empty event code makes it true until setValidEvent changes
     * it.
     */
    public boolean isLocked() {
        return validEvent;
    }

    /**
     * Returns what setHasGiftRegistry stored.
     */
    public boolean isInWishList() {
        return hasGiftRegistry;
    }

    /**
     * Both gift-table checks return giftWrapped, so they can never differ.
     */
    public boolean isGiftTableEnabled() {
        return giftWrapped;
    }

    public boolean isGiftTableAllowed() {
        return giftWrapped;
    }

    /**
     * Returns the same list object as getSelectedItems, so changes made through either one are
     * seen by both.
     */
    public ArrayList<CardAction> getMenuActions() {
        return selectedItems;
    }

    /**
     * Delegates to setSelectedItems, which clears the old list and keeps the new one by reference.
     */
    public void setMenuOptions(ArrayList<CardAction> menuOptions) {
        setSelectedItems(menuOptions);
    }

    /**
     * Delegates to setItemSelected, so only the first key that matches ignoring case is changed.
     */
    public void setOptionEnabled(String key, boolean enabled) {
        setItemSelected(key, enabled);
    }
}
