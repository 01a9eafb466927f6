/*
 * Stores the ds_ fields set during a 3DS card purchase and turns ten of them into the string map
 * that getParams returns. Callers fill the fields one at a time through the setters. getParams
 * then reads them back through the getters, so it should run only after the relevant setters. The
 * class also declares Serializable.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.step3;

import java.io.Serializable;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class Purchase3DSParamsCommitOrder extends BaseParams implements Serializable{

    private String ds_AuthenticationECI;
    private String ds_AuthorizationCode;
    private String ds_MerchantCode;
    private String ds_ErrorCode;
    private String ds_Amount;        
    private String ds_ConsumerLanguage;
    private String ds_Currency;
    private String ds_Order;
    private String ds_Signature;
    /**
     * The only primitive field: it starts at 0, so getParams passes 0 for ds_Response when
     * setDs_Response was never called, while every other unset field stays null.
     */
    private int ds_Response = 0;
    private String ds_SecurePayment;
    private String ds_TransactionType;
    private String ds_Hour;
    private String ds_Date;
    private String ds_Terminal;
    /**
     * These four balance values, together with ds_Amount, ds_MerchantCode, ds_ConsumerLanguage,
     * ds_SecurePayment and ds_TransactionType, are only stored and read through accessors;
     * getParams never puts them into the map.
     */
    private String ds_Merchant_AvailableBalancep;
    private String ds_Merchant_PreviousBalancep;
    private String ds_Merchant_RedeemedBalancep;
    private String ds_Merchant_RedeemedBalancew;
    
	public String getDs_Amount() {
		return ds_Amount;
	}
	public String getDs_AuthenticationECI() {
		return ds_AuthenticationECI;
	}
	public String getDs_AuthorizationCode() {
		return ds_AuthorizationCode;
	}
	public String getDs_ConsumerLanguage() {
		return ds_ConsumerLanguage;
	}
	public String getDs_Currency() {
		return ds_Currency;
	}
	public String getDs_Date() {
		return ds_Date;
	}
	public String getDs_ErrorCode() {
		return ds_ErrorCode;
	}
	public String getDs_Hour() {
		return ds_Hour;
	}
	public String getDs_MerchantCode() {
		return ds_MerchantCode;
	}
	public String getDs_Merchant_AvailableBalancep() {
		return ds_Merchant_AvailableBalancep;
	}
	public String getDs_Merchant_PreviousBalancep() {
		return ds_Merchant_PreviousBalancep;
	}
	public String getDs_Merchant_RedeemedBalancep() {
		return ds_Merchant_RedeemedBalancep;
	}
	public String getDs_Merchant_RedeemedBalancew() {
		return ds_Merchant_RedeemedBalancew;
	}
	public String getDs_Order() {
		return ds_Order;
	}
	public int getDs_Response() {
		return ds_Response;
	}
	public String getDs_SecurePayment() {
		return ds_SecurePayment;
	}
	public String getDs_Signature() {
		return ds_Signature;
	}
	public String getDs_Terminal() {
		return ds_Terminal;
	}
	public String getDs_TransactionType() {
		return ds_TransactionType;
	}
	@Override
	public Map<String, String> getParams() {
		
		// Without this clear, keys from a previous call would remain in the map, because paramsMap
		// is a shared inherited field handed back by every getParams call.
		paramsMap.clear();
		
        // Values are read through the getters, so a subclass overriding a getter changes what is
        // sent; keys mostly repeat the field names, but ds_Currency and ds_Terminal end up under
        // currency and terminal.
        appendParameter("ds_Order", getDs_Order());
        appendParameter("ds_Signature", getDs_Signature());
        appendParameter("ds_Response", getDs_Response());
        appendParameter("ds_ErrorCode", getDs_ErrorCode());
        appendParameter("ds_AuthorizationCode", getDs_AuthorizationCode());
        appendParameter("ds_Hour", getDs_Hour());
        appendParameter("ds_Date", getDs_Date());
        // The value stored by setDs_AuthenticationECI is sent; the constant "05" is sent only when none was stored.
        appendParameter("ds_AuthenticationECI", getDs_AuthenticationECI() != null ? getDs_AuthenticationECI() : "05");
        appendParameter("currency", getDs_Currency());
        appendParameter("terminal", getDs_Terminal());

		return paramsMap;
	}
	
	public void setDs_Amount(String ds_Amount) {
		this.ds_Amount = ds_Amount;
	}
	
	public void setDs_AuthenticationECI(String ds_AuthenticationECI) {
		this.ds_AuthenticationECI = ds_AuthenticationECI;
	}
	
	public void setDs_AuthorizationCode(String ds_AuthorizationCode) {
		this.ds_AuthorizationCode = ds_AuthorizationCode;
	}
	
	public void setDs_ConsumerLanguage(String ds_ConsumerLanguage) {
		this.ds_ConsumerLanguage = ds_ConsumerLanguage;
	}
	
	public void setDs_Currency(String ds_Currency) {
		this.ds_Currency = ds_Currency;
	}
	
	public void setDs_Date(String ds_Date) {
		this.ds_Date = ds_Date;
	}
	
	public void setDs_ErrorCode(String ds_ErrorCode) {
		this.ds_ErrorCode = ds_ErrorCode;
	}
	
	public void setDs_Hour(String ds_Hour) {
		this.ds_Hour = ds_Hour;
	}
	
	public void setDs_MerchantCode(String ds_MerchantCode) {
		this.ds_MerchantCode = ds_MerchantCode;
	}
	
	public void setDs_Merchant_AvailableBalancep(
			String ds_Merchant_AvailableBalancep) {
		this.ds_Merchant_AvailableBalancep = ds_Merchant_AvailableBalancep;
	}
	
	public void setDs_Merchant_PreviousBalancep(String ds_Merchant_PreviousBalancep) {
		this.ds_Merchant_PreviousBalancep = ds_Merchant_PreviousBalancep;
	}
	
	public void setDs_Merchant_RedeemedBalancep(String ds_Merchant_RedeemedBalancep) {
		this.ds_Merchant_RedeemedBalancep = ds_Merchant_RedeemedBalancep;
	}
	
	public void setDs_Merchant_RedeemedBalancew(String ds_Merchant_RedeemedBalancew) {
		this.ds_Merchant_RedeemedBalancew = ds_Merchant_RedeemedBalancew;
	}
	
	public void setDs_Order(String ds_Order) {
		this.ds_Order = ds_Order;
	}
	
	/**
	 * No range check is made; any int is stored and later passed on as it is.
	 */
	public void setDs_Response(int ds_Response) {
		this.ds_Response = ds_Response;
	}
	
	public void setDs_SecurePayment(String ds_SecurePayment) {
		this.ds_SecurePayment = ds_SecurePayment;
	}
	
	public void setDs_Signature(String ds_Signature) {
		this.ds_Signature = ds_Signature;
	}
	
	public void setDs_Terminal(String ds_Terminal) {
		this.ds_Terminal = ds_Terminal;
	}
	
	public void setDs_TransactionType(String ds_TransactionType) {
		this.ds_TransactionType = ds_TransactionType;
	}


}
