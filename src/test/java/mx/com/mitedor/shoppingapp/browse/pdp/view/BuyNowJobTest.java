package mx.com.mitedor.shoppingapp.browse.pdp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import start.StartApp;
import util.navigation2.LogicViewsManager;
import util.profile.AccountTab;

/**
 * "Buy now" on the product page, signed in, starts the express checkout at the backend and, on its answer,
 * opens the one-page checkout in express mode. (The checkout itself stops where it builds a CreditWalletManager:
 * the secure-token SDK's licence check, an accepted stop.)
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class BuyNowJobTest {

    @Test
    public void buyNowSignedInStartsTheExpressCheckout() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        new LogicViewsManager().requestGoTo("1027", "pdp", "false", "home", "", "home", "", "");
        app.follow(6_000, false); // on the first launch the router opens the product after 5 s
        app.current.findViewById(R.id.btnPayNow).performClick();
        app.follow(4_000, false);
        assertEquals(Boolean.TRUE, AppSession.getInstance().getSessionParams().get("expressCheckout"));
        boolean checkout = false;
        for (String fragment : app.fragments) {
            checkout |= fragment.startsWith(OnePageCheckoutFragment.class.getName());
        }
        assertTrue(app.report(), checkout);
    }
}
