/*
 * Carries five string values about a card, among them an encrypted card number, a payment limit
 * date, a status and a credit limit, and sends each as a request parameter under its field name.
 * All are set through setters and are read only when getParams runs.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class InsurancePolicyParams extends BaseParams {

  /**
   *    Data Members
   */

  private String encryptedCardNumber;
  private String paymentLimitDate;
  private String strStatus;
  private String cardId;
  private String strLimiteCredito;

  /**
   *    Methods
   */

  public String getCardId() {
    return cardId;
  }

  public String getEncryptedCardNumber() {
    return encryptedCardNumber;
  }

  @Override
  public Map<String, String> getParams() {
    // Empties the map before the five appends so values from an earlier call do not remain; the
    // strings are passed on unformatted, so any date or amount format is up to the caller.
    paramsMap.clear();
    appendParameter("encryptedCardNumber", encryptedCardNumber);
    appendParameter("paymentLimitDate", paymentLimitDate);
    appendParameter("strStatus", strStatus);
    appendParameter("cardId", cardId);
    appendParameter("strLimiteCredito", strLimiteCredito);
    return paramsMap;
  }

  public String getPaymentLimitDate() {
    return paymentLimitDate;
  }

  public String getStrLimiteCredito() {
    return strLimiteCredito;
  }

  public String getStrStatus() {
    return strStatus;
  }

  public void setCardId(String cardId) {
    this.cardId = cardId;
  }

  public void setEncryptedCardNumber(String encryptedCardNumber) {
    this.encryptedCardNumber = encryptedCardNumber;
  }

  public void setPaymentLimitDate(String paymentLimitDate) {
    this.paymentLimitDate = paymentLimitDate;
  }

  public void setStrLimiteCredito(String strLimiteCredito) {
    this.strLimiteCredito = strLimiteCredito;
  }

  public void setStrStatus(String strStatus) {
    this.strStatus = strStatus;
  }

}
