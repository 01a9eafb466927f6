package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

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

    /** A photo the cropper hands back as a content URI shows in the form's photo list. */
    @Test
    public void aCroppedPhotoShowsInTheForm() throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        WalletSignIn.signIn();
        new LogicViewsManager().requestGoTo("1001", "pdp", "false", "home", "", "home", "", "");
        app.follow(6_000, false);
        app.current.findViewById(R.id.lnReviews).performClick();
        app.follow(3_000, false);
        ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.btnWriteReview).performClick();
        app.follow(3_000, false);
        View form = ScreenManager.getInstance().getCurrentFragment().requireView();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.btnChargePhoto).performClick();
        app.follow(2_000, false); // the cropper asks the system for an image
        Uri picked = Uri.parse("content://mx.com.mitedor.shoppingapp.provider/cache/picked.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(app.current).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK, new Intent().setData(picked));
        app.follow(1_000, false);
        ScreenManager.getInstance().getCurrentFragment().onResume(); // as a device resumes the form when the cropper closes
        app.follow(3_000, false);
        ImageView photo = form.findViewById(R.id.ivPhoto);
        assertTrue(app.report(), photo != null && photo.getDrawable() != null);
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
