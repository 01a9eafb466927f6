package mx.com.mitedor.atgadapterclient.dto.invoice;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class SearchInvoiceDto extends AtgAdapterDto {

    private List<Invoice> invoices;

    public List<Invoice> getInvoices() {
        return invoices;
    }
}
