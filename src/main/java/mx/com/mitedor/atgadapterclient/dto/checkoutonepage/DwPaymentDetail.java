package mx.com.mitedor.atgadapterclient.dto.checkoutonepage;

import java.util.ArrayList;

import util.u5.c;

/**
 * Only getters are exposed. balance is kept as text, so it needs parsing before arithmetic. err is
 * null unless populated.
 */
public class DwPaymentDetail {

	@c("accountNumber")
	private String accountNumber;
	@c("additionalPaymentNeeded")
	private boolean additionalPaymentNeeded;
	@c("allowedAsPaymentMethod")
	private boolean allowedAsPaymentMethod;
	@c("balance")
	private String balance;
	@c("dwPaymentMethodEnabled")
	private boolean dwPaymentMethodEnabled;
	@c("err")
	private ArrayList<String> err;
	@c("Forma de pago")
	private String formaDePago;
	@c("isDefault")
	private boolean isDefault;
	@c("s")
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

	@c("Forma de pago")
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
