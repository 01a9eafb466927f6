package mx.com.mitedor.atgadapterclient.dto.invoice;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class SearchInvoiceDto extends AtgAdapterDto {

    private String invoices;

    public String getInvoices() {
        return invoices;
    }
}
