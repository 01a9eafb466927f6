/*
 * Callbacks a presenter uses during a payment: loading and progress, OTP info given as a flag plus
 * a GetInfoDTO, secure data, and the outcome, either a PaymentDto on success or an AtgAdapterDto
 * on failure.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payment.PaymentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetInfoDTO;
import mx.com.mitedor.atgadapterclient.dto.credit.secure.GetSecureDTO;
import util.base2.BaseView2;

public interface PaymentView extends BaseView2 {

    @Override
    void hideProgressDialog();

    void showLoading();

    void showOtpInfo(boolean tipoMedio, GetInfoDTO medios);

    void showSecureData(GetSecureDTO secureData);

    void successPayment(PaymentDto paymentDto);

    void failPayment(AtgAdapterDto errorDto);
}
