/*
 * Holds a flat set of merchant, card, amount, URL, promotion and 3-D Secure values that Gson maps
 * to and from JSON. Each field's JSON key comes from its @SerializedName value rather than from
 * the Java field or accessor name. Every accessor reads or writes one field without checks or
 * conversion. The class is Serializable, so instances can also pass through Java object streams.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes that id, and streams written before such a change no longer
 * deserialize.
 */
@SuppressWarnings("serial")
public class ThreeDSParams implements Serializable {
	
	/**
	 * The four int fields stay 0 when Gson reads JSON that lacks their key, so 0 cannot be told
	 * apart from an absent value. A JSON value that does not parse as an int makes Gson throw.
	 */
	@SerializedName("Ds_Merchant_TransactionType")
	private int ds_Merchant_TransactionType;
	
	@SerializedName("Ds_Merchant_UrlKO")
	private String ds_Merchant_UrlKO;
	
	@SerializedName("Ds_Merchant_Pan")
	private String ds_Merchant_Pan;
	
	/**
	 * This key and DS_3DS_METHOD are upper case while the others are mixed case. Gson matches keys
	 * case-sensitively, so each annotation's exact spelling must be kept.
	 */
	@SerializedName("DS_MERCHANT_MERCHANTCODE")
	private int ds_Merchant_MerchantCode;
	
	@SerializedName("Ds_Merchant_ExpiryDate")
	private String ds_Merchant_ExpiryDate;
	
	@SerializedName("Ds_Merchant_ProductDescription")
	private String ds_Merchant_ProductDescription;
	
	@SerializedName("Ds_Merchant_Order")
	private String ds_Merchant_Order;
	
	/**
	 * The amount is kept as a String, so no numeric formatting or rounding happens here. The text
	 * is written out exactly as set.
	 */
	@SerializedName("Ds_Merchant_Amount")
	private String ds_Merchant_Amount;
	
	@SerializedName("Ds_Merchant_Terminal")
	private int ds_Merchant_Terminal;
	
	@SerializedName("Ds_Merchant_Currency")
	private int ds_Merchant_Currency;
	
	@SerializedName("Ds_Merchant_MerchantURL")
	private String ds_Merchant_MerchantURL;
	
	@SerializedName("Ds_Merchant_UrlOK")
	private String ds_Merchant_UrlOK;
	
	@SerializedName("Ds_Promo_TipoPlan")
	private String ds_Promo_TipoPlan;
	
	@SerializedName("Ds_Merchant_MerchantName")
	private String ds_Merchant_MerchantName;
	
	@SerializedName("Ds_Promo_Diferimiento")
	private String ds_Promo_Diferimiento;
	
	@SerializedName("Ds_Merchant_SecurityCode")
	private String ds_Merchant_SecurityCode;
	
	@SerializedName("Ds_Promo_Parcializacion")
	private String ds_Promo_Parcializacion;
	
	@SerializedName("Ds_CompraConPuntos")
	private String ds_CompraConPuntos;
	
	/**
	 * Stored as given; nothing in this class computes the signature or checks it against the other
	 * fields.
	 */
	@SerializedName("Ds_Merchant_MerchantSignature")
	private String ds_Merchant_MerchantSignature;
	
	/**
	 * The field name starts with a capital letter, unlike the rest. Because the JSON key comes
	 * from the annotation, renaming the field would not change the serialized form.
	 */
	@SerializedName("Ds_3DSecure_URL")
	private String Ds3DSecureUrl;
	
	@SerializedName("DS_3DS_METHOD")
	private String ds3DsMethod;
	

	public String getDs3DSecureUrl() {
		return Ds3DSecureUrl;
	}

	/**
	 * Assigns without this. because the parameter ds3dSecureUrl differs from the field only in
	 * letter case. Renaming the parameter to match the field exactly would turn this line into a
	 * self-assignment that leaves the field null.
	 */
	public void setDs3DSecureUrl(String ds3dSecureUrl) {
		Ds3DSecureUrl = ds3dSecureUrl;
	}

	public String getDs3DsMethod() {
		return ds3DsMethod;
	}

	/**
	 * Same pattern as the URL setter: ds3dsMethod differs from the field ds3DsMethod in the case
	 * of one letter, so the bare assignment reaches the field.
	 */
	public void setDs3DsMethod(String ds3dsMethod) {
		ds3DsMethod = ds3dsMethod;
	}

	public String getDs_CompraConPuntos() {
		return ds_CompraConPuntos;
	}

	public void setDs_CompraConPuntos(String ds_CompraConPuntos) {
		this.ds_CompraConPuntos = ds_CompraConPuntos;
	}

	public String getDs_Merchant_Amount() {
		return ds_Merchant_Amount;
	}

	public void setDs_Merchant_Amount(String ds_Merchant_Amount) {
		this.ds_Merchant_Amount = ds_Merchant_Amount;
	}

