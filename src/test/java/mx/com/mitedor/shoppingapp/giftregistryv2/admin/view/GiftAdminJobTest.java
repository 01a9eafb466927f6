package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.AndroidKeyStoreStandIn;
import start.StartApp;
import util.navigation2.AtgRepository;
import util.profile.AccountTab;
import util.securepin.WalletSignIn;
import util.services.Taps;

/**
 * Job 55: signed in, Servicios -> Mesa de regalos opens the administration of the user's registry.
 * Job 57: its account statement closes a registry whose event is over.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GiftAdminJobTest {

    @Test
    public void myRegistryOpensItsAdministration() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        Taps.tapPage(app, R.id.viewPager_promos, 0, R.id.imageView_promo);
        app.follow(4_000, false);
        assertTrue(app.report(), app.texts.contains("Boda de Ana y Luis"));

        // Job 58: its menu's event tools count the seats of its one 10-seat table, one of them taken.
        org.robolectric.Shadows.shadowOf(app.current).clickMenuItem(R.id.action_gift_menu);
        app.follow(2_000, false);
        AccountTab.click(app.current, "Herramientas para mi evento");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Mesas: 1 Asientos: 10 Asientos disponibles: 9"));
    }

    @Test
    public void lauraClosesHerPastRegistry() throws Exception {
        AndroidKeyStoreStandIn.install();
        try {
            StartApp.Landing app = AccountTab.open();
            AccountTab.logIn(app, "laura.mendez@correo.example", "Prueba789!");
            ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
            app.follow(3_000, false);
            Taps.tapPage(app, R.id.viewPager_promos, 0, R.id.imageView_promo);
            app.follow(4_000, false);
            assertTrue(app.report(), app.texts.contains("Cumpleaños de Laura"));
            app.current.findViewById(R.id.btnAccountStatus).performClick();
            app.follow(4_000, false);

            // Confirmed, the registry has nothing to transfer nor reaches the closing gift: she is told so.
            app.current.findViewById(R.id.btnCloseGiftRegistry).performClick();
            app.follow(2_000, false);
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            app.follow(4_000, false);
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) notice.findViewById(android.R.id.message)).getText().toString()
                    .startsWith("Tu mesa no tiene saldo por transferir"));
            notice.findViewById(android.R.id.button1).performClick();
            app.follow(3_000, false);

            // The stand-in now lists her registry as closed.
            AtomicReference<AtgAdapterDto> events = new AtomicReference<>();
            AtgRepository.getInstance().getUserEvents("laura.mendez@correo.example", "100300", WalletSignIn.listener(events));
            assertEquals("Cerrado", ((GetUserEventsDto) WalletSignIn.await(events))
                    .getEventList().get(0).getEventStatus());
        } finally {
            AndroidKeyStoreStandIn.uninstall();
        }
    }
}
