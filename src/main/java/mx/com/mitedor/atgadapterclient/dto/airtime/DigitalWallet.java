/*
 * Read-only wallet data nested in RegisteredPhonesDto, with no setters or constructor of its own.
 * Gson sets its fields from the JSON keys by reflection, and other code can only read them; the
 * balance is kept as a String.
 */
package mx.com.mitedor.atgadapterclient.dto.airtime;

import com.google.gson.annotations.SerializedName;

public class DigitalWallet {

  @SerializedName("accountNumber")
  private String accountNumber;

  @SerializedName("balance")
  private String balance;

  @SerializedName("error")
  private String error;


  @SerializedName("isDefault")
  private Boolean isDefault;

  @SerializedName("s")
  private String s;

  public String getAccountNumber() {
    return accountNumber;
  }

  public String getBalance() {
    return balance;
  }


  public Boolean getDefault() {
    return isDefault;
  }

  public String getError() {
    return error;
  }

  public String getS() {
    return s;
  }

}
