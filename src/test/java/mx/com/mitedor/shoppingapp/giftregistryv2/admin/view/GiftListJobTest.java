package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.StartApp;
import util.profile.AccountTab;
import util.services.Taps;

/** Jobs 56 and 57: my registry's administration lists the registered gifts; its account status opens the statement and its PDF. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GiftListJobTest {

    @Test
    public void registeredGiftsAndTheStatement() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        Taps.tapPage(app, R.id.viewPager_promos, 0, R.id.imageView_promo);
        app.follow(4_000, false);
        assertTrue(app.report(), app.texts.contains("Licuadora 10 velocidades vaso de vidrio"));
        app.current.findViewById(R.id.btnAccountStatus).performClick();
        app.follow(4_000, false);
        assertTrue(app.report(), app.fragments.stream().anyMatch(f -> f.startsWith(AccountStatusFragment.class.getName())));
        assertTrue(app.report(), app.texts.contains("Total de regalos: 3") && app.texts.contains("$4,298.00"));

        // The statement's save button fetches its PDF and shows it.
        app.current.findViewById(R.id.imgSave).performClick();
        app.follow(3_000, false);
        Fragment shown = ((MainActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(app.report(), shown instanceof ShowPdfFragment && shown.isVisible());
    }
}
