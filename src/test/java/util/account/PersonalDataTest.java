package util.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import start.StartApp;
import util.profile.AccountTab;

/** The account settings' personal-data row fills the backend's form with the profile it holds. */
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
        // saved as it is: the session keeps the e-mail as its e-mail
        AccountTab.click(app.current, R.id.btn_update_profile_ok);
        app.follow(3_000, false);
        TextView saved = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.report(), "Actualizamos tus datos", saved.getText().toString());
        assertEquals(app.report(), AccountTab.ANA, AppSession.getInstance().getUserEmail());
    }

}
