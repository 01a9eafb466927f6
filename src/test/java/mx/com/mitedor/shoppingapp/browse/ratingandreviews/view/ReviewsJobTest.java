package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.navigation2.LogicViewsManager;
import util.navigation2.ScreenManager;
import util.securepin.WalletSignIn;
import util.shoppingbag.BagSteps;

/**
 * The product page's reviews panel shows the product's reviews (the ones its votes, search and writing work
 * on) with their count and average, and the review form checks what is sent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class ReviewsJobTest {

    @Test
    public void reviewsPanelShowsTheProductsReviewsAndTheFormChecksAnEmptyReview() throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        WalletSignIn.signIn();
        new LogicViewsManager().requestGoTo("1001", "pdp", "false", "home", "", "home", "", "");
        app.follow(6_000, false); // on the first launch the router opens the product after 5 s
        app.current.findViewById(R.id.lnReviews).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Excelente imagen") && app.texts.contains("Escribir opinión"));
        assertTrue(app.report(), app.texts.contains("4.7 de 5 (3 opiniones)"));
        // each review names its author in full, and the first-review button shows only without reviews
        assertTrue(app.report(), app.texts.stream().noneMatch(t -> t.startsWith("Escrito por") && t.contains("null"))
                && !app.texts.contains("Sé el primero en opinar"));
        ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.btnWriteReview).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof WriteReviewFragment);
        ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.btnSendReview).performClick();
        app.follow(1_000, false);
        assertTrue(app.report(), app.uncaught.stream().noneMatch(u -> u.contains("ClassCastException")));
        // an empty review is refused at its first check: a rating of each aspect
        TextInputLayout aspects = ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.layoutDimensions);
        assertTrue(app.report(), aspects.getError() != null);
    }

    /** A saved review token the server no longer accepts (401) is renewed, and the reviews still show. */
    @Test
    public void reviewsShowWhenTheSavedTokenIsRejected() throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.mitedor.turntoadapterclient", Context.MODE_PRIVATE)
                .edit().putString("com.mitedor.turntoadapterclient.TOKEN", "expired-token").commit();
        WalletSignIn.signIn();
        new LogicViewsManager().requestGoTo("1001", "pdp", "false", "home", "", "home", "", "");
        app.follow(6_000, false);
        app.current.findViewById(R.id.lnReviews).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Excelente imagen"));
    }
}
