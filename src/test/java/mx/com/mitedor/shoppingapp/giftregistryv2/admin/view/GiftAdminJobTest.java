package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import androidx.recyclerview.widget.RecyclerView;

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
 * Signed in, Servicios -> Mesa de regalos opens the administration of the user's registry: a gift is deleted,
 * the event's data rows open their screens; its opening gift, once chosen, shows its order's tracking number.
 * Its account statement closes a registry whose event is over.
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

        // Guardar shows the gift list's PDF; the header's back arrow returns to the registry.
        AccountTab.click(app.current, "Guardar");
        app.follow(3_000, false);
        assertTrue(app.report(), shown(app) instanceof mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment);
        AccountTab.click(app.current, R.id.btn_header_back);
        app.follow(3_000, false);
        assertTrue(app.report(), shown(app) instanceof GiftRegistryAdminFragment && app.texts.contains("Boda de Ana y Luis"));
        AccountTab.click(app.current, "Guardar"); // again, and the device's back: the Servicios root's view was rebuilt
        app.follow(3_000, false);
        app.current.onBackPressed();
        app.follow(3_000, false);
        assertTrue(app.report(), shown(app) instanceof GiftRegistryAdminFragment && !app.uncaught.toString().contains("ServicesFragment"));

        // A registered gift nobody bought yet is deleted with the selection's delete icon.
        RecyclerView gifts = (RecyclerView) AccountTab.shown(app.current.getWindow().getDecorView(), R.id.recyclerProducts);
        gifts.scrollToPosition(2);
        app.follow(1_000, false);
        AccountTab.clickInRow(app.current, "Freidora de aire 5 litros", R.id.cbxCheck);
        assertTrue(AccountTab.shown(app.current.getWindow().getDecorView(), R.id.imgDelete).getWidth() > 0);
        AccountTab.click(app.current, R.id.imgDelete);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        app.follow(4_000, false);
        gifts = (RecyclerView) AccountTab.shown(app.current.getWindow().getDecorView(), R.id.recyclerProducts);
        gifts.scrollToPosition(gifts.getAdapter().getItemCount() - 1);
        app.follow(1_000, false);
        assertTrue(app.report(), app.texts.contains("Regalos registrados 3") && !app.texts.contains("Freidora de aire 5 litros"));

        // "Datos de mi evento" lists its rows, and each opens its screen.
        AccountTab.click(app.current, "Datos de mi evento");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.containsAll(Arrays.asList("Actualizar datos del evento", "Dirección de entrega",
                "Preferencias de entrega", "Abrir mesa de regalos", "Cerrar mesa de regalos", "Tarjeta del festejado",
                "Contrato", "Monederos")));
        assertTrue(AccountTab.shown(app.current.getWindow().getDecorView(), R.id.lnWallets).getHeight() > 0);
        AccountTab.click(app.current, "Tarjeta del festejado");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Tarjeta del Festejado") && app.texts.contains("7001500100"));
        app.current.onBackPressed();
        app.follow(2_000, false);
        AccountTab.click(app.current, "Contrato");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Contrato Mesa de Regalos"));
        app.current.onBackPressed();
        app.follow(2_000, false);
        // Its opening gift, once picked up at the store, shows on reopening its order's tracking number and link.
        AccountTab.click(app.current, "Abrir mesa de regalos");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Regalo por Apertura") && !app.texts.contains("Ver mi pedido")
                && app.texts.contains("Recoger en tienda"));
        AccountTab.click(app.current, R.id.radio_get_in_shop);
        AccountTab.click(app.current, R.id.btn_save_get_in_shop);
        app.follow(4_000, false);
        // once saved, the choice's controls give way to the chosen delivery
        assertTrue(app.report(), app.texts.contains("Guardamos tu forma de entrega")
                && !app.texts.contains("Recoger en tienda") && !app.texts.contains("Enviar a domicilio"));
        app.current.onBackPressed();
        app.follow(2_000, false);
        AccountTab.click(app.current, "Abrir mesa de regalos");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Número de guía: GR500100") && app.texts.contains("Ver mi pedido")
                && !app.texts.contains("Recoger en tienda") && !app.texts.contains("Enviar a domicilio"));
        app.current.onBackPressed();
        app.follow(2_000, false);
        app.current.onBackPressed();
        app.follow(3_000, false);

        // Its menu's event tools count the seats of its one 10-seat table, one of them taken.
        org.robolectric.Shadows.shadowOf(app.current).clickMenuItem(R.id.action_gift_menu);
        app.follow(2_000, false);
        AccountTab.click(app.current, "Herramientas para mi evento");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Mesas: 1 Asientos: 10 Asientos disponibles: 9"));
    }

    /** "Dirección de entrega": adding an address offers the owners no address has, also when one's flag is missing. */
    @Test
    public void addingADeliveryAddressOffersTheOwnersWithoutOne() throws Exception {
        StartApp.Landing app = openDeliveryAddresses();
        // The event's addresses as the backend sends them, Luis's flag left out.
        ((util.deliveryaddress.DeliveryAddressFragment) shown(app)).onResponse(new com.google.gson.Gson().fromJson(
                "{\"deliveryAddressInfo\":{\"addressesToAdd\":\"2\",\"addresses\":[{\"addressId\":\"ad1\",\"nickName\":\"Casa\","
                        + "\"celebMap\":[{\"ownerId\":\"ow1\",\"ownerName\":\"Ana López\",\"associated\":true},"
                        + "{\"ownerId\":\"ow2\",\"ownerName\":\"Luis Pérez\"}]}]}}",
                mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress.GetEventDeliveryAddressDto.class),
                util.network.ApiClient.Endpoint.GetEventDeliveryAddress);
        app.follow(1_000, false);
        AccountTab.click(app.current, R.id.btnAddAddress);
        app.follow(3_000, false);
        assertTrue(app.report(), shown(app) instanceof util.address4.AddNewDeliveryAddressFragment);
        assertEquals(Arrays.asList("Luis Pérez"),
                Arrays.asList(shown(app).requireArguments().getStringArray("CELEBRATE_LIST")));
    }

    /** "Dirección de entrega" loads the event's addresses (the stand-in's registry has none yet) and "Guardar" saves their map. */
    @Test
    public void theDeliveryAddressScreenLoadsTheEventsAddressesAndSaves() throws Exception {
        StartApp.Landing app = openDeliveryAddresses();
        RecyclerView addresses = (RecyclerView) AccountTab.shown(app.current.getWindow().getDecorView(), R.id.rvAddress);
        assertTrue(app.report(), addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 0);
        AccountTab.click(app.current, "Guardar");
        app.follow(3_000, false);
        assertEquals("Se han guardado los cambios correctamente",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** Signed in as Ana: Servicios -> her registry -> "Datos de mi evento" -> "Dirección de entrega". */
    private static StartApp.Landing openDeliveryAddresses() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        Taps.tapPage(app, R.id.viewPager_promos, 0, R.id.imageView_promo);
        app.follow(4_000, false);
        AccountTab.click(app.current, "Datos de mi evento");
        app.follow(3_000, false);
        AccountTab.click(app.current, "Dirección de entrega");
        app.follow(3_000, false);
        return app;
    }

    private static androidx.fragment.app.Fragment shown(StartApp.Landing app) {
        return ((MainActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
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
