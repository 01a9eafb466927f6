/*
 * Lets the presenter hand the default method and the method list to the screen.
 */
package util.payment2;

import java.util.List;

import util.base2.BaseView2;
import util.payment3.PaymentMethod;

public interface PaymentMethodsView extends BaseView2 {

    void showPaymentMethods(PaymentMethod defaultMethod, List<PaymentMethod> methods);

}
