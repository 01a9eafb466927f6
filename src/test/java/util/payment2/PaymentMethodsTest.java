package util.payment2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.profile.AccountTab;

/** The saved cards of the hub. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaymentMethodsTest {

    @Test
    public void theHubRowListsTheSavedCards() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlPaymentMethod);
        assertTrue(app.report(), app.texts.toString().contains("1111"));
        assertTrue(app.report(), app.texts.contains("PayPal"));
    }
}
