/*
 * Holds the delivery estimate shown on a product page: the date range text, the address nickname
 * and address, the destination, a preference and a visual flag. The setters for the range,
 * nickname and address also recompute the matching availability flag as the negation of
 * PriceUtils.isEmpty on the new value. A flag set directly therefore stays in place only until its
 * text setter runs again. deliveryDateAvailable has no text counterpart and changes only through
 * its own setter.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import mx.com.mitedor.shoppingapp.common.PriceUtils;

public class EstimatedDeliveryDateModel {
  private String estimatedDateRange;
  private String deliveryAddressNickname;
  private String deliveryAddress;
  private String delivery_destination;
  private String preference;
  /**
   * Unlike the flags below it, this starts as null, so getDeliveryVisual can return null.
   */
  private Boolean deliveryVisual;

  /**
   * These flags start at false, so the unboxing is* accessors work before any setter; their
   * setters take Boolean, though, and passing null would make those accessors throw.
   */
  private Boolean deliveryDateAvailable = false;
  private Boolean deliveryDateRangeAvailable = false;
  private Boolean deliveryAddressNicknameAvailable = false;
  private Boolean deliveryAddressAvailable = false;

  public EstimatedDeliveryDateModel() {
  }

  public String getDeliveryAddress() {
    return deliveryAddress;
  }

  public String getDeliveryAddressNickname() {
    return deliveryAddressNickname;
  }

  /**
   * This returns the wrapper, unlike the boolean is* accessors for the other flags.
   */
  public Boolean getDeliveryDateRangeAvailable() {
    return deliveryDateRangeAvailable;
  }

  public Boolean getDeliveryVisual() {
    return deliveryVisual;
  }

  public String getDelivery_destination() {
    return delivery_destination;
  }

  public String getEstimatedDateRange() {
    return estimatedDateRange;
  }

  public String getPreference() {
    return preference;
  }

  public boolean isDeliveryAddressAvailable() {
    return deliveryAddressAvailable;
  }

  public boolean isDeliveryAddressNicknameAvailable() {
    return deliveryAddressNicknameAvailable;
  }

  public boolean isDeliveryDateAvailable() {
    return deliveryDateAvailable;
  }

  public void setDeliveryAddress(String deliveryAddress) {
    this.deliveryAddress = deliveryAddress;
    // The flag follows the text: for example, a non-empty address sets it to true.
    setDeliveryAddressAvailable(!PriceUtils.isEmpty(deliveryAddress));
  }

  public void setDeliveryAddressAvailable(Boolean deliveryAddressAvailable) {
    this.deliveryAddressAvailable = deliveryAddressAvailable;
  }

  public void setDeliveryAddressNickname(String deliveryAddressNickname) {
    this.deliveryAddressNickname = deliveryAddressNickname;
    setDeliveryAddressNicknameAvailable(!PriceUtils.isEmpty(deliveryAddressNickname));
  }

  public void setDeliveryAddressNicknameAvailable(Boolean deliveryAddressNicknameAvailable) {
    this.deliveryAddressNicknameAvailable = deliveryAddressNicknameAvailable;
  }

  public void setDeliveryDateAvailable(Boolean deliveryDateAvailable) {
    this.deliveryDateAvailable = deliveryDateAvailable;
  }

  public void setDeliveryDateRangeAvailable(Boolean deliveryDateRangeAvailable) {
    this.deliveryDateRangeAvailable = deliveryDateRangeAvailable;
  }

  public void setDeliveryVisual(Boolean deliveryVisual) {
    this.deliveryVisual = deliveryVisual;
  }

  public void setDelivery_destination(String delivery_destination) {
    this.delivery_destination = delivery_destination;
  }

  public void setEstimatedDateRange(String estimatedDateRange) {
    this.estimatedDateRange = estimatedDateRange;
    setDeliveryDateRangeAvailable(!PriceUtils.isEmpty(estimatedDateRange));
  }

  public void setPreference(String preference) {
    this.preference = preference;
  }

  @Override
  public String toString() {
    // Only the range, nickname and address are included; the other fields are left out.
    return "EstimatedDeliveryDateModel{" +
            "estimatedDateRange='" + estimatedDateRange + '\'' +
            ", deliveryAddressNickname='" + deliveryAddressNickname + '\'' +
            ", deliveryAddress='" + deliveryAddress + '\'' +
            '}';
  }
}
