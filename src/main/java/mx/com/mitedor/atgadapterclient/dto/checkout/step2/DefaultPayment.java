package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

/**
 * Exposes getters only; nothing in this class assigns either field, so both start null.
 */
public class DefaultPayment extends AtgAdapterDto {
    @c("tituloDeSeccion")
    private String sectionTitle;

    @c("paymentMethodsDtos")
    private List<PaymentMethodOnePageDto> paymentMethodsDtos;

    public List<PaymentMethodOnePageDto> getPaymentMethodsDtos() {
        return paymentMethodsDtos;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }
}
