/*
 * Holds the status data of a card application as five strings: status, client name, application
 * date, folio number and account number, each bound to the JSON key of the same name. The values
 * are kept as raw strings, so the date is not parsed and the numbers keep any leading zeros.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class CardApplicationStatusDto extends AtgAdapterDto {
	
	@SerializedName("applicationStatus")
	private String applicationStatus;
	@SerializedName("clientName")
	private String clientName;
	@SerializedName("applicationDate")
	private String applicationDate;
	@SerializedName("folioNumber")
	private String folioNumber;
	@SerializedName("accountNumber")
	private String accountNumber;

	/**
	 * The explicit nulls match the defaults; Gson, through reflection, or a caller through the
	 * setters fills the fields afterwards.
	 */
	public CardApplicationStatusDto() {
		this.applicationStatus = null;
		this.clientName = null;
		this.applicationDate = null;
		this.folioNumber = null;
		this.accountNumber = null;
	}

	/**
	 * The parameter order is status, client name, date, folio, account; all are String, so swapped
	 * arguments still compile and put values in the wrong fields.
	 */
	public CardApplicationStatusDto(String applicationStatus, String clientName, 
												String applicationDate, String folioNumber, 
												String accountNumber) {
		this.applicationStatus = applicationStatus;
		this.clientName = clientName;
		this.applicationDate = applicationDate;
		this.folioNumber = folioNumber;
		this.accountNumber = accountNumber;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getApplicationDate() {
		return applicationDate;
	}

	public String getApplicationStatus() {
		return applicationStatus;
	}

	public String getClientName() {
		return clientName;
	}

	public String getFolioNumber() {
		return folioNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setApplicationDate(String applicationDate) {
		this.applicationDate = applicationDate;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setFolioNumber(String folioNumber) {
		this.folioNumber = folioNumber;
	}

	@Override
    public String toString(){
        // Prints every field, with strings in single quotes, in the same order as the full
        // constructor.
        return "CardApplicationStatusDto{" +
                "applicationStatus='" + applicationStatus + '\'' +
                ", clientName='" + clientName + '\'' +
                ", applicationDate='" + applicationDate + '\'' +
                ", folioNumber='" + folioNumber + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                '}';
    }
}
