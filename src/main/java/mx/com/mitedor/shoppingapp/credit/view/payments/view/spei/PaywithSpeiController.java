/*
 * Holds the PaywithSpeiFragment passed to its constructor and defines no other behavior.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.spei;

import util.base2.BaseController;

public class PaywithSpeiController extends BaseController {

    private PaywithSpeiFragment mView = null;

    public PaywithSpeiController(PaywithSpeiFragment view) {
        mView = view;
    }
}
