/*
 * Holds one HTML label entry, a type plus an id, key and value, all strings named by the JSON keys
 * Gson uses. It can also travel between Android components as a Parcelable: writeToParcel writes
 * the four strings, the Parcel constructor reads them back in the same order, and CREATOR calls
 * that constructor to rebuild instances.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.flexi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataLabelHtml implements Parcelable {

  @SerializedName("type")
  private String type;

  @SerializedName("htmlId")
  private String htmlId;

  @SerializedName("htmlKey")
  private String htmlKey;

  @SerializedName("htmlValue")
  private String htmlValue;

  public String getHtmlId() {
    return htmlId;
  }

  public void setHtmlId(String htmlId) {
    this.htmlId = htmlId;
  }

  public String getHtmlKey() {
    return htmlKey;
  }
  public void setHtmlKey(String htmlKey) {
    this.htmlKey = htmlKey;
  }
  public String getHtmlValue() {
    return htmlValue;
  }
  public void setHtmlValue(String htmlValue) {
    this.htmlValue = htmlValue;
  }
  public String getType() {
    return type;
  }
  public void setType(String type) {
    this.type = type;
  }

  /**
   * Reads type, htmlId, htmlKey and htmlValue in exactly the order writeToParcel writes them;
   * changing the order on only one side would put each value into the wrong field.
   */
  protected DataLabelHtml(Parcel in) {
    setType(in.readString());
    setHtmlId(in.readString());
    setHtmlKey(in.readString());
    setHtmlValue(in.readString());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getType());
    dest.writeString(getHtmlId());
    dest.writeString(getHtmlKey());
    dest.writeString(getHtmlValue());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<DataLabelHtml> CREATOR = new Creator<DataLabelHtml>() {
    @Override
    public DataLabelHtml createFromParcel(Parcel in) {
      return new DataLabelHtml(in);
    }

    @Override
    public DataLabelHtml[] newArray(int size) {
      return new DataLabelHtml[size];
    }
  };
}
