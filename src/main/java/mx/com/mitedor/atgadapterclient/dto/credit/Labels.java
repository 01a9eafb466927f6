/*
 * Holds the list of Label entries and a type, both filled by Gson.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Labels {

	/**
	 * The field is named data, but it reads the JSON key "labels".
	 */
	@SerializedName("labels")
	public List<Label> data;
	@SerializedName("type")
	public String type;

	public List<Label> getData() {
		return data;
	}

	public String getType() {
		return type;
	}

	public void setData(List<Label> data) {
		this.data = data;
	}

	public void setType(String type) {
		this.type = type;
	}
}
