package mx.com.mitedor.atgadapterclient.dto.credit;

import util.u5.c;

/**
 * Fields are public, so callers can assign them directly and bypass the setters. The setters add
 * no checks either.
 */
public class Label {

	@c("labelId")
	public String labelId;
	@c("labelKey")
	public String labelKey;
	@c("labelValue")
	public String labelValue;
	@c("type")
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
