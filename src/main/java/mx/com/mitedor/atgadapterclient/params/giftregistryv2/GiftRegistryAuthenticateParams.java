/*
 * Holds the username, password, empresa, profile id, email, one-time code and names used to
 * authenticate against the gift registry. The constructor fills every field, using fixed username,
 * password and empresa values and empty strings elsewhere, so no getter returns null unless a
 * setter is given null. No getParams override is defined here, so the values are read through the
 * getters.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GiftRegistryAuthenticateParams extends BaseParams {
  private String username;
  private String password;
  private String profileId;
  private String empresa;
  private String email;
  private String otp;
  private String firstName;
  private String lastName;

  public GiftRegistryAuthenticateParams() {
    username = "MROtp";
    password = "YOUR_GIFT_REGISTRY_PASSWORD";
    profileId = "";
    empresa = "LIV";
    email = "";
    otp = "";
    firstName = "";
    lastName = "";
  }

  public String getEmail() {
    return email;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  /**
   * The getter and setter named OtpCodeGitf read and write the otp field.
   */
  public String getOtpCodeGitf() {
    return otp;
  }

  public String getPassword() {
    return password;
  }

  public String getProfileId() {
    return profileId;
  }

  public String getUsername() {
    return username;
  }

  /**
   * Switches only the password to the fixed production value; username and empresa keep their
   * constructor defaults, and calling it after setPassword overwrites that password.
   */
  public void setApiProd(){
    setPassword("YOUR_GIFT_REGISTRY_PROD_PASSWORD");
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setOtpCodeGitf(String otpCodeGitf) {
    this.otp = otpCodeGitf;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setProfileId(String profileId) {
    this.profileId = profileId;
  }

  public void setUsername(String username){
    this.username = username;
  }
}
