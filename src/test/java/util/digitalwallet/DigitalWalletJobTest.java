package util.digitalwallet;

import static org.junit.Assert.assertArrayEquals;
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
 * Job 52 (digital wallet): from Mi cuenta's "Monedero" row, the wallet screen builds the wallet manager, whose first act is to start the secure-token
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
