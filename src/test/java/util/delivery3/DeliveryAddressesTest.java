package util.delivery3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.profile.AccountTab;

/** The delivery addresses of the hub. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeliveryAddressesTest {

    @Test
    public void theHubRowListsTheUsersAddresses() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlAddress);
        assertTrue(app.report(), app.texts.toString().contains("Casa"));
        // drawn as addresses, each with its menu (not as pickup stores)
        assertTrue(app.report(), app.current.findViewById(R.id.menu_delivery_address) != null);
        assertTrue(app.report(), app.current.findViewById(R.id.menu_delivery_store) == null);
    }

    /** A malformed postal code is refused; a good one is looked up, the address saved and listed; its row's menu deletes it. */
    @Test
    @Config(qualifiers = "w400dp-h4000dp") // every row of the form laid out
    public void anAddressIsAddedListedAndDeleted() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlAddress);
        AccountTab.click(app.current, "Agregar dirección");
        app.follow(3_000, false);
        View form = app.current.findViewById(R.id.fr_delivery_new);
        type(form, "Código postal *", "0310");
        AccountTab.click(app.current, R.id.btnAceptarRegister);
        app.follow(2_000, false);
        assertTrue(app.report(), app.texts.contains("Escribe 5 dígitos"));
        assertTrue(app.report(), app.fragments.toString().contains("AddNewDeliveryAddressFragment tag"));
        type(form, "Código postal *", "03100"); // the lookup fills state, municipality and neighbourhood
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Benito Juárez") && app.texts.contains("Del Valle Centro"));
        type(form, "Nombre corto *", "Trabajo");
        type(form, "Nombre(s) *", "Ana");
        type(form, "Apellido paterno *", "López");
        type(form, "Calle *", "Insurgentes Sur");
        type(form, "Número exterior *", "1000");
        type(form, "Teléfono *", "5512345678");
        AccountTab.click(app.current, R.id.btnAceptarRegister);
        app.follow(3_000, false);
        assertTrue(app.report(), tapInDialog("Guardamos tus datos", "Aceptar"));
        app.follow(2_000, false);
        // back on Mi cuenta (its tab keeps the form) and back to the list
        BottomNavigationView nav = app.current.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            if ("Mi cuenta".contentEquals(nav.getMenu().getItem(i).getTitle())) {
                ((ViewGroup) nav.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        app.follow(2_000, false);
        app.current.onBackPressed();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Oficina") && app.texts.contains("Trabajo"));
        assertTrue(app.report(), app.texts.toString().contains("Insurgentes Sur, 1000, Benito Juárez, Del Valle Centro, 03100"));
        AccountTab.clickInRow(app.current, "Trabajo", R.id.menu_delivery_address);
        app.follow(1_000, false);
        assertTrue(app.report(), tapInDialog("Editar", "Eliminar"));
        app.follow(1_000, false);
        assertTrue(app.report(), tapInDialog("¿Quieres eliminar esta dirección?", "Aceptar"));
        app.follow(3_000, false);
        assertFalse(app.report(), app.texts.contains("Trabajo"));
        assertTrue(app.report(), app.texts.contains("Casa") && app.texts.contains("Oficina"));
    }

    /** Types into the form's field of that hint as a user does: focus it, type, leave it. */
    static void type(View form, String hint, String text) {
        EditText field = (EditText) find(form, hint, true);
        assertTrue("no field " + hint, field != null);
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text (or its clickable parent) in the dialog on top when that dialog shows the other text. */
    static boolean tapInDialog(String shown, String tap) {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View view = find(decor, tap, false);
        if (find(decor, shown, false) == null || view == null) {
            return false;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    static View find(View view, String text, boolean hint) {
        if (view instanceof TextView && text.contentEquals(String.valueOf(hint ? ((TextView) view).getHint() : ((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
