package util.airtime;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import mx.com.mitedor.shoppingapp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.checkout10.ThankYouPageFragment;
import util.home.Screens;
import util.navigation2.ScreenManager;
import util.profile.AccountTab;

/**
 * Signed in, Servicios -> Tiempo aire opens the top-up screen. It stops there: its presenter starts the card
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

    /**
     * The confirmation a paid top-up opens (AirTimeCheckoutFragment.goToConfirmation: the thank-you page remote config
     * selects, marked airtime). The stand-in backend confirms bag orders only, so for a top-up it answers that there is
     * no recent order: the page shows its failed card, whose "Regresar" leaves it.
     */
    @Test
    public void theTopUpsThankYouPageShowsItsFailedCardWhoseBackLeavesIt() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        android.os.Bundle confirmation = new android.os.Bundle();
        confirmation.putBoolean("firstTime", true);
        confirmation.putBoolean("airTime", true);
        ScreenManager.getInstance().showFragmentWithBundle(new ThankYouPageFragment(), "ThankyouPageFragment", confirmation);
        app.follow(5_000, false);
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(app.report(), app.fragments.stream().anyMatch(f -> f.startsWith(ThankYouPageFragment.class.getName() + " tag="))
                && alert != null && Screens.texts(alert.getWindow().getDecorView()).contains("No hay un pedido reciente"));
        android.view.View failed = ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.card_failed_order);
        assertTrue(app.report(), failed.isShown() && Screens.texts(failed).contains("Regresar"));
        alert.dismiss();
        failed.findViewById(R.id.text_tp_go_back).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.fragments.stream().noneMatch(f -> f.startsWith(ThankYouPageFragment.class.getName())));
    }
}
