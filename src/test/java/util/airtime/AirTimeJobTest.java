package util.airtime;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import mx.com.mitedor.shoppingapp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.StartApp;
import util.profile.AccountTab;

/**
 * Job 38: signed in, Servicios -> Tiempo aire opens the top-up screen. It stops there: its presenter starts the card
 * wallet (EnrollmentPresenter -> CreditWalletManager -> SecureManager), whose root check decodes hidden strings
 * (util.root.RootDetector, emptied table), so the phone list is never asked for. The test asserts up to that stop.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AirTimeJobTest {

    @Test
    public void servicesOpensTheTopUpUpToTheRootCheck() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        try {
            AccountTab.click(app.current, "Tiempo aire");
            fail("the top-up screen was expected to stop at the wallet's root check");
        } catch (Exception stop) {
            String trace = java.util.Arrays.toString(stop.getStackTrace());
            assertTrue(trace, trace.contains("util.root.RootDetector") && trace.contains(AirTimeFragment.class.getName() + ".onCreateView"));
        }
    }
}
