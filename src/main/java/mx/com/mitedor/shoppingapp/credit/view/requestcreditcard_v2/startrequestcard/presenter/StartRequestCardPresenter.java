/*
 * Declares an empty presenter class with no fields or methods.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter;

public class StartRequestCardPresenter{

}
