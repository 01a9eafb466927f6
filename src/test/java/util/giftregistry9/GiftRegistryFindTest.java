package util.giftregistry9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import com.google.firebase.database.FirebaseDatabase;

import backend.BackendServer;
import start.StartApp;
import util.bag.BagCache;
import util.giftregistry2.GiftSession;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.profile.AccountTab;
import util.services.Taps;

/** Servicios -> Mesa de regalos -> search a registry by name -> its celebrated's list -> a gift to the bag. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GiftRegistryFindTest {

    @Test
    public void findARegistryAndSeeItsGifts() throws Exception {
        StartApp.Landing app = searchByName("Ana", "López");
        assertTrue(app.report(), app.texts.contains("Ana López"));
        AccountTab.click(app.current, "Ver lista");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Boda de Ana y Luis"));
        assertTrue(app.report(), app.texts.contains("Número de evento: 500100"));
        assertTrue(app.report(), app.texts.contains("3 productos"));

        // A guest buys one of its gifts: the gift's card, then "Agregar a mi bolsa" for the preselected celebrated.
        AccountTab.click(app.current, "Licuadora 10 velocidades vaso de vidrio");
        app.follow(2_000, false);
        app.current.findViewById(R.id.btnAddMyBag).performClick();
        app.follow(1_000, false);
        assertTrue(app.report(), app.texts.contains("Agregaste el artículo a tu bolsa"));
        AtomicReference<AtgAdapterDto> bag = new AtomicReference<>();
        BagCache.getInstance().reloadBag(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                bag.set(response);
            }
        });
        BagItem line = ((BagDetailsDto) GiftSession.await(bag)).getShoppingBagItems().get(0);
        assertEquals("500100", line.getGiftMessageOptions().getEventNumber()); // bought for Ana's registry
    }

    /** A registry whose celebrated has no account of the store lists its gifts under the event's address too. */
    @Test
    public void aRegistryOfSomeoneWithoutAnAccountListsItsGifts() throws Exception {
        StartApp.Landing app = searchByName("Sofía", "Hernández");
        AccountTab.click(app.current, "Ver lista");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Número de evento: 500200"));
        assertTrue(app.report(), app.texts.contains("2 productos"));
        AccountTab.click(app.current, "Muñeca con accesorios");
        app.follow(2_000, false);
        app.current.findViewById(R.id.btnAddMyBag).performClick();
        app.follow(1_000, false);
        assertTrue(app.report(), app.texts.contains("Agregaste el artículo a tu bolsa"));
    }

    /** A search by part of the names lists the registries that match, with their count. */
    @Test
    public void aPartialNameSearchListsTheMatchingRegistry() throws Exception {
        StartApp.Landing app = searchByName("Lau", "Mén");
        assertTrue(app.report(), app.texts.contains("Laura Méndez"));
        assertTrue(app.report(), app.texts.contains("1 resultados"));
    }

    /** With the one-page channel off, "Comprar ahora" on a gift takes the bag's flow and says the gift is in the bag. */
    @Test
    public void buyNowWithoutTheOnePageChannelAddsTheGiftToTheBag() throws Exception {
        FirebaseDatabase.getInstance().getReference().child("shapp/checkout/onepage/onePageCheckoutAvailable").setValue(false);
        try {
            StartApp.Landing app = searchByName("Ana", "López");
            AccountTab.click(app.current, "Ver lista");
            app.follow(3_000, false);
            AccountTab.click(app.current, "Licuadora 10 velocidades vaso de vidrio");
            app.follow(2_000, false);
            app.current.findViewById(R.id.button_buy_now_modal_gift_registry).performClick();
            app.follow(1_000, false);
            assertTrue(app.report(), app.texts.contains("Agregaste el artículo a tu bolsa"));
        } finally {
            FirebaseDatabase.getInstance().getReference().child("shapp/checkout/onepage/onePageCheckoutAvailable").setValue(true);
        }
    }

    /** Laura closes her registry after its date; a search by its number then finds no registry to open. */
    @Test
    public void aClosedRegistryIsNotFoundByItsNumber() throws Exception {
        StartApp.Landing app = AccountTab.open();
        AccountTab.logIn(app, "laura.mendez@correo.example", "Prueba789!");
        AtomicReference<ApiClient.Endpoint> closed = new AtomicReference<>();
        AtgRepository.getInstance().getEventSettings("500300", new AtgAdapterClient.ResponseListener() { // its closure
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                closed.set(endpoint);
            }
        });
        GiftSession.await(closed);
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        Taps.tapPage(app, R.id.viewPager_promos, 0, R.id.imageView_promo); // opens her (closed) registry
        app.follow(3_000, false);
        AccountTab.click(app.current, R.id.header_gift_registry_image_more_menu);
        AccountTab.click(app.current, "Buscar una mesa de regalos");
        app.follow(2_000, false);
        ((TextView) app.current.findViewById(R.id.edtEvent)).setText("500300");
        app.current.findViewById(R.id.btnSearchGift2).performClick();
        app.follow(3_000, false);
        assertFalse(app.report(), app.fragments.toString().contains("GiftRegistrySearchFragment"));
        TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(alert.getText().toString().startsWith("No existen eventos"));
    }

    /** From the start, as a guest: Servicios -> Mesa de regalos -> search by name and surname. */
    private static StartApp.Landing searchByName(String name, String surname) throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        Taps.tapPage(app, R.id.viewPager_promos, 0, R.id.imageView_promo);
        app.follow(3_000, false);
        app.current.findViewById(R.id.btnSearchGiftRegistry).performClick();
        app.follow(2_000, false);
        ((TextView) app.current.findViewById(R.id.edtName)).setText(name);
        ((TextView) app.current.findViewById(R.id.edtFirstName)).setText(surname);
        app.current.findViewById(R.id.btnSearchGift).performClick();
        app.follow(3_000, false);
        return app;
    }
}
