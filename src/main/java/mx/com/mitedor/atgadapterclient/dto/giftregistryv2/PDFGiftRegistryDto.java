package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

/**
 * The PDF payload arrives as one string in pdfData; nothing here decodes it.
 */
public class PDFGiftRegistryDto extends AtgAdapterDto {

    @c("pdfData")
    private String pdfData;

    public String getPdfData() {
        return pdfData;
    }

    public void setPdfData(String pdfData) {
        this.pdfData = pdfData;
    }
}
