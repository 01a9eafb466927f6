/*
 * Pairs an error code with a localized message for one failed form check; instances arrive in
 * CommitOrderDto's formExceptions list, and both strings stay null when their keys are absent.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import com.google.gson.annotations.SerializedName;

public class FormException {
	@SerializedName("errorCode")
	private String errorCode;

	@SerializedName("localizedMessage")
	private String localizedMessage;

	@SerializedName("errorCode")
	public String getErrorCode() {
		return errorCode;
	}

	@SerializedName("localizedMessage")
	public String getLocalizedMessage() {
		return localizedMessage;
	}

	@SerializedName("errorCode")
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	@SerializedName("localizedMessage")
	public void setLocalizedMessage(String localizedMessage) {
		this.localizedMessage = localizedMessage;
	}
}
