package mx.com.mitedor.shoppingapp.credit.wallet.modal;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.StartApp;
import util.securepin.WalletSignIn;
import util.wallet.CardData;

/**
 * Paying in store with the wallet barcode: the hub opens the wallet modal for an enrolled card; the modal's
 * first act is to reach the secure-token module (its TOTP generator), whose start stops on its hidden strings.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WalletBarcodeJobTest {

    @Test
    public void walletModalStopsInTheTokenModulesStart() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        WalletSignIn.signIn();
        CardData enrolled = new CardData();
        enrolled.setCardId("sc-1");
        Intent intent = new Intent(app.current, ModalWalletActivity.class).putExtra("arg_enrolledCard", enrolled);
        Throwable stop = null;
        try {
            Robolectric.buildActivity(ModalWalletActivity.class, intent).setup();
        } catch (Exception e) {
            stop = e;
        }
        assertTrue(String.valueOf(stop), WalletSignIn.stoppedInModuleStart(stop));
    }
}
