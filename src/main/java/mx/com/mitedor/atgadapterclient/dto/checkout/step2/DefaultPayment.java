/*
 * Read-only holder for a payment section: a title from the tituloDeSeccion key and a list of
 * PaymentMethodOnePageDto entries. With no setters, only deserialization fills it.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class DefaultPayment extends AtgAdapterDto {
    @SerializedName("tituloDeSeccion")
    private String sectionTitle;

    /**
     * Null rather than empty when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("paymentMethodsDtos")
    private List<PaymentMethodOnePageDto> paymentMethodsDtos;

    public List<PaymentMethodOnePageDto> getPaymentMethodsDtos() {
        return paymentMethodsDtos;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }
}
