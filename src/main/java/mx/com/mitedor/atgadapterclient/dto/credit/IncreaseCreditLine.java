/*
 * Holds the initial and final credit line, an offer status and a type, bound by Gson from the
 * annotated keys. It is Serializable and all four fields are strings, so it can be stored or
 * passed with Java serialization.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class IncreaseCreditLine implements Serializable {

	/**
	 * Both credit lines are text, so compare them numerically only after parsing.
	 */
	@SerializedName("finalCreditLine")
	private String finalCreditLine;
	@SerializedName("initialCreditLine")
	private String initialCreditLine;
	@SerializedName("offerStatus")
	private String offerStatus;
	@SerializedName("type")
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
