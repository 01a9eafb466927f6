/*
 * Converts invoice DTOs from the adapter client into InvoiceItem objects, one at a time or a whole
 * list, formatting the amount for display along the way.
 */
package util.billing;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.invoice.Invoice;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

public class InvoiceMapper {

    /**
     * Copies folio, date, invoice number and serial unchanged and passes the amount through
     * PriceUtils.formatAmount. Other InvoiceItem fields keep their defaults.
     */
    public static InvoiceItem toInvoiceItem(Invoice invoice) {
        InvoiceItem invoiceItem = new InvoiceItem();
        invoiceItem.setFolio(invoice.getFolio());
        invoiceItem.setAmount(PriceUtils.formatAmount(invoice.getAmount()));
        invoiceItem.setDate(invoice.getDate());
        invoiceItem.setInvoiceNumber(invoice.getInvoice());
        invoiceItem.setSerial(invoice.getSerial());
        return invoiceItem;
    }

    /**
     * Returns a new list in the input's order. An empty input gives an empty list, and a null
     * input throws NullPointerException at the loop.
     */
    public static List<InvoiceItem> toInvoiceItems(List<Invoice> invoiceList) {
        List<InvoiceItem> itemList = new ArrayList<InvoiceItem>();
        for (Invoice i : invoiceList) {
            InvoiceItem item = toInvoiceItem(i);
            itemList.add(item);
        }
        return itemList;
    }

}
