package mx.com.mitedor.atgadapterclient.dto.credit;

import util.u5.c;

/**
 * Every field is a String, including linkPif and status. Nothing here checks or parses them, so
 * callers deal with null and any format.
 */
public class InsurancePif {

	@c("helperPif")
	private String helperPif;

	@c("insurancePif")
	private String insurancePif;

	@c("linkPif")
	private String linkPif;

	@c("status")
	private String status;

	@c("textLabelPif")
	private String textLabelPif;

	@c("type")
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
