package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view.PersonalDataAddressFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import start.StartApp;
import util.navigation2.AtgRepository;
import util.navigation2.LogicViewsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.securepin.WalletSignIn;

/**
 * Applying for a store card, with its identity check: a signed-in card holder opens the application
 * through the Crédito tab's route (request_card_v2); the wizard shows the welcome texts of the backend's CARD_APPLY_V2 labels, asks the
 * backend for a pending application, and (none) opens the identity-check session. The identity module stops there:
 * its session database name is a hidden string, so the session never opens and the accept button stays off.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RequestCardJobTest {

    @Test
    public void applicationOpensWithTheBackendsLabelsAndStopsAtTheIdentitySession() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        MainActivity main = (MainActivity) app.current;
        WalletSignIn.signIn();
        // the signed-in hub cannot be built (its wallet manager starts the token module: the accepted stop), so the
        // card-application labels it would load are loaded here the way it does
        AtomicReference<AtgAdapterDto> labels = new AtomicReference<>();
        AtgRepository.getInstance().getConfigOtp("CARD_APPLY_V2", WalletSignIn.listener(labels));
        PropertiesManager.getInstance().setProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2,
                new Gson().toJson((LabelCreditDto) WalletSignIn.await(labels)));
        main.bottomNavigation.setSelectedItemId(2);
        app.follow(2_000, false);
        new LogicViewsManager().requestGoTo("", "request_card_v2", "", "credit", "", "Tarjeta de crédito Visa de la tienda", "", "");
        app.follow(6_000, false);
        System.out.println(app.report());
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof StartRequestCardFragment);
        assertTrue(app.report(), app.texts.contains("Solicita tu tarjeta Visa"));
        assertFalse(main.findViewById(R.id.btnAccept).isEnabled());
    }

    /** A pending application resumes at the step after the one it saved; a decided one opens its status. */
    @Test
    public void pendingApplicationResumesAtItsNextStep() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        WalletSignIn.signIn();
        new LogicViewsManager().requestGoTo("", "request_card_v2", "", "credit", "", "Tarjeta de crédito Visa de la tienda", "", "");
        app.follow(2_000, false);
        StartRequestCardFragment wizard = (StartRequestCardFragment) ScreenManager.getInstance().getCurrentFragment();
        wizard.getSuccessCardApply(application("V2DP0", "5"));
        app.follow(1_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof PersonalDataAddressFragment);
        wizard.getSuccessCardApply(application("DA1", "1"));
        app.follow(1_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof CardApplyStatusFragment);
    }

    /** A state with a single municipality still offers it in the address step's municipality picker. */
    @Test
    public void theOnlyMunicipalityOfAStateCanBeChosen() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        WalletSignIn.signIn();
        new LogicViewsManager().requestGoTo("", "request_card_v2", "", "credit", "", "Tarjeta de crédito Visa de la tienda", "", "");
        app.follow(2_000, false);
        ((StartRequestCardFragment) ScreenManager.getInstance().getCurrentFragment()).getSuccessCardApply(application("V2DP0", "5"));
        app.follow(1_000, false);
        PersonalDataAddressFragment address = (PersonalDataAddressFragment) ScreenManager.getInstance().getCurrentFragment();
        Municipality only = new Municipality();
        only.setMunicipality("Colima");
        only.setMunicipalityId("6002");
        address.setMunicipalities(Collections.singletonList(only));
        address.getView().findViewById(R.id.edit_municipality).performClick();
        app.follow(500, false);
        assertTrue(app.report(), ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Colima", picker.getListView().getAdapter().getItem(0).toString());
    }

    /** Without location permission, an opened identity session lets the applicant go on (the next step asks for it). */
    @Test
    public void withoutLocationPermissionTheOpenedSessionLetsTheApplicantGoOn() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        WalletSignIn.signIn();
        new LogicViewsManager().requestGoTo("", "request_card_v2", "", "credit", "", "Tarjeta de crédito Visa de la tienda", "", "");
        app.follow(2_000, false);
        StartRequestCardFragment wizard = (StartRequestCardFragment) ScreenManager.getInstance().getCurrentFragment();
        openSession(wizard);
        app.follow(1_000, false);
        // on a device every location call without the permission throws a security exception
        LocationManager locations = (LocationManager) app.current.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        assertTrue(app.report(), wizard.getView().findViewById(R.id.btnAccept).isEnabled());
    }

    /** With location permission and GPS on but no fix yet, the opened session waits for a GPS fix. */
    @Test
    public void withLocationPermissionAndNoFixYetTheWizardWaitsForAGpsFix() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        WalletSignIn.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new LogicViewsManager().requestGoTo("", "request_card_v2", "", "credit", "", "Tarjeta de crédito Visa de la tienda", "", "");
        app.follow(2_000, false);
        openSession((StartRequestCardFragment) ScreenManager.getInstance().getCurrentFragment());
        app.follow(1_000, false);
        LocationManager locations = (LocationManager) app.current.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /** The identity session cannot open here (see above), so its listener is handed the opened session directly. */
    private static void openSession(StartRequestCardFragment wizard) throws Exception {
        for (int i = 1; i < 20; i++) {
            Class<?> c = Class.forName(StartRequestCardFragment.class.getName() + "$" + i);
            if (OnboardingSessionListener.class.isAssignableFrom(c)) {
                Constructor<?> k = c.getDeclaredConstructor(StartRequestCardFragment.class);
                k.setAccessible(true);
                ((OnboardingSessionListener) k.newInstance(wizard)).onOnboardingSessionCreated("token", "interview", "");
                return;
            }
        }
    }

    private static CardApply application(String savedStep, String status) {
        CardApply apply = new CardApply();
        apply.setValidateScreenFlow(savedStep);
        apply.setAppStatusCode(status);
        apply.setProduct("Tarjeta de crédito Visa de la tienda");
        return apply;
    }
}
