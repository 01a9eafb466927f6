/*
 * Declares one back-press hook, returning a boolean, for each step of the credit card request
 * flow.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2;

public interface StepRequestCreditCard {
    boolean onBackPressed();
}
