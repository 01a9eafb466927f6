/*
 * Holds a single pdfData string, which Gson reads under the JSON key pdfData, alongside whatever
 * the class inherits from AtgAdapterDto.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class PDFGiftRegistryDto extends AtgAdapterDto {

    @SerializedName("pdfData")
    private String pdfData;

    public String getPdfData() {
        return pdfData;
    }

    public void setPdfData(String pdfData) {
        this.pdfData = pdfData;
    }
}
