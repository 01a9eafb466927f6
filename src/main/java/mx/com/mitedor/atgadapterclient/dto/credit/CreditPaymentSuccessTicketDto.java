/*
 * Maps the b64PdfData key to the pdfData field and hands the string back unchanged; no decoding
 * happens here.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class CreditPaymentSuccessTicketDto extends AtgAdapterDto {

    @SerializedName("b64PdfData")
    private String pdfData;

    public String getPdfData() {
        return pdfData;
    }

    public void setPdfData(String pdfData) {
        this.pdfData = pdfData;
    }
}
