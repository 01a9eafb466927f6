/*
 * Callbacks the plan presenter drives: term choice, error display and status navigation.
 */
package util.flexipayment;

import util.base2.BaseView2;

public interface FlexiPaymentPlanView extends BaseView2 {

    public void onTermSelected(String termLabel, int index);

    public void showErrorAlert(String response);

    public void showPaymentStatus();
}
