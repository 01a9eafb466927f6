/*
 * Defines what NipPresenter needs from its screen: the card, OTP session binding, label delivery,
 * navigation to OTP, enrollment and terms, and the security error.
 */
package util.nip;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.Label;

import util.base2.BaseView2;
import util.carddata.CardModel;
import util.otp2.CnOtpSelector;

public interface NipView extends BaseView2 {
    void bindSession(CnOtpSelector session);
    void openOtpScreen();
    CardModel getCard();
    void openTerms();
    void openEnrollmentCard();
    void requestNip();
    void setLabels(List<Label> labels);
    void showSecurityError();
}
