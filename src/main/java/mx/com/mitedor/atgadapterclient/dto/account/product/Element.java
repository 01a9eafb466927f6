/*
 * One settlement as an id and name pair, the element type of PostalCodeInfo's settlementsList; it
 * only stores and returns the two strings.
 */
package mx.com.mitedor.atgadapterclient.dto.account.product;

public class Element {

    private String settlementId;

    private String settlementName;

    public String getSettlementId() { return settlementId; }

    public String getSettlementName() { return settlementName; }

    public void setSettlementId(String settlementId) { this.settlementId = settlementId; }

    public void setSettlementName(String settlementName) { this.settlementName = settlementName; }
}
