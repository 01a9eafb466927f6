package util.digitalwallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.StartApp;
import util.securepin.WalletSignIn;

/**
 * Digital wallet: from Mi cuenta's "Monedero" row, the wallet screen builds the wallet manager, whose first act is to start the secure-token
 * module (stops on its hidden strings); the balance rules of its presenter run against the backend without it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DigitalWalletJobTest {

    private final AtomicReference<Object[]> shown = new AtomicReference<>();

    private DigitalWalletPresenter presenter() {
        return new DigitalWalletPresenter((DigitalWalletView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DigitalWalletView.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("show") && !method.getName().contains("Progress")) {
                        Object[] call = new Object[args.length + 1];
                        call[0] = method.getName();
                        System.arraycopy(args, 0, call, 1, args.length);
                        shown.set(call);
                    }
                    return null;
                }));
    }

    @Test
    public void walletRowStopsInTheTokenModulesStart() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        MainActivity main = (MainActivity) app.current;
        WalletSignIn.signIn();
        main.bottomNavigation.setSelectedItemId(4);
        app.follow(2_000, false);
        Throwable stop = null;
        try {
            main.findViewById(R.id.rlDigitalWallet).performClick();
        } catch (Exception e) {
            stop = e;
        }
        assertTrue(stop + "\n" + app.report(), WalletSignIn.stoppedInModuleStart(stop));
        // Behind the stop, the transfer form that the wallet's "transfer" opens: each panel holds what the form fills in it.
        android.view.View form = android.view.LayoutInflater.from(main).inflate(R.layout.fragment_step3_transfer_wallet, null);
        for (int[] panel : new int[][] {
                {R.id.view_front, R.id.image_card_front, R.id.text_card_front, R.id.text_card_serial, R.id.text_card_name},
                {R.id.view_back, R.id.image_card_back, R.id.text_card_back}, {R.id.card_selection, R.id.button_camera, R.id.button_manual},
                {R.id.card_data_wallet, R.id.layoutWallet, R.id.layoutWalletSerial, R.id.edt_cvv, R.id.txt_mobile_recharge_label_secure_code,
                        R.id.txt_stp2_cvv_help, R.id.img_stp2_cvv_help, R.id.txt_legend, R.id.view_balance_wallet, R.id.text_balance_wallet,
                        R.id.button_continue_wallet},
                {R.id.card_data_card, R.id.edt_card_expiration_month, R.id.edt_card_expiration_year, R.id.edt_cvv_card, R.id.text_balance_card,
                        R.id.txt_mobile_recharge_label_secure_code_card, R.id.txt_stp2_cvv_help_card, R.id.img_stp2_cvv_help_card},
                {R.id.card_balance, R.id.text_balance}}) {
            for (int i = 1; i < panel.length; i++) {
                assertNotNull(main.getResources().getResourceEntryName(panel[i]), form.findViewById(panel[0]).findViewById(panel[i]));
            }
        }
    }

    @Test
    public void signedInHolderSeesTheWalletBalanceAndAccount() throws Exception {
        WalletSignIn.signIn();
        presenter().loadWallet(true);
        assertArrayEquals(new Object[] {"showBalance", "350.0", "9001000012345678"}, WalletSignIn.await(shown));
    }

    @Test
    public void withoutASessionTheWalletShowsItsError() throws Exception {
        WalletSignIn.signOut();
        presenter().loadWallet(false);
        assertArrayEquals(new Object[] {"showError", ""}, WalletSignIn.await(shown));
    }
}
