package util.barcode;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.StartApp;
import util.navigation2.ScreenManager;
import util.profile.AccountTab;

/**
 * The member credential. Its hub card shows only with the remote flag LiverpoolIdEnabled (off by default), so
 * the test opens it with the call that card makes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MemberBarcodeTest {

    @Test
    public void theCredentialShowsTheLoggedInMember() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn();
        ScreenManager.getInstance().showFragmentWithTag(new BarcodeFragment(), BarcodeFragment.tag, true, null);
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Hola, Ana López"));
    }
}
