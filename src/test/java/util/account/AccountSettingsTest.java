package util.account;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.profile.AccountTab;

/** From "Configurar cuenta": my phone numbers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountSettingsTest {

    private static StartApp.Landing settingsRow(int id) throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.txtConfigureAccount);
        AccountTab.click(app.current, id);
        app.follow(3_000, false);
        return app;
    }

    @Test
    public void phonesShowTheUsersPhones() throws Exception {
        StartApp.Landing app = settingsRow(R.id.txt_cel_phone);
        assertTrue(app.report(), app.texts.toString().contains("55 12345678"));
    }
}
