/*
 * Callbacks the airtime recharge presenter drives, adding alerts, payment options, the recharge
 * form and closing to RUC and enrollment views.
 */
package util.airtime3;

import java.util.ArrayList;

import util.airtime2.CardInfo2;
import util.authcode.RucView;
import util.enrollment.EnrollmentView;

public interface AirTimeRechargeView extends RucView, EnrollmentView {
    void showErrorAlert(String message);

    void showPaymentOptions(ArrayList<CardInfo2> cardInfo);

    void showRechargeForm();

    void finish();
}
