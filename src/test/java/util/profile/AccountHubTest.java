package util.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import start.StartApp;
import util.passwordreset.ResetPasswordFragment;

/** Logging in and out from "Mi cuenta"; the hub of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountHubTest {

    @Test
    public void loggingInShowsTheUsersHub() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        assertTrue(app.report(), app.texts.contains("Ana López"));
        assertTrue(app.report(), app.texts.contains("Boda de Ana y Luis"));
        assertEquals(app.report(), AccountTab.ANA, AppSession.getInstance().getUserEmail());
    }

    @Test
    public void aWrongPasswordLeavesTheGuestHub() throws Exception {
        StartApp.Landing app = AccountTab.open();
        AccountTab.logIn(app, AccountTab.ANA, "Otra1234!");
        assertFalse(app.report(), app.texts.contains("Ana López"));
        assertTrue(app.report(), app.current.findViewById(R.id.rlGuest).isShown());
    }

    @Test
    public void loggingOutFromTheAccountSettingsReturnsToTheGuestHub() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        AccountTab.click(app.current, R.id.txtConfigureAccount);
        app.follow(2_000, false);
        AccountTab.click(app.current, R.id.txt_logout);
        app.follow(5_000, false);
        assertFalse(app.report(), app.texts.contains("Ana López"));
    }

    @Test
    public void theLoginScreenShowsTheResetPasswordTitleAndItsCloseButtonRestoresTheLoginTitle() throws Exception {
        StartApp.Landing app = AccountTab.open();
        AccountTab.click(app.current, R.id.rlGuest);
        Intent request = shadowOf(app.current).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
        login.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new ResetPasswordFragment()).commitNow();
        TextView title = login.findViewById(R.id.txtTitle);
        assertEquals("Ingresa tu correo electrónico", title.getText().toString());
        login.onCloseButtonTouch(null);
        assertEquals("Iniciar sesión", title.getText().toString());
    }
}
