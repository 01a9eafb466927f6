package util.coupons;

import static org.junit.Assert.assertTrue;

import mx.com.mitedor.shoppingapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.StartApp;
import util.profile.AccountTab;

/** Signed in, the account hub's coupons row lists the user's and the global coupons. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CouponsJobTest {

    @Test
    public void accountHubShowsMyCoupons() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        app.current.findViewById(R.id.cvCoupons).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("$200 de descuento"));
    }
}
