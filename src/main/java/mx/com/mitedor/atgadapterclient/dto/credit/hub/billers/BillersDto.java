/*
 * Top of the biller catalog response: a status code, a description and a Data object whose groups
 * hold the billers, each read by Gson from the annotated keys.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.billers;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class BillersDto extends AtgAdapterDto {

  @SerializedName("code")
  private Integer code;

  @SerializedName("description")
  private String description;

  @SerializedName("data")
  private Data data;

  @SerializedName("code")
  public Integer getCode() {
    return code;
  }

  @SerializedName("data")
  public Data getData() {
    return data;
  }

  @SerializedName("description")
  public String getDescription() {
    return description;
  }

  @SerializedName("code")
  public void setCode(Integer code) {
    this.code = code;
  }

  @SerializedName("data")
  public void setData(Data data) {
    this.data = data;
  }

  @SerializedName("description")
  public void setDescription(String description) {
    this.description = description;
  }

}
