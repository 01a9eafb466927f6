package util.giftregistry9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.StartApp;
import util.profile.AccountTab;
import util.registrymodel.CelebrityData;
import util.registrymodel.GiftRegistry;
import util.services.Taps;

/**
 * Carlos creates a wedding registry: Servicios -> Mesa de regalos -> Crear -> Celebraciones -> Boda,
 * step 1 (the celebrated), step 2 (date, name, state and store, the name validated by the backend), step 3 (his
 * address, assigned to a celebrated), step 4 (the contract accepted); the event is created at the backend stand-in
 * and its administration opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the wedding last: it creates Carlos's registry at the stand-in
public class EventCreationJobTest {

    @Test
    public void carlosCreatesAWeddingRegistry() throws Exception {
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
        assertTrue(app.report(), app.texts.contains("Escribe los datos de quien celebra el evento.")); // module text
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

        // Step 3: his address book comes from the stand-in; the address checked goes to one of the celebrated.
        assertTrue(app.report(), app.texts.contains("Casa"));
        View row = ((RecyclerView) shown(app).findViewById(R.id.lst_menu_items)).getChildAt(0);
        row.findViewById(R.id.cbxCheck).performClick();
        shown(app).findViewById(R.id.btnNextStep).performClick(); // checked, but for nobody yet
        app.follow(1_000, false);
        assertEquals("Se debe de asignar a una persona a las direcciones o seleccionar una dirección", alert());
        row.findViewById(R.id.edtSelectOption).performClick();
        app.follow(1_000, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogSet).performClick(); // the first: Carlos
        shown(app).findViewById(R.id.btnNextStep).performClick();
        app.follow(3_000, false);
        assertEquals("Carlos", GiftRegistry.getInstance().getAddresses().get(0).getCelebrityName());

        // Step 4: the contract is accepted and the event created; its administration opens.
        assertTrue(app.report(), app.texts.contains("4 de 4"));
        assertTrue(app.report(), app.texts.contains("He leído y acepto el contrato")); // module text
        assertTrue(shadowOf((WebView) shown(app).findViewById(R.id.wbContrato)).getLastLoadDataWithBaseURL().data
                .contains("(Boda)")); // the contract of the event's type, from the stand-in
        shown(app).findViewById(R.id.btnNextStep).performClick(); // not accepted yet
        app.follow(1_000, false);
        assertEquals("Debes aceptar Los Términos y Condiciones para continuar.", alert());
        ((CheckBox) shown(app).findViewById(R.id.cbxContract)).setChecked(true);
        shown(app).findViewById(R.id.btnNextStep).performClick();
        app.follow(3_000, false);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        app.follow(4_000, false);
        assertTrue(app.report(), app.texts.contains("Boda de Carlos y María"));
        assertTrue(app.report(), app.texts.contains("Agregar regalos")); // the admin page's module texts
    }

    /** An open-kind event (Cumpleaños) on a tall screen: step 1's Siguiente moves on to step 2. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aBirthdayOnATallScreenReachesStep2() throws Exception {
        StartApp.Landing app = AccountTab.open();
        AccountTab.logIn(app, "carlos.ruiz@correo.example", "Prueba456!");
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        Taps.tapPage(app, R.id.viewPager_promos, 0, R.id.imageView_promo);
        app.follow(3_000, false);
        app.current.findViewById(R.id.btnCreateGiftRegistry).performClick();
        app.follow(3_000, false);
        shown(app).findViewById(R.id.imgKindAll).performClick();
        app.follow(2_000, false);
        set(app, R.id.edtSelectOption, "Cumpleaños");
        shown(app).findViewById(R.id.btnNextStep).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("1 de 4"));
        set(app, R.id.edtSelectOption_FromCelebrate, "Festejado"); // his own data come from his profile
        shown(app).findViewById(R.id.btnNextStep).performClick();
        app.follow(3_000, false); // step 2 lays out once, its store field hidden until a state is chosen
        assertTrue(app.report(), app.texts.contains("2 de 4"));
        assertTrue(app.report(), app.texts.contains("Paso 2: 12 meses"));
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

    /** The message of the alert shown last, which is then closed. */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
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
