/*
 * One label with an id, key, value and type, mapped by Gson from the annotated JSON keys; Labels
 * holds a list of these.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class Label {

	/**
	 * The fields are public, so callers can bypass the accessors, but both paths read and write
	 * the same storage.
	 */
	@SerializedName("labelId")
	public String labelId;
	@SerializedName("labelKey")
	public String labelKey;
	@SerializedName("labelValue")
	public String labelValue;
	@SerializedName("type")
	public String type;

	public String getLabelId() {
		return labelId;
	}

	public String getLabelKey() {
		return labelKey;
	}

	public String getLabelValue() {
		return labelValue;
	}

	public String getType() {
		return type;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	public void setLabelKey(String labelKey) {
		this.labelKey = labelKey;
	}

	public void setLabelValue(String labelValue) {
		this.labelValue = labelValue;
	}

	public void setType(String type) {
		this.type = type;
	}
}
