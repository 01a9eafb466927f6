package util.giftregistry9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.StartApp;
import util.profile.AccountTab;
import util.registrymodel.CelebrityData;
import util.registrymodel.GiftRegistry;
import util.services.Taps;

/**
 * Job 54: Carlos creates a wedding registry: Servicios -> Mesa de regalos -> Crear -> Celebraciones -> Boda,
 * step 1 (the celebrated), step 2 (date, name, state and store). Step 2's "Siguiente" does not reach step 3 yet
 * (see the helper's report: AtgRepository.fetchStoresByAddress searches stores instead of validating the name).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EventCreationJobTest {

    @Test
    public void carlosFillsTheCelebratedAndTheEventOfAWedding() throws Exception {
        StartApp.Landing app = AccountTab.open();
        AccountTab.logIn(app, "carlos.ruiz@correo.example", "Prueba456!");
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        Taps.tapPage(app, R.id.viewPager_promos, 0, R.id.imageView_promo);
        app.follow(3_000, false);
        app.current.findViewById(R.id.btnCreateGiftRegistry).performClick();
        app.follow(3_000, false);
        shown(app).findViewById(R.id.imgKindCelebration).performClick();
        app.follow(2_000, false);
        set(app, R.id.edtSelectOption, "Boda");
        shown(app).findViewById(R.id.btnNextStep).performClick();
        app.follow(3_000, false);

        // Step 1: the signed-in user's form comes filled from his profile; the partner's is typed in.
        assertTrue(app.report(), app.texts.contains("Datos del novio"));
        assertTrue(app.report(), app.texts.contains("carlos.ruiz@correo.example"));
        set(app, R.id.edtSelectOption_FromCelebrate, "Novio");
        set(app, R.id.edtSelectOption_FromCelebrate_2, "Novia");
        set(app, R.id.edtName_FromCelebrate_2, "María");
        set(app, R.id.edtFirstName_FromCelebrate_2, "Gómez");
        set(app, R.id.edtLastName_FromCelebrate_2, "Díaz");
        shown(app).findViewById(R.id.btnNextStep).performClick();
        app.follow(2_000, false);
        assertTrue(app.report(), app.texts.contains("Ingresa la fecha de nacimiento")); // her birthday is required
        set(app, R.id.edtBirthDay_FromCelebrate_2, "14/02/1990"); // as its picker writes it
        shown(app).findViewById(R.id.btnNextStep).performClick();
        app.follow(3_000, false);
        List<CelebrityData> celebrated = GiftRegistry.getInstance().getCelebrities();
        assertEquals(2, celebrated.size());
        assertEquals("Carlos", celebrated.get(0).getFirstName());
        assertEquals("María", celebrated.get(1).getFirstName());

        // Step 2: the picker allows Boda's 730 days; the state's stores come from the stand-in.
        assertTrue(app.report(), app.texts.contains("2 de 4"));
        assertTrue(app.report(), app.texts.contains("Paso 2: 24 meses"));
        set(app, R.id.edtEventDate, new SimpleDateFormat("dd/MM/yyyy").format(
                new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000)));
        set(app, R.id.edtEventName, "Boda de Carlos y María");
        pick(app, R.id.edtSelectState);
        pick(app, R.id.edtSelectStore);
        assertTrue(app.report(), app.texts.contains("Ciudad de México"));
        assertEquals("0011", GiftRegistry.getInstance().getStoreName()); // Tienda Centro
        // the event's name is validated by the backend before step 3 opens
        shown(app).findViewById(R.id.btnNextStep).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("3 de 4"));
    }

    /** The view of the fragment shown in the activity's container. */
    private static View shown(StartApp.Landing app) {
        View shown = null;
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getId() == R.id.fragment_container) {
                shown = f.getView();
            }
        }
        return shown;
    }

    private static void set(StartApp.Landing app, int id, String text) {
        ((TextView) shown(app).findViewById(id)).setText(text);
    }

    /** Taps a picker field and accepts its first option. */
    private static void pick(StartApp.Landing app, int id) throws Exception {
        shown(app).findViewById(id).performClick();
        app.follow(1_000, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDialogSet).performClick();
        app.follow(2_000, false);
    }
}
