/*
 * Holds a payment method's account, balance, error list and flags as Gson fills them from JSON.
 * The class has getters and no setters.
 */
package mx.com.mitedor.atgadapterclient.dto.checkoutonepage;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class DwPaymentDetail {

	@SerializedName("accountNumber")
	private String accountNumber;
	@SerializedName("additionalPaymentNeeded")
	private boolean additionalPaymentNeeded;
	@SerializedName("allowedAsPaymentMethod")
	private boolean allowedAsPaymentMethod;
	/**
	 * The balance is kept as a String, not a number, and is returned unparsed.
	 */
	@SerializedName("balance")
	private String balance;
	@SerializedName("dwPaymentMethodEnabled")
	private boolean dwPaymentMethodEnabled;
	@SerializedName("err")
	private ArrayList<String> err;
	@SerializedName("Forma de pago")
	private String formaDePago;
	@SerializedName("isDefault")
	private boolean isDefault;
	@SerializedName("s")
	private String s;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getBalance() {
		return balance;
	}


	public ArrayList<String> getErr() {
		return err;
	}

	@SerializedName("Forma de pago")
	public String getFormaDePago() {
		return formaDePago;
	}

	public String getS() {
		return s;
	}

	public boolean isAdditionalPaymentNeeded() {
		return additionalPaymentNeeded;
	}

	public boolean isAllowedAsPaymentMethod() {
		return allowedAsPaymentMethod;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public boolean isDwPaymentMethodEnabled() {
		return dwPaymentMethodEnabled;
	}

}
