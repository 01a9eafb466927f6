/*
 * Callbacks through which the presenter reports back to the SMS screen: a resent code, a finished
 * enrollment, and two kinds of failure.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.enrollment.sms;

import androidx.annotation.StringRes;

import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;

import util.base2.BaseView2;

public interface ActivateSmsView extends BaseView2 {
    void onSmsCodeSent(EnrollmentDto response);
    void onEnrollmentSuccess();
    void onShowError(String message);
    void onShowProvisioningError(@StringRes int messageResId);
}
