/*
 * Holds the order-level facts of one shipment: ticket, order, event, invoice, terminal, store,
 * authorization, purchase date and total price, plus the beneficiary's first and last name.
 * Instances are built either field by field through the nine-argument constructor or empty through
 * the no-argument one. The empty form is then filled by setters or by a JSON mapper. There are no
 * Gson annotations, so any mapper keys on the field names as written. The object holds its state
 * in plain mutable fields with no checks, so null is a legal value for every property.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

public class OrderDetails {

	/**
	 * The two beneficiary fields are not parameters of either constructor. They stay null until
	 * setBeneficiaryFirstName/setBeneficiaryLastName or a deserializer assigns them.
	 */
	private String beneficiaryFirstName;

	private String beneficiaryLastName;

	private String ticketNumber;

	private String orderNumber;

	private String eventNumber;

	private String invoiceCode;

	private String terminalNumber;

	private String storeNumber;

	private String authorization;

	private String purchaseDate;

	/**
	 * Boxed Double, so an absent total stays null. A caller that unboxes it, for example `double t
	 * = getOrderTotalPrice();`, throws NullPointerException in that case.
	 */
	private Double orderTotalPrice;

	/**
	 * Eight of the nine parameters are String, so passing them in the wrong order still compiles
	 * and silently stores values in the wrong fields. The parameter order does not follow the
	 * field declaration order: ticketNumber comes first and the beneficiary names are absent.
	 */
	public OrderDetails(
			String ticketNumber,
			String orderNumber,
			String eventNumber,
			String invoiceCode,
			String terminalNumber,
			String storeNumber,
			String authorization,
			String purchaseDate,
			Double orderTotalPrice
	) {
		this.ticketNumber = ticketNumber;
		this.orderNumber = orderNumber;
		this.eventNumber = eventNumber;
		this.invoiceCode = invoiceCode;
		this.terminalNumber = terminalNumber;
		this.storeNumber = storeNumber;
		this.authorization = authorization;
		this.purchaseDate = purchaseDate;
		this.orderTotalPrice = orderTotalPrice;
	}

	public String getAuthorization() {
		return authorization;
	}

	public String getBeneficiaryFirstName() {
		return beneficiaryFirstName;
	}

	public String getBeneficiaryLastName() {
		return beneficiaryLastName;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public String getInvoiceCode() {
		return invoiceCode;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public Double getOrderTotalPrice() {
		return orderTotalPrice;
	}

	public String getPurchaseDate() {
		return purchaseDate;
	}

	public String getStoreNumber() {
		return storeNumber;
	}

	public String getTerminalNumber() {
		return terminalNumber;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public void setBeneficiaryFirstName(String beneficiaryFirstName) {
		this.beneficiaryFirstName = beneficiaryFirstName;
	}

	public void setBeneficiaryLastName(String beneficiaryLastName) {
		this.beneficiaryLastName = beneficiaryLastName;
	}

	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}

	public void setInvoiceCode(String invoiceCode) {
		this.invoiceCode = invoiceCode;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setOrderTotalPrice(Double orderTotalPrice) {
		this.orderTotalPrice = orderTotalPrice;
	}

	public void setPurchaseDate(String purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public void setStoreNumber(String storeNumber) {
		this.storeNumber = storeNumber;
	}

	public void setTerminalNumber(String terminalNumber) {
		this.terminalNumber = terminalNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	/**
	 * Each String value is wrapped in single quotes and the total is printed bare. Null prints as
	 * the text null, for example orderNumber='null' and orderTotalPrice=null. The beneficiary
	 * names come last even though they are declared first.
	 */
	@Override
	public String toString() {
		return "OrderDetails{" +
				"ticketNumber='" + ticketNumber + '\'' +
				", orderNumber='" + orderNumber + '\'' +
				", eventNumber='" + eventNumber + '\'' +
				", invoiceCode='" + invoiceCode + '\'' +
				", terminalNumber='" + terminalNumber + '\'' +
				", storeNumber='" + storeNumber + '\'' +
				", authorization='" + authorization + '\'' +
				", purchaseDate='" + purchaseDate + '\'' +
				", orderTotalPrice=" + orderTotalPrice +
				", beneficiaryFirstName='" + beneficiaryFirstName + '\'' +
				", beneficiaryLastName='" + beneficiaryLastName + '\'' +
				'}';
	}

	/**
	 * Assigning null here only restates Java's default for reference fields. The two beneficiary
	 * fields, which are not listed, are null as well.
	 */
	public OrderDetails() {
		this.ticketNumber = null;
		this.orderNumber = null;
		this.eventNumber = null;
		this.invoiceCode = null;
		this.terminalNumber = null;
		this.storeNumber = null;
		this.authorization = null;
		this.purchaseDate = null;
		this.orderTotalPrice = null;
	}
}
