/*
 * Base type for credit status models; each subclass reports an integer kind through getType.
 */
package util.credit.model;

public abstract class CreditStatus {

    public abstract int getType();
}
