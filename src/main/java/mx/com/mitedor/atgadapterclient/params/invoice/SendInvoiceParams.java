/*
 * Pairs a list of InvoiceParam entries with an email string. Unlike the parameter classes in this
 * package that extend BaseParams, it builds no map.
 */
package mx.com.mitedor.atgadapterclient.params.invoice;

import java.util.ArrayList;
import java.util.List;

public class SendInvoiceParams {

    /**
     * The two-argument constructor and setInvoices keep the caller's list object itself, so later
     * changes to that list show up here.
     */
    private List<InvoiceParam> invoices;
    private String email = "";



    public String getEmail() {
        return email;
    }

    public List<InvoiceParam> getInvoices() {
        return invoices;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInvoices(List<InvoiceParam> invoices) {
        this.invoices = invoices;
    }

    public SendInvoiceParams(
            List<InvoiceParam> invoices, //List<InvoiceParam>
            String email //String
    ) {
        this.invoices = invoices;
        this.email = email;
    }


    /**
     * Starts with an empty ArrayList and "", so getInvoices does not return null for an instance
     * built this way until setInvoices changes it.
     */
    public SendInvoiceParams(
    ) {

        this.invoices = new ArrayList<InvoiceParam>();
        this.email = "";
    }

}
