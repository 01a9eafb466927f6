/*
 * Collects the card data and flags for confirming a purchase and flattens them into a string map
 * in getParams. The constructor takes the package flag, cvv, expiry month and year and the
 * commit-order flag; source and deviceId are set only through their setters. The cvv, month and
 * year go into the map only when non-empty, while the remaining keys are appended on every call.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.step3;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ConfirmPurchase3DSParams extends BaseParams {
	
	private String cvv;
	private String deviceId;
	private boolean isPackageApplied;
	private String month;
	private String source;
	private String year;
	private Boolean callNewCommitOrderService;
	
	public ConfirmPurchase3DSParams(boolean isPackageApplied, String cvv, String month, String year, Boolean callNewCommitOrderService) {
		this.isPackageApplied = isPackageApplied;
		this.cvv = cvv;
		this.month = month;
		this.year = year;
		this.callNewCommitOrderService = callNewCommitOrderService;
	}

	public Boolean getCallNewCommitOrderService() {
		return callNewCommitOrderService;
	}

	public String getCvv() {
		return cvv;
	}
	
	public String getDeviceId() {
		return deviceId;
	}
	
	public boolean getIsPackageApplied() {
		return isPackageApplied;
	}
	
	public String getMonth() {
		return month;
	}
	
	@Override
	public Map<String, String> getParams() {
		
		paramsMap.clear();
		
		// The primitive boolean is passed directly, so isPackageApplied is appended on every call
		// as true or false and can never be absent.
		appendParameter("isPackageApplied", getIsPackageApplied());
		// TextUtils.isEmpty is true for both null and a zero-length string, so a blank cvv, month
		// or year leaves its key out of the map entirely.
		if(!TextUtils.isEmpty(cvv)) {
			appendParameter("cvv", cvv);
		}
		
		if(!TextUtils.isEmpty(month)) {
			appendParameter("month", month);
		}
		
		if(!TextUtils.isEmpty(year)) {
			appendParameter("year", year);
		}
		
		// orderChannel comes from a literal, not a field, so every map built here carries ANDROID.
		appendParameter("orderChannel", "ANDROID");
		appendParameter("source", source);
		appendParameter("deviceId", deviceId);

		appendParameter("callNewCommitOrderService", callNewCommitOrderService);

		return paramsMap;
	}
	
	public String getSource() {
		return source;
	}
	
	public String getYear() {
		return year;
	}

	public void setCallNewCommitOrderService(Boolean callNewCommitOrderService) {
		this.callNewCommitOrderService = callNewCommitOrderService;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setIsPackageApplied(boolean isPackageApplied) {
		this.isPackageApplied = isPackageApplied;
	}
	
	public void setMonth(String month) {
		this.month = month;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public void setYear(String year) {
		this.year = year;
	}
	
}
