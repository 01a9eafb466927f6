package util.invoice4;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.profile.AccountTab;

/** Electronic invoice from the hub. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InvoiceTest {

    @Test
    public void theHubRowOpensTheInvoiceForm() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlInvoice);
        AccountTab.click(app.current, "Facturar una compra");
        app.follow(2_000, false);
        AccountTab.click(app.current, R.id.button_manually_invoice);
        app.follow(3_000, false);
        assertTrue(app.report(), app.fragments.toString().contains("CreateInvoiceFragment"));
        assertTrue(app.report(), app.texts.contains("Código de facturación *")); // the label of the code's boxes
        assertTrue(app.report(), app.texts.contains("Al facturar aceptas los términos y condiciones"));
    }

    /** The pickers take a row; an incomplete RFC is refused, a good one goes to the stand-in and its answer shows. */
    @Test
    public void anInvoiceForAnOrderIsSent() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlInvoice);
        AccountTab.click(app.current, "Facturar una compra");
        app.follow(2_000, false);
        AccountTab.click(app.current, R.id.button_manually_invoice);
        app.follow(3_000, false);
        AccountTab.click(app.current, R.id.radioButton_legalEntities);
        assertTrue(app.report(), pick(app, R.id.edittext_cfdi_create_invoice).contains(" - "));
        assertFalse(app.report(), pick(app, R.id.edittext_tax_create_invoice).isEmpty());
        type(app, R.id.edittext_invoice_code1_create_invoice, "F0000"); // order 51000002's billing code
        type(app, R.id.edittext_invoice_code2_create_invoice, "00000");
        type(app, R.id.edittext_invoice_code3_create_invoice, "00510");
        type(app, R.id.edittext_invoice_code4_create_invoice, "00002");
        type(app, R.id.edittext_business_name_create_invoice, "Comercial Ejemplo");
        type(app, R.id.edittext_cp_create_invoice, "03100");
        type(app, R.id.edittext_email_create_invoice, AccountTab.ANA);
        type(app, R.id.edittext_rfc1_create_invoice, "CEJ");
        type(app, R.id.edittext_rfc2_create_invoice, "010101");
        type(app, R.id.edittext_rfc3_create_invoice, "A1");
        AccountTab.click(app.current, R.id.button_create_invoice);
        app.follow(3_000, false);
        assertFalse(app.report(), app.fragments.toString().contains("ResumeInvoiceFragment"));
        type(app, R.id.edittext_rfc3_create_invoice, "A12");
        // a billing code of no order: the stand-in refuses it and the form shows why (an alert that hides after 5 s)
        type(app, R.id.edittext_invoice_code1_create_invoice, "F5100");
        type(app, R.id.edittext_invoice_code2_create_invoice, "00020");
        AccountTab.click(app.current, R.id.button_create_invoice);
        for (int i = 0; i < 30 && !app.texts.contains("El código de facturación no es válido"); i++) {
            app.follow(100, false);
        }
        assertTrue(app.report(), app.texts.contains("El código de facturación no es válido"));
        assertFalse(app.report(), app.fragments.toString().contains("ResumeInvoiceFragment"));
        type(app, R.id.edittext_invoice_code1_create_invoice, "F0000");
        type(app, R.id.edittext_invoice_code2_create_invoice, "00000");
        AccountTab.click(app.current, R.id.button_create_invoice);
        app.follow(4_000, false);
        assertTrue(app.report(), app.fragments.toString().contains("ResumeInvoiceFragment"));
        assertFalse(app.report(), app.texts.contains("Generar otra factura")); // the result's buttons wait for send
        // the result labels the billing code as such
        assertTrue(app.report(), app.texts.contains("Código de facturación: F0000000000051000002"));
        assertTrue(app.report(), app.texts.contains("Uso de CFDI: G01 - ADQUISICIÓN DE MERCANCÍAS"));
    }

    /** A search by the RFC the user has invoiced with finds its billing data and goes on to the form. */
    @Test
    public void aSearchByAnInvoicedRfcFindsIt() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders); // "Mis compras" sets up the purchases client the search uses
        app.current.onBackPressed();
        app.follow(2_000, false);
        AccountTab.click(app.current, R.id.rlInvoice);
        app.follow(3_000, false);
        AccountTab.click(app.current, "Facturar una compra");
        app.follow(2_000, false);
        AccountTab.click(app.current, R.id.button_manually_invoice);
        app.follow(3_000, false);
        AccountTab.click(app.current, R.id.radioButton_legalEntities);
        pick(app, R.id.edittext_cfdi_create_invoice);
        pick(app, R.id.edittext_tax_create_invoice);
        String[] values = {"F0000", "00000", "00510", "00003", "Comercial Ejemplo", "03100", AccountTab.ANA, "CEP", "020202", "B34"}; // order 51000003
        int[] fields = {R.id.edittext_invoice_code1_create_invoice, R.id.edittext_invoice_code2_create_invoice,
                R.id.edittext_invoice_code3_create_invoice, R.id.edittext_invoice_code4_create_invoice,
                R.id.edittext_business_name_create_invoice, R.id.edittext_cp_create_invoice, R.id.edittext_email_create_invoice,
                R.id.edittext_rfc1_create_invoice, R.id.edittext_rfc2_create_invoice, R.id.edittext_rfc3_create_invoice};
        for (int i = 0; i < fields.length; i++) {
            type(app, fields[i], values[i]);
        }
        AccountTab.click(app.current, R.id.button_create_invoice);
        app.follow(4_000, false);
        app.current.onBackPressed(); // from the result back to the search
        app.follow(2_000, false);
        app.current.onBackPressed();
        app.follow(2_000, false);
        type(app, R.id.et_rfc, "CEP020202B34");
        AccountTab.click(app.current, R.id.button_search_invoice);
        app.follow(3_000, false);
        assertFalse(app.report(), app.texts.contains("Los datos ingresados no se han encontrado. Por favor, crea tu factura manualmente."));
        assertTrue(app.report(), app.fragments.toString().contains("CreateInvoiceFragment"));
    }

    static String pick(StartApp.Landing app, int field) throws Exception {
        AccountTab.click(app.current, field);
        app.follow(2_000, false);
        android.widget.ListView rows = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_listview);
        org.robolectric.Shadows.shadowOf(rows).performItemClick(0);
        app.follow(500, false);
        return ((android.widget.TextView) AccountTab.shown(app.current.getWindow().getDecorView(), field)).getText().toString();
    }

    static void type(StartApp.Landing app, int field, String text) {
        ((android.widget.TextView) AccountTab.shown(app.current.getWindow().getDecorView(), field)).setText(text);
    }
}
