package util.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import start.StartApp;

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
}
