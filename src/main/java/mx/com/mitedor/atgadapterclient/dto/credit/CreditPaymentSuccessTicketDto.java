package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

public class CreditPaymentSuccessTicketDto extends AtgAdapterDto {

    /**
     * Annotated b64PdfData while the field is pdfData. This class stores the string as given and
     * decodes nothing.
     */
    @c("b64PdfData")
    private String pdfData;

    public String getPdfData() {
        return pdfData;
    }

    public void setPdfData(String pdfData) {
        this.pdfData = pdfData;
    }
}
