package mx.com.mitedor.atgadapterclient.dto.credit;

import java.io.Serializable;

import util.u5.c;

/**
 * Serializable without a declared serialVersionUID, so changing fields alters the derived one. The
 * credit line amounts are strings, not numbers.
 */
public class IncreaseCreditLine implements Serializable {

	@c("finalCreditLine")
	private String finalCreditLine;
	@c("initialCreditLine")
	private String initialCreditLine;
	@c("offerStatus")
	private String offerStatus;
	@c("type")
	private String type;

	public String getFinalCreditLine() {
		return finalCreditLine;
	}

	public String getInitialCreditLine() {
		return initialCreditLine;
	}

	public String getOfferStatus() {
		return offerStatus;
	}

	public String getType() {
		return type;
	}

	public void setFinalCreditLine(String finalCreditLine) {
		this.finalCreditLine = finalCreditLine;
	}

	public void setInitialCreditLine(String initialCreditLine) {
		this.initialCreditLine = initialCreditLine;
	}

	public void setOfferStatus(String offerStatus) {
		this.offerStatus = offerStatus;
	}

	public void setType(String type) {
		this.type = type;
	}
}
