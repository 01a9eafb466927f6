package util.wishlist4;

import static org.junit.Assert.assertTrue;

import mx.com.mitedor.shoppingapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.StartApp;
import util.profile.AccountTab;

/** Job 33: signed in, the header's wishlist button shows the user's lists from the backend. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WishListJobTest {

    @Test
    public void headerButtonShowsMyLists() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        app.current.findViewById(R.id.btn_wishlist).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Cumpleaños"));
    }
}
