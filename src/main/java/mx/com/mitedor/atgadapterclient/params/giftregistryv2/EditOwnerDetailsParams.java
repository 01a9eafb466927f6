/*
 * Holds the edited owner fields for a gift registry event and turns them into a string-keyed
 * parameter map for a request. Callers fill it through the setters, then call getParams, which
 * rebuilds the inherited paramsMap from scratch on each call, so values set after one call appear
 * in the next. The title is the only value it changes on the way out, and it gets a default.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EditOwnerDetailsParams extends BaseParams {

  private String ownerId;
  private String ownerTitle;
  private String ownerfirstName;
  private String ownerlastName;
  private String ownerMotherName;
  private String ownerPhone;
  private String ownerHasPermission;
  private String ownerEmail;
  private String ownerDateofbirth;
  private String nickName;

  public String getNickName() {
    return nickName;
  }

  public String getOwnerDateofbirth() {
    return ownerDateofbirth;
  }

  public String getOwnerEmail() {
    return ownerEmail;
  }

  public String getOwnerHasPermission() {
    return ownerHasPermission;
  }

  public String getOwnerId() {
    return ownerId;
  }

  public String getOwnerMotherName() {
    return ownerMotherName;
  }

  public String getOwnerPhone() {
    return ownerPhone;
  }

  public String getOwnerTitle() {
    return ownerTitle;
  }

  public String getOwnerfirstName() {
    return ownerfirstName;
  }

  public String getOwnerlastName() {
    return ownerlastName;
  }

  /**
   * Clears the inherited map before appending so keys from an earlier call never linger, then
   * appends all ten fields in a fixed order and returns whatever the base class builds from the
   * map.
   */
  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    paramsMap.clear();
    appendParameter("ownerId", ownerId);
    String titleParam;
    // TextUtils.isEmpty is true for null or a zero-length string, so null or "" becomes "Mr"; a
    // single space is not empty and is sent unchanged.
    if (TextUtils.isEmpty(ownerTitle)) {
      titleParam = "Mr";
    } else {
      titleParam = ownerTitle;
    }
    appendParameter("ownerTitle", titleParam);
    appendParameter("ownerfirstName", ownerfirstName);
    appendParameter("ownerlastName", ownerlastName);
    appendParameter("ownerMotherName", ownerMotherName);
    appendParameter("ownerPhone", ownerPhone);
    appendParameter("ownerHasPermission", ownerHasPermission);
    appendParameter("ownerEmail", ownerEmail);
    appendParameter("ownerDateofbirth", ownerDateofbirth);
    appendParameter("nickName", nickName);
    return super.getParams();
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setOwnerDateofbirth(String ownerDateofbirth) {
    this.ownerDateofbirth = ownerDateofbirth;
  }

  public void setOwnerEmail(String ownerEmail) {
    this.ownerEmail = ownerEmail;
  }

  public void setOwnerHasPermission(String ownerHasPermission) {
    this.ownerHasPermission = ownerHasPermission;
  }

  public void setOwnerId(String ownerId) {
    this.ownerId = ownerId;
  }

  public void setOwnerMotherName(String ownerMotherName) {
    this.ownerMotherName = ownerMotherName;
  }

  public void setOwnerPhone(String ownerPhone) {
    this.ownerPhone = ownerPhone;
  }

  public void setOwnerTitle(String ownerTitle) {
    this.ownerTitle = ownerTitle;
  }

  public void setOwnerfirstName(String ownerfirstName) {
    this.ownerfirstName = ownerfirstName;
  }

  public void setOwnerlastName(String ownerlastName) {
    this.ownerlastName = ownerlastName;
  }
}
