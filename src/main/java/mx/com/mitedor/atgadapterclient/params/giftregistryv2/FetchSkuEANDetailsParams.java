/*
 * Describes a product lookup by either SKU id or EAN number: the NumberType enum says which kind
 * of code skuIdOrEANNumber holds, and getParams sends the enum's lowercase key beside the code.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class FetchSkuEANDetailsParams extends BaseParams {

  private NumberType numberType;
  private String skuIdOrEANNumber;

  public FetchSkuEANDetailsParams() {
  }

  public NumberType getNumberType() {
    return numberType;
  }

  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    // setNumberType must be called first, since getType is called on the field and a null
    // numberType throws NullPointerException here.
    appendParameter("numberType", numberType.getType());
    appendParameter("skuIdOrEANNumber", skuIdOrEANNumber);
    return super.getParams();
  }

  public String getSkuIdOrEANNumber() {
    return skuIdOrEANNumber;
  }

  public void setNumberType(NumberType numberType) {
    this.numberType = numberType;
  }

  public void setSkuIdOrEANNumber(String skuIdOrEANNumber) {
    this.skuIdOrEANNumber = skuIdOrEANNumber;
  }

  public enum NumberType {
    SKU("sku"), EAN("ean");

    private final String type;

    NumberType(String type) {
      this.type = type;
    }

    public String getType() {
      return type;
    }
  }
}
