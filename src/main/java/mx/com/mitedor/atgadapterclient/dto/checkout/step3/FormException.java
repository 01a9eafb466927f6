package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import util.u5.c;

/**
 * One error entry inside CommitOrderDto's formExceptions list. It carries a code and a message
 * text.
 */
public class FormException {
	@c("errorCode")
	private String errorCode;

	@c("localizedMessage")
	private String localizedMessage;

	@c("errorCode")
	public String getErrorCode() {
		return errorCode;
	}

	@c("localizedMessage")
	public String getLocalizedMessage() {
		return localizedMessage;
	}

	@c("errorCode")
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	@c("localizedMessage")
	public void setLocalizedMessage(String localizedMessage) {
		this.localizedMessage = localizedMessage;
	}
}
