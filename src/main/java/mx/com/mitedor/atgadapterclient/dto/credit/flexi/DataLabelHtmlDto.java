/*
 * Response envelope with a code, a description and one DataLabelHtml under the JSON key "data",
 * which getData and setData expose.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.flexi;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class DataLabelHtmlDto extends AtgAdapterDto {
  @SerializedName("code")
  private String code;
  @SerializedName("description")
  private String description;
  @SerializedName("data")
  private DataLabelHtml dataLabelHtml;

  /**
   * Gson also reads and writes this public field under the key "isLocal", since it is not
   * transient; it stays false when the JSON lacks that key.
   */
  public boolean isLocal = false;

  public String getCode() {
    return code;
  }
  public void setCode(String code) {
    this.code = code;
  }
  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }
  public DataLabelHtml getData() {
    return dataLabelHtml;
  }
  public void setData(DataLabelHtml dataLabelHtml) {
    this.dataLabelHtml = dataLabelHtml;
  }
}
