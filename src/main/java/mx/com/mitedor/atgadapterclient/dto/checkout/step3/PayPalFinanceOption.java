/*
 * Describes one PayPal financing choice, an amount string and a term count, and turns both into
 * request parameters through the inherited getParams contract.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

import com.google.gson.annotations.SerializedName;

public class PayPalFinanceOption extends BaseParams {
	@SerializedName("financeAmount")
	private String financeAmount;

	@SerializedName("financeTerm")
	private int financeTerm;

	public String getFinanceAmount() {
		return financeAmount;
	}

	public int getFinanceTerm() {
		return financeTerm;
	}

	/**
	 * Empties the inherited map first, so each call holds only the two current entries; the same
	 * map object is returned on every call.
	 */
	@Override public Map<String, String> getParams() {
		paramsMap.clear();
		appendParameter("financeTerm", Integer.valueOf(financeTerm));
		appendParameter("financeAmount", financeAmount);
		return paramsMap;
	}

	public void setFinanceAmount(String financeAmount) {
		this.financeAmount = financeAmount;
	}

	public void setFinanceTerm(int financeTerm) {
		this.financeTerm = financeTerm;
	}

}
