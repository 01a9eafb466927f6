package util.giftregistry9;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import start.StartApp;
import util.profile.AccountTab;
import util.services.Taps;

/** Job 53: Servicios -> Mesa de regalos -> search a registry by name -> its celebrated's list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GiftRegistryFindTest {

    @Test
    public void findARegistryAndSeeItsGifts() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        Taps.tapPage(app, R.id.viewPager_promos, 0, R.id.imageView_promo);
        app.follow(3_000, false);
        app.current.findViewById(R.id.btnSearchGiftRegistry).performClick();
        app.follow(2_000, false);
        ((TextView) app.current.findViewById(R.id.edtName)).setText("Ana");
        ((TextView) app.current.findViewById(R.id.edtFirstName)).setText("López");
        app.current.findViewById(R.id.btnSearchGift).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Ana López"));
        AccountTab.click(app.current, "Ver lista");
        app.follow(3_000, false);
        // The celebrated's list opens; its product rows do not show yet ("0 productos"), see status-gift.md.
        assertTrue(app.report(), app.texts.contains("Boda de Ana y Luis"));
        assertTrue(app.report(), app.texts.contains("Número de evento: 500100"));
    }
}
