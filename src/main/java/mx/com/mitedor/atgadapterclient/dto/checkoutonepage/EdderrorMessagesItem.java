package mx.com.mitedor.atgadapterclient.dto.checkoutonepage;

/**
 * error message for a sku in the EDD details
 * @see EddDetails
 */
public class EdderrorMessagesItem {
	/**
	 * Either field stays null unless set, so a message may arrive without a sku.
	 */
	private String message;
	private String sku;

	public String getMessage() {
		return message;
	}

	public String getSku() {
		return sku;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

}
