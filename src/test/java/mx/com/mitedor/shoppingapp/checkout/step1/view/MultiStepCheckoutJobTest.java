package mx.com.mitedor.shoppingapp.checkout.step1.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkout.step3.view.Step3Fragment;
import start.StartApp;
import util.checkout10.CheckoutStep4Fragment;
import util.checkoutpayment.CheckoutPaymentFragment;
import util.home.Screens;
import util.navigation2.ScreenManager;
import util.securepin.WalletSignIn;
import util.shoppingbag.BagSteps;
import util.shoppingbag.ShoppingBagFlowTest;

/**
 * Job 17: with the one-page channel off (shapp/checkout/onepage), a signed-in user paying the bag gets the multi-step
 * checkout: the delivery step with the user's addresses from the backend, then the payment step with the user's cards,
 * the summary of the chosen address and card, and placing the order leads to its confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiStepCheckoutJobTest {

    private static final String ONE_PAGE = "shapp/checkout/onepage/onePageCheckoutAvailable";

    @After
    public void onePageBack() {
        FirebaseDatabase.getInstance().getReference().child(ONE_PAGE).setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payingTheBagGoesFromMyAddressesThroughPaymentAndSummaryToTheConfirmation() throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        FirebaseDatabase.getInstance().getReference().child(ONE_PAGE).setValue(false);
        WalletSignIn.signIn();
        BagSteps.addToBag("100101", "1001", 1);
        BagSteps.addToBag("100301", "1003", 1); // a product without a promotion
        app.follow(2_000, false);
        app.current.findViewById(R.id.btn_header_bag).performClick();
        app.follow(3_000, false);
        ShoppingBagFlowTest.bagView(R.id.btnPayBottom).performClick();
        app.follow(5_000, false);
        assertTrue(app.report(), app.fragments.stream().anyMatch(f -> f.startsWith(Step1Fragment.class.getName())));
        // the list of addresses as the screen lays it out
        ListView list = app.current.findViewById(R.id.list_step_1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).toString().contains("Casa"));
        // the default address's "continue": the payment step with the user's cards
        View go = null;
        for (int i = 0; i < list.getChildCount() && go == null; i++) {
            View b = list.getChildAt(i).findViewById(R.id.btn_step1_continue);
            go = b != null && b.isShown() ? b : null;
        }
        go.performClick();
        app.follow(5_000, false);
        assertTrue(app.report(), shown(app, CheckoutPaymentFragment.class) && app.texts.contains("Visa personal"));
        // pay with the default card (a reliable card asks for no security code): the summary step
        ViewGroup cards = ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.lly_card_list_chk_step_2);
        cards.getChildAt(0).findViewById(R.id.btn_stp2_pay).performClick();
        app.follow(5_000, false);
        assertTrue(app.report(), shown(app, Step3Fragment.class) && app.texts.contains("Casa") && app.texts.contains("$9,999.00"));
        // place the order: the confirmation of the order the backend made from the bag
        ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.btnPayBottom).performClick();
        app.follow(5_000, false);
        assertTrue(app.report(), shown(app, CheckoutStep4Fragment.class) && app.texts.contains("Visa 1111")
                && app.texts.contains("Aprobado"));
        // the order's own delivery number; the confirmation ran to its end (purchase tracked)
        assertTrue(app.report(), !app.texts.contains("sg-1") && app.texts.stream().anyMatch(t -> t.matches("sg-\\d+-bt")));
        assertTrue(app.report(), app.uncaught.stream().noneMatch(u -> u.contains("NullPointerException") || u.contains("IndexOutOfBounds")));
        // the bag, emptied by the order, is empty in the app too
        app.current.findViewById(R.id.btn_header_bag).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), !app.texts.contains("Pantalla LED 32 pulgadas HD"));
    }

    private static boolean shown(StartApp.Landing app, Class<?> screen) {
        return app.fragments.stream().anyMatch(f -> f.startsWith(screen.getName() + " tag="));
    }
}
