package util.changepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.profile.AccountTab;

/** Change the password from "Configurar cuenta"; the form's rules and the backend's refusal. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChangePasswordTest {

    private static StartApp.Landing openAs(String email, String password) throws Exception {
        StartApp.Landing app = AccountTab.open();
        AccountTab.logIn(app, email, password);
        AccountTab.click(app.current, R.id.txtConfigureAccount);
        app.follow(2_000, false);
        AccountTab.click(app.current, R.id.txt_change_password);
        app.follow(2_000, false);
        return app;
    }

    private static void submit(StartApp.Landing app, String old, String neu, String confirm) throws Exception {
        Activity a = app.current;
        ((TextView) a.findViewById(R.id.edit_text_old_password_change_password)).setText(old);
        ((TextView) a.findViewById(R.id.edit_text_new_password_change_password)).setText(neu);
        ((TextView) a.findViewById(R.id.edit_text_confirm_password_change_password)).setText(confirm);
        AccountTab.click(a, R.id.button_save_change_password);
        app.follow(3_000, false);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (dialog != null) {
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aNewPasswordIsSavedByTheBackend() throws Exception {
        StartApp.Landing app = openAs(AccountTab.ANA, AccountTab.ANA_PASSWORD);
        submit(app, AccountTab.ANA_PASSWORD, "Nueva1234!", "Nueva1234!");
        assertTrue(dialogText(), dialogText().contains("Tu contraseña se actualizó"));
        ShadowDialog.getLatestDialog().dismiss();
        // the next login refuses the old password and takes the new one
        StartApp.Landing again = AccountTab.open();
        AccountTab.logIn(again, AccountTab.ANA, AccountTab.ANA_PASSWORD);
        assertTrue(again.report(), again.current.findViewById(R.id.rlGuest).isShown());
        app = openAs(AccountTab.ANA, "Nueva1234!");
        submit(app, "Nueva1234!", AccountTab.ANA_PASSWORD, AccountTab.ANA_PASSWORD); // the backend's user as it was
        assertTrue(dialogText(), dialogText().contains("Tu contraseña se actualizó"));
    }

    @Test
    public void aWrongCurrentPasswordShowsTheBackendsRefusal() throws Exception {
        StartApp.Landing app = openAs(AccountTab.ANA, AccountTab.ANA_PASSWORD);
        submit(app, "Incorrecta1", "Nueva1234!", "Nueva1234!");
        assertTrue(dialogText(), dialogText().contains("La contraseña actual no es correcta"));
    }

    @Test
    public void aConfirmationThatDiffersIsRefusedOnTheForm() throws Exception {
        StartApp.Landing app = openAs(AccountTab.ANA, AccountTab.ANA_PASSWORD);
        submit(app, AccountTab.ANA_PASSWORD, "Nueva1234!", "Nueva1234?");
        TextInputLayout confirm = app.current.findViewById(R.id.text_confirm_password_change_password);
        assertEquals("Las contraseñas no coinciden", String.valueOf(confirm.getError()));
        submit(app, AccountTab.ANA_PASSWORD, "corta", "corta");
        TextInputLayout neu = app.current.findViewById(R.id.text_new_password_change_password);
        assertEquals("La contraseña debe tener al menos 8 caracteres", String.valueOf(neu.getError()));
    }
}
