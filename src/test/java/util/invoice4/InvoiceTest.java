package util.invoice4;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.profile.AccountTab;

/** Job 32: electronic invoice from the hub. */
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
    }
}
