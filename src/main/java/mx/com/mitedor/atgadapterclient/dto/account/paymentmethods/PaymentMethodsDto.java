/*
 * Top-level payment methods response: a section title plus the list of PaymentMethodDto entries,
 * read alongside whatever AtgAdapterDto carries.
 */
package mx.com.mitedor.atgadapterclient.dto.account.paymentmethods;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodsDto extends AtgAdapterDto {

    /**
     * Gson matches the key "paymenMethods" exactly as spelled, so changing it stops the list from
     * being filled.
     */
    @SerializedName("paymenMethods")
    private List<PaymentMethodDto> paymentMethodDto;

    @SerializedName("sectionTitle")
    private String sectionTitle;


    public List<PaymentMethodDto> getPaymentMethodDto() {
        return paymentMethodDto;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setPaymentMethodDto(List<PaymentMethodDto> paymentMethodDto) {
        this.paymentMethodDto = paymentMethodDto;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }
}
