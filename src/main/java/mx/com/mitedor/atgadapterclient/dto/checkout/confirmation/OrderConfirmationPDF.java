/*
 * Carries a confirmation document as Base64 text with its file name, on top of AtgAdapterDto;
 * nothing here decodes the content, so callers must Base64-decode it to obtain the bytes.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class OrderConfirmationPDF extends AtgAdapterDto {
    private String base64Content;
    private String fileName;

    public String getBase64Content() {
        return base64Content;
    }

    public String getFileName() {
        return fileName;
    }

    public void setBase64Content(String base64Content) {
        this.base64Content = base64Content;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
