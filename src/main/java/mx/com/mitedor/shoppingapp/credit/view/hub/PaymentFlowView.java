/*
 * Callbacks a presenter uses to show loading, report errors, or move on to the payment screen.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import util.base2.BaseView2;

public interface PaymentFlowView extends BaseView2 {
    void showLoading();

    @Override
    void hideProgressDialog();

    void error(String msg);

    void showPaymentScreen();
}
