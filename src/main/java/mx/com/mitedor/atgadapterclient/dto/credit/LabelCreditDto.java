/*
 * Wraps a Labels payload with a numeric code, a description and an isLocal flag, on top of what
 * AtgAdapterDto provides.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class LabelCreditDto extends AtgAdapterDto {

	@SerializedName("data")
	public Labels data;

    /**
     * Starts as false, but because it is boxed it can also be set to null.
     */
    public Boolean isLocal = false;

	/**
	 * Without an annotation, Gson uses the field name itself as the JSON key.
	 */
	public int code;

	public String description;

    public int getCode() {
        return code;
    }

    public Labels getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Labels data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