	public int getDs_Merchant_Currency() {
		return ds_Merchant_Currency;
	}

	public void setDs_Merchant_Currency(int ds_Merchant_Currency) {
		this.ds_Merchant_Currency = ds_Merchant_Currency;
	}

	public String getDs_Merchant_ExpiryDate() {
		return ds_Merchant_ExpiryDate;
	}

	public void setDs_Merchant_ExpiryDate(String ds_Merchant_ExpiryDate) {
		this.ds_Merchant_ExpiryDate = ds_Merchant_ExpiryDate;
	}

	public int getDs_Merchant_MerchantCode() {
		return ds_Merchant_MerchantCode;
	}

	public void setDs_Merchant_MerchantCode(int ds_Merchant_MerchantCode) {
		this.ds_Merchant_MerchantCode = ds_Merchant_MerchantCode;
	}

	public String getDs_Merchant_MerchantName() {
		return ds_Merchant_MerchantName;
	}

	public void setDs_Merchant_MerchantName(String ds_Merchant_MerchantName) {
		this.ds_Merchant_MerchantName = ds_Merchant_MerchantName;
	}

	public String getDs_Merchant_MerchantSignature() {
		return ds_Merchant_MerchantSignature;
	}

	public void setDs_Merchant_MerchantSignature(String ds_Merchant_MerchantSignature) {
		this.ds_Merchant_MerchantSignature = ds_Merchant_MerchantSignature;
	}

	public String getDs_Merchant_MerchantURL() {
		return ds_Merchant_MerchantURL;
	}

	public void setDs_Merchant_MerchantURL(String ds_Merchant_MerchantURL) {
		this.ds_Merchant_MerchantURL = ds_Merchant_MerchantURL;
	}

	public String getDs_Merchant_Order() {
		return ds_Merchant_Order;
	}

	public void setDs_Merchant_Order(String ds_Merchant_Order) {
		this.ds_Merchant_Order = ds_Merchant_Order;
	}

	public String getDs_Merchant_Pan() {
		return ds_Merchant_Pan;
	}

	public void setDs_Merchant_Pan(String ds_Merchant_Pan) {
		this.ds_Merchant_Pan = ds_Merchant_Pan;
	}

	public String getDs_Merchant_ProductDescription() {
		return ds_Merchant_ProductDescription;
	}

	public void setDs_Merchant_ProductDescription(String ds_Merchant_ProductDescription) {
		this.ds_Merchant_ProductDescription = ds_Merchant_ProductDescription;
	}

	public String getDs_Merchant_SecurityCode() {
		return ds_Merchant_SecurityCode;
	}

	public void setDs_Merchant_SecurityCode(String ds_Merchant_SecurityCode) {
		this.ds_Merchant_SecurityCode = ds_Merchant_SecurityCode;
	}

	public int getDs_Merchant_Terminal() {
		return ds_Merchant_Terminal;
	}

	public void setDs_Merchant_Terminal(int ds_Merchant_Terminal) {
		this.ds_Merchant_Terminal = ds_Merchant_Terminal;
	}

	public int getDs_Merchant_TransactionType() {
		return ds_Merchant_TransactionType;
	}

	public void setDs_Merchant_TransactionType(int ds_Merchant_TransactionType) {
		this.ds_Merchant_TransactionType = ds_Merchant_TransactionType;
	}

	public String getDs_Merchant_UrlKO() {
		return ds_Merchant_UrlKO;
	}

	public void setDs_Merchant_UrlKO(String ds_Merchant_UrlKO) {
		this.ds_Merchant_UrlKO = ds_Merchant_UrlKO;
	}

	public String getDs_Merchant_UrlOK() {
		return ds_Merchant_UrlOK;
	}

	public void setDs_Merchant_UrlOK(String ds_Merchant_UrlOK) {
		this.ds_Merchant_UrlOK = ds_Merchant_UrlOK;
	}

	public String getDs_Promo_Diferimiento() {
		return ds_Promo_Diferimiento;
	}

	public void setDs_Promo_Diferimiento(String ds_Promo_Diferimiento) {
		this.ds_Promo_Diferimiento = ds_Promo_Diferimiento;
	}

	public String getDs_Promo_Parcializacion() {
		return ds_Promo_Parcializacion;
	}

	public void setDs_Promo_Parcializacion(String ds_Promo_Parcializacion) {
		this.ds_Promo_Parcializacion = ds_Promo_Parcializacion;
	}

	public String getDs_Promo_TipoPlan() {
		return ds_Promo_TipoPlan;
	}

	public void setDs_Promo_TipoPlan(String ds_Promo_TipoPlan) {
		this.ds_Promo_TipoPlan = ds_Promo_TipoPlan;
	}

	
	/**
	 * Delegates to Object.toString, which yields the class name and hash code, so no field values
	 * appear in the text.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

}
