/*
 * Describes one biller by its id, name, logo, category, bar code type, an input mask and a service
 * number validation value, all strings. Gson fills it from the "billers" list of a Group. It can
 * also be passed between Android components as a Parcelable, where writeToParcel and the Parcel
 * constructor move the eight strings in one fixed order and CREATOR rebuilds instances.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.billers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * With no no-arg constructor, instances made by Gson are created without running any constructor,
 * so absent JSON keys leave fields null.
 */
public class Biller implements Parcelable {

  @SerializedName("type")
  private String type;

  @SerializedName("billerId")
  private String billerId;

  @SerializedName("name")
  private String name;

  @SerializedName("logo")
  private String logo;

  @SerializedName("category")
  private String category;

  @SerializedName("barCodeType")
  private String barCodeType;

  @SerializedName("mask")
  private String mask;

  @SerializedName("serviceNumberValidation")
  private String serviceNumberValidation;

  /**
   * Field order here must match writeToParcel one for one: type, billerId, name, logo, category,
   * barCodeType, mask, serviceNumberValidation. A new field has to be added at the same position
   * in both methods.
   */
  protected Biller(Parcel in) {
    type = in.readString();
    billerId = in.readString();
    name = in.readString();
    logo = in.readString();
    category = in.readString();
    barCodeType = in.readString();
    mask = in.readString();
    serviceNumberValidation = in.readString();
  }

  /**
   * Gson binds JSON through fields, so this and the other accessor annotations do not change the
   * keys; the field annotations above do.
   */
  @SerializedName("barCodeType")
  public String getBarCodeType() {
    return barCodeType;
  }

  @SerializedName("billerId")
  public String getBillerId() {
    return billerId;
  }

  @SerializedName("category")
  public String getCategory() {
    return category;
  }

  @SerializedName("logo")
  public String getLogo() {
    return logo;
  }

  @SerializedName("mask")
  public String getMask() {
    return mask;
  }

  @SerializedName("name")
  public String getName() {
    return name;
  }

  @SerializedName("serviceNumberValidation")
  public String getServiceNumberValidation() {
    return serviceNumberValidation;
  }

  @SerializedName("type")
  public String getType() {
    return type;
  }

  @SerializedName("barCodeType")
  public void setBarCodeType(String barCodeType) {
    this.barCodeType = barCodeType;
  }

  @SerializedName("billerId")
  public void setBillerId(String billerId) {
    this.billerId = billerId;
  }

  @SerializedName("category")
  public void setCategory(String category) {
    this.category = category;
  }

  @SerializedName("logo")
  public void setLogo(String logo) {
    this.logo = logo;
  }

  @SerializedName("mask")
  public void setMask(String mask) {
    this.mask = mask;
  }

  @SerializedName("name")
  public void setName(String name) {
    this.name = name;
  }

  @SerializedName("serviceNumberValidation")
  public void setServiceNumberValidation(String serviceNumberValidation) {
    this.serviceNumberValidation = serviceNumberValidation;
  }

  @SerializedName("type")
  public void setType(String type) {
    this.type = type;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(type);
    dest.writeString(billerId);
    dest.writeString(name);
    dest.writeString(logo);
    dest.writeString(category);
    dest.writeString(barCodeType);
    dest.writeString(mask);
    dest.writeString(serviceNumberValidation);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Biller> CREATOR = new Creator<Biller>() {
    @Override
    public Biller createFromParcel(Parcel in) {
      return new Biller(in);
    }

    @Override
    public Biller[] newArray(int size) {
      return new Biller[size];
    }
  };
}
