package util.account;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.profile.AccountTab;

/** Job 21: the account settings' personal-data row fills the backend's form with the profile it holds. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PersonalDataTest {

    private static StartApp.Landing settingsRow(int id) throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.txtConfigureAccount);
        AccountTab.click(app.current, id);
        app.follow(3_000, false);
        return app;
    }

    @Test
    public void personalDataShowsTheProfile() throws Exception {
        StartApp.Landing app = settingsRow(R.id.txt_update_data);
        assertTrue(app.report(), app.texts.contains("García"));
    }

}
