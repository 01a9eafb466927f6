/*
 * Holds a product's attribute state: the digital and physical SKUs, the attribute groups with
 * their selected details, a default option, and flags for whether each format is available.
 * getType reports "Digital" only when digital is available and the default option is "Digital"
 * ignoring case, and "Physical" otherwise.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import java.util.List;

public class DynamicAttributesModel {

  private String digitalSku;
  private String physicalSku;
  private List<AttributeDynamicObj> list;
  private String defaultOption;

  /**
   * These wrappers start as null; isDigitalAvailable and isPhysicalAvailable unbox them, so
   * calling those, or getType, before a setter throws a NullPointerException.
   */
  private Boolean digitalAvailable;
  private Boolean physicalAvailable;

  public String getDefaultOption() {
    return defaultOption;
  }

  public Boolean getDigitalAvailable() {
    return digitalAvailable;
  }

  public String getDigitalSku() {
    return digitalSku;
  }

  public List<AttributeDynamicObj> getList() {
    return list;
  }

  public Boolean getPhysicalAvailable() {
    return physicalAvailable;
  }

  public String getPhysicalSku() {
    return physicalSku;
  }

  /**
   * Returns the selected title of the first group whose type equals the argument exactly
   * (case-sensitive), or null when no group matches or the match has no selection; the list must
   * be set first.
   */
  public String getSelectedAttribute(String type) {
    for (AttributeDynamicObj object: list) {
      if (object.getType().equals(type)) {
        AttributeDynamicObjDetail detail = object.getSelected();
        return (null != detail ) ? detail.getTitle() : null;
      }
    }
    return null;
  }

  public String getType() {
    // Because && short-circuits, defaultOption is read only when digital is available; a null
    // defaultOption throws only in that case.
    if (isDigitalAvailable() && defaultOption.equalsIgnoreCase("Digital")) {
      return "Digital";
    }
    return "Physical";
  }

  public boolean isDigitalAvailable() {
    return digitalAvailable;
  }

  public boolean isPhysicalAvailable() {
    return physicalAvailable;
  }

  public void setDefaultOption(String defaultOption) {
    this.defaultOption = defaultOption;
  }

  public void setDigitalAvailable(boolean digitalAvailable) {
    this.digitalAvailable = digitalAvailable;
  }

  public void setDigitalSku(String digitalSku) {
    this.digitalSku = digitalSku;
  }

  public void setList(List<AttributeDynamicObj> list) {
    this.list = list;
  }

  public void setPhysicalAvailable(boolean physicalAvailable) {
    this.physicalAvailable = physicalAvailable;
  }

  public void setPhysicalSku(String physicalSku) {
    this.physicalSku = physicalSku;
  }

  /**
   * These overloads accept null, which would make the unboxing accessors above throw.
   */
  public void setDigitalAvailable(Boolean digitalAvailable) {
    this.digitalAvailable = digitalAvailable;
  }

  public void setPhysicalAvailable(Boolean physicalAvailable) {
    this.physicalAvailable = physicalAvailable;
  }
}
