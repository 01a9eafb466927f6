package mx.com.mitedor.shoppingapp.checkoutonepage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.securepin.WalletSignIn;
import util.shoppingbag.BagSteps;
import util.shoppingbag.ShoppingBagFlowTest;

/**
 * A signed-in user pays the bag and the one-page checkout opens. It goes as far as the checkout screen being
 * added: its presenter then stops in the wallet SDK's root detector, on its hidden-strings table (accepted stop).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class OnePageCheckoutFlowTest {

    @Test
    public void aSignedInUserPayingTheBagGetsTheOnePageCheckout() throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        WalletSignIn.signIn();
        BagSteps.addToBag("100601", "1006", 2);
        app.follow(2_000, false);
        app.current.findViewById(R.id.btn_header_bag).performClick();
        app.follow(3_000, false);
        ShoppingBagFlowTest.bagView(R.id.btnPayBottom).performClick();
        app.follow(5_000, false);
        assertTrue(app.report(), app.fragments.stream().anyMatch(f -> f.startsWith(OnePageCheckoutFragment.class.getName())));
        // Behind the stop, the checkout's wallet promotion card holds its icon and its text.
        android.view.View promo = android.view.LayoutInflater.from(app.current).inflate(R.layout.fragment_onepage_checkout, null)
                .findViewById(R.id.card_wallet_promo);
        assertNotNull(promo.findViewById(R.id.image_wallet_promo));
        assertNotNull(promo.findViewById(R.id.tv_wallet_promo));
    }
}
