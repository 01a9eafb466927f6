package mx.com.mitedor.shoppingapp.auth0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.common.AppSession;
import start.StartApp;
import util.navigation2.PropertiesManager;
import util.profile.AccountTab;

/**
 * A user signed in with a social network links the store account. The screen is offered after adding a card
 * (AddCardFragment), whose form has no fields yet (content.json's card forms), so the test opens it the way that
 * prompt does.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkingAccountsTest {

    @Test
    public void signingInWithTheStoreAccountLinksAndOpensItsSession() throws Exception {
        StartApp.Landing app = AccountTab.open();
        AccountTab.logIn(app, "carlos.ruiz@correo.example", "Prueba456!");
        LinkingAccountsFragment fragment = new LinkingAccountsFragment();
        Bundle args = new Bundle();
        args.putString("demail", PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail));
        args.putString("socialMedia", PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaId));
        args.putBoolean("cardVinculate", true);
        fragment.setArguments(args);
        ((MainActivity) app.current).displayFragment(fragment);
        AccountTab.signInOnAuth0Page(AccountTab.ANA, AccountTab.ANA_PASSWORD);
        app.follow(3_000, false);
        assertEquals(app.report(), "Ana López", AppSession.getInstance().getUserFirstName());
        assertTrue(AppSession.getInstance().isUserLoggedIn());
    }
}
