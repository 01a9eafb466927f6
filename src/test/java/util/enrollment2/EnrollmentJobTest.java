package util.enrollment2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsInfo;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.credit.wallet.enrollment.sms.ActivateSmsFragment;
import mx.com.mitedor.shoppingapp.utils.customviews.CardViewerView_v2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import start.StartApp;
import util.carddata.CardModel;
import util.cardmapping.CreditCardMapper;
import util.enrollment3.CardEnrollmentFragment;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.securepin.WalletSignIn;

/**
 * Enrolling the card in the wallet: the holder opens the enrolment for a card of the hub, accepts the terms,
 * types the card's CVV; the enrolment goes to the backend, whose answer takes the holder to the SMS step; the typed SMS
 * code is handed to the secure-token module to provision the wallet token, whose start is the accepted stop.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EnrollmentJobTest {

    @Test
    public void enrolmentReachesTheBackendAndTheSmsStep() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        MainActivity main = (MainActivity) app.current;
        WalletSignIn.signIn();
        AtomicReference<AtgAdapterDto> cards = new AtomicReference<>();
        AtgRepository.getInstance().getCreditCards(WalletSignIn.listener(cards), "");
        CardModel card = CreditCardMapper.toCreditCards((CreditCardsInfo) WalletSignIn.await(cards)).get(0);
        ScreenManager.getInstance().showFragmentWithTag(EnrollmentFragment.newInstance(card), "EnrollmentHomeFragment", true, null);
        app.follow(2_000, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.findViewById(R.id.button_start_enroll).performClick();
        app.follow(2_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof CardEnrollmentFragment);

        ((CardEnrollmentFragment) ScreenManager.getInstance().getCurrentFragment()).onTypedCvv("123");
        app.follow(3_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof ActivateSmsFragment);

        ((TextView) main.findViewById(R.id.edit_ok)).setText("123456");
        Throwable stop = null;
        try {
            main.findViewById(R.id.button_finish_enroll).performClick();
        } catch (Exception e) {
            stop = e;
        }
        assertTrue(String.valueOf(stop), WalletSignIn.stoppedInModuleStart(stop));
    }

    /** An interrupted permission prompt (no results) is no grant: the holder stays on the terms and is told why. */
    @Test
    public void anInterruptedPermissionPromptIsNoGrant() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        WalletSignIn.signIn();
        AtomicReference<AtgAdapterDto> cards = new AtomicReference<>();
        AtgRepository.getInstance().getCreditCards(WalletSignIn.listener(cards), "");
        CardModel card = CreditCardMapper.toCreditCards((CreditCardsInfo) WalletSignIn.await(cards)).get(0);
        EnrollmentFragment home = EnrollmentFragment.newInstance(card);
        ScreenManager.getInstance().showFragmentWithTag(home, "EnrollmentHomeFragment", true, null);
        app.follow(2_000, false);
        home.onRequestPermissionsResult(255, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[0]);
        app.follow(1_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() == home);
        assertTrue(app.report(), shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.text_alert_enroll_error_permissions)));
    }

    /** The card picture shows a number given before any card type, as it is. */
    @Test
    public void theCardPictureShowsANumberGivenBeforeItsType() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        CardViewerView_v2 viewer = new CardViewerView_v2(app.current, null);
        viewer.setCardNumber("5256780098765432");
        assertTrue(shows(viewer, "5256780098765432"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
