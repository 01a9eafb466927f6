/*
 * Holds the DebitCardPayment for FailedPaymentFragment, which sets it from its arguments in
 * onCreate and reads the card info from it when filling its views.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.payfailed;

import util.base2.BaseController;
import util.debitcard.DebitCardPayment;

public class FailedPaymentController extends BaseController {

    private FailedPaymentFragment mView;
    private DebitCardPayment model;

    public FailedPaymentController(FailedPaymentFragment mView) {
        this.mView = mView;
    }

    public DebitCardPayment getModel() {
        return model;
    }

    public void setModel(DebitCardPayment model) {
        this.model = model;
    }
}
