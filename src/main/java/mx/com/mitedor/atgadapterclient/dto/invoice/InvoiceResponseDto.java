package mx.com.mitedor.atgadapterclient.dto.invoice;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class InvoiceResponseDto extends AtgAdapterDto {

    private String message;

    public String getMessage() {
        return message;
    }
}
