/*
 * Credit status that carries only a folio number and reports type 0.
 */
package util.credit.model;

public class SimpleCreditStatus extends CreditStatus {

    private String folioNumber;

    public String getFolioNumber() {
        return folioNumber;
    }

    @Override
    public int getType() {
        return 0;
    }
}
