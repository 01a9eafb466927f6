package mx.com.mitedor.shoppingapp.checkout.step1.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.home.Screens;
import util.securepin.WalletSignIn;
import util.shoppingbag.BagSteps;
import util.shoppingbag.ShoppingBagFlowTest;

/**
 * Job 17: with the one-page channel off (shapp/checkout/onepage), a signed-in user paying the bag gets the multi-step
 * checkout: its first step, the delivery step, with the user's delivery addresses from the backend.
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
    public void payingTheBagOpensTheDeliveryStepWithMyAddresses() throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        FirebaseDatabase.getInstance().getReference().child(ONE_PAGE).setValue(false);
        WalletSignIn.signIn();
        BagSteps.addToBag("100101", "1001", 1);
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
    }
}
