/*
 * Holds six strings, each bound by Gson to its annotated key: the insurancePif value plus helper
 * text, a link, a label text, a status and a type.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class InsurancePif {

	@SerializedName("helperPif")
	private String helperPif;

	@SerializedName("insurancePif")
	private String insurancePif;

	/**
	 * Kept as plain text; this class does not validate it as a link.
	 */
	@SerializedName("linkPif")
	private String linkPif;

	/**
	 * status and type are free strings, and no allowed set of values is enforced here.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("textLabelPif")
	private String textLabelPif;

	@SerializedName("type")
	private String type;

	public String getHelperPif() {
		return helperPif;
	}

	public String getInsurancePif() {
		return insurancePif;
	}

	public String getLinkPif() {
		return linkPif;
	}

	public String getStatus() {
		return status;
	}

	public String getTextLabelPif() {
		return textLabelPif;
	}

	public String getType() {
		return type;
	}

	public void setHelperPif(String helperPif) {
		this.helperPif = helperPif;
	}

	public void setInsurancePif(String insurancePif) {
		this.insurancePif = insurancePif;
	}

	public void setLinkPif(String linkPif) {
		this.linkPif = linkPif;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTextLabelPif(String textLabelPif) {
		this.textLabelPif = textLabelPif;
	}

	public void setType(String type) {
		this.type = type;
	}
}
